/*
 * Shows one patient's paged niaosuan records from the shared record-request endpoint, both as a
 * line chart and as a pull-to-load list. onCreateView builds the chart and the list, then posts
 * page 1. The first-load success handler clears the placeholder rows, fills the list and the two
 * parallel chart lists, stores the page count and makes the list visible. Pulling up from the end
 * of the list posts the next page while currentPage is below totalpage, and appends that page's
 * rows to the list only. Niaosuanlist and the paging counters are shared by the first-load
 * handler, the refresh handler and the adapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.NiaosuanListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.NiaosuanResult;
import com.galvevio.anycheckdoctorexternal.beans.Niaosuanlistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.views.NIAOSUANHistoryLineView;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;

public class History_Niaosuan extends FragmentBase implements OnItemClickListener{

	private NIAOSUANHistoryLineView niaosuanView;
	/**
	 * Chart axis labels, kept index-aligned with NIAOSUANList2: on the first load both get exactly
	 * one entry for each record that has a judge.
	 */
	private ArrayList<String> NIAOSUANList1;
	/**
	 * Chart values: each is a record's getUaValue() times 1000, clamped to the range 0 to 1000.
	 */
	private ArrayList<Float> NIAOSUANList2;
	
	/**
	 * Passed to the adapter when it is created, and never reassigned. It is only cleared, refilled
	 * or appended to in place, and each change is followed by notifyDataSetChanged().
	 */
	private ArrayList<Niaosuanlistbean> Niaosuanlist=new ArrayList<Niaosuanlistbean>();
	private NiaosuanListviewAdapter mAdapter;
	private ListView actualListView; 
	private PullToRefreshListView lsitview;
    private View mView;
    
	private  int totalcount=0;;
	/**
	 * currentPage is 1-based and is the page last asked for. totalpage starts at 1, so a pull
	 * before the first load succeeds reports no more data. Only the first-page handler replaces
	 * totalpage, using getPageNum().
	 */
	private  int currentPage=1;
	private  int totalpage=1;
	private  int pagesize=30;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_history_niaosuan, null);
		
		niaosuanView = (NIAOSUANHistoryLineView) mView.findViewById(R.id.niaosuan_view);
		//尿酸底部数值
		NIAOSUANList1=new ArrayList<String>();
		// Fourteen blank labels give the chart a bottom axis before any data arrives; the first
		// successful load clears them.
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		NIAOSUANList1.add("");
		
		// The chart gets setAlarmValue(360f, 140f) only when sex is "female"; otherwise the view
		// keeps whatever alarm values it already had.
		if (anycheckdoctorexternalApplication.getInstance().sex.equals("female")) {
			niaosuanView.setAlarmValue(360f, 140f);
		}

		
		niaosuanView.setBottomTextList(NIAOSUANList1);
		//尿酸数据
		NIAOSUANList2=new ArrayList<Float>();
		// Stays empty until the first page loads.
		niaosuanView.setDataList(NIAOSUANList2);
		
		
		
		
        lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);
        // With PULL_FROM_END only a pull up at the bottom triggers loading, and the
        // isHeaderShown() check below ignores any header refresh.
        lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Set a listener to be invoked when the list should be refreshed.
        lsitview.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (!refreshView.isHeaderShown()) {
							// Example: after page 1 reports getPageNum() 3, the next two pulls
							// request pages 2 and 3, and a further pull takes the else branch and
							// shows the no-more-data toast.
							if (currentPage<totalpage) {
								// Raised before the params are built so they carry the new page;
								// onFailure lowers it again so the next pull retries the same
								// page.
								currentPage++;
								showMyDialog(true, "正在获取");
								String url = "https://api.example/rest/data/record/request";
								RequestParams params = new RequestParams();
								params.add("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
								params.add("currentPage", currentPage+"");
								params.add("pageSize", pagesize+"");
								params.add("dataCode", "niaosuan");
								params.add("queryBody", "");
								RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

									@Override
									public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
										Gson gson=new Gson();
										
										showMyDialog(false, "");
										
										Type type = new TypeToken<AllResult<NiaosuanResult>>(){}.getType();
										// Parsed with Gson into AllResult<NiaosuanResult>; the
										// result flag decides between reading data and showing
										// msg.
										AllResult<NiaosuanResult> result=gson.fromJson(new String(responseBody), type);
								        
										// Rows from later pages are appended to Niaosuanlist only.
										// The chart lists are not touched, so the chart keeps
										// showing just the first page.
										if (result.result) {

											NiaosuanResult niaosuanResult=result.data;
											ArrayList<Niaosuanlistbean> contents=niaosuanResult.getContent();
											if(contents!=null)
											{
												for(int i=0;i<contents.size();i++)
												{
													// Each kept row copies six fields into a fresh bean.
													// As on the first load, records whose getJudge() is
													// null are dropped.
													Niaosuanlistbean bean=new Niaosuanlistbean();
													//没有判定结果的不显示
													if(contents.get(i).getJudge()!=null){
														bean.setCreateTime(contents.get(i).getCreateTime());
														bean.setUaValue(contents.get(i).getUaValue());
														bean.setResult(contents.get(i).getResult());
														bean.setTest(contents.get(i).getTest());
														//安全值
														bean.setSafeResult(contents.get(i).getSafeResult());
														//状态
														bean.setJudge(contents.get(i).getJudge());
														
														

														
														//尿酸		
														Niaosuanlist.add(bean);
														
													}

												}
												mAdapter.notifyDataSetChanged();
												
												// The one-second delay keeps the refresh indicator
												// visible briefly after the list updates; the
												// null-content branch below ends it at once.
												lsitview.postDelayed(new Runnable() {
								                    @Override
								                    public void run() {
								                    	lsitview.onRefreshComplete(); // Call onRefreshComplete when the list has been refreshed.
								                    }
								                }, 1000);
											} else {
												lsitview.onRefreshComplete();
											}
										} else {
											// A false result flag shows the server's msg and
											// closes the refresh immediately.
											Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,result.msg, Toast.LENGTH_SHORT).show();
											mAdapter.notifyDataSetChanged();
											lsitview.onRefreshComplete();
										}
										
									}

									@Override
									public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
										showMyDialog(false, "");
										currentPage--;
										lsitview.postDelayed(new Runnable() {
						                    @Override
						                    public void run() {
						                    	lsitview.onRefreshComplete(); // Call onRefreshComplete when the list has been refreshed.
						                    }
						                }, 1000);
									}

								});
							}
							else{
							// Past the last page the indicator must still be closed, otherwise the
							// list stays in its refreshing state.
							lsitview.postDelayed(new Runnable() {
			                    @Override
			                    public void run() {
			                    	lsitview.onRefreshComplete(); // Call onRefreshComplete when the list has been refreshed.
			                    }
			                }, 1000);
							Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,"没有更多的数据了", Toast.LENGTH_SHORT).show();
							
							}
							
						}

					}
				});
		
        //添加数据
        Niaosuanlist.clear();
		// Twenty blank placeholder rows. The list stays GONE until a successful first load clears
		// and refills it, so these rows are not displayed.
		for(int i=0;i<20;i++)
		{
			Niaosuanlistbean bean=new Niaosuanlistbean();
		    bean.setCreateTime("");
		    bean.setUaValue(0f);
			bean.setResult("");
			bean.setTest("");
			//尿酸
			Niaosuanlist.add(bean);
		}
		
        lsitview.setVisibility(View.GONE);	
        actualListView = lsitview.getRefreshableView();

        // The adapter must exist before the request below, because both response handlers call
        // notifyDataSetChanged() on it.
        mAdapter = new NiaosuanListviewAdapter(anycheckdoctorexternalApplication.getInstance().mainContext, Niaosuanlist);
        actualListView.setOnItemClickListener(this);
        actualListView.setAdapter(mAdapter);   
        
        showMyDialog(true, "正在获取");
        String url = "https://api.example/rest/data/record/request";
		RequestParams params = new RequestParams();
		params.add("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
		// Sends the current page, which is 1 on a fresh fragment.
		params.add("currentPage", currentPage+"");
		params.add("pageSize", pagesize+"");
		params.add("dataCode", "niaosuan");
		params.add("queryBody", "");
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Gson gson=new Gson();
				
				showMyDialog(false, "");
				
				Type type = new TypeToken<AllResult<NiaosuanResult>>(){}.getType();
				AllResult<NiaosuanResult> result=gson.fromJson(new String(responseBody), type);
		        
				if (result.result) {

					NiaosuanResult niaosuanResult=result.data;
					ArrayList<Niaosuanlistbean> contents=niaosuanResult.getContent();
					// When content is null, nothing is cleared, the list stays hidden and the
					// chart keeps its placeholder labels.
					if(contents!=null)
					{
						//总条数
						totalcount=result.data.getCount();
						//总页数
						totalpage=result.data.getPageNum();
						//清空
						Niaosuanlist.clear();
						NIAOSUANList1.clear();
						NIAOSUANList2.clear();
						for(int i=0;i<contents.size();i++)
						{
							Niaosuanlistbean bean=new Niaosuanlistbean();
							//没有判定结果的不显示
							if(contents.get(i).getJudge()!=null){
								bean.setCreateTime(contents.get(i).getCreateTime());
								bean.setUaValue(contents.get(i).getUaValue());
								bean.setResult(contents.get(i).getResult());
								bean.setTest(contents.get(i).getTest());
								//安全值
								bean.setSafeResult(contents.get(i).getSafeResult());
								//状态
								bean.setJudge(contents.get(i).getJudge());
								
								
								Niaosuanlist.add(bean);
								//时间
								String tmp=contents.get(i).getCreateTime().substring(5);
								String tmp1=tmp.substring(0,5);
								
								NIAOSUANList1.add(tmp1);
								//尿酸，限制在0到1000之间
								if(contents.get(i).getUaValue()*1000>1000||contents.get(i).getUaValue()*1000<0){
									if(contents.get(i).getUaValue()*1000>1000){
										NIAOSUANList2.add(1000f);
									}
									else{
										NIAOSUANList2.add(0f);
									}

								}
								else{
									NIAOSUANList2.add(contents.get(i).getUaValue().floatValue()*1000f);
								}
							}

						}
						
						// Both lists are reversed, so the chart runs in the opposite order to the
						// server's. Because both are reversed, labels and values stay paired.
						Collections.reverse(NIAOSUANList1);
					    //不足7条时补空标签
					    if(NIAOSUANList1.size()<7){
					        for(int i=NIAOSUANList1.size();i<7;i++){
					        	NIAOSUANList1.add("");
					        }
					    }

					    niaosuanView.setBottomTextList(NIAOSUANList1);
						//尿酸数据
						Collections.reverse(NIAOSUANList2);
						niaosuanView.setDataList(NIAOSUANList2);
						// The list is made visible only here, after real rows have replaced the
						// placeholders.
						lsitview.setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
					}

				} else {
					// A false result flag leaves the placeholders and the hidden list in place and
					// shows the server's msg.
					Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,result.msg, Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showMyDialog(false, "");
				// Only shows a toast; the paging counters and the lists are left unchanged.
				Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,"获取数据失败，请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
				
			}

		});
		
		
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
	}


	/**
	 * Rows are given this listener, but a click does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
