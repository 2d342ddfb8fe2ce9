/*
 * Shows the paged history for the data code xindian12, with rows parsed as Xindiandao12listbean
 * and drawn by Xindian12ListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.Xindian12ListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Xindiandao12listbean;

import java.util.ArrayList;

/**
 * 12导心电历史
 */
public class History_Xindian12 extends HistoryListFragment<Xindiandao12listbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Xindian12() {
		super("xindian12", Xindiandao12listbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Xindiandao12listbean> list) {
		return new Xindian12ListviewAdapter(getActivity(), list);
	}
}
