/*
 * Lets the user switch four data types on or off and keeps each choice in PreferenceUtil. The keys
 * are CheckBox_xy, CheckBox_xt, CheckBox_tw and CheckBox_bmi, and each defaults to true when
 * nothing is saved. onCreate reads every key and sets the matching checkbox and its toggle
 * drawable before any listener is attached. onCheckedChanged then writes each later change back
 * and swaps the drawable, so the stored flag and the icon stay in step.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;

public class Setting_DataTpyeActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private CheckBox CheckBox_xy;
	private CheckBox CheckBox_xuetang;
	private CheckBox CheckBox_bmi;
	private CheckBox CheckBox_tw;
	private TextView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView; Android rejects it once the
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_datatype);

		back = (TextView) findViewById(R.id.back);
		CheckBox_tw = (CheckBox) findViewById(R.id.CheckBox_tw);
		CheckBox_bmi = (CheckBox) findViewById(R.id.CheckBox_bmi);
		CheckBox_xy = (CheckBox) findViewById(R.id.CheckBox_xy);

		CheckBox_xuetang = (CheckBox) findViewById(R.id.CheckBox_xuetang);

		
		// A missing key reads as true, so on first launch every switch starts on.
		boolean check1 = PreferenceUtil.getInstance(this).getPreference("CheckBox_xy", true);
		if (check1) {
			CheckBox_xy.setChecked(true);
			CheckBox_xy.setButtonDrawable(R.drawable.toggle_button_checked);
		} else {
			CheckBox_xy.setChecked(false);
			CheckBox_xy.setButtonDrawable(R.drawable.toggle_button_unchecked);
		}

		// The xuetang box is stored under CheckBox_xt, not under its view id name.
		// onCheckedChanged uses the same key, so both places must change together.
		boolean check2 = PreferenceUtil.getInstance(this).getPreference("CheckBox_xt", true);
		if (check2) {
			CheckBox_xuetang.setChecked(true);
			CheckBox_xuetang.setButtonDrawable(R.drawable.toggle_button_checked);
		} else {
			CheckBox_xuetang.setChecked(false);
			CheckBox_xuetang.setButtonDrawable(R.drawable.toggle_button_unchecked);
		}

		boolean check3 = PreferenceUtil.getInstance(this).getPreference("CheckBox_tw", true);
		if (check3) {
			CheckBox_tw.setChecked(true);
			CheckBox_tw.setButtonDrawable(R.drawable.toggle_button_checked);
		} else {
			CheckBox_tw.setChecked(false);
			CheckBox_tw.setButtonDrawable(R.drawable.toggle_button_unchecked);
		}

		boolean check4 = PreferenceUtil.getInstance(this).getPreference("CheckBox_bmi", true);
		if (check4) {
			CheckBox_bmi.setChecked(true);
			CheckBox_bmi.setButtonDrawable(R.drawable.toggle_button_checked);
		} else {
			CheckBox_bmi.setChecked(false);
			CheckBox_bmi.setButtonDrawable(R.drawable.toggle_button_unchecked);
		}

		// The listeners are attached only after the saved states are restored. This way the
		// setChecked calls above do not fire onCheckedChanged and rewrite the preferences.
		back.setOnClickListener(this);
		CheckBox_xy.setOnCheckedChangeListener(this);
		CheckBox_bmi.setOnCheckedChangeListener(this);
		CheckBox_tw.setOnCheckedChangeListener(this);
		CheckBox_xuetang.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the back label is handled, and it just closes this screen.
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each case saves isChecked under that box's key and sets the checked or unchecked
		// drawable to match. Ids not listed fall to default and change nothing.
		switch (buttonView.getId()) {
			case R.id.CheckBox_tw:

				if (isChecked) {

					PreferenceUtil.getInstance(this).setPreference("CheckBox_tw", true);
					CheckBox_tw.setButtonDrawable(R.drawable.toggle_button_checked);
				} else {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_tw", false);
					CheckBox_tw.setButtonDrawable(R.drawable.toggle_button_unchecked);
				}

				break;
			case R.id.CheckBox_bmi:

				if (isChecked) {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_bmi", true);
					CheckBox_bmi.setButtonDrawable(R.drawable.toggle_button_checked);
				} else {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_bmi", false);
					CheckBox_bmi.setButtonDrawable(R.drawable.toggle_button_unchecked);
				}
				break;
			case R.id.CheckBox_xy:
				if (isChecked) {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_xy", true);
					CheckBox_xy.setButtonDrawable(R.drawable.toggle_button_checked);
				} else {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_xy", false);
					CheckBox_xy.setButtonDrawable(R.drawable.toggle_button_unchecked);
				}
				break;
			// Writes CheckBox_xt, the same key that onCreate reads for this box.
			case R.id.CheckBox_xuetang:
				if (isChecked) {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_xt", true);
					CheckBox_xuetang.setButtonDrawable(R.drawable.toggle_button_checked);
				} else {
					PreferenceUtil.getInstance(this).setPreference("CheckBox_xt", false);
					CheckBox_xuetang.setButtonDrawable(R.drawable.toggle_button_unchecked);
				}
				break;
			default:
				break;
		}

	}
}
