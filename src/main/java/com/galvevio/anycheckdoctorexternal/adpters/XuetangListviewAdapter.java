/*
 * Renders Xuetanglistbean rows in the bmilist_item layout, showing the time, the sugar value in
 * mmol/L and the sugar type. showResult, called under "血糖", sets the verdict, its color and the
 * manual flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Xuetanglistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 血糖历史
 */
public class XuetangListviewAdapter extends SignListviewAdapter<Xuetanglistbean> {

	public XuetangListviewAdapter(Context context, ArrayList<Xuetanglistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewXuetang holder;
		// Inflates and caches the five TextViews only when there is no recycled row. Otherwise the
		// holder comes back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bmilist_item, null);
			holder = new ViewXuetang();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.testBMIvalue = (TextView) convertView.findViewById(R.id.testBMIvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewXuetang) convertView.getTag();
		}
		Xuetanglistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		holder.testvalue.setText(bean.getSugar() + "mmol/L");
		// The sugar type string goes unchanged into the field whose id is testBMIvalue.
		holder.testBMIvalue.setText(bean.getSugarType());
		showResult(holder.testreult, holder.handflag, "血糖", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
