package com.galvevio.anycheckdoctorexternal.views;
// SKELETON: to be replaced
public class NIAOSUANHistoryLineView extends android.view.View {
	public NIAOSUANHistoryLineView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
	public void setAlarmValue(float a, float b) {}
	public void setBottomTextList(java.util.ArrayList<String> l) {}
	public void setDataList(java.util.ArrayList<Float> l) {}
}
