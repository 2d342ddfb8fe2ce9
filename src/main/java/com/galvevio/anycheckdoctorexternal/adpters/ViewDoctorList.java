/*
 * Holds one row's picture image view and four text views, starting with the name.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewDoctorList {
	public ImageView picture;
	public TextView name;
	public TextView mydoctor;
	public TextView phonefalg;
	public TextView doctordetail;

}
