/*
 * Base class for the sign-history adapters. It holds the bean list and an inflater, and answers
 * count, item and id from that list. Subclasses write getView and call showResult from it.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 体征历史列表的公共部分
 */
public abstract class SignListviewAdapter<T> extends BaseAdapter {

	protected ArrayList<T> list;
	protected LayoutInflater mInflater;

	public SignListviewAdapter(Context context, ArrayList<T> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 医生判定显示 safeResult, "正常" 为绿色; 否则显示 result, 只有 "name正常" 为绿色; 其余为红色.
	 * 手动测量 (manual, 手动) 显示手动标记.
	 */
	protected static void showResult(TextView testreult, TextView handflag, String name,
			String judge, String result, String safeResult, String test) {
		// A null judge, or any value other than "doctor", counts as automatic. For name "血压":
		// judge "doctor" with safeResult "正常" gives green, but judge "auto" with result "正常" gives
		// red, because the automatic case needs "血压正常". A null text is never equal, so it shows
		// red.
		boolean auto = !"doctor".equals(judge);
		String text = auto ? result : safeResult;
		testreult.setText(text);
		if ((auto ? name + "正常" : "正常").equals(text)) {
			testreult.setTextColor(Color.parseColor("#00cc00"));
		} else {
			testreult.setTextColor(Color.parseColor("#cc0000"));
		}
		// Both branches set visibility because rows are recycled and would otherwise keep the
		// previous row's flag.
		if ("manual".equals(test) || "手动".equals(test)) {
			handflag.setVisibility(View.VISIBLE);
		} else {
			handflag.setVisibility(View.GONE);
		}
	}
}
