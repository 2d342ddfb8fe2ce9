/*
 * Supplies one plain TextView tab per string for a horizontal list. The tab whose position equals
 * id gets the systemBg color and every other tab gets color_666.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevio.manbingdoctor.R;

import java.util.List;

/**
 * 横向标签, id 为选中的一项
 */
public class HorizontalAdapter extends BaseAdapter {

	/**
	 * This is the selected position. After it changes, notifyDataSetChanged must be called so the
	 * tab colors are redrawn.
	 */
	public int id = 0;
	private Context context;
	private List<String> list;

	public HorizontalAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is a TextView. The padding values are in pixels.
		TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tab.setPadding(24, 16, 24, 16);
		tab.setText(list.get(position));
		tab.setTextColor(context.getResources().getColor(position == id ? R.color.systemBg : R.color.color_666));
		return tab;
	}
}
