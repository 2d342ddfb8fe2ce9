/*
 * A manual BMI entry form: the user types a weight and a height, the BMI field fills itself, a
 * record time is picked, and submit sends the data to the server. A single TextWatcher shared by
 * the weight and height inputs recomputes BMI whenever either changes, and the BMI field itself is
 * disabled. onClick checks weight, height and BMI in that order and builds a SubmitBMIObj for the
 * patient selected in the application object. It posts that object as JSON. On success it stores
 * the height application-wide, opens AdviceTestBMIActivity with the returned result and then
 * finishes.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.BMISubmitResult;
import com.galvevio.anycheckdoctorexternal.beans.SubmitBMIObj;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.tools.DateFormatUtil;
import com.galvevio.anycheckdoctorexternal.views.DateTimePickerDialog;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

import org.apache.http.Header;

public class ManualTestBMIActivity extends BaseActivity implements View.OnClickListener	{
	private RelativeLayout titlebar;
	private Button SubmiButton;
	private TextView tvTitlebar_title;
	private Button btnTitlebar_confirm;
	private ImageView ivTitlebar_back;
	protected TextView editText_date;
	/**
	 * BMI field, disabled and written only by the TextWatcher.
	 */
	private EditText editinput;
	/**
	 * Weight in kg.
	 */
	private EditText editinput2;
	/**
	 * Height in cm, which may be prefilled and locked.
	 */
	private EditText editinput3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manualbmitest);
		initView();		
	}
	
	private void initView()
	{
		titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("BMI测量");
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

		editText_date = (TextView)findViewById(R.id.editText_date);
		// TYPE_NULL keeps the keyboard from opening, so the time, which starts at the current
		// time, changes only through the picker opened on click.
		editText_date.setInputType(InputType.TYPE_NULL);
		editText_date.setText(DateFormatUtil.getNowtime());
		
		editText_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	
		editinput = (EditText)findViewById(R.id.editinput);
		editinput2 = (EditText)findViewById(R.id.editinput2);
		editinput3 = (EditText)findViewById(R.id.editinput3);
		// When someperson in the application object is not empty, its text prefills the height and
		// locks the field; otherwise the height starts blank.
		if (!anycheckdoctorexternalApplication.getInstance().someperson.equals(""))
		{
			editinput3.setText(anycheckdoctorexternalApplication.getInstance().someperson);
			editinput3.setEnabled(false);
		} else
			editinput3.setText("");

		editinput.setEnabled(false);
		SubmiButton = (Button) this.findViewById(R.id.submibutton);
		SubmiButton.setOnClickListener(this);
		
		// The same watcher is attached to both weight and height, so editing either one recomputes
		// BMI.
		TextWatcher bmiWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// If either input is empty, the BMI field keeps whatever value it had before.
				if (editinput3.getText().toString().equals("") || editinput2.getText().toString().equals(""))
					return;
					
				// BMI = weight (kg) / height (m)^2, with height entered in cm
				try {
					// Multiplying by 10000 turns centimetres into metres squared; for example 70
					// kg at 175 cm gives 700000 / 30625 = 22.857143. A height of 0 gives Infinity
					// rather than an exception, but submit rejects that height first.
					float s2 = Float.parseFloat(editinput2.getText().toString()) * 10000 /(Float.parseFloat(editinput3.getText().toString()) * Float.parseFloat(editinput3.getText().toString())); 
					editinput.setText(s2 + "");
				} catch (NumberFormatException e) {
					// Text that is not a number clears BMI, so submit's empty-BMI check stops the
					// request.
					editinput.setText("");
				}
			}
		};
		editinput2.addTextChangedListener(bmiWatcher);
		editinput3.addTextChangedListener(bmiWatcher);
	}
	
	/**
	 * The picker starts at the current time. A chosen time is accepted only if it is earlier than
	 * now; otherwise a toast appears and the old time stays.
	 */
	public void showDialog() {
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(
				ManualTestBMIActivity.this, System.currentTimeMillis());
		dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				if(System.currentTimeMillis() > date) {
					editText_date.setText(getStringDate(date));
				}else {
					Toast.makeText(ManualTestBMIActivity.this, "时间不能填写未来时间", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dateTimePickerDialog.show();
	}
	
	/**
	 * Formats epoch milliseconds in the device's default time zone, using a new formatter on each
	 * call.
	 */
	public static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submibutton:
			// The checks run weight, then height, then BMI, each first for empty and then for
			// range; the first failure shows a toast and breaks out of the switch, so nothing is
			// sent.
			if (editinput2.getText().toString().equals(""))
			{
				toast("请输入体重");
				break;
			}
			// Stays 0 when parsing fails, and 0 is below 10, so bad text gets the range message.
			float f1 = 0;
			try {
				f1 = Float.parseFloat(editinput2.getText().toString());
			} catch (NumberFormatException e) {
			
			}
			if (f1 > 250 || f1 < 10)
			{
				Toast.makeText(this, "体重的值为10~250KG", Toast.LENGTH_SHORT).show();
				break;
			}
			if (editinput3.getText().toString().equals(""))
			{
				toast("请输入身高");
				break;
			}
			float f2 = 0;
			try {
				f2 = Float.parseFloat(editinput3.getText().toString());
			} catch (NumberFormatException e) {
			
			}
			if (f2 > 250 || f2 < 10)
			{
				Toast.makeText(this, "身高的值为10~250cm", Toast.LENGTH_SHORT).show();
				break;
			}
			if (editinput.getText().toString().equals(""))
			{
				toast("请输入BMI");
				break;
			}
			float f = 0;
			try {
				f = Float.parseFloat(editinput.getText().toString());
			} catch (NumberFormatException e) {
			
			}
			// BMI can fall outside 10 to 60 even when weight and height are in range; for example
			// 10 kg at 250 cm gives 1.6.
			if (f > 60 || f < 10)
			{
				Toast.makeText(this, "BMI的值为10~60", Toast.LENGTH_SHORT).show();
				break;
			}
		
			// The progress dialog stays up until one of the response callbacks hides it.
			showMyDialog(true,0);
		
			SubmitBMIObj obj = new SubmitBMIObj();
			obj.setPatientId(anycheckdoctorexternalApplication.getInstance().selectpatientid);
			obj.setDataCode("bmi");
			obj.getDataRecord().setCreateTime(editText_date.getText().toString());
			obj.getDataRecord().setSource("app");			
			// These parses cannot throw, because the same texts passed the checks above.
			obj.getDataRecord().setBmi(Float.parseFloat(editinput.getText().toString()));
			obj.getDataRecord().setWeight(Float.parseFloat(editinput2.getText().toString()));
			obj.getDataRecord().setHeight(Float.parseFloat(editinput3.getText().toString()));
			obj.getDataRecord().setTest("手动");
			Gson gson = new Gson();
			// The whole object goes as the JSON request body.
			String SubmitData = gson.toJson(obj);
			
			RequstClient2.post(getApplicationContext(),"http://api.example/rest/data/record/collection", SubmitData,  new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Gson gson = new Gson();
					
					showMyDialog(false,0);
					
					Type classType = new TypeToken<AllResult<BMISubmitResult>>() {}.getType();
					AllResult<BMISubmitResult> resultObj = gson.fromJson(new String(responseBody),classType);
					// On success the returned BMISubmitResult goes into the "resultobj" extra,
					// with manual set to "yes".
					if (resultObj.result) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("resultobj", resultObj.data);
						
						intent.putExtras(bundle);
						intent.putExtra("manual","yes");
						
						// The height text is saved to the application object before this screen
						// finishes.
						anycheckdoctorexternalApplication.getInstance().height = editinput3.getText().toString();
					
						intent.setClass(ManualTestBMIActivity.this, AdviceTestBMIActivity.class);
						startActivity(intent);
						// Finishing means back from the advice screen skips this form.
						finish();
					} else {
						Toast.makeText(ManualTestBMIActivity.this, resultObj.msg, Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Failure hides the progress dialog and shows a network-or-server message; the
					// form stays filled in.
					showMyDialog(false,0);
					Toast.makeText(ManualTestBMIActivity.this, "提交数据失败，请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
				}
				
			});
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
}
