/*
 * Lists Tichengfenlistbean records. Each row shows the creation time, six measured values and the
 * six reference ranges beside them, plus a link that opens TichengfenDetailActivity for that
 * record. getView inflates tichengfenlist_item once, keeps its fourteen text views in a
 * ViewTichengfen tag, and refills them from list on each bind. showInfo sends the whole record to
 * the detail screen as a serialized extra.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Tichengfenlistbean;
import com.galvevio.anycheckdoctorexternal.testactivity.TichengfenDetailActivity;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

public class TichengfenListviewAdapter extends BaseAdapter {

	private ArrayList<Tichengfenlistbean> list;
	private Context context;
	private LayoutInflater mInflater;
	public int clickTemp = -1;

	public TichengfenListviewAdapter(Context context,
			ArrayList<Tichengfenlistbean> list) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewTichengfen holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tichengfenlist_item,
					null);
			holder = new ViewTichengfen();

			holder.testtime = (TextView) convertView
					.findViewById(R.id.testtime);
			holder.valuetest1 = (TextView) convertView
					.findViewById(R.id.valuetest1);
			holder.valuetest2 = (TextView) convertView
					.findViewById(R.id.valuetest2);
			holder.valuetest3 = (TextView) convertView
					.findViewById(R.id.valuetest3);
			holder.valuetest4 = (TextView) convertView
					.findViewById(R.id.valuetest4);
			holder.valuetest5 = (TextView) convertView
					.findViewById(R.id.valuetest5);
			holder.valuetest6 = (TextView) convertView
					.findViewById(R.id.valuetest6);

			holder.valuerange1 = (TextView) convertView
					.findViewById(R.id.valuerange1);
			holder.valuerange2 = (TextView) convertView
					.findViewById(R.id.valuerange2);
			holder.valuerange3 = (TextView) convertView
					.findViewById(R.id.valuerange3);
			holder.valuerange4 = (TextView) convertView
					.findViewById(R.id.valuerange4);
			holder.valuerange5 = (TextView) convertView
					.findViewById(R.id.valuerange5);
			holder.valuerange6 = (TextView) convertView
					.findViewById(R.id.valuerange6);

			holder.lookmore = (TextView) convertView
					.findViewById(R.id.lookmore);

			convertView.setTag(holder);
		} else {
			holder = (ViewTichengfen) convertView.getTag();
		}

		holder.testtime.setText(list.get(position).getCreateTime());

		holder.valuetest1.setText(list.get(position).getFatRate());
		holder.valuetest2.setText(list.get(position).getFat());
		holder.valuetest3.setText(list.get(position).getMuscle());
		holder.valuetest4.setText(list.get(position).getWaterRate());
		holder.valuetest5.setText(list.get(position).getViscera());
		holder.valuetest6.setText(list.get(position).getBasicMetabolism());

		// Ranges come from the record's getScope object, which must not be null. The fifth range
		// is not read from it and is always the fixed text "1-9".
		holder.valuerange1
				.setText(list.get(position).getScope().getFatRate());
		holder.valuerange2.setText(list.get(position).getScope().getFat());
		holder.valuerange3.setText(list.get(position).getScope().getMuscle());
		holder.valuerange4.setText(list.get(position).getScope().getWaterRate());
		holder.valuerange5.setText("1-9");
		// Appending an empty string turns the metabolism range into text whatever its type.
		holder.valuerange6.setText(list.get(position).getScope().getMetabolism()
				+ "");

		// The tag stores the position, but the listener below uses its own captured position
		// rather than the tag.
		holder.lookmore.setTag(position);

		// A fresh listener is set on every bind, so a recycled row opens the record it shows now,
		// not the one it was first built for.
		holder.lookmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo(position);
			}
		});

		return convertView;
	}

	/**
	 * Puts the record at position under the key "MyData", which needs Tichengfenlistbean to be
	 * Serializable, then starts the detail screen from the adapter's context. position must lie
	 * within list.
	 */
	public void showInfo(int position) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("MyData", list.get(position));
		intent.putExtras(bundle);
		intent.setClass(context, TichengfenDetailActivity.class);
		context.startActivity(intent);
	}


}
