/*
 * Builds the "my" settings tab and loads the logged-in doctor's name and photo from the server.
 * onCreateView inflates mView, sets up the title bar and runs initview. initview fills the version
 * label, wires the row listeners and posts the account id for the doctor's details. The response
 * callback closes the progress dialog and, on a true result, fills name and doctorpic. onClick
 * maps each row id to an activity, and the quit row also tears down the host activity and returns
 * to login.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.base.FragmentBase;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.doctorinfo;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.LoginActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Settings tab fragment: shows the app version and the logged-in doctor's name and photo, and
 * routes the row taps to password, advice, notice, data-type screens or logout.
 */
public class SettingActivity extends FragmentBase implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root. mView must be set before initTitlebar and initview, because both look up their
		// views through it.
		mView = inflater.inflate(R.layout.activity_setting, null);
		initTitlebar();
		mApplication = anycheckdoctorexternalApplication.getInstance();

		initview();
		// initview has already posted the info request by this point. Its callback, which displays
		// the photo, runs on the main thread after this method returns, so it uses the loader set
		// up by initImageLoader3 on the next line.
		ImageLoader.getInstance().destroy();
		anycheckdoctorexternalApplication.initImageLoader3(anycheckdoctorexternalApplication
				.getInstance().mainContext);

		return mView;
	}

	private TextView verisonTextView;
	private TextView lookmore2;
	private TextView lookmore3;
	private TextView lookmore4;
	private TextView lookmore5;
	private TextView quit;
	/**
	 * Root of the fragment layout; every findViewById in this class goes through it.
	 */
	private View mView;
	private ImageView doctorpic;
	private TextView name;
	private anycheckdoctorexternalApplication mApplication;

	private void initview() {

		verisonTextView = (TextView) mView.findViewById(R.id.version);

		// getAppVersionName yields an empty string when no version can be read, so the label then
		// shows only its prefix.
		String text1 = getAppVersionName(getActivity());
		verisonTextView.setText("当前版本：" + text1);

		lookmore2 = (TextView) mView.findViewById(R.id.lookmore2);
		lookmore3 = (TextView) mView.findViewById(R.id.lookmore3);
		lookmore4 = (TextView) mView.findViewById(R.id.lookmore4);
		lookmore5 = (TextView) mView.findViewById(R.id.lookmore5);
		quit = (TextView) mView.findViewById(R.id.quit);
		lookmore2.setOnClickListener(this);
		lookmore3.setOnClickListener(this);
		lookmore4.setOnClickListener(this);
		lookmore5.setOnClickListener(this);
		quit.setOnClickListener(this);

		name = (TextView) mView.findViewById(R.id.name);
		doctorpic = (ImageView) mView.findViewById(R.id.doctorpic);

		// Shown before the request is posted; both onSuccess and onFailure close it, so it is not
		// left open on either path.
		showMyDialog(true, "正在获取");
		String url = "https://api.example/rest/app/org/personal/doctor/info";
		RequestParams params = new RequestParams();
		params.add("docAccoundId", anycheckdoctorexternalApplication.getInstance().accountId);
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				Gson gson = new Gson();

				showMyDialog(false, "");
				// An anonymous TypeToken keeps the full generic type AllResult<doctorinfo>.
				// Without it, erasure would leave Gson unable to build data as a doctorinfo.
				Type classType = new TypeToken<AllResult<doctorinfo>>() {
				}.getType();
				AllResult<doctorinfo> resultObj = gson.fromJson(new String(responseBody), classType);
				// The server's result flag, not the HTTP status, decides the branch. A false
				// result shows the server's msg, and the name and photo stay as the layout has
				// them.
				if (resultObj.result) {
					doctorinfo info = resultObj.data;

					name.setText(info.getUsername());

					ImageLoader.getInstance().displayImage(info.getHeadImage(),
							doctorpic);

				} else {
					// The main screen's context is used so the toast does not depend on this
					// fragment still being attached.
					Toast.makeText(anycheckdoctorexternalApplication.getInstance().mainContext,
							resultObj.msg, Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				showMyDialog(false, "");
			}
		});

	}

	/**
	 * Looks up this app's own package in the PackageManager and returns its versionName. A null or
	 * empty name, or any exception thrown by the lookup, yields an empty string instead of an
	 * error.
	 */
	public String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;

	/**
	 * Looks up the shared title bar views inside mView, so it must run after inflation. The back
	 * arrow is hidden, and the confirm button is fetched but left as the layout sets it.
	 */
	private void initTitlebar() {
		titlebar = (RelativeLayout) mView.findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("我的");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each row id opens its own activity; an id with no case is ignored.
		switch (v.getId()) {

			case R.id.lookmore2:
				Intent intent = new Intent();
				intent.setClass(getActivity(), ModifyPasswordActivity.class);
				startActivity(intent);

				break;

			case R.id.lookmore3:
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), AdviceResponseActivity.class);
				startActivity(intent3);

				break;

			case R.id.lookmore4:
				Intent intent1 = new Intent();
				intent1.setClass(getActivity(), NotifyInfoActivity.class);

				startActivity(intent1);

				break;

			case R.id.lookmore5:
				Intent intent5 = new Intent();
				intent5.setClass(getActivity(), Setting_DataTpyeActivity.class);
				startActivity(intent5);

				break;

			// The "quit" broadcast is sent first so that registered receivers can react. Then the
			// host activity is finished and the login screen is started. getActivity() still
			// returns the activity here, because finish() does not detach the fragment at once.
			case R.id.quit:
				Intent intent8 = new Intent();
				intent8.setAction("quit");
				getActivity().sendBroadcast(intent8);
				getActivity().finish();

				Intent intent9 = new Intent();
				intent9.setClass(getActivity(), LoginActivity.class);
				startActivity(intent9);
				break;

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
