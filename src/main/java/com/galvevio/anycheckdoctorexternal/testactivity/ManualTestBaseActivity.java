/*
 * Shared base for manual measurement screens. A subclass calls initView with a title, a data code
 * and up to three field labels, and implements fillRecord, for which check validates one field.
 * The time field starts at now and can be changed through a picker that refuses future times. On
 * submit the base asks fillRecord for the values, adds createTime and test manual, and wraps them
 * with selectpatientid and the data code. It then posts the JSON; success toasts and finishes.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.tools.DateFormatUtil;
import com.galvevio.anycheckdoctorexternal.views.DateTimePickerDialog;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * 手动测量(体温, 血压, 血糖)共用: 测量时间, 输入检查, 提交
 */
public abstract class ManualTestBaseActivity extends BaseActivity implements View.OnClickListener {
	protected TextView editText_date;
	protected EditText editinput;
	protected EditText editinput2;
	protected EditText editinput3;
	/**
	 * Set by initView and read on submit, so initView must run before any click.
	 */
	private String dataCode;

	/**
	 * labels: 各输入项的名称, 没有名称的输入项隐藏
	 */
	protected void initView(String title, String code, String... labels) {
		// Must come before setContentView, so subclasses call initView before setting any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manualbmitest);
		dataCode = code;
		((TextView) findViewById(R.id.tvTitlebar_title)).setText(title);
		View ivTitlebar_back = findViewById(R.id.ivTitlebar_back);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		editText_date = (TextView) findViewById(R.id.editText_date);
		// Sent unchanged as createTime unless the picker replaces it.
		editText_date.setText(DateFormatUtil.getNowtime());
		editText_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		editinput = (EditText) findViewById(R.id.editinput);
		editinput2 = (EditText) findViewById(R.id.editinput2);
		editinput3 = (EditText) findViewById(R.id.editinput3);
		EditText[] edits = { editinput, editinput2, editinput3 };
		int[] labelIds = { R.id.label, R.id.label2, R.id.label3 };
		// With two labels, rows one and two get them and row three's parent is hidden; labels
		// beyond the third are ignored.
		for (int i = 0; i < edits.length; i++) {
			if (i < labels.length)
				((TextView) findViewById(labelIds[i])).setText(labels[i]);
			else
				((View) edits[i].getParent()).setVisibility(View.GONE);
		}
		findViewById(R.id.submibutton).setOnClickListener(this);
	}

	public void showDialog() {
		DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(this, System.currentTimeMillis());
		dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// Only times strictly before now are accepted, and a rejected pick leaves the
				// field unchanged.
				if (System.currentTimeMillis() > date) {
					editText_date.setText(ManualTestBMIActivity.getStringDate(date));
				} else {
					toast("时间不能填写未来时间");
				}
			}
		});
		dateTimePickerDialog.show();
	}

	/**
	 * 检查一个输入值: 为空或超出 min~max 时提示并返回 null
	 */
	protected Float check(EditText edit, String name, int min, int max, String unit) {
		if (edit.getText().toString().equals("")) {
			toast("请输入" + name);
			return null;
		}
		// Unparsable text stays 0 and is then range-checked, so it passes only when min is at most
		// 0 and max at least 0.
		float f = 0;
		try {
			f = Float.parseFloat(edit.getText().toString());
		} catch (NumberFormatException e) {

		}
		// Bounds are inclusive: with min 35 and max 42, 36.5 returns 36.5, while 50 shows the
		// range and returns null.
		if (f > max || f < min) {
			toast(name + "的值为" + min + "~" + max + unit);
			return null;
		}
		return f;
	}

	/**
	 * 检查输入并填入测量记录, 有误时返回 false
	 */
	protected abstract boolean fillRecord(JsonObject record);

	@Override
	public void onClick(View v) {
		JsonObject record = new JsonObject();
		// On false nothing is posted and the screen stays as it is.
		if (!fillRecord(record))
			return;
		// Added after fillRecord, so these replace any properties of the same name it set.
		record.addProperty("createTime", editText_date.getText().toString());
		record.addProperty("test", "manual");
		JsonObject obj = new JsonObject();
		obj.addProperty("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
		obj.addProperty("dataCode", dataCode);
		obj.add("dataRecord", record);

		showMyDialog(true, 0);
		RequstClient2.post(getApplicationContext(), "http://api.example/rest/data/record/collection", obj.toString(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				showMyDialog(false, 0);
				// Object leaves data untyped, since only result and msg are read.
				Type classType = new TypeToken<AllResult<Object>>() {}.getType();
				AllResult<Object> resultObj = new Gson().fromJson(new String(responseBody), classType);
				if (resultObj.result) {
					toast("提交成功");
					finish();
				} else {
					toast(resultObj.msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The screen stays open with the entered values, so the user can submit again.
				showMyDialog(false, 0);
				toast("提交数据失败，请检查网络或者服务器出错");
			}
		});
	}
}
