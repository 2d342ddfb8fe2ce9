/*
 * Renders Xueyanglistbean rows in the bmilist_item layout, showing the time, the oxygen value as a
 * percent and the pulse in the second value field. showResult, called under "血氧", sets the
 * verdict, its color and the manual flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Xueyanglistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 血氧历史
 */
public class XueyangListviewAdapter extends SignListviewAdapter<Xueyanglistbean> {

	public XueyangListviewAdapter(Context context, ArrayList<Xueyanglistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewXueyang holder;
		// The layout is inflated only for a new row. A recycled row brings back its cached holder
		// through the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bmilist_item, null);
			holder = new ViewXueyang();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.testBMIvalue = (TextView) convertView.findViewById(R.id.testBMIvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewXueyang) convertView.getTag();
		}
		Xueyanglistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// An oxygen value of 98 shows as "98%", and a pulse of 75 shows as "脉搏 75".
		holder.testvalue.setText(bean.getOxygen() + "%");
		holder.testBMIvalue.setText("脉搏 " + bean.getPulse());
		showResult(holder.testreult, holder.handflag, "血氧", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
