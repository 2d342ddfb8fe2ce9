package com.galvevio.anycheckdoctorexternal.views;
// SKELETON: to be replaced
public class HorizontalListView extends android.widget.ListView {
	public HorizontalListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
