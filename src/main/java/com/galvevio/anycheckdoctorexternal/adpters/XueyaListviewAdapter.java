/*
 * Renders Xueyalistbean rows in the bmilist_item layout, showing the time, systolic over diastolic
 * pressure in mmHg, and the pulse in the second value field. showResult, called under "血压", sets
 * the verdict, its color and the manual flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Xueyalistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 血压历史
 */
public class XueyaListviewAdapter extends SignListviewAdapter<Xueyalistbean> {

	public XueyaListviewAdapter(Context context, ArrayList<Xueyalistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewXueya holder;
		// The holder with its five TextViews is built once per inflated row and read back from the
		// tag on reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bmilist_item, null);
			holder = new ViewXueya();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.testBMIvalue = (TextView) convertView.findViewById(R.id.testBMIvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewXueya) convertView.getTag();
		}
		Xueyalistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// Systolic 120 and diastolic 80 show as "120/80mmHg", and a pulse of 72 shows as "脉搏 72".
		holder.testvalue.setText(bean.getSystolic() + "/" + bean.getDiastolic() + "mmHg");
		holder.testBMIvalue.setText("脉搏 " + bean.getPulse());
		showResult(holder.testreult, holder.handflag, "血压", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
