/*
 * Shows a thread of Tracedetailbean entries, each row with its time, a topic label and the trimmed
 * content. Row 0 always gets the topic label. Later rows are labelled by getSponsorType: doctor
 * rows get one fixed label, and other rows get one of two labels depending on whether an earlier
 * non-doctor row exists. getView recomputes that from the list on each call, so rows can be bound
 * in any order.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Tracedetailbean;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

public class TraceDetailListviewAdapter extends BaseAdapter {

    private ArrayList<Tracedetailbean> list;
    private Context context;
    private LayoutInflater mInflater;
    public  int clickTemp=-1;
	/**
	 * Whether a non-doctor row comes before the row being bound (rows after the topic), worked out
	 * again from the data on each getView call.
	 */
	public  boolean flag=false;

    public TraceDetailListviewAdapter(Context context,
                                      ArrayList<Tracedetailbean> list) {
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

        ViewTraceDetail holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tracedetaillist_item,
                    null);
            holder = new ViewTraceDetail();

            holder.asktime = (TextView) convertView
                    .findViewById(R.id.asktime);
            holder.topic = (TextView) convertView.findViewById(R.id.topic);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewTraceDetail) convertView.getTag();
        }
            holder.asktime.setText(list.get(position).getCreateTime().toString());

        // Row 0 gets the topic label whatever its sponsor type.
        if (position == 0) {
            holder.topic.setText("干预主题");
        } else {
            if (list.get(position).getSponsorType().toString().equals("doctor")) {
                holder.topic.setText("干预追加");
            } else {
				// Only the first non-doctor row of the thread is labelled as feedback content. Every
				// later one is labelled as a follow-up.
				flag = false;
				// The scan starts at 1, so row 0 never counts. Take sponsor types topic, doctor,
				// patient, patient: row 2 finds only a doctor row before it and gets "反馈内容", while
				// row 3 finds row 2 and gets "反馈追加". Each bind costs one pass over the rows before
				// it.
				for (int i = 1; i < position; i++) {
					flag = flag || !list.get(i).getSponsorType().toString().equals("doctor");
				}
				if(!flag){
					 holder.topic.setText("反馈内容");
					 flag= true;
				}else{
					holder.topic.setText("反馈追加");
				}

            }
        }

        // trim drops leading and trailing whitespace. getContent must not be null.
        holder.content.setText(list.get(position).getContent().trim());

        return convertView;
    }


}
