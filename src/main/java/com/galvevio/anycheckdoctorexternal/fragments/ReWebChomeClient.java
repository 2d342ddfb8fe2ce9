/*
 * Sends every file-chooser request from a WebView, whatever callback form it arrives in, to one
 * OpenFileChooserCallBack that takes a single-uri callback and an accept-type string. The older
 * overloads forward to the two-argument form. The array-based form is adapted by wrapping its
 * callback.
 */
package com.galvevio.anycheckdoctorexternal.fragments;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件时交给 OpenFileChooserCallBack (选图或拍照)
 */
public class ReWebChomeClient extends WebChromeClient {

	private OpenFileChooserCallBack mOpenFileChooserCallBack;

	public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
		mOpenFileChooserCallBack = openFileChooserCallBack;
	}

	// Android 3.0+
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	// Android 3.0 以前
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		// This form supplies no accept type, so an empty string is passed on.
		openFileChooser(uploadMsg, "");
	}

	// Android 4.1+
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// The capture hint is dropped; only the accept type reaches the callback.
		openFileChooser(uploadMsg, acceptType);
	}

	// Android 5.0+
	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// Wraps the single-uri result in a one-element array and passes null through as null,
		// which WebView treats as a cancelled choice.
		openFileChooser(new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		}, TextUtils.join(",", fileChooserParams.getAcceptTypes()));
		// Returning true tells WebView that the request is handled, so filePathCallback must later
		// get exactly one value.
		return true;
	}

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);
	}
}
