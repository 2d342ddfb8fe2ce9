package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class tiwenListviewAdapter extends android.widget.ArrayAdapter<Object> {
	public tiwenListviewAdapter(android.content.Context c, java.util.ArrayList<com.galvevio.anycheckdoctorexternal.beans.tiwenlistbean> l) { super(c, 0); }
}
