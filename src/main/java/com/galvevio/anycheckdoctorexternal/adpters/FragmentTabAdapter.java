package com.galvevio.anycheckdoctorexternal.adpters;
// SKELETON: to be replaced
public class FragmentTabAdapter {
	public FragmentTabAdapter(android.support.v4.app.FragmentActivity a, java.util.List<android.support.v4.app.Fragment> f, int id, android.widget.RadioGroup rg) {}
	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener l) {}
	public interface OnRgsExtraCheckedChangedListener { void OnRgsExtraCheckedChanged(android.widget.RadioGroup radioGroup, int checkedId, int index); }
}
