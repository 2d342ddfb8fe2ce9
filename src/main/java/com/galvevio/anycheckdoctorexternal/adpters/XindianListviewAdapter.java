/*
 * Renders Xindianlistbean rows in the niaosuanlist_item layout, with the time and the heart rate
 * followed by 次/分. showResult, called under the name "心率", sets the verdict text, its color and
 * the manual flag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Xindianlistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 心电 (心率) 历史
 */
public class XindianListviewAdapter extends SignListviewAdapter<Xindianlistbean> {

	public XindianListviewAdapter(Context context, ArrayList<Xindianlistbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewXindian holder;
		// The row is inflated only when none is recycled. The holder carrying its four TextViews
		// is kept in the tag for reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.niaosuanlist_item, null);
			holder = new ViewXindian();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewXindian) convertView.getTag();
		}
		Xindianlistbean bean = list.get(position);
		holder.testtime.setText(bean.getCreateTime());
		// A heart rate of 72 shows as "72次/分". An automatic verdict is green only if result is
		// exactly "心率正常".
		holder.testvalue.setText(bean.getHeartRate() + "次/分");
		showResult(holder.testreult, holder.handflag, "心率", bean.getJudge(),
				bean.getResult(), bean.getSafeResult(), bean.getTest());
		return convertView;
	}
}
