/*
 * Lets a user reset a password by phone: one button asks the server to send a verification code,
 * and another sends the phone, the code and the new password. Both requests go through post, which
 * shows the loading dialog, parses the reply as AllResult and reports the outcome with a toast.
 * Only a successful password change closes the activity.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 忘记密码: 手机号、短信验证码、新密码
 */
public class ForgetPwdActivity extends BaseActivity implements OnClickListener {

	private EditText phone, smscode, newpwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgetpwd);

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		((TextView) titlebar.findViewById(R.id.tvTitlebar_title)).setText("忘记密码");
		ImageView ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(this);

		phone = (EditText) findViewById(R.id.phone);
		smscode = (EditText) findViewById(R.id.smscode);
		newpwd = (EditText) findViewById(R.id.newpwd);
		findViewById(R.id.getcode).setOnClickListener(this);
		findViewById(R.id.modify).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The params are built before the switch, so the phone is read even for the back button;
		// only the two request branches use them.
		RequestParams params = new RequestParams();
		params.add("phone", phone.getText().toString());
		switch (v.getId()) {
		case R.id.ivTitlebar_back:
			finish();
			break;

		case R.id.getcode:
			// Only an empty string is rejected; whitespace-only input is sent as is.
			if (phone.getText().toString().equals("")) {
				toast("手机号不能为空");
			} else {
				post("http://health.example/rest/app/doc/smscode", params, false);
			}
			break;

		case R.id.modify:
			if (phone.getText().toString().equals("")) {
				toast("手机号不能为空");
			} else if (smscode.getText().toString().equals("")) {
				toast("验证码不能为空");
			} else if (newpwd.getText().toString().equals("")) {
				toast("新密码不能为空");
			} else {
				// The code and the new password join the same params that already hold the phone,
				// so the modify request carries all three.
				params.add("smscode", smscode.getText().toString());
				params.add("newPassword", newpwd.getText().toString());
				post("https://health.example/rest/app/modifyPwd", params, true);
			}
			break;
		}
	}

	/**
	 * modify picks the success outcome: true reports the change and closes the page, false only
	 * reports that the code was sent.
	 */
	private void post(String url, RequestParams params, final boolean modify) {
		showMyDialog(true);
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				showMyDialog(false);
				// Parsed as the raw AllResult type, because only result and msg are read.
				AllResult resultObj = new Gson().fromJson(new String(responseBody), AllResult.class);
				if (!resultObj.result) {
					toast(resultObj.msg);
				} else if (modify) {
					toast("修改密码成功");
					finish();
				} else {
					toast("验证码已发送");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure the dialog is hidden and no message is shown.
				showMyDialog(false);
			}
		});
	}
}
