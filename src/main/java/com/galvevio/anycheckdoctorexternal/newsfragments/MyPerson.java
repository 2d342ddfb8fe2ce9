/*
 * Shows a doctor's patients in a list and fetches them from the server one page at a time, loading
 * more when the user pulls up from the bottom. onCreateView inflates the layout, sets up the pull
 * listener, binds the adapter to the shared lists field and posts the request for page 1. A
 * successful first page replaces the list and stores totalpage. Each later pull moves currentPage
 * forward while it is below totalpage, requests that page with the same parameters and appends the
 * rows. Tapping a row copies that patient into an Intent and into fields of the application
 * singleton, then starts ManageMainActivity.
 */
package com.galvevio.anycheckdoctorexternal.newsfragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.NotifyListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.NotifyResult;
import com.galvevio.anycheckdoctorexternal.beans.Notifylistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.my.ManageMainActivity;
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
import java.util.HashMap;

import org.apache.http.Header;

public class MyPerson extends FragmentBase implements AdapterView.OnItemClickListener {

	private View mView;

	private PullToRefreshListView lsitview;
	private ListView actualListView;
	private NotifyListviewAdapter mAdapter;

	/**
	 * The adapter holds this list directly, so every change must be followed by
	 * notifyDataSetChanged. The first-page handler clears it, paging appends to it, and
	 * onItemClick reads from it by position.
	 */
	private ArrayList<Notifylistbean> lists = new ArrayList<Notifylistbean>();

	private int totalcount = 0;
	/**
	 * currentPage and totalpage control paging. While totalpage keeps its default of 1, no pull
	 * requests anything until a first page reports its page count. pagesize is sent as pageSize on
	 * every request.
	 */
	private int currentPage = 1;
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

		mView = inflater.inflate(R.layout.fragment_news_notify, null);

		lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);

		// Only the bottom pull is enabled, so the listener below only loads further pages and
		// never refreshes from the top.
		lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull from the top shows the header, and that case is ignored here.
				if (!refreshView.isHeaderShown()) {
					// Example: with totalpage 3 and currentPage 1, two pulls request pages 2 and
					// 3. The next pull finds 3 < 3 false, so it only closes the indicator and
					// shows a toast.
					if (currentPage < totalpage) {
						// The page number moves forward before the request is sent, so the
						// response handlers see the new value. onFailure steps it back.
						currentPage = currentPage + 1;

						showMyDialog(true,
								"\u6b63\u5728\u83b7\u53d6");
						String url ="https://clinic-api.example/rest/app/doctor/patient/page";
						RequestParams params = new RequestParams();
						params.add("currentPage", String.valueOf(currentPage));
						params.add("pageSize", String.valueOf(pagesize));
						params.add("docAccoundId",
								anycheckdoctorexternalApplication.getInstance().accountId);

						// Gson turns the filter map into a single JSON string parameter. The map
						// holds scope "service" and empty no and username values.
						HashMap<String, String> query = new HashMap<String, String>();
						query.put("scope", "service");
						query.put("no", "");
						query.put("username", "");
						Gson gson = new Gson();
						String queryString = gson.toJson(query);
						params.add("query", queryString);
						RequstClient2.post(url, params,
								new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, byte[] responseBody) {
										Gson gson = new Gson();
										showMyDialog(false, "");
										// The anonymous TypeToken subclass keeps the generic type
										// AllResult<NotifyResult>, so Gson builds data as a
										// NotifyResult and not as a map.
										Type classType = new TypeToken<AllResult<NotifyResult>>() {
										}.getType();
										AllResult<NotifyResult> resultObj = gson
												.fromJson(
														new String(responseBody),
														classType);
										// The wrapper's result flag decides the branch. data is
										// read on success and msg on failure.
										if (resultObj.result) {
											NotifyResult result = resultObj.data;
											ArrayList<Notifylistbean> contents = result
													.getContent();

											if (contents != null) {
												for (int i = 0; i < contents
														.size(); i++) {
													// Each row is copied field by field into a new bean
													// instead of adding the parsed object itself.
													Notifylistbean bean = new Notifylistbean();
													bean.setHeadImage( contents
															.get(i).getHeadImage());
													bean.setUsername( contents
															.get(i).getUsername());
													bean.setSex(contents.get(i)
															.getSex());
													bean.setHealthStatusDesc( contents
															.get(i)
															.getHealthStatusDesc());
													bean.setGaoxueya( contents
															.get(i).isGaoxueya());
													bean.setAge(contents.get(i)
															.getAge());
													bean.setAddress( contents
															.get(i).getAddress());
													bean.setHealthStatus( contents
															.get(i)
															.getHealthStatus());
													bean.setDead( contents.get(i)
															.isDead());
													bean.setId( contents.get(i)
															.getId());
													bean.setNo( contents.get(i)
															.getNo());
													bean.setPhone( contents
															.get(i).getPhone());
													bean.setHeight( contents
															.get(i).getHeight());
													lists.add( bean);
												}
												// The adapter shares lists, so this redraws the rows
												// just appended.
												mAdapter.notifyDataSetChanged();
												
												// After rows are appended, the pull indicator closes
												// one second later.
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
											// The server reported failure, so its msg is shown, the
											// list is left unchanged and the indicator closes.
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
										// On a network failure the page number goes back, so the
										// next pull asks for the same page again. The indicator
										// still closes after one second.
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
						// No pages are left. The indicator still has to be closed, here after one
						// second, or it stays visible.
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

		actualListView = lsitview.getRefreshableView();
		// The adapter gets the same lists instance and the inner ListView that getRefreshableView
		// returned.
		mAdapter = new NotifyListviewAdapter(anycheckdoctorexternalApplication.getInstance().mainContext, lists,actualListView);

		actualListView.setOnItemClickListener(this);
		actualListView.setAdapter(mAdapter);

		// The first page is fetched with currentPage set back to 1, also when the view is created
		// again after paging, together with the same filter used for paging.
		currentPage = 1;
		// Both callbacks close this progress dialog.
		showMyDialog(true, "\u6b63\u5728\u83b7\u53d6");
		String url = "https://clinic-api.example/rest/app/doctor/patient/page";
		RequestParams params = new RequestParams();
		params.add("currentPage", String.valueOf(currentPage));
		params.add("pageSize", String.valueOf(pagesize));
		params.add("docAccoundId", anycheckdoctorexternalApplication.getInstance().accountId);

		HashMap<String, String> query = new HashMap<String, String>();
		query.put("scope", "service");
		query.put("no", "");
		query.put("username", "");
		Gson gson = new Gson();
		String queryString = gson.toJson(query);
		params.add("query", queryString);
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Gson gson = new Gson();
				showMyDialog(false, "");
				Type classType = new TypeToken<AllResult<NotifyResult>>() {
				}.getType();
				AllResult<NotifyResult> resultObj = gson.fromJson(
						new String(responseBody), classType);
				if (resultObj.result) {
					NotifyResult result = resultObj.data;
					
					ArrayList<Notifylistbean> contents = result
							.getContent();
					
					// A null or empty first page leaves lists and totalpage unchanged, so paging
					// keeps its previous limit.
					if (contents != null && contents.size() != 0) {
						// The totals are read only from the first page, and the paging handler
						// never changes them.
						totalcount = resultObj.data.getCount();
						totalpage = resultObj.data.getPageNum();
						// The list is cleared before rows are added, so creating the view again
						// does not duplicate the first page.
						lists.clear();
						for (int i = 0; i < contents.size(); i++) {
							Notifylistbean bean = new Notifylistbean();
							bean.setHeadImage( contents
									.get(i).getHeadImage());
							bean.setUsername( contents
									.get(i).getUsername());
							bean.setSex(contents.get(i)
									.getSex());
							bean.setHealthStatusDesc( contents
									.get(i)
									.getHealthStatusDesc());
							bean.setGaoxueya( contents
									.get(i).isGaoxueya());
							bean.setAge(contents.get(i)
									.getAge());
							bean.setAddress( contents
									.get(i).getAddress());
							bean.setHealthStatus( contents
									.get(i)
									.getHealthStatus());
							bean.setDead( contents.get(i)
									.isDead());
							bean.setId( contents.get(i)
									.getId());
							bean.setNo( contents.get(i)
									.getNo());
							bean.setPhone( contents
									.get(i).getPhone());
							bean.setHeight( contents
									.get(i).getHeight());
							lists.add(bean);

						}

						mAdapter.notifyDataSetChanged();

					}

				} else {
					// When the server reports failure, its msg is shown and the list is left as it
					// was.
					Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
							resultObj.msg, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// A network failure on the first page only closes the dialog. Any rows already in
				// lists stay.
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

		// list positions are shifted by one because of the pull-to-refresh header
		Intent intent = new Intent();
		intent.setClass(anycheckdoctorexternalApplication.getInstance().mainContext, ManageMainActivity.class);
		// position - 1 picks the bean. For example, the first data row arrives as position 1 and
		// reads lists.get(0).
		intent.putExtra("name", lists.get(position - 1).getUsername());
		intent.putExtra("sex", lists.get(position - 1).getSex());
		// Concatenating with "" puts age in the Intent as a string.
		intent.putExtra("age", lists.get(position - 1).getAge() + "");
		intent.putExtra("phone", lists.get(position - 1).getPhone());
		intent.putExtra("headImage", lists.get(position - 1).getHeadImage());
		intent.putExtra("address", lists.get(position - 1).getAddress());
		intent.putExtra("healthStatus", lists.get(position - 1)
				.getHealthStatus());
		intent.putExtra("isDead", lists.get(position - 1).isDead);
		intent.putExtra("no", lists.get(position - 1).getNo());
		intent.putExtra("accountId", lists.get(position - 1).getId());
		intent.putExtra("height", lists.get(position - 1).getHeight());
		// Besides the extras, the selected patient's id, number and height are stored on the
		// application singleton, and patienttype is set to "00".
		anycheckdoctorexternalApplication.getInstance().selectpatientid = lists.get(position - 1).getId();
		anycheckdoctorexternalApplication.getInstance().patientNo = lists.get(position - 1).getNo();
		anycheckdoctorexternalApplication.getInstance().patienttype = "00";
		anycheckdoctorexternalApplication.getInstance().someperson = lists.get(position - 1).getHeight();

		startActivity(intent);

	}

}
