/*
 * Shows one notice in full and reports its read state to other screens by broadcast. onCreate
 * builds the title bar and text views, then posts the messagesId from the launching intent
 * together with the current account id. On a true result with non-null data, the callback fills
 * the time, sender and content. It then broadcasts FinishReadFlag when getCount() is 0, and
 * otherwise NoReadFlag and NoFinishFlag, each tagged with a whichOne extra. A progress dialog is
 * shown before the request and closed in both callbacks.
 */
package com.galvevio.anycheckdoctorexternal.newsdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.NewsDetailResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class NotifyActivity extends BaseActivity implements View.OnClickListener {
	protected TextView asktime, doctor, content;
	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;

	/*
	 * (non-Javadoc)
	 * @see com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newsnotify);
		// The text views must be looked up before the request is posted, because the success
		// callback writes into them.
		initView();
		final Intent intent = getIntent();
		intent.getStringExtra("manual");

		showMyDialog(true);
		String url = "https://api.example/rest/app/interact/findNotice";
		RequestParams params = new RequestParams();
		// The notice to fetch comes only from the messagesId extra of the intent that opened this
		// screen.
		params.add("messagesId", intent.getStringExtra("messagesId"));
		params.add("receiverId", anycheckdoctorexternalApplication.getInstance().accountId);
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				Gson gson = new Gson();

				showMyDialog(false);
				Type classType = new TypeToken<AllResult<NewsDetailResult>>() {
				}.getType();
				AllResult<NewsDetailResult> resultObj = null;

				// An empty body or one that is not valid JSON leaves the screen empty; the
				// dialog is already closed just above.
				try {
					resultObj = gson.fromJson(new String(responseBody), classType);
				} catch (JsonSyntaxException e) {
				}

				// A missing body, a false result or null data leaves the three text views as the
				// layout set them.
				if (resultObj != null && resultObj.result) {

					NewsDetailResult data = resultObj.data;

					if (data != null) {
						asktime.setText(data.getCreateTime());
						// Sender names longer than seven characters after trimming are cut to
						// their first seven characters, followed by "....". For example,
						// "Alexandria" (10 characters) shows as "Alexand....", while "Maria" is
						// shown whole.
						if (data.getSenderName().trim().length() > 7) {

							doctor.setText(data.getSenderName().toString().substring(0, 7) + "....");

						} else {
							doctor.setText(data.getSenderName());
						}

						content.setText(data.getContent());
						// A count of 0 sends FinishReadFlag for "tongzhi". Any other count sends
						// NoReadFlag for "tongzhi" and NoFinishFlag for "NewsActivity".
						if (data.getCount() == 0) {
							Intent intent4 = new Intent();
							intent4.putExtra("whichOne", "tongzhi");
							intent4.setAction("FinishReadFlag");
							sendBroadcast(intent4);
						} else {

							Intent intent2 = new Intent();
							intent2.putExtra("whichOne", "tongzhi");
							intent2.setAction("NoReadFlag");
							sendBroadcast(intent2);

							Intent intent3 = new Intent();
							intent3.putExtra("whichOne", "NewsActivity");
							intent3.setAction("NoFinishFlag");
							sendBroadcast(intent3);

						}
					}

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				showMyDialog(false);
			}
		});

	}

	private void initView() {

		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("通知详情");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		// The back arrow has its own listener, because this activity's onClick handles no ids.
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// No confirm action exists on this screen, so the button is hidden.
		btnTitlebar_confirm.setVisibility(View.GONE);

		asktime = (TextView) findViewById(R.id.asktime);
		doctor = (TextView) findViewById(R.id.doctor);
		content = (TextView) findViewById(R.id.content);

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// No view registers this listener for a specific id, so every click falls to default and
		// does nothing.
		switch (v.getId()) {

			default:
				break;
		}

	}

}
