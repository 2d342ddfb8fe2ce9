/*
 * Gives activities a short toast helper and at most one loading dialog at a time. Every
 * showMyDialog variant ends in the String form, which first dismisses the current dialog. It then
 * opens a new dialog only when show is true and the activity is not finishing.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.manbingdoctor.R;

/**
 * 各页面的基类: 提示和加载对话框
 */
public class BaseActivity extends Activity {

	/**
	 * Set per instance from the runtime class, so each subclass gets its own name.
	 */
	protected final String TAG = getClass().getSimpleName();

	private Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showMyDialog(boolean show) {
		showMyDialog(show, "");
	}

	public void showMyDialog(boolean show, int textId) {
		// An id of 0 stands for no text and skips the resource lookup.
		showMyDialog(show, textId == 0 ? "" : getString(textId));
	}

	public void showMyDialog(boolean show, String text) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Skipping creation while the activity is finishing avoids showing a dialog on a window
		// that is going away.
		if (show && !isFinishing()) {
			loadingDialog = createLoadingDialog(this, text);
			loadingDialog.show();
		}
	}

	/**
	 * 加载对话框, 与 MainActivity.showMyDialog 相同
	 */
	public static Dialog createLoadingDialog(Context context, String text) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		// The animation starts on the image before the dialog is shown, so it is already running
		// when the dialog appears.
		v.findViewById(R.id.img).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.dialog_my_animation));
		((TextView) v.findViewById(R.id.tipTextView)).setText(text);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		// The back key can close a cancelable dialog without clearing loadingDialog; the next
		// showMyDialog call then just dismisses that already closed dialog.
		dialog.setCancelable(true);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;
	}
}
