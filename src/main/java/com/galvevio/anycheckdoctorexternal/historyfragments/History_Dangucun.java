/*
 * Shows the paged history for the data code danguchun, with rows parsed as Dangucunlistbean and
 * drawn by DangucunListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.DangucunListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.Dangucunlistbean;

import java.util.ArrayList;

/**
 * 胆固醇历史
 */
public class History_Dangucun extends HistoryListFragment<Dangucunlistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_Dangucun() {
		super("danguchun", Dangucunlistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<Dangucunlistbean> list) {
		return new DangucunListviewAdapter(getActivity(), list);
	}
}
