/*
 * Shows one patient's paged tichengfen records from the shared record-request endpoint in a
 * pull-to-load list, with no chart. onCreateView fills two sample rows, hides the list, attaches
 * the adapter and posts page 1. The first-load success handler replaces those rows with
 * field-by-field copies of the server beans, stores the page count and shows the list. Pulling up
 * from the end of the list posts the next page while currentPage is below totalpage, and appends
 * that page's beans exactly as Gson built them. Tichengfenlist and the paging counters are shared
 * by both handlers and the adapter.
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

import com.galvevio.anycheckdoctorexternal.adpters.TichengfenListviewAdapter;
import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.TichengfenResult;
import com.galvevio.anycheckdoctorexternal.beans.Tichengfenlistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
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

import org.apache.http.Header;

public class History_Tichengfen extends FragmentBase implements OnItemClickListener{
	/**
	 * Passed to the adapter when it is created, and never reassigned. It is only cleared, refilled
	 * or appended to in place, and each change is followed by notifyDataSetChanged().
	 */
	private ArrayList<Tichengfenlistbean> Tichengfenlist=new ArrayList<Tichengfenlistbean>();
	private TichengfenListviewAdapter mAdapter;
	private ListView actualListView; 
	private PullToRefreshListView lsitview;
    private View mView;
    
	private  int totalcount=0;;
	/**
	 * currentPage is 1-based and names the page last asked for. totalpage starts at 1, so pulling
	 * before the first load reports no more data. Only the first-page handler updates totalpage,
	 * using getPageNum().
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
		mView = inflater.inflate(R.layout.fragment_history_tichengfen, null);
		
        lsitview = (PullToRefreshListView) mView.findViewById(R.id.listview1);
                // Only a pull from the bottom triggers loading; the header check below ignores any
                // other refresh.
                lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				// Set a listener to be invoked when the list should be refreshed.
		        lsitview.setOnRefreshListener(new OnRefreshListener<ListView>() {
							@Override
							public void onRefresh(PullToRefreshBase<ListView> refreshView) {
								if (!refreshView.isHeaderShown()) {
									// Example: with totalpage 2, the first pull asks for page 2
									// and the next pull shows the no-more-data toast.
									if (currentPage<totalpage) {
										// Raised before the params are built so they carry the new
										// page; onFailure lowers it again so the next pull retries
										// that page.
										currentPage++;
										showMyDialog(true, "正在获取");
										String url = "https://api.example/rest/data/record/request";
										RequestParams params = new RequestParams();
										params.add("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
										params.add("currentPage", currentPage+"");
										params.add("pageSize", pagesize+"");
										params.add("dataCode", "tichengfen");
										params.add("queryBody", "");
										RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

											@Override
											public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
												Gson gson=new Gson();
												
												showMyDialog(false, "");
												
												Type type = new TypeToken<AllResult<TichengfenResult>>(){}.getType();
												// Parsed with Gson into AllResult<TichengfenResult>;
												// the result flag decides between reading data and
												// showing msg.
												AllResult<TichengfenResult> result=gson.fromJson(new String(responseBody), type);
										        
												if (result.result) {

													TichengfenResult tichengfenResult=result.data;
													ArrayList<Tichengfenlistbean> contents=tichengfenResult.getContent();
													if(contents!=null)
													{
														for(int i=0;i<contents.size();i++)
														{
															// Later pages keep the Gson-built beans themselves
															// instead of copying them. Only result is filled,
															// from the scope, so each record here needs a
															// non-null getScope() or this throws
															// NullPointerException.
															Tichengfenlistbean bean=contents.get(i);
															//安全值
															bean.setResult(bean.getScope().getResult());
															Tichengfenlist.add(bean);
														}
														mAdapter.notifyDataSetChanged();
														
														// Ending the refresh a second after the update keeps
														// the indicator visible briefly; when content is
														// null the refresh ends at once.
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
													Toast.makeText(getActivity(),result.msg, Toast.LENGTH_SHORT).show();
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
									// Past the last page the indicator must still be closed, and
									// the toast then tells the user there is nothing more.
									lsitview.postDelayed(new Runnable() {
					                    @Override
					                    public void run() {
					                    	lsitview.onRefreshComplete(); // Call onRefreshComplete when the list has been refreshed.
					                    }
					                }, 1000);
									Toast.makeText(getActivity(),"没有更多的数据了", Toast.LENGTH_SHORT).show();
									
									}
									
								}

							}
						});
				
		        //添加数据
		        Tichengfenlist.clear();
				// Two fixed sample rows. The list stays GONE until a successful first load clears
				// it, so these rows are not displayed.
				for(int i=0;i<2;i++)
				{	
					Tichengfenlistbean bean=new Tichengfenlistbean();
				    bean.setCreateTime("测量时间2016.5.5");
					bean.setFatRate("23.9%");
					//脂肪
					bean.setFat("19.5Kg");
					//肌肉
					bean.setMuscle("59.9%");
					//水分
					bean.setWaterRate("55.9%");
					
					bean.setViscera("6标准");
					bean.setBasicMetabolism("1743低");
					
					Tichengfenlist.add(bean);
				}
				
		        lsitview.setVisibility(View.GONE);	
		        actualListView = lsitview.getRefreshableView();

		        // Created before the first request, because both handlers call
		        // notifyDataSetChanged() on it.
		        mAdapter = new TichengfenListviewAdapter(getActivity(), Tichengfenlist);
		        actualListView.setOnItemClickListener(this);
		        actualListView.setAdapter(mAdapter);   
		        
		        showMyDialog(true, "正在获取");
		        String url = "https://api.example/rest/data/record/request";
				RequestParams params = new RequestParams();
				params.add("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
				params.add("currentPage", currentPage+"");
				params.add("pageSize", pagesize+"");
				params.add("dataCode", "tichengfen");
				params.add("queryBody", "");
				RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Gson gson=new Gson();
						
						showMyDialog(false, "");
						
						Type type = new TypeToken<AllResult<TichengfenResult>>(){}.getType();
						AllResult<TichengfenResult> result=gson.fromJson(new String(responseBody), type);
				        
						if (result.result) {

							TichengfenResult tichengfenResult=result.data;
							ArrayList<Tichengfenlistbean> contents=tichengfenResult.getContent();
							// When content is null, nothing is cleared and the list stays hidden.
							if(contents!=null)
							{
								//总条数
								totalcount=result.data.getCount();
								//总页数
								totalpage=result.data.getPageNum();
								//清空
								Tichengfenlist.clear();
								for(int i=0;i<contents.size();i++)
								{
									// The first page is copied field by field into fresh beans.
									// The getScope() setters below need the new bean to already
									// hold a scope object, and each server record needs a non-null
									// scope.
									Tichengfenlistbean bean=new Tichengfenlistbean();
										
										bean.setCreateTime(contents.get(i).getCreateTime());
										bean.setFatRate(contents.get(i).getFatRate());
										bean.setFat(contents.get(i).getFat());
										bean.setMuscle(contents.get(i).getMuscle());
										bean.setWaterRate(contents.get(i).getWaterRate());
										bean.setViscera(contents.get(i).getViscera());
										bean.setBasicMetabolism(contents.get(i).getBasicMetabolism());
										bean.getScope().setFatRate(contents.get(i).getScope().getFatRate());
										bean.getScope().setFat(contents.get(i).getScope().getFat());
										bean.getScope().setMuscle(contents.get(i).getScope().getMuscle());
										bean.getScope().setFatRate(contents.get(i).getScope().getFatRate());
										bean.getScope().setMetabolism(contents.get(i).getScope().getMetabolism());
										bean.getScope().setWaterRate(contents.get(i).getScope().getWaterRate());
										
										//安全值
										bean.setResult(contents.get(i).getScope().getResult());
										
										// The remaining measurements are copied unchanged. A field
										// left out here would be missing from first-page rows but
										// present in later-page rows, which are not copied.
										bean.setIdealWeight(contents.get(i).getIdealWeight());
										bean.setWeightAdjust(contents.get(i).getWeightAdjust());
										bean.setFatAdjust(contents.get(i).getFatAdjust());
										bean.setMuscleAdjust(contents.get(i).getMuscleAdjust());
										bean.setZuobiMuscle(contents.get(i).getZuobiMuscle());
										bean.setYoubiMuscle(contents.get(i).getYoubiMuscle());
										bean.setZuobiFat(contents.get(i).getZuobiFat());
										bean.setYoubiFat(contents.get(i).getYoubiFat());
										bean.setZuotuiMuscle(contents.get(i).getZuotuiMuscle());
										bean.setZuotuiFat(contents.get(i).getZuotuiFat());
										bean.setYoutuiMuscle(contents.get(i).getYoutuiMuscle());
										bean.setYoutuiFat(contents.get(i).getYoutuiFat());
										bean.setQuganMuscle(contents.get(i).getQuganMuscle());
										bean.setQuganFat(contents.get(i).getQuganFat());
										bean.setFic(contents.get(i).getFic());
										bean.setFoc(contents.get(i).getFoc());
										bean.setProtein(contents.get(i).getProtein());
										bean.setBmc(contents.get(i).getBmc());
										bean.setExceptFat(contents.get(i).getExceptFat());
										bean.setWater(contents.get(i).getWater());
										
										Tichengfenlist.add(bean);

								}
								// The list is made visible only here, after real rows have
								// replaced the samples.
								lsitview.setVisibility(View.VISIBLE);
								mAdapter.notifyDataSetChanged();
								
								
							}	
						} else {
							// A false result flag leaves the samples hidden and shows the server's
							// msg.
							Toast.makeText(getActivity(),result.msg, Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						showMyDialog(false, "");
						// Only shows a toast; the paging state and the list are left as they were.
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
