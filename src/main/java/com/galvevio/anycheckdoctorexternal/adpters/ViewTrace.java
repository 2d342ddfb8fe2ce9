/*
 * TraceListviewAdapter caches a row's doctor, time, content, look-more link and its two marker
 * views.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.TextView;

class ViewTrace {
    public TextView doctor;
    public TextView asktime;
    public TextView content;
    public TextView lookmore;
    public TextView newtext;
	public TextView newtext1;

}
