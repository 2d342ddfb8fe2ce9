/*
 * A Gallery with no added behaviour; only the layout constructor exists, and the deprecation
 * warning for Gallery is suppressed.
 */
package com.galvevio.anycheckdoctorexternal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向列表, 显示各项并响应点击
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
