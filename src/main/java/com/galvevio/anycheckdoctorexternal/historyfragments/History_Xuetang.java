/*
 * Shows the paged history for the data code xuetang, with rows parsed as Xuetanglistbean and drawn
 * by XuetangListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.XuetangListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Xuetanglistbean;

import java.util.ArrayList;

/**
 * 血糖历史
 */
public class History_Xuetang extends HistoryListFragment<Xuetanglistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Xuetang() {
		super("xuetang", Xuetanglistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Xuetanglistbean> list) {
		return new XuetangListviewAdapter(getActivity(), list);
	}
}
