/*
 * An AlertDialog that inflates one date picker and one 24-hour time picker, preset to the given
 * millisecond time. Pressing OK builds a local time from both pickers and passes its milliseconds
 * to the registered listener; Cancel only dismisses.
 */
package com.galvevio.anycheckdoctorexternal.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.galvevio.manbingdoctor.R;

import java.util.Calendar;

/**
 * 日期时间选择对话框: 确定时回调所选的时间(毫秒)
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeSetListener listener;

	public DateTimePickerDialog(Context context, long millis) {
		super(context);
		Calendar c = Calendar.getInstance();
		// Calendar splits the millis into local fields to preset the pickers.
		c.setTimeInMillis(millis);
		View view = LayoutInflater.from(context).inflate(R.layout.datetimepicker, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// Calendar months and DatePicker months are both zero-based, so the month passes through
		// unchanged.
		datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		setView(view);
		setButton(BUTTON_POSITIVE, "确定", this);
		// The cast picks the DialogInterface.OnClickListener overload for null.
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Calendar c = Calendar.getInstance();
		// Seconds are set to 0 but milliseconds keep those of the current moment, since this set
		// call leaves that field alone.
		c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
		// setOnDateTimeSetListener must be called before the user confirms; the listener is called
		// here without a check.
		listener.OnDateTimeSet(this, c.getTimeInMillis());
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}
