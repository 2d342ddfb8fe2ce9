package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class HorizontalAdapter extends android.widget.ArrayAdapter<String> {
	public int id;
	public HorizontalAdapter(android.content.Context c, java.util.List<String> l) { super(c, 0, l); }
}
