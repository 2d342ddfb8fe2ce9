/*
 * Base fragment that gives subclasses one loading dialog. A true call replaces any open dialog,
 * and a false call only closes it.
 */
package com.galvevio.anycheckdoctorexternal.base;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;

/**
 * 各 Fragment 的基类: 加载对话框
 */
public class FragmentBase extends Fragment {

	private Dialog loadingDialog;

	public void showMyDialog(boolean show, String text) {
		// Closing first keeps at most one dialog open.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// 请求返回时 Fragment 可能已离开页面
		if (show && getActivity() != null && !getActivity().isFinishing()) {
			loadingDialog = BaseActivity.createLoadingDialog(getActivity(), text);
			loadingDialog.show();
		}
	}
}
