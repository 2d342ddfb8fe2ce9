/*
 * Binds each Niaosuanlistbean entry to a niaosuanlist_item row showing creation time, value, a
 * result text coloured green or red, and a marker shown only for manual entries. getView inflates
 * a row once and caches its four text views in a ViewNiaosuan stored as the row's tag. On every
 * call it then rewrites all fields from the entry at that position, so a recycled row never keeps
 * another entry's text, colour or marker.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Niaosuanlistbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

public class NiaosuanListviewAdapter extends BaseAdapter {

	private ArrayList<Niaosuanlistbean> list;
	private Context context;
	private LayoutInflater mInflater;
	public int clickTemp=-1;
	
	
	public NiaosuanListviewAdapter(Context context,ArrayList<Niaosuanlistbean> list)
	{
		this.context=context;
		this.list=list;
		this.mInflater=LayoutInflater.from(context);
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
		
		ViewNiaosuan holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.niaosuanlist_item,
					null);
			holder = new ViewNiaosuan();
			holder.testtime = (TextView) convertView.findViewById(R.id.testtime);
			holder.testreult = (TextView) convertView.findViewById(R.id.testreult);
			holder.testvalue = (TextView) convertView.findViewById(R.id.testvalue);
			holder.handflag = (TextView) convertView.findViewById(R.id.handflag);
			convertView.setTag(holder);
		} else {
			holder = (ViewNiaosuan) convertView.getTag();
		}
		
		// Entries judged "auto" show getResult and turn green only when it equals that field's
		// fixed normal text. Every other judge shows getSafeResult, compared with its own normal
		// text. Any other text, including an empty one, turns red.
		if(list.get(position).getJudge().toString().equals("auto"))
		{
			 holder.testreult.setText(list.get(position).getResult().toString());
			 if(list.get(position).getResult().toString().equals("尿酸正常"))
			 {
				 holder.testreult.setTextColor(Color.parseColor("#00cc00"));
			 }else {
				 holder.testreult.setTextColor(Color.parseColor("#cc0000"));
			}
		}else {
			 holder.testreult.setText(list.get(position).getSafeResult().toString());
			 if(list.get(position).getSafeResult().toString().equals("正常"))
			 {
				 holder.testreult.setTextColor(Color.parseColor("#00cc00"));
			 }else {
				 holder.testreult.setTextColor(Color.parseColor("#cc0000"));
			}
		}
		
		
		 holder.testtime.setText(list.get(position).getCreateTime().toString());
		 // Concatenating with an empty string turns the value into text whatever its type, which
		 // is what setText needs here.
		 holder.testvalue.setText(""+list.get(position).getUaValue());
		 // Both branches set visibility because a recycled row would otherwise keep the marker
		 // from its last entry. getTest must not be null here.
		 if(list.get(position).getTest().equals("manual"))
		 {
			 holder.handflag.setVisibility(View.VISIBLE);
		 }else {
			 holder.handflag.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
