/*
 * An EditText with no added behaviour, built only through the layout-inflation constructor.
 */
package com.galvevio.anycheckdoctorexternal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录页的输入框
 */
public class EditTextClearView extends EditText {

	public EditTextClearView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
