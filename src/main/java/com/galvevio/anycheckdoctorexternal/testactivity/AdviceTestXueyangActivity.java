/*
 * Shows the outcome of one blood-oxygen reading passed in through the launching Intent and, when
 * the server judged it automatically, fetches advice text for it. initView reads the
 * XueyangSubmitResult from the "resultobj" extra into resultObj, fills in the time, oxygen, pulse,
 * verdict and reference range, and picks the verdict color. The judge field chooses the mode.
 * "auto" uses the server result and minimum oxygen and calls getadvice, which posts the record id
 * and shows the advice that comes back. "doctor" uses the safe result and the doctor's standard
 * and hides the advice area. The history button opens a web page and closes this screen.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.beans.AdviceContent;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.XueyangSubmitResult;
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

public class AdviceTestXueyangActivity extends BaseActivity implements View.OnClickListener	{
	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private Button btnTitlebar_confirm;
	private ImageView ivTitlebar_back;
	protected TextView editText_date;
	private Button checkhistoryButton;
	/**
	 * Set in initView from the "resultobj" extra before getadvice is called, because getadvice
	 * reads its id.
	 */
	protected XueyangSubmitResult resultObj;
	protected TextView resultadvicetiwen;
	protected TextView resultvaluetiwen;
	protected TextView tiwenvalue;
	protected TextView tiwenvalue2;
	protected TextView resulttiwentime;
	protected TextView resulttiwenRange;
	private EditText editinput;
	protected TextView tiwenadvices;
	protected TextView tiwenadviceTV;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advicexueyangtest);
		// initView dereferences the "resultobj" extra at once, so the launching Intent must carry
		// it.
		initView();
		String manual = getIntent().getStringExtra("manual");
	}

	/**
	 * Posts the current record's id as dataId with dataCode xueyang; the reply is parsed as an
	 * AllResult wrapping a list of AdviceContent.
	 */
	void  getadvice(int test)
	{
		String loginaddress = "https://api.example/rest/data/record/request/advice";
		RequestParams params = new RequestParams();
		params.add("dataId", resultObj.getId());
		params.add("dataCode", "xueyang");
		RequstClient2.post(loginaddress,params,new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Gson gson = new Gson();
				
				showMyDialog(false);
				
				Type classType = new TypeToken<AllResult<List<AdviceContent>>>() {}.getType();
				// This local resultObj shadows the field; only the advice reply is read inside the
				// callback.
				AllResult<List<AdviceContent>> resultObj = gson.fromJson(new String(responseBody),classType);
				if (resultObj.result) {
					List<AdviceContent> advicearray = resultObj.data;
					StringBuffer buffer = new StringBuffer();
					// Each item adds two lines, its type and then its content, so two items give
					// four lines; an empty list leaves the advice view blank.
					for (int i = 0; i < advicearray.size(); i ++) {
						buffer.append(advicearray.get(i).getType() + "\n");
						buffer.append(advicearray.get(i).getContent() + "\n");
					}
					tiwenadvices.setText(buffer.toString());
					// Lets advice that is longer than the view scroll inside it.
					tiwenadvices.setMovementMethod(new ScrollingMovementMethod());
				} else {
					// A false result flag shows the server's msg and leaves the advice view
					// unchanged.
					Toast.makeText(AdviceTestXueyangActivity.this, resultObj.msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed request only hides the progress dialog and shows no message.
				showMyDialog(false);
			}
				
		});
	}

	private void initView()
	{
		titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("血氧测量");
		ivTitlebar_back = (ImageView) titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		btnTitlebar_confirm.setVisibility(View.GONE);

		checkhistoryButton=(Button) findViewById(R.id.checkhistory);
		checkhistoryButton.setOnClickListener(this);
		resultvaluetiwen=(TextView) findViewById(R.id.resultvaluetiwen);
		resulttiwentime=(TextView) findViewById(R.id.resulttiwentime);
		tiwenvalue=(TextView) findViewById(R.id.tiwenvalue);
		tiwenvalue2=(TextView) findViewById(R.id.tiwenvalue2);
		tiwenadvices=(TextView) findViewById(R.id.tiwenadvices);
		tiwenadviceTV=(TextView) findViewById(R.id.tiwenadviceTV);
		resultadvicetiwen=(TextView) findViewById(R.id.resultadvicetiwen);
		// Must be non-null, because every line below reads it.
		resultObj =(XueyangSubmitResult) getIntent().getSerializableExtra("resultobj");

		resulttiwentime.setText("测量时间：" + resultObj.getCreateTime());
		tiwenvalue.setText("                   血氧 ： "  + resultObj.getOxygen() + "   %");
		tiwenvalue2.setText("                   脉率：   " + resultObj.getPulse() + "   bpm");
		resulttiwenRange=(TextView) findViewById(R.id.resulttiwenRange);
		// A judge value other than auto or doctor fills neither branch, so the verdict and range
		// stay empty, and it falls to the level-based color below.
		if (resultObj.getJudge().equals("auto")) {
			resultadvicetiwen.setText("根据世界卫生组织标准本次检测结果为：");
			resultvaluetiwen.setText(resultObj.getResult());
			resulttiwenRange.setText("{参考值：≥" + resultObj.getMinOxygen() + " %}");
			getadvice(1);
		} else	if (resultObj.getJudge().equals("doctor")) {
			resultadvicetiwen.setText("根据医生设定，本次检测结果为：");
			resultvaluetiwen.setText(resultObj.getSafeResult());
			// The standard is split on commas and only the first part is shown as the minimum; for
			// example "95,100" displays ≥95 %, and a value with no comma is shown whole.
			String []a = resultObj.getStandard().split(",");
			resulttiwenRange.setText("{参考值：≥" + a[0]	 + " %}");
			tiwenadvices.setVisibility(View.GONE);
			tiwenadviceTV.setVisibility(View.GONE);
		}

		// Doctor mode colors the verdict by whether the safe result equals 正常; every other mode
		// colors it by level and uses the first color only for "low".
		if (resultObj.getJudge().equals("doctor")) {
			if (resultObj.getSafeResult().equals("正常")) {
				resultvaluetiwen.setTextColor(Color.parseColor("#00cc00"));
			} else {
				resultvaluetiwen.setTextColor(Color.parseColor("#cc0000"));
			}
		} else {
			if(resultObj.getLevel().equals("low"))
					resultvaluetiwen.setTextColor(Color.parseColor("#00cc00"));
				else 
					resultvaluetiwen.setTextColor(Color.parseColor("#cc0000"));
		}		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the web view with whichweb set to 血氧 and finishes this screen, so pressing back
		// from the web page does not return here.
		case R.id.checkhistory:
			Intent intent =new Intent();
			intent.putExtra("whichweb", "血氧");
			intent.setClass(AdviceTestXueyangActivity.this, MangaeWebviewActivity.class);
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
	}
}
