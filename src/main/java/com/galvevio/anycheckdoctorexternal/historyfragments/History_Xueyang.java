/*
 * Shows the paged history for the data code xueyang, with rows parsed as Xueyanglistbean and drawn
 * by XueyangListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.XueyangListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Xueyanglistbean;

import java.util.ArrayList;

/**
 * 血氧历史
 */
public class History_Xueyang extends HistoryListFragment<Xueyanglistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Xueyang() {
		super("xueyang", Xueyanglistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Xueyanglistbean> list) {
		return new XueyangListviewAdapter(getActivity(), list);
	}
}
