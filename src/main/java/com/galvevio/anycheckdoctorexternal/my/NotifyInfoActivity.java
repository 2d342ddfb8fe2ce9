/*
 * Loads the first page of up to 30 notices addressed to the current account and lists each one's
 * sender, time, content and unread marker. The request runs once in onCreate, and its rows are
 * appended to lists, which the adapter reads directly. Tapping a row marks it read locally,
 * redraws the list and opens NotifyActivity with that notice's messagesId.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.Noticelistbean;
import com.galvevio.anycheckdoctorexternal.beans.PageResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.newsdetails.NotifyActivity;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 互动通知列表 (第一页), 点击打开通知详情
 */
public class NotifyInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listview;
	private ArrayList<Noticelistbean> lists = new ArrayList<Noticelistbean>();
	private ArrayAdapter<Noticelistbean> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notifyinfo);

		((TextView) findViewById(R.id.tvTitlebar_title)).setText("互动通知");
		View ivTitlebar_back = findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (ListView) findViewById(R.id.listview1);
		// Resource id 0 is passed because getView inflates the row layout itself, so ArrayAdapter
		// never uses it.
		mAdapter = new ArrayAdapter<Noticelistbean>(this, 0, lists) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused: convertView is inflated only when none is supplied, and every
				// field, including the marker's visibility, is set each time, so a recycled row
				// shows no stale values.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.notifyinfolist_item, null);
				}
				// Reads from lists, the same list that backs the adapter.
				Noticelistbean bean = lists.get(position);
				((TextView) convertView.findViewById(R.id.doctor)).setText(bean.getSenderName());
				((TextView) convertView.findViewById(R.id.asktime)).setText(bean.getCreateTime());
				((TextView) convertView.findViewById(R.id.content)).setText(bean.getContent());
				// 未读的显示"新"
				convertView.findViewById(R.id.newtext).setVisibility(
						bean.getIsRead() ? View.GONE : View.VISIBLE);
				return convertView;
			}
		};
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);

		showMyDialog(true, "正在获取");
		String url = "https://api.example/rest/app/interact/notice";
		RequestParams params = new RequestParams();
		params.add("currentPage", "1");
		params.add("pageSize", "30");
		// The filter is sent as JSON in the query parameter, for example
		// {"receiverId":<accountId>}.
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("receiverId", anycheckdoctorexternalApplication.getInstance().accountId);
		params.add("query", new Gson().toJson(query));
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				showMyDialog(false);
				// An anonymous TypeToken subclass keeps the nested generic type, so Gson can fill
				// PageResult<Noticelistbean>.
				Type classType = new TypeToken<AllResult<PageResult<Noticelistbean>>>() {
				}.getType();
				AllResult<PageResult<Noticelistbean>> resultObj = new Gson().fromJson(
						new String(responseBody), classType);
				if (resultObj.result) {
					// Appended to the list, which starts empty because this load runs only in
					// onCreate.
					lists.addAll(resultObj.data.getContent());
					mAdapter.notifyDataSetChanged();
				} else {
					toast(resultObj.msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure only the dialog is hidden; the list stays empty and no message is
				// shown.
				showMyDialog(false);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 详情页把通知标为已读
		lists.get(position).setIsRead(true);
		// Redraws the list so this row's marker disappears before the detail page opens.
		mAdapter.notifyDataSetChanged();
		Intent intent = new Intent(this, NotifyActivity.class);
		// messagesId is the only extra given to the detail page.
		intent.putExtra("messagesId", lists.get(position).getMessagesId());
		startActivity(intent);
	}
}
