/*
 * Lets the signed-in doctor type feedback, optionally mark it anonymous, and post it to a
 * suggestion endpoint. A tap on the submit button reaches onClick, which rejects empty text and
 * shows a progress dialog. It then posts the doctor id from the application singleton, the
 * anonymity flag and the content. When a response arrives it hides the dialog and either closes
 * the screen or shows a failure toast. The checkbox state is mirrored into the checked field so
 * that the request reads it at submit time.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class AdviceResponseActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;

	private anycheckdoctorexternalApplication mApplication;
	private EditText inputcontent;
	private TextView submitbutton;
	private CheckBox cbInputIsPregnant;
	/**
	 * Mirrors the anonymity checkbox. It starts false to match an unchecked box, and only
	 * onCheckedChanged changes it.
	 */
	private Boolean checked=false;
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_adviceresponse);
		initTitlebar();
		mApplication = anycheckdoctorexternalApplication.getInstance();
		initview();
	}

	private void initview() {
		inputcontent = (EditText) findViewById(R.id.inputcontent);
		cbInputIsPregnant = (CheckBox) findViewById(R.id.cbInputIsPregnant);
		// Keeps checked in step with the box on every toggle, so onClick can choose the
		// isAnonymous value without reading the view.
		cbInputIsPregnant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					checked=true;
				}else{
					checked=false;
				}
			}
		});
		submitbutton = (TextView) findViewById(R.id.submitbutton);
		submitbutton.setOnClickListener(this);

	}

	private void initTitlebar() {
		titlebar = (RelativeLayout) this.findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("意见反馈");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitbutton:

			// Only an exactly empty string is rejected here. Text made only of spaces passes and
			// is sent.
			if (inputcontent.getText().toString().equals("")) {
				toast("意见不能为空");
			} else {
				// The dialog stays up until one of the two response callbacks below hides it.
				showMyDialog(true);
				String url = "http://api.example/rest/suggestion/submit";

				RequestParams params = new RequestParams();
				// The doctor id is read from the application singleton at the moment of
				// submission.
				params.add("orgDoctor.id", anycheckdoctorexternalApplication.getInstance().doctorId);
				// The flag is sent as the text "true" or "false", chosen from checked.
				if(checked){
				params.add("isAnonymous", "true");
				}else{
					params.add("isAnonymous", "false");
				}
				params.add("content", inputcontent.getText().toString());
				RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Gson gson = new Gson();
						showMyDialog(false);
						// The body is parsed as an AllResult wrapping LoginResult, but only its
						// result flag is read. A true flag shows the success toast and then closes
						// the screen.
						Type classType = new TypeToken<AllResult<LoginResult>>() {}.getType();
						AllResult<LoginResult> resultObj = gson.fromJson(
								new String(responseBody), classType);
						if (resultObj.result) {
							toast("提交成功");
							finish();
						} else {
							Toast.makeText(AdviceResponseActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						showMyDialog(false);
						toast("提交失败");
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
