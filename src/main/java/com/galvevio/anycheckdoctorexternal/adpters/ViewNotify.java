/*
 * NotifyListviewAdapter caches each row's picture and four text views here.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewNotify {
	public ImageView picture;
	public TextView name;
	public TextView property;
	public TextView state;
	public TextView gaoxueya;
	

}
