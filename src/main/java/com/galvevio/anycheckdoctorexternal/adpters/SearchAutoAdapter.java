/*
 * Lists saved search entries that contain the typed text. performFiltering reloads the whole
 * history from SharedPreferences on each call, copies matches into mObjects and refreshes the
 * list. The constructor runs it with "", so every entry up to the limit shows at the start.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.SearchAutoData;
import com.galvevio.anycheckdoctorexternal.doctoractivity.DoctorSearchActivity;
import com.galvevio.manbingdoctor.R;

import java.util.ArrayList;

/**
 * 搜索历史提示, 历史记录由 DoctorSearchActivity 保存
 */
public class SearchAutoAdapter extends BaseAdapter {

	private Context mContext;
	private int mMaxMatch;//最多显示几条, -1 不限
	private OnClickListener mOnClickListener;
	private ArrayList<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
	private ArrayList<SearchAutoData> mObjects = new ArrayList<SearchAutoData>();

	public SearchAutoAdapter(Context context, int maxMatch, OnClickListener onClickListener) {
		this.mContext = context;
		this.mMaxMatch = maxMatch;
		this.mOnClickListener = onClickListener;
		performFiltering("");
	}

	/**
	 * 读取搜索历史
	 */
	public void initSearchHistory() {
		// The history is one comma-joined string stored under the key SEARCH_HISTORY, in a
		// preferences file of the same name. Empty pieces are skipped, so "a,,b" gives two entries
		// and a missing value gives none.
		String[] hisArrays = mContext.getSharedPreferences(DoctorSearchActivity.SEARCH_HISTORY, Context.MODE_PRIVATE)
				.getString(DoctorSearchActivity.SEARCH_HISTORY, "").split(",");
		mOriginalValues.clear();
		for (String history : hisArrays) {
			if (history.length() > 0) {
				mOriginalValues.add(new SearchAutoData().setContent(history));
			}
		}
	}

	/**
	 * 显示包含输入文字的历史记录
	 */
	public void performFiltering(CharSequence prefix) {
		initSearchHistory();
		mObjects.clear();
		for (SearchAutoData data : mOriginalValues) {
			// This is a substring test, not a prefix test, so "ab" matches "cab". With mMaxMatch 2
			// and history "x1,x2,x3", the filter "x" keeps x1 and x2. prefix must not be null,
			// because String.contains throws on null.
			if (data.getContent().contains(prefix) && (mMaxMatch < 0 || mObjects.size() < mMaxMatch)) {
				mObjects.add(data);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.searchauto_item, null);
		}
		SearchAutoData data = mObjects.get(position);
		((TextView) convertView.findViewById(R.id.auto_content)).setText(data.getContent());
		View add = convertView.findViewById(R.id.auto_add);
		// Every row shares one click listener, so the tag is how that listener learns which
		// entry's button was pressed.
		add.setTag(data);
		add.setOnClickListener(mOnClickListener);
		return convertView;
	}
}
