/*
 * Shows an intervention and its replies for the interveneId taken from the launching intent, and
 * lets the user append a reply. onCreate binds the views and the adapter to lists, then calls
 * getData, which posts the id and replaces the list contents with the parsed replies. Submitting
 * posts the trimmed reply. On success it clears the input, reloads through getData and broadcasts
 * the intent's position. Each request calls showMyDialog(true) and calls it with false in both
 * callbacks.
 */
package com.galvevio.anycheckdoctorexternal.newsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.adpters.TraceDetailListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.Tracedetailbean;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 干预详情: 干预内容及其回复, 可追加回复
 */
public class TraceActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;

	private EditText inputcontent;
	private TraceDetailListviewAdapter mAdapter;
	/**
	 * Shared with the adapter. getData clears and refills this same instance, so the adapter needs
	 * no new list, only notifyDataSetChanged.
	 */
	private ArrayList<Tracedetailbean> lists = new ArrayList<Tracedetailbean>();
	private String interveneId;
	/** 干预列表中的位置, 回复后广播给 News_Trace */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trace);
		initTitlebar();

		Intent intent = getIntent();
		interveneId = intent.getStringExtra("interveneId");
		// Defaults to -1 when the launcher passed no position, and that value is still broadcast
		// after a reply.
		position = intent.getIntExtra("position", -1);
		inputcontent = (EditText) findViewById(R.id.inputcontent);
		findViewById(R.id.submitbutton).setOnClickListener(this);

		mAdapter = new TraceDetailListviewAdapter(this, lists);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		getData();
	}

	private void initTitlebar() {
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("干预详情");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 取干预及其回复, 第一条为干预本身
	 */
	private void getData() {
		showMyDialog(true);
		RequestParams params = new RequestParams();
		params.add("interveneId", interveneId);
		RequstClient2.post("http://health.example/rest/app/interact/findIntervene", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						showMyDialog(false);
						// A TypeToken keeps the nested generic type, which Gson cannot learn from
						// a class literal because of erasure.
						Type classType = new TypeToken<AllResult<ArrayList<Tracedetailbean>>>() {
						}.getType();
						AllResult<ArrayList<Tracedetailbean>> resultObj = new Gson().fromJson(
								new String(responseBody), classType);
						// When result is false only msg is shown, and the list keeps its earlier
						// rows.
						if (resultObj.result) {
							lists.clear();
							lists.addAll(resultObj.data);
							// 重新标注第一条反馈
							mAdapter.flag = false;
							mAdapter.notifyDataSetChanged();
						} else {
							toast(resultObj.msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						// A network failure only closes the dialog and gives no message.
						showMyDialog(false);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitbutton:
			String content = inputcontent.getText().toString().trim();
			// After the trim, a reply made only of spaces counts as empty.
			if (content.equals("")) {
				toast("回复内容不能为空");
				break;
			}
			showMyDialog(true);
			RequestParams params = new RequestParams();
			params.add("interveneId", interveneId);
			params.add("content", content);
			RequstClient2.post("http://health.example/rest/app/interact/replyIntervene", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							showMyDialog(false);
							// Parsed with the raw class because only result and msg are read here.
							AllResult<?> resultObj = new Gson().fromJson(new String(responseBody), AllResult.class);
							if (resultObj.result) {
								inputcontent.setText("");
								// Reloads so the new reply appears; getData opens the dialog again
								// until it answers.
								getData();
								// 干预列表隐藏该条的"未反馈"
								Intent intent = new Intent("weifankuiflag");
								// Receivers must register for this exact action string and read
								// the position under the key fankuiflag.
								intent.putExtra("fankuiflag", position);
								sendBroadcast(intent);
							} else {
								toast(resultObj.msg);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							showMyDialog(false);
						}
					});
			break;
		default:
			break;
		}
	}
}
