package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class SignParamPagerAdapter extends android.support.v4.view.PagerAdapter {
	public SignParamPagerAdapter(java.util.List<android.view.View> l) {}
	public int getCount() { return 0; }
	public boolean isViewFromObject(android.view.View v, Object o) { return v == o; }
}
