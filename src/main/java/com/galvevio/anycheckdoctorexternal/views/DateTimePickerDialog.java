package com.galvevio.anycheckdoctorexternal.views;
// SKELETON: to be replaced
public class DateTimePickerDialog extends android.app.AlertDialog {
	public DateTimePickerDialog(android.content.Context c, long t) { super(c); }
	public void setOnDateTimeSetListener(OnDateTimeSetListener l) {}
	public interface OnDateTimeSetListener { void OnDateTimeSet(android.app.AlertDialog dialog, long date); }
}
