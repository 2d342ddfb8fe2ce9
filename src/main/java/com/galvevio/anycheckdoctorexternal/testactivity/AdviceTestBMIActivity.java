/*
 * Displays a BMI measurement passed in the intent as resultobj and, when it was judged by the
 * standard, loads advice text for it. initView fills the time, BMI, weight, height and reference
 * range, then branches on judge. For doctor it shows safeResult and hides the advice views;
 * otherwise it shows result and calls getadvice. getadvice posts the record id with data code bmi
 * and writes each advice's type and content into the advice view. The history button starts
 * MangaeWebviewActivity and closes this screen.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AdviceContent;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.BMISubmitResult;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.my.MangaeWebviewActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * BMI测量结果和健康建议, 同血氧结果页
 */
public class AdviceTestBMIActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in initView before getadvice reads its id, so getadvice must not run earlier.
	 */
	protected BMISubmitResult resultObj;
	protected TextView resultvaluetiwen;
	protected TextView tiwenadvices;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advicexueyangtest);
		initView();
	}

	void getadvice() {
		RequestParams params = new RequestParams();
		params.add("dataId", resultObj.getId());
		params.add("dataCode", "bmi");
		RequstClient2.post("http://api.example/rest/data/record/request/advice", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Type classType = new TypeToken<AllResult<List<AdviceContent>>>() {}.getType();
				AllResult<List<AdviceContent>> result = new Gson().fromJson(new String(responseBody), classType);
				if (result.result) {
					StringBuffer buffer = new StringBuffer();
					// Two advices, for example, give four lines: type, content, type, content,
					// each ending in a newline.
					for (AdviceContent advice : result.data) {
						buffer.append(advice.getType() + "\n");
						buffer.append(advice.getContent() + "\n");
					}
					tiwenadvices.setText(buffer.toString());
					// Lets long advice text scroll inside the view's fixed bounds.
					tiwenadvices.setMovementMethod(new ScrollingMovementMethod());
				} else {
					toast(result.msg);
				}
			}

			// A failure is silent, and the advice view keeps its layout text.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	private void initView() {
		((TextView) findViewById(R.id.tvTitlebar_title)).setText("BMI测量");
		View ivTitlebar_back = findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.checkhistory).setOnClickListener(this);
		resultvaluetiwen = (TextView) findViewById(R.id.resultvaluetiwen);
		tiwenadvices = (TextView) findViewById(R.id.tiwenadvices);
		TextView resultadvicetiwen = (TextView) findViewById(R.id.resultadvicetiwen);
		TextView resulttiwenRange = (TextView) findViewById(R.id.resulttiwenRange);
		resultObj = (BMISubmitResult) getIntent().getSerializableExtra("resultobj");

		((TextView) findViewById(R.id.resulttiwentime)).setText("测量时间：" + resultObj.getCreateTime());
		((TextView) findViewById(R.id.tiwenvalue)).setText("BMI ： " + resultObj.getBmi());
		((TextView) findViewById(R.id.tiwenvalue2)).setText("体重： " + resultObj.getWeight() + " kg   身高： " + resultObj.getHeight() + " cm");
		// standard must hold a comma. For example, 18.5,24 shows {参考值：18.5~24}; with no comma,
		// a[1] throws.
		String[] a = resultObj.getStandard().split(",");
		resulttiwenRange.setText("{参考值：" + a[0] + "~" + a[1] + "}");
		if (resultObj.getJudge().equals("doctor")) {
			resultadvicetiwen.setText("根据医生设定，本次检测结果为：");
			resultvaluetiwen.setText(resultObj.getSafeResult());
			// Green only for exactly 正常; any other safeResult is red.
			resultvaluetiwen.setTextColor(Color.parseColor(resultObj.getSafeResult().equals("正常") ? "#00cc00" : "#cc0000"));
			tiwenadvices.setVisibility(View.GONE);
			findViewById(R.id.tiwenadviceTV).setVisibility(View.GONE);
		} else {
			resultadvicetiwen.setText("根据世界卫生组织标准本次检测结果为：");
			resultvaluetiwen.setText(resultObj.getResult());
			// Green only when level is low; every other level is red.
			resultvaluetiwen.setTextColor(Color.parseColor(resultObj.getLevel().equals("low") ? "#00cc00" : "#cc0000"));
			getadvice();
		}
	}

	@Override
	public void onClick(View v) {
		// Only checkhistory is wired to this listener, so every click here opens the page with
		// whichweb set to BMI.
		Intent intent = new Intent();
		intent.putExtra("whichweb", "BMI");
		intent.setClass(AdviceTestBMIActivity.this, MangaeWebviewActivity.class);
		startActivity(intent);
		// Because this screen finishes, going back from the web page skips it.
		finish();
	}
}
