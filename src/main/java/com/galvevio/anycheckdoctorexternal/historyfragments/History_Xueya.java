/*
 * Shows the paged history for the data code xueya, with rows parsed as Xueyalistbean and drawn by
 * XueyaListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.XueyaListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Xueyalistbean;

import java.util.ArrayList;

/**
 * 血压历史
 */
public class History_Xueya extends HistoryListFragment<Xueyalistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Xueya() {
		super("xueya", Xueyalistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Xueyalistbean> list) {
		return new XueyaListviewAdapter(getActivity(), list);
	}
}
