/*
 * Shows the paged history for the data code bmi, with rows parsed as BMIlistbean and drawn by
 * BMIListviewAdapter.
 */
package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.widget.BaseAdapter;

import com.galvevio.anycheckdoctorexternal.adpters.BMIListviewAdapter;
import com.galvevio.anycheckdoctorexternal.beans.BMIlistbean;

import java.util.ArrayList;

/**
 * BMI 历史
 */
public class History_BMI extends HistoryListFragment<BMIlistbean> {

	/**
	 * Takes no arguments because it fixes both values, which lets the system recreate the
	 * fragment.
	 */
	public History_BMI() {
		super("bmi", BMIlistbean.class);
	}

	@Override
	protected BaseAdapter getAdapter(ArrayList<BMIlistbean> list) {
		return new BMIListviewAdapter(getActivity(), list);
	}
}
