/*
 * Loads http and https links in the same WebView; returning false leaves other schemes to
 * WebView's default handling.
 */
package com.galvevio.anycheckdoctorexternal.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http/https 链接在当前页面打开
 */
public class ReWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
			return true;
		}
		return false;
	}
}
