/*
 * Renders cholesterol rows from Dangucunlistbean in the niaosuanlist_item layout, with the time
 * and the value in mmol/L. showResult, called under the name "胆固醇", sets the verdict text, its
 * color and the manual flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Dangucunlistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 胆固醇历史
 */
public class DangucunListviewAdapter extends SignListviewAdapter<Dangucunlistbean> {

	public DangucunListviewAdapter(Context context, ArrayList<Dangucunlistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewDangucun holder;
		// The row is inflated only when none is recycled. Its four TextViews go into a holder
		// stored as the tag, and the else branch reads that holder back.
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
		Dangucunlistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// The string is shown as is: "5.2" becomes "5.2mmol/L".
		holder.testvalue.setText(bean.getCholesterol() + "mmol/L");
		showResult(holder.testreult, holder.handflag, "胆固醇", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
