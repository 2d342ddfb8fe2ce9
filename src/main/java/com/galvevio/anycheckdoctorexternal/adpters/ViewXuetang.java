/*
 * Holds one row's text views for time, result, value, a second value and a flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.TextView;

class ViewXuetang {
	public TextView testtime;
	public TextView testreult;
	public TextView testvalue;
	public TextView testBMIvalue;
	public TextView handflag;
}
