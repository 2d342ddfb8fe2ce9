/*
 * Renders tiwenlistbean rows in the niaosuanlist_item layout, with the time and the value in ℃.
 * showResult is called under "体温". It fills a ViewDangucun holder with the same four TextViews
 * this layout provides.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.tiwenlistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 体温记录
 */
public class tiwenListviewAdapter extends SignListviewAdapter<tiwenlistbean> {

	public tiwenListviewAdapter(Context context, ArrayList<tiwenlistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewDangucun holder;
		// The layout is inflated only when no row is recycled. The holder is then stored as the
		// tag so later calls can reuse it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.niaosuanlist_item, null);
			holder = new ViewDangucun();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewDangucun) convertView.getTag();
		}
		tiwenlistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// A value of 36.5 shows as "36.5℃".
		holder.testvalue.setText(bean.getTempValue() + "℃");
		showResult(holder.testreult, holder.handflag, "体温", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
