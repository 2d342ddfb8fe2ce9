/*
 * Lets the signed-in doctor change their password. The old, new and confirm fields are first
 * checked locally in a fixed order, and the first failing check shows a toast and stops. If all
 * pass, the account id, old password and new password are posted to the modifyPwd endpoint. A true
 * result updates the password cached on the application singleton, and updates the stored "pass1"
 * preference when one exists.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.LoginResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class ModifyPasswordActivity extends BaseActivity implements OnClickListener {


    private ImageView ivTitlebar_back;

    private Button btnTitlebar_confirm;

    private TextView tvTitlebar_title;

    private RelativeLayout titlebar;
    /**
     * Old, new and confirm password inputs, read when the modify control is tapped.
     */
    private EditText oldpwd,newpwd,okpwd;
    private TextView tishi,modify;


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modifypwd);


        initTitlebar();

        initview();
	}

    private void initview() {
        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
        okpwd = (EditText) findViewById(R.id.okpwd);
        tishi = (TextView) findViewById(R.id.tishi);
        modify = (TextView) findViewById(R.id.modify);
        modify.setOnClickListener(this);
    }

	/**
	 * Sets the "修改密码" title and a visible back arrow that finishes the activity.
	 */
	private void initTitlebar() {

		titlebar = (RelativeLayout) findViewById (R.id.titlebar);

		tvTitlebar_title = (TextView) titlebar.findViewById (R.id.tvTitlebar_title);
        tvTitlebar_title.setText("修改密码");
		ivTitlebar_back = (ImageView) titlebar.findViewById (R.id.ivTitlebar_back);
		btnTitlebar_confirm=(Button) titlebar.findViewById (R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);


		ivTitlebar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			};
		});
	}


	@Override
	protected void onResume() {
        super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            case R.id.modify:
                // The checks run in order: old empty, old wrong, new empty, new under 6
                // characters, confirm empty, confirm under 6 characters, then mismatch. For
                // example, a correct old password with new "abc12" stops at the length check.
                if (oldpwd.getText().toString().equals("")) {
                    toast("旧密码不能为空");
                }else  if (!oldpwd.getText().toString().equals(anycheckdoctorexternalApplication.getInstance().password)) {
                    toast("旧密码不正确");
                }
                else  if (newpwd.getText().toString().equals("")) {
                    toast("新密码不能为空");
                }
                else  if (newpwd.getText().toString().length()<6) {
                    toast("新密码长度为6-20");
                }else  if (okpwd.getText().toString().equals("")) {
                    toast("新密码不能为空");
                }else  if (okpwd.getText().toString().length()<6) {
                    toast("新密码长度为6-20");
                }else  if (!newpwd.getText().toString().equals(okpwd.getText().toString())) {
                    toast("两次输入的密码不一致");
                }else {
                    // The progress dialog is hidden again in both onSuccess and onFailure.
                    showMyDialog(true);
                    String url = "https://health-portal.example/rest/app/modifyPwd";
                    RequestParams params = new RequestParams();
                    params.add("docAccoundId", anycheckdoctorexternalApplication.getInstance().accountId);
                    // The cached password is sent as the old one; the check above has already made
                    // it equal to what was typed.
                    params.add("oldPassword", anycheckdoctorexternalApplication.getInstance().password);
                    params.add("newPassword",okpwd.getText().toString());

                    RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            Gson gson = new Gson();
                            showMyDialog(false);
                            Type classType = new TypeToken<AllResult<LoginResult>>() {}.getType();
                            // Only the result flag and msg of the parsed AllResult are read.
                            AllResult<LoginResult> resultObj= gson.fromJson(new String(responseBody), classType);
                            if (resultObj.result) {
                                // The cached password is updated so that the next "old password"
                                // check compares against the new value.
                                anycheckdoctorexternalApplication.getInstance().password = okpwd.getText().toString();
                                // The saved "pass1" value is overwritten only when it is already
                                // non-empty, so a password is never stored where none was before.
                                if (!PreferenceUtil.getInstance(ModifyPasswordActivity.this).getPreference("pass1","").equals("")) {
                                    PreferenceUtil.getInstance(ModifyPasswordActivity.this).setPreference("pass1",okpwd.getText().toString());
                                }
                                toast("修改密码成功");
                                finish();
                            } else {
                                // The server's message is shown and the activity stays open, so
                                // the user can try again.
                                Toast.makeText(ModifyPasswordActivity.this,resultObj.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                              Throwable error) {
                            // A network or HTTP error hides the dialog, shows a generic message
                            // and leaves the form as it is.
                            showMyDialog(false);
                            toast("修改密码失败，请检查网络或者服务器出错");
                        }
                    });
                }
                break;


            default:
                break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
