/*
 * A dialog that asks for a height, checks that it lies between 0 and 250, and hands the accepted
 * text to an InputCallback set by the caller; pressing back also closes the Activity that opened
 * it.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.manbingdoctor.R;

public class InputHeightDialog extends Dialog {
	
	private EditText heightEt;
	private TextView confirmTv;
	/**
	 * Optional; when it is null, a valid entry only dismisses the dialog.
	 */
	private InputCallback callback;
	private Context context;

	public InputHeightDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public InputHeightDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_height);
		
		heightEt = (EditText) findViewById(R.id.et_height);
		confirmTv = (TextView) findViewById(R.id.tv_height_confirm);
		
		confirmTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String height = heightEt.getText().toString();
				if(!TextUtils.isEmpty(height)) {
					// Stays -1 when parsing fails, so text such as "abc" falls outside the range
					// and gets the same message as 300.
					double heightDb = -1;
					try {
						heightDb = Double.valueOf(height);
					} catch (NumberFormatException e) {
					}
					if((heightDb < 0) || (heightDb > 250)) {
						Toast.makeText(getContext(), "身高范围为0-250cm", Toast.LENGTH_SHORT).show();
					} else {
						// Both 0 and 250 are accepted; the callback gets the raw text, not the
						// parsed number, after the dialog is dismissed.
						dismiss();
						if(callback != null) {
							callback.onConfirm(height);
						}
					}
					
				} else {
					Toast.makeText(getContext(), "身高不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void setInputCallback(InputCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onBackPressed() {
		// The constructor's context must be an Activity, or the cast on the next line throws.
		super.onBackPressed();
		((Activity) context).finish();
	}
	
	public interface InputCallback {
		void onConfirm(String height);
	}

}
