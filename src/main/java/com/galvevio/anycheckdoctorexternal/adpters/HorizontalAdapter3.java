/*
 * Adds no behavior: it only passes its arguments to HorizontalAdapter, so it draws and selects
 * tabs the same way.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;

import java.util.List;

/**
 * 会员页的横向标签
 */
public class HorizontalAdapter3 extends HorizontalAdapter {

	public HorizontalAdapter3(Context context, List<String> list) {
		super(context, list);
	}
}
