package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class HorizontalAdapter3 extends android.widget.ArrayAdapter<String> {
	public int id;
	public HorizontalAdapter3(android.content.Context c, java.util.List<String> l) { super(c, 0, l); }
}
