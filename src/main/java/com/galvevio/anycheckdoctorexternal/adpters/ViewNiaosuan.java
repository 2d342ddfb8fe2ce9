/*
 * NiaosuanListviewAdapter keeps these four row views in each row's tag.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

import android.widget.TextView;

class ViewNiaosuan {
	public TextView testtime;
	public TextView testreult;
	public TextView testvalue;
	public TextView handflag;
}
