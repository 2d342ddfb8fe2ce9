/*
 * Shows the paged history for the data code tiwen, with rows parsed as tiwenlistbean and drawn by
 * tiwenListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.tiwenListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.tiwenlistbean;

import java.util.ArrayList;

/**
 * 体温历史
 */
public class History_Tiwen extends HistoryListFragment<tiwenlistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Tiwen() {
		super("tiwen", tiwenlistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<tiwenlistbean> list) {
		return new tiwenListviewAdapter(getActivity(), list);
	}
}
