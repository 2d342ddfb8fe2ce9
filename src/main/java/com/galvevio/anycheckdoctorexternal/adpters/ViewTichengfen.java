/*
 * TichengfenListviewAdapter caches a row's views here: the time, six value views, the six range
 * views with matching numbers, and the look-more link.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.TextView;

class ViewTichengfen {
	public TextView testtime;
	public TextView valuetest1;
	public TextView valuetest2;
	public TextView valuetest3;
	public TextView valuetest4;
	public TextView valuetest5;
	public TextView valuetest6;
	
	public TextView valuerange1;
	public TextView valuerange2;
	public TextView valuerange3;
	public TextView valuerange4;
	public TextView valuerange5;
	public TextView valuerange6;

	public TextView lookmore;

}
