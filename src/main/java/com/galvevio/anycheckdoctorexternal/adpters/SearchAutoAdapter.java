package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class SearchAutoAdapter extends android.widget.ArrayAdapter<Object> {
	public SearchAutoAdapter(android.content.Context c, int n, android.view.View.OnClickListener l) { super(c, 0); }
	public void performFiltering(CharSequence s) {}
	public void initSearchHistory() {}
}
