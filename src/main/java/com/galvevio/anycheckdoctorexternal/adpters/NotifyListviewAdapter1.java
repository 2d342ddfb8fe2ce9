/*
 * Binds Notifylistbean entries to notifylist_item rows that show only the head image, the
 * username, and sex with age. Construction destroys and re-initialises the shared ImageLoader
 * before any row is bound, and getView caches the row views in a ViewNotify1 tag. The tag view and
 * the status view are hidden on every bind, and the status text is never set.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Notifylistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.manbingdoctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NotifyListviewAdapter1 extends BaseAdapter {

	private ArrayList<Notifylistbean> list;
	private Context context;
	private LayoutInflater mInflater;
	private ListView mListView;
	public int clickTemp = -1;

	public NotifyListviewAdapter1(Context context,
			ArrayList<Notifylistbean> list, ListView listView) {
		this.context = context;
		this.list = list;
		mListView = listView;
		this.mInflater = LayoutInflater.from(context);

		// The ImageLoader singleton is reset for the whole process each time this adapter is
		// built. displayImage in getView needs it initialised.
		ImageLoader.getInstance().destroy();

		anycheckdoctorexternalApplication.initImageLoader3(context);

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
		ViewNotify1 holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notifylist_item,
					null);
			holder = new ViewNotify1();

			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.property = (TextView) convertView.findViewById(R.id.property);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.gaoxueya = (TextView) convertView
					.findViewById(R.id.gaoxueya);

			convertView.setTag(holder);
		} else {
			holder = (ViewNotify1) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(list.get(position).getHeadImage(),holder.picture);
		
		// Hidden unconditionally, so the entry's health flag has no effect on this row.
		holder.gaoxueya.setVisibility(TextView.GONE);

		holder.name.setText(list.get(position).getUsername().toString());
		// For example, sex "F" and age 30 give "F  30", with two spaces between them.
		holder.property.setText(list.get(position).getSex()+"  "+list.get(position).getAge());
		holder.state.setVisibility(TextView.GONE);

		return convertView;
	}

}
