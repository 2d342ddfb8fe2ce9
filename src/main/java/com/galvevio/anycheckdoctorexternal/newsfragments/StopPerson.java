/*
 * Shows a paged list of patients fetched from the server with the query scope "death", and opens a
 * patient detail screen when a row is tapped. onCreateView loads page 1 into the shared lists
 * field, which replaces its contents. Each pull from the list's end then appends the next page,
 * using currentPage and totalpage to decide whether another request is allowed. Both requests post
 * the same form fields to the same URL. A tap passes the chosen row's fields as Intent extras and
 * also writes the patient's id and number onto the application instance.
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

import com.galvevio.anycheckdoctorexternal.adpters.NotifyListviewAdapter1;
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

/**
 * List fragment that also handles row taps itself; it is registered as the item click listener of
 * the inner ListView in onCreateView.
 */
public class StopPerson extends FragmentBase implements AdapterView.OnItemClickListener{

	private View mView;
	private NotifyListviewAdapter1 mAdapter;
	
	private PullToRefreshListView lsitview;
	private ListView actualListView;
	
	/**
	 * The adapter holds this same list object and it is only mutated in place, never reassigned,
	 * so notifyDataSetChanged is enough to redraw it.
	 */
	private ArrayList<Notifylistbean> lists = new ArrayList<Notifylistbean>();
	/**
	 * Set from the first page's count and not read anywhere in this class.
	 */
	private int totalcount =0;
	
	/**
	 * The page number is 1-based, and every request sends it as the currentPage form field.
	 */
	private int currentPage =1;
	/**
	 * Starts at 1 so that no further page can be requested until a non-empty first page reports
	 * the real page count.
	 */
	private int totalpage =1;
	private int pagesize=30;
	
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
		lsitview= (PullToRefreshListView) mView.findViewById(R.id.listview1);
		// Only the footer pull is enabled, so refreshing here means loading the next page, not
		// reloading.
		lsitview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lsitview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!refreshView.isHeaderShown()) {
					
					// For example, with currentPage 1 and totalpage 3, pulls fetch pages 2 and 3;
					// a pull at page 3 takes the else branch instead.
					if(currentPage<totalpage){
						// currentPage is advanced before the request and rolled back on a network
						// failure, so the next pull asks for the failed page again.
						currentPage = currentPage+1;
						showMyDialog(true, "正在获取");
						String url = "https://api.example/rest/app/doctor/patient/page";
						RequestParams params = new RequestParams();
						params.add("currentPage", currentPage+"");
						params.add("pageSize", pagesize+"");
						params.add("docAccoundId", anycheckdoctorexternalApplication.getInstance().accountId);
						// The filters are sent as one JSON string in the query field, with empty
						// no and username values.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("scope", "death");
						map.put("no", "");   
						map.put("username", "");   
						Gson gson1 = new Gson();
						String json1 = gson1.toJson(map);
						params.add("query", json1);
						RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								Gson  gson = new Gson();
								showMyDialog(false, "");
								Type type = new TypeToken<AllResult<NotifyResult>>() {
								}.getType();
								AllResult<NotifyResult> resultObj = gson.fromJson(
										new String(responseBody), type);
								if (resultObj.result) {
									NotifyResult result = resultObj.data;
									ArrayList<Notifylistbean> contents = result.getContent();									
									if (contents!= null) {
										
										// Each row is copied field by field into a new bean and
										// appended, so earlier pages stay above the new one.
										for (int i=0;i<contents.size();i++) {
											Notifylistbean llbean = new Notifylistbean();
											llbean.setHeadImage(contents.get(i).getHeadImage());
											llbean.setUsername(contents.get(i).getUsername());
											llbean.setSex(contents.get(i).getSex());
											llbean.setHealthStatusDesc(contents.get(i).getHealthStatusDesc());
											llbean.setGaoxueya(contents.get(i).isGaoxueya());
											llbean.setAge(contents.get(i).getAge());
											llbean.setAddress(contents.get(i).getAddress());
											llbean.setHealthStatus(contents.get(i).getHealthStatus());
											llbean.setDead(contents.get(i).isDead());
											llbean.setId(contents.get(i).getId());
											llbean.setNo(contents.get(i).getNo());											
											llbean.setPhone(contents.get(i).getPhone());											
											llbean.setHeight(contents.get(i).getHeight());
											lists.add(llbean);
										}

										mAdapter.notifyDataSetChanged();
										
										// The refresh indicator is completed after a 1000 ms delay
										// rather than at once.
										lsitview.postDelayed(new Runnable() {

											@Override
											public void run() {
												// Call onRefreshComplete when
												// the list has been refreshed.
												lsitview.onRefreshComplete();
											}
										}, 1000);
										
									} else {
										// With no content the indicator completes at once, and
										// currentPage keeps its advanced value.
										lsitview.onRefreshComplete();
									}
									
								} else {
									// On a server-side error a toast is shown and the refresh
									// indicator is completed.
									Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext, resultObj.msg, Toast.LENGTH_SHORT).show();
									mAdapter.notifyDataSetChanged();
									lsitview.onRefreshComplete();
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
								showMyDialog(false, "");
								currentPage = currentPage-1;
								lsitview.postDelayed(new Runnable() {

									@Override
									public void run() {
										// Call onRefreshComplete when
										// the list has been refreshed.
										lsitview.onRefreshComplete();
									}
								}, 1000);
								
							}
						});
					}else{
						
						// At the last page no request is made; the footer indicator is closed
						// after 1 s and a toast is shown.
						lsitview.postDelayed(new Runnable() {
							@Override
							public void run() {
								lsitview.onRefreshComplete();
							}
						}, 1000);
						Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext, "没有更多的数据了", Toast.LENGTH_SHORT).show();
					}
				
				}
			}
		});
		actualListView = lsitview.getRefreshableView();
		actualListView.setClickable(false);
		// The adapter receives the list view as well as the data list.
		mAdapter = new NotifyListviewAdapter1(anycheckdoctorexternalApplication.getInstance().mainContext,lists,actualListView);
		actualListView.setOnItemClickListener(this);
		actualListView.setAdapter(mAdapter);
				
		// The first page is requested as soon as the view is created, with currentPage set back
		// to 1 (the view may be created again after paging).
		currentPage = 1;
		showMyDialog(true, "正在获取");
		String url = "https://api.example/rest/app/doctor/patient/page";
		RequestParams params = new RequestParams();
		params.add("currentPage", currentPage+"");
		params.add("pageSize", pagesize+"");
		params.add("docAccoundId", anycheckdoctorexternalApplication.getInstance().accountId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("scope", "death");          //死亡
		map.put("no", "");   
		map.put("username", "");   
		Gson gson1 = new Gson();
		String json1 = gson1.toJson(map);
		params.add("query", json1);
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Gson  gson = new Gson();
				showMyDialog(false, "");
				Type type = new TypeToken<AllResult<NotifyResult>>() {
				}.getType();
				AllResult<NotifyResult> resultObj = gson.fromJson(
						new String(responseBody), type);
				if (resultObj.result) {
					NotifyResult result = resultObj.data;
					ArrayList<Notifylistbean> contents = result.getContent();									
					// An empty or missing first page leaves the totals at their defaults and lists
					// untouched.
					if (contents != null && contents.size() != 0) {
						// The totals are taken only from the first page's response, so later pages
						// never change totalpage.
						totalcount = resultObj.data.getCount();
						totalpage = resultObj.data.getPageNum();
						// Clearing only here lets a recreated view replace the old rows instead of
						// appending duplicates.
						lists.clear();
						for (int i=0;i<contents.size();i++) {
							Notifylistbean llbean = new Notifylistbean();
							llbean.setHeadImage(contents.get(i).getHeadImage());
							llbean.setUsername(contents.get(i).getUsername());
							llbean.setSex(contents.get(i).getSex());
							llbean.setHealthStatusDesc(contents.get(i).getHealthStatusDesc());
							llbean.setGaoxueya(contents.get(i).isGaoxueya());
							llbean.setAge(contents.get(i).getAge());
							llbean.setAddress(contents.get(i).getAddress());
							llbean.setHealthStatus(contents.get(i).getHealthStatus());
							llbean.setDead(contents.get(i).isDead());
							llbean.setId(contents.get(i).getId());
							llbean.setNo(contents.get(i).getNo());
							
							llbean.setPhone(contents.get(i).getPhone());
							llbean.setHeight(contents.get(i).getHeight());
							lists.add(llbean);
						}
						mAdapter.notifyDataSetChanged();					
					}				
				} else {
					Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext, resultObj.msg, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed first load only hides the dialog; any rows already in lists stay shown.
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
		Intent  intent = new Intent();
		intent.setClass(anycheckdoctorexternalApplication.getInstance().mainContext, ManageMainActivity.class);
		// Every read uses position-1, so the first data row is expected at position 1 and maps to
		// lists.get(0).
		intent.putExtra("name", lists.get(position-1).getUsername());
		intent.putExtra("sex", lists.get(position-1).getSex());
		// Age is converted to a String extra, while the other values are put with their getter
		// types.
		intent.putExtra("age", lists.get(position-1).getAge()+"");
		
		intent.putExtra("phone", lists.get(position-1).getPhone());
		intent.putExtra("headImage", lists.get(position-1).getHeadImage());
		intent.putExtra("address", lists.get(position-1).getAddress());
		intent.putExtra("healthStatus", lists.get(position-1).getHealthStatus());
		intent.putExtra("isDead", lists.get(position-1).isDead);
		intent.putExtra("no", lists.get(position-1).getNo());
		intent.putExtra("accountId", lists.get(position-1).getId());
		intent.putExtra("height", lists.get(position-1).getHeight());
		
		
		// Besides the extras, the selected patient's id, number and type code are stored on the
		// application instance before the activity starts.
		anycheckdoctorexternalApplication.getInstance().selectpatientid = lists.get(position-1).getId();
		anycheckdoctorexternalApplication.getInstance().patientNo = lists.get(position-1).getNo();
		anycheckdoctorexternalApplication.getInstance().patienttype = "22";  //22,死亡患者
		
		startActivity(intent);
		
	}

}
