/*
 * TraceDetailListviewAdapter caches each row's time, topic label and content views.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.TextView;

class ViewTraceDetail {
	public TextView asktime;
	public TextView topic;
	public TextView content;
	

}
