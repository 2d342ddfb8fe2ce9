/*
 * Lists Tracelistbean entries with time, doctor name, trimmed content, an unread marker, and a
 * marker shown when no replies are counted. Rows ignore the ListView's own item clicks. Only the
 * look-more view reacts: it first marks the entry read through updateItem, then passes the entry's
 * fields to TraceActivity. updateItem and updateItemReplied change both the visible child view and
 * the entry in list, so the change survives later rebinds.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.Tracelistbean;
import com.galvevio.anycheckdoctorexternal.newsdetails.TraceActivity;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

public class TraceListviewAdapter extends BaseAdapter {

    private ArrayList<Tracelistbean> list;
    private Context context;
    private LayoutInflater mInflater;
    private ListView mListView;
    public int clickTemp = -1;
    
    public TraceListviewAdapter(Context context,
                                ArrayList<Tracelistbean> list, ListView listView) {
        this.context = context;
        this.list = list;
        mListView = listView;
        this.mInflater = LayoutInflater.from(context);

    }

    /**
     * Returning false for every position makes rows neither clickable nor selectable as ListView
     * items, so the look-more listener is the only click path.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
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

        ViewTrace holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tracelist_item,
                    null);
            holder = new ViewTrace();

            holder.asktime = (TextView) convertView
                    .findViewById(R.id.asktime);
            holder.doctor = (TextView) convertView.findViewById(R.id.doctor);

            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.lookmore = (TextView) convertView.findViewById(R.id.lookmore);
            holder.newtext = (TextView) convertView.findViewById(R.id.newtext);

            holder.newtext1 = (TextView) convertView.findViewById(R.id.newtext1);

            convertView.setTag(holder);
        } else {
            holder = (ViewTrace) convertView.getTag();
        }


        holder.asktime.setText(list.get(position).getCreateTime().toString());

        holder.doctor.setText(list.get(position).getDoctorUsername().toString());

        holder.content.setText(list.get(position).getContent().trim());

        holder.lookmore.setTag(position);
        // Extras carry content, createTime and doctorUsername, plus the entry id under
        // "interveneId" and the list position under "position". updateItem runs before the screen
        // starts, so the marker is already hidden and isRead is already set.
        holder.lookmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, TraceActivity.class);
                intent.putExtra("content",list.get(position).getContent());
                intent.putExtra("createTime",list.get(position).getCreateTime());
                intent.putExtra("doctorUsername",list.get(position).getDoctorUsername());
                intent.putExtra("interveneId",list.get(position).getId());
                intent.putExtra("position",position);
                updateItem(position);
                context.startActivity(intent);
            }
        });

        // Both branches set visibility because recycled rows keep their old marker state.
        if(list.get(position).getIsRead()){
        	holder.newtext.setVisibility(TextView.GONE);
		}else{
        	holder.newtext.setVisibility(TextView.VISIBLE);
		}
        
        // The second marker shows only when the no-reply count is exactly 0; any other value hides
        // it.
        if(list.get(position).getNoReplyCount()==0){
        	holder.newtext1.setVisibility(TextView.VISIBLE);
		}else{
        	holder.newtext1.setVisibility(TextView.GONE);
		}

        return convertView;
    }

    /**
     * Does nothing when no ListView was given. Otherwise it maps the position to a child of the
     * ListView using index + 1 minus the first visible position, so index 5 with first visible
     * position 3 gives child 3. It hides that child's unread marker and sets isRead, so later
     * getView calls keep the marker hidden.
     */
    public void updateItem(int index) {
        // 得到第一个可显示控件的位置，
        if (null != mListView) {
            int visiblePosition =mListView.getFirstVisiblePosition();
            // 更新指定位置view的显示
            View view =mListView.getChildAt(index + 1 - visiblePosition);
            TextView txt = (TextView) view.findViewById(R.id.newtext);
            txt.setVisibility(TextView.GONE);
            list.get(index).setIsRead(true);
        }
    }
    
    /**
     * Same as updateItem, but it hides the no-reply marker, and counts the reply on the entry so
     * later binds keep it hidden.
     */
    public void updateItemReplied(int index) {
        // 得到第一个可显示控件的位置，
        if (null != mListView) {
            int visiblePosition =mListView.getFirstVisiblePosition();
            // 更新指定位置view的显示
            View view =mListView.getChildAt(index + 1 - visiblePosition);
            // Uses the same child lookup as updateItem, so index 2 with first visible position 0
            // gives child 3. The increment turns a count of 0 into 1, so getView's zero test hides
            // this marker from then on.
            TextView txt = (TextView) view.findViewById(R.id.newtext1);
            txt.setVisibility(TextView.GONE);
            list.get(index).setNoReplyCount(list.get(index).getNoReplyCount() + 1);
        }
    }


}
