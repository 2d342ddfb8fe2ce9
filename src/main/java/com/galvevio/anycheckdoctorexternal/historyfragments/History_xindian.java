/*
 * Shows the paged history for the data code xindian, with rows parsed as Xindianlistbean and drawn
 * by XindianListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.XindianListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Xindianlistbean;

import java.util.ArrayList;

/**
 * 心电历史
 */
public class History_xindian extends HistoryListFragment<Xindianlistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_xindian() {
		super("xindian", Xindianlistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Xindianlistbean> list) {
		return new XindianListviewAdapter(getActivity(), list);
	}
}
