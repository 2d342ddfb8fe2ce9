/*
 * Renders one ListView row per BMIlistbean, showing the time, the weight, the BMI and a colored
 * verdict. It reuses recycled rows through a holder kept in the view's tag. The verdict text, its
 * color and the manual-entry flag all come from the shared showResult in SignListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.BMIlistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * BMI 历史
 */
public class BMIListviewAdapter extends SignListviewAdapter<BMIlistbean> {

	public BMIListviewAdapter(Context context, ArrayList<BMIlistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewBMI holder;
		// A null convertView means there is no row to recycle. The layout is then inflated once
		// and its five TextViews are cached in a holder on the tag, so later calls skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bmilist_item, null);
			holder = new ViewBMI();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.testBMIvalue = (TextView) convertView.findViewById(R.id.testBMIvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewBMI) convertView.getTag();
		}
		BMIlistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// Weight is a String and is shown unformatted, so "62.5" becomes "62.5kg".
		holder.testvalue.setText(bean.getWeight() + "kg");
		holder.testBMIvalue.setText("BMI " + bean.getBmi());
		showResult(holder.testreult, holder.handflag, "BMI", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
