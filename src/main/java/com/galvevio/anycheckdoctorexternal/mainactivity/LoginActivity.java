/*
 * Signs a user in. The screen refills the remembered account, and also the password when the
 * stored checkbox choice is "yes". On the login button it checks both fields, saves or blanks the
 * stored credentials according to the checkbox, and posts them to the login service. A successful
 * reply copies the password and the returned account and doctor ids into the application
 * singleton, opens MainActivity and closes this screen; an error reply or a network failure is
 * reported in a toast. The checkbox listener keeps isRememberMe and the "auto_save_password1"
 * preference in step.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.LoginResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.anycheckdoctorexternal.tools.StringUtils;
import com.galvevio.anycheckdoctorexternal.views.EditTextClearView;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Starts true and changes only when the checkbox listener fires; it decides whether a login
	 * click stores or blanks "username1" and "pass1".
	 */
	private boolean isRememberMe = true;
	private EditTextClearView mAccounts;
	private EditTextClearView mPassword;
	private RelativeLayout login;
	private CheckBox auto_save_password;
	public Map<String, String> map;
	private TextView mForgotPwd;
	protected AlertDialog mDialog;

	/**
	 * Finishes explicitly, then runs the default back handling.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// Marks "islogin" as "true" every time this screen is created, before any login attempt.
		PreferenceUtil.getInstance(LoginActivity.this).setPreference("islogin",
				"true");
		auto_save_password = (CheckBox) findViewById(R.id.auto_save_password);
		auto_save_password
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					// Swaps the checkbox image by hand and persists the choice, so the next
					// onCreate can read "yes" or "no" back to decide whether to refill the
					// password.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isRememberMe = isChecked;
						if (isChecked) {
							auto_save_password
									.setButtonDrawable(R.drawable.checkbox_selected);
							PreferenceUtil.getInstance(LoginActivity.this)
									.setPreference("auto_save_password1",
											"yes");
						} else {
							auto_save_password
									.setButtonDrawable(R.drawable.checkbox_unselect);
							PreferenceUtil.getInstance(LoginActivity.this)
									.setPreference("auto_save_password1", "no");
						}

					}
				});
		mForgotPwd = (TextView) findViewById(R.id.forgot_pwd);
		mForgotPwd.setOnClickListener(this);

		mAccounts = (EditTextClearView) findViewById(R.id.accounts);

		mPassword = (EditTextClearView) findViewById(R.id.password);
		login = (RelativeLayout) findViewById(R.id.login);
		login.setOnClickListener(this);

		// An empty stored name leaves the account field as the layout set it; otherwise the cursor
		// is put after the restored text.
		String uNameString = PreferenceUtil.getInstance(LoginActivity.this)
				.getPreference("username1", "");
		if (!uNameString.equals("")) {

			mAccounts.setText(uNameString);
			mAccounts.setSelection(uNameString.length());
		}
		// setChecked also runs the listener above when it changes the box, which rewrites the same
		// preference value; the password is filled only on "yes".
		if (PreferenceUtil.getInstance(LoginActivity.this).getPreference(
				"auto_save_password1", "no").equals("yes")) {

			auto_save_password.setChecked(true);
			auto_save_password
					.setButtonDrawable(R.drawable.checkbox_selected);
			String pwd = PreferenceUtil.getInstance(LoginActivity.this)
					.getPreference("pass1", "");
			mPassword.setText(pwd);
		} else {

			auto_save_password.setChecked(false);
			auto_save_password
					.setButtonDrawable(R.drawable.checkbox_unselect);
		}

		mAccounts.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the account also clears the password
				if (s.length() == 0) {
					mPassword.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case R.id.login:
			final String lname = mAccounts.getText().toString();
			final String lpassword = mPassword.getText().toString();
			// The account is checked before the password, so with both empty only the account
			// prompt appears; break leaves the switch without sending anything.
			if (StringUtils.isEmpty(lname)) {
				Toast.makeText(LoginActivity.this, "请输入手机号/邮箱！",
						Toast.LENGTH_SHORT).show();
				break;
			} else if (StringUtils.isEmpty(lpassword)) {
				Toast.makeText(LoginActivity.this, "密码不能为空！",
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Credentials are stored or blanked before the request goes out, so the saved values
			// follow this attempt even if the login then fails.
			if (isRememberMe) {

				PreferenceUtil
						.getInstance(LoginActivity.this).setPreference(
								"username1", mAccounts.getText().toString());
				PreferenceUtil
						.getInstance(LoginActivity.this).setPreference("pass1",
								mPassword.getText().toString());
			} else {
				PreferenceUtil.getInstance(LoginActivity.this).setPreference(
						"username1", "");
				PreferenceUtil.getInstance(LoginActivity.this).setPreference(
						"pass1", "");
			}
			showMyDialog(true, "");
			String url = "https://service.example/rest/app/login";
			RequestParams params = new RequestParams();
			params.add("username", lname);
			params.add("password", lpassword);
			// The server-side remember-me flag is always sent as false; remembering is handled
			// only through the local preferences.
			params.add("rememberMe", "false");
			RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Gson gson = new Gson();
					showMyDialog(false, "");
					Type classType = new TypeToken<AllResult<LoginResult>>() {}.getType();
					AllResult<LoginResult> resultObj = gson.fromJson(new String(responseBody), classType);
					if (resultObj.result) {
						if (isRememberMe) {
							PreferenceUtil
									.getInstance(
											LoginActivity.this)
									.setPreference(
											"username1",
											lname);
							PreferenceUtil
									.getInstance(
											LoginActivity.this)
									.setPreference(
											"pass1",
											lpassword);
						}
						// These singleton fields are filled before MainActivity starts, so they
						// are in place when it runs.
						anycheckdoctorexternalApplication.getInstance().password = lpassword;
						Intent intent = new Intent(
								LoginActivity.this,
								MainActivity.class);
						anycheckdoctorexternalApplication.getInstance().accountId = resultObj.data.getDocAccoundId();
						anycheckdoctorexternalApplication.getInstance().doctorId = resultObj.data.getDoctorId();
						anycheckdoctorexternalApplication.getInstance().account = resultObj.data.getAccount();
						startActivity(intent);
						LoginActivity.this
								.finish();
					} else {
						// The "noRecord" code gets a fixed unknown-account message; any other
						// failure shows the server's msg text.
						if (resultObj.code
								.equals("noRecord")) {
							Toast.makeText(
									LoginActivity.this,
									"账号或者手机号不存在",
									Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(
									LoginActivity.this,
									resultObj.msg,
									Toast.LENGTH_SHORT)
									.show();
						}

					}
				}

				@Override
				public void onFailure(int statusCode,
						Header[] headers,
						byte[] responseBody,
						Throwable error) {
					// On a network or HTTP error the user gets a generic toast and the loading
					// dialog closes, leaving the fields as typed.
					Toast.makeText(
							LoginActivity.this,
							"登录失败，请检查网络或者服务器出错",
							Toast.LENGTH_SHORT)
							.show();
					showMyDialog(false, "");
				}
			});

			break;

		// Opens the password recovery screen without finishing this one, so back returns here.
		case R.id.forgot_pwd:
			intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
