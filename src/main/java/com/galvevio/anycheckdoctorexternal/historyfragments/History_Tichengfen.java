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
	private ArrayList<Tichengfenlistbean> Tichengfenlist=new ArrayList<Tichengfenlistbean>();
	private TichengfenListviewAdapter mAdapter;
	private ListView actualListView; 
	private PullToRefreshListView lsitview;
    private View mView;
    
	private  int totalcount=0;;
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
                lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				// Set a listener to be invoked when the list should be refreshed.
		        lsitview.setOnRefreshListener(new OnRefreshListener<ListView>() {
							@Override
							public void onRefresh(PullToRefreshBase<ListView> refreshView) {
								if (!refreshView.isHeaderShown()) {
									if (currentPage<totalpage) {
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
												AllResult<TichengfenResult> result=gson.fromJson(new String(responseBody), type);
										        
												if (result.result) {

													TichengfenResult userloginResult=result.data;
													ArrayList<Tichengfenlistbean> Tiwencontent=userloginResult.getContent();
													if(Tiwencontent!=null)
													{
														for(int i=0;i<Tiwencontent.size();i++)
														{
															Tichengfenlistbean Tiwenlistbean=Tiwencontent.get(i);
															//安全值
															Tiwenlistbean.setResult(Tiwenlistbean.getScope().getResult());
															Tichengfenlist.add(Tiwenlistbean);
														}
														mAdapter.notifyDataSetChanged();
														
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
				for(int i=0;i<2;i++)
				{	
					Tichengfenlistbean Tiwenlistbean=new Tichengfenlistbean();
				    Tiwenlistbean.setCreateTime("测量时间2016.5.5");
					Tiwenlistbean.setFatRate("23.9%");
					//脂肪
					Tiwenlistbean.setFat("19.5Kg");
					//肌肉
					Tiwenlistbean.setMuscle("59.9%");
					//水分
					Tiwenlistbean.setWaterRate("55.9%");
					
					Tiwenlistbean.setViscera("6标准");
					Tiwenlistbean.setBasicMetabolism("1743低");
					
					Tichengfenlist.add(Tiwenlistbean);
				}
				
		        lsitview.setVisibility(View.GONE);	
		        actualListView = lsitview.getRefreshableView();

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

							TichengfenResult Tiwen=result.data;
							ArrayList<Tichengfenlistbean> Tiwencontent=Tiwen.getContent();
							if(Tiwencontent!=null)
							{
								//总条数
								totalcount=result.data.getCount();
								//总页数
								totalpage=result.data.getPageNum();
								//清空
								Tichengfenlist.clear();
								for(int i=0;i<Tiwencontent.size();i++)
								{
									Tichengfenlistbean Tiwenlistbean=new Tichengfenlistbean();
										
										Tiwenlistbean.setCreateTime(Tiwencontent.get(i).getCreateTime());
										Tiwenlistbean.setFatRate(Tiwencontent.get(i).getFatRate());
										Tiwenlistbean.setFat(Tiwencontent.get(i).getFat());
										Tiwenlistbean.setMuscle(Tiwencontent.get(i).getMuscle());
										Tiwenlistbean.setWaterRate(Tiwencontent.get(i).getWaterRate());
										Tiwenlistbean.setViscera(Tiwencontent.get(i).getViscera());
										Tiwenlistbean.setBasicMetabolism(Tiwencontent.get(i).getBasicMetabolism());
										Tiwenlistbean.getScope().setFatRate(Tiwencontent.get(i).getScope().getFatRate());
										Tiwenlistbean.getScope().setFat(Tiwencontent.get(i).getScope().getFat());
										Tiwenlistbean.getScope().setMuscle(Tiwencontent.get(i).getScope().getMuscle());
										Tiwenlistbean.getScope().setFatRate(Tiwencontent.get(i).getScope().getFatRate());
										Tiwenlistbean.getScope().setMetabolism(Tiwencontent.get(i).getScope().getMetabolism());
										Tiwenlistbean.getScope().setWaterRate(Tiwencontent.get(i).getScope().getWaterRate());
										
										//安全值
										Tiwenlistbean.setResult(Tiwencontent.get(i).getScope().getResult());
										
										Tiwenlistbean.setIdealWeight(Tiwencontent.get(i).getIdealWeight());
										Tiwenlistbean.setWeightAdjust(Tiwencontent.get(i).getWeightAdjust());
										Tiwenlistbean.setFatAdjust(Tiwencontent.get(i).getFatAdjust());
										Tiwenlistbean.setMuscleAdjust(Tiwencontent.get(i).getMuscleAdjust());
										Tiwenlistbean.setZuobiMuscle(Tiwencontent.get(i).getZuobiMuscle());
										Tiwenlistbean.setYoubiMuscle(Tiwencontent.get(i).getYoubiMuscle());
										Tiwenlistbean.setZuobiFat(Tiwencontent.get(i).getZuobiFat());
										Tiwenlistbean.setYoubiFat(Tiwencontent.get(i).getYoubiFat());
										Tiwenlistbean.setZuotuiMuscle(Tiwencontent.get(i).getZuotuiMuscle());
										Tiwenlistbean.setZuotuiFat(Tiwencontent.get(i).getZuotuiFat());
										Tiwenlistbean.setYoutuiMuscle(Tiwencontent.get(i).getYoutuiMuscle());
										Tiwenlistbean.setYoutuiFat(Tiwencontent.get(i).getYoutuiFat());
										Tiwenlistbean.setQuganMuscle(Tiwencontent.get(i).getQuganMuscle());
										Tiwenlistbean.setQuganFat(Tiwencontent.get(i).getQuganFat());
										Tiwenlistbean.setFic(Tiwencontent.get(i).getFic());
										Tiwenlistbean.setFoc(Tiwencontent.get(i).getFoc());
										Tiwenlistbean.setProtein(Tiwencontent.get(i).getProtein());
										Tiwenlistbean.setBmc(Tiwencontent.get(i).getBmc());
										Tiwenlistbean.setExceptFat(Tiwencontent.get(i).getExceptFat());
										Tiwenlistbean.setWater(Tiwencontent.get(i).getWater());
										
										Tichengfenlist.add(Tiwenlistbean);

								}
								lsitview.setVisibility(View.VISIBLE);
								mAdapter.notifyDataSetChanged();
								
								
							}	
						} else {
							Toast.makeText(getActivity(),result.msg, Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						showMyDialog(false, "");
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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
