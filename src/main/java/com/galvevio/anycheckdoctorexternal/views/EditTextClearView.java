package com.galvevio.anycheckdoctorexternal.views;
// SKELETON: to be replaced
public class EditTextClearView extends android.widget.EditText {
	public EditTextClearView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
