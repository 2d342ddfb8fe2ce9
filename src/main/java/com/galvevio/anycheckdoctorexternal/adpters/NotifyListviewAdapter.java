/*
 * Binds each Notifylistbean entry to a notifylist_item row with head image, username, sex and age,
 * a health status text, and a tag shown only when isGaoxueya is true. Building the adapter resets
 * the shared ImageLoader, and getView then loads each row's head image through that singleton.
 * Rows are inflated once and their views are cached in a ViewNotify tag.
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

public class NotifyListviewAdapter extends BaseAdapter {

	private ArrayList<Notifylistbean> list;
	private Context context;
	private LayoutInflater mInflater;
	private ListView mListView;
	public int clickTemp = -1;

	public NotifyListviewAdapter(Context context,
			ArrayList<Notifylistbean> list, ListView listView) {
		this.context = context;
		this.list = list;
		mListView = listView;
		this.mInflater = LayoutInflater.from(context);

		// Destroying and re-initialising the process-wide ImageLoader instance resets the loader
		// each time an adapter is built, before the first row is bound. The displayImage call in
		// getView relies on it being initialised.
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
		ViewNotify holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notifylist_item,
					null);
			holder = new ViewNotify();

			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.property = (TextView) convertView.findViewById(R.id.property);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.gaoxueya = (TextView) convertView
					.findViewById(R.id.gaoxueya);

			convertView.setTag(holder);
		} else {
			holder = (ViewNotify) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(list.get(position).getHeadImage(),holder.picture);
		
		// Both branches run so a recycled row never keeps the tag from an earlier entry.
		if (list.get(position).isGaoxueya()) {
			holder.gaoxueya.setVisibility(TextView.VISIBLE);
		} else {
			holder.gaoxueya.setVisibility(TextView.GONE);
		}

		holder.name.setText(list.get(position).getUsername().toString());
		// Sex and age are joined with two spaces, so "M" and 45 give "M  45".
		holder.property.setText(list.get(position).getSex()+"  "+list.get(position).getAge());
		holder.state.setText(list.get(position).getHealthStatusDesc().toString());

		return convertView;
	}

}
