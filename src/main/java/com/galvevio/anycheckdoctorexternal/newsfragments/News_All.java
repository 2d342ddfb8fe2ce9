/*
 * Shows a paged list of records requested with dataCode "tiwen" for the account id held by the
 * application singleton, loading more when the user pulls up from the bottom. onCreateView fills
 * the shared tiwenlist with filler rows, binds the adapter and posts the page-1 request. A
 * successful first page replaces the list and stores totalpage. Each later pull moves currentPage
 * forward while it is below totalpage, requests that page and appends its rows, stepping back on
 * network failure. Tapping a row does nothing.
 */
package com.galvevio.anycheckdoctorexternal.newsfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.tiwenListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.TiwenResult;
import com.galvevio.anycheckdoctorexternal.beans.tiwenlistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

public class News_All extends FragmentBase implements AdapterView.OnItemClickListener {

	private View mView;

	private PullToRefreshListView lsitview;
	private ListView actualListView;
	private tiwenListviewAdapter mAdapter;

	/**
	 * The adapter holds this list directly. The first-page handler clears it, paging appends to
	 * it, and notifyDataSetChanged must follow each change.
	 */
	private ArrayList<tiwenlistbean> tiwenlist = new ArrayList<tiwenlistbean>();

	private int totalcount = 0;
	private int currentPage = 1;
	/**
	 * totalpage starts at 1, so pulls load nothing until the first page has set it.
	 */
	private int totalpage = 1;
	private int pagesize = 30;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_news_all, null);

		lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);

		// Only the bottom pull is enabled, so the listener below only loads further pages.
		lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull from the top shows the header, and that case is ignored here.
				if (!refreshView.isHeaderShown()) {
					// Example: with totalpage 2, the first pull sets currentPage to 2 and requests
					// it. Every pull after that takes the else branch.
					if (currentPage < totalpage) {
						// The page number moves forward before the request is sent. onFailure
						// undoes this.
						currentPage = currentPage + 1;

						showMyDialog(true,
								"\u6b63\u5728\u83b7\u53d6");
						
						String url =  "https://clinic-api.example/rest/data/record/request";
						RequestParams params = new RequestParams();
						// The application's accountId is sent as patientId. The paging request
						// repeats the first request's parameters except currentPage.
						params.add("patientId", anycheckdoctorexternalApplication.getInstance().accountId);
						params.add("currentPage", String.valueOf(currentPage));
						params.add("pageSize", String.valueOf(pagesize));
						params.add("dataCode", "tiwen");
						params.add("queryBody", "");
						RequstClient2.post(url, params,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										Gson gson = new Gson();
										showMyDialog(false, "");
										// The anonymous TypeToken subclass keeps the generic type,
										// so Gson builds data as a TiwenResult.
										Type classType = new TypeToken<AllResult<TiwenResult>>() {
										}.getType();
										AllResult<TiwenResult> resultObj = gson
												.fromJson(
														new String(responseBody),
														classType);
										if (resultObj.result) {
											TiwenResult Tiwen = resultObj.data;
											ArrayList<tiwenlistbean> contents = Tiwen
													.getContent();

											if (contents != null) {
												for (int i = 0; i < contents
														.size(); i++) {
													// Rows are copied field by field into new beans
													// before they are appended.
													tiwenlistbean bean = new tiwenlistbean();
													bean.setCreateTime( contents.get(i)
															.getCreateTime());
													bean.setTempValue( contents.get(i)
															.getTempValue());
													bean.setResult( contents.get(i)
															.getResult());
													bean.setTest( contents.get(i)
															.getTest());

													tiwenlist.add( bean);
												}
												// The adapter shares tiwenlist, so this redraws the
												// appended rows.
												mAdapter.notifyDataSetChanged();
												
												// After rows are appended, the indicator closes one
												// second later.
												lsitview.postDelayed(new Runnable() {

						                            @Override
						                            public void run() {
						                            	lsitview.onRefreshComplete();
						                            }
						                        }, 1000);

											} else {
												// When content is null, the indicator closes at once
												// and currentPage keeps its new value.
												lsitview.onRefreshComplete();
											}

										} else {
											// The server returned failure, so its msg is shown, no
											// rows are added and the indicator closes.
											Toast.makeText(
													anycheckdoctorexternalApplication.getInstance().mainContext,
													resultObj.msg,
													Toast.LENGTH_SHORT).show();
											mAdapter.notifyDataSetChanged();
											lsitview.onRefreshComplete();

										}

									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers, byte[] responseBody,
											Throwable error) {
										showMyDialog(false, "");
										// The failed page is asked for again on the next pull.
										currentPage = currentPage - 1;
										lsitview.postDelayed(new Runnable() {

				                            @Override
				                            public void run() {
				                            	lsitview.onRefreshComplete();
				                            }
				                        }, 1000);
									}

								});

					} else {
						// No pages are left. The indicator is closed after one second and a toast
						// is shown.
						lsitview.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                            	lsitview.onRefreshComplete();
                            }
                        }, 1000);
						Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
								"\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e\u4e86",
								Toast.LENGTH_SHORT).show();
					}

				}
			}

		});

		// placeholder rows
		tiwenlist.clear();
		// Twenty filler rows are added before any data arrives, with empty fields and a TempValue
		// of "fgf". The first page replaces them; later pages append.
		for (int i = 0; i < 20; i++) {
			tiwenlistbean bean = new tiwenlistbean();
			bean.setCreateTime("");
			bean.setTempValue("fgf");
			bean.setResult("");
			bean.setTest("");

			tiwenlist.add( bean);
		}		

		actualListView = lsitview.getRefreshableView();
		// The adapter is built over tiwenlist, which holds only the filler rows at this point.
		mAdapter = new tiwenListviewAdapter(anycheckdoctorexternalApplication.getInstance().mainContext, tiwenlist);

		actualListView.setOnItemClickListener(this);
		actualListView.setAdapter(mAdapter);

		// currentPage goes back to 1 each time the view is created. This request opens no progress
		// dialog.
		currentPage = 1;
		String url =  "https://clinic-api.example/rest/data/record/request";
		RequestParams params = new RequestParams();
		params.add("patientId", anycheckdoctorexternalApplication.getInstance().accountId);
		params.add("currentPage", String.valueOf(currentPage));
		params.add("pageSize", String.valueOf(pagesize));
		params.add("dataCode", "tiwen");
		params.add("queryBody", "");
		// The first page replaces the filler rows and sets the paging totals.
		RequstClient2.post(url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, byte[] responseBody) {
						Gson gson = new Gson();
						Type classType = new TypeToken<AllResult<TiwenResult>>() {
						}.getType();
						// Example: a body whose result is true and whose content holds 5 items
						// leaves tiwenlist with exactly those 5 rows.
						AllResult<TiwenResult> resultObj = gson.fromJson(
								new String(responseBody), classType);
						if (resultObj.result) {
							ArrayList<tiwenlistbean> contents = resultObj.data.getContent();
							// Unlike the paging handler's append, a non-null content list clears
							// the filler rows even when it is empty, and totalcount and totalpage
							// come from the response.
							if (contents != null) {
								totalcount = resultObj.data.getCount();
								totalpage = resultObj.data.getPageNum();
								tiwenlist.clear();
								for (int i = 0; i < contents.size(); i++) {
									tiwenlistbean bean = new tiwenlistbean();
									bean.setCreateTime(contents.get(i).getCreateTime());
									bean.setTempValue(contents.get(i).getTempValue());
									bean.setResult(contents.get(i).getResult());
									bean.setTest(contents.get(i).getTest());
									tiwenlist.add(bean);
								}
								mAdapter.notifyDataSetChanged();
							}
						} else {
							// When the server reports failure, its msg is shown and the filler
							// rows stay.
							Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
									resultObj.msg, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, org.apache.http.Header[] headers,
							byte[] responseBody, Throwable error) {
						// A network failure leaves the filler rows in the list and totalpage at
						// its previous value.
						showMyDialog(false, "");
					}

				});

		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
