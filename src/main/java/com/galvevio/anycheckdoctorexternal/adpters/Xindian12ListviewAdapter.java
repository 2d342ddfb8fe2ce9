/*
 * Renders 12-lead ECG history rows showing the time, the bean's remark as the result line, and
 * four rounded measures from the nested GetData. Unlike the other sign adapters it never calls
 * showResult, so no result color or manual flag is set.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Xindiandao12listbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 12导心电历史: 心率, PR, QRS, QT/QTc 与备注
 */
public class Xindian12ListviewAdapter extends SignListviewAdapter<Xindiandao12listbean> {

	public Xindian12ListviewAdapter(Context context, ArrayList<Xindiandao12listbean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewXindian12 holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xindian12list_item, null);
			holder = new ViewXindian12();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.prdueValue1 = (TextView) convertView.findViewById(R.id.prdueValue1);
			holder.prdueValue2 = (TextView) convertView.findViewById(R.id.prdueValue2);
			holder.prdueValue3 = (TextView) convertView.findViewById(R.id.prdueValue3);
			holder.prdueValue4 = (TextView) convertView.findViewById(R.id.prdueValue4);
			convertView.setTag(holder);
		} else {
			holder = (ViewXindian12) convertView.getTag();
		}
		Xindiandao12listbean bean = list.get(position);
		// All four measures below are read from this one nested object.
		Xindiandao12listbean.GetData data = bean.getXindian12();
		holder.testtime.setText(bean.getCreateTime());
		holder.testreult.setText(bean.getRemark());
		// Math.round rounds half up to a whole number, so a heart rate of 72.5 shows as "73次/分".
		holder.prdueValue1.setText(Math.round(data.getHr()) + "次/分");
		holder.prdueValue2.setText(Math.round(data.getPr()) + "ms");
		holder.prdueValue3.setText(Math.round(data.getQrS()) + "ms");
		// QT and QTc share one field: 380.4 and 412.6 show as "380/413ms".
		holder.prdueValue4.setText(Math.round(data.getQt()) + "/" + Math.round(data.getQtc()) + "ms");
		return convertView;
	}
}
