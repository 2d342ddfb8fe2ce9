/*
 * Shows a web page for the current doctor as the whole fragment view, with the application-wide
 * doctorId in the query, JavaScript on, and http and https links loaded in place.
 */
package com.galvevio.anycheckdoctorexternal.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;

/**
 * 首页: 医生的互动中心网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class AskDocFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The WebView is created in code with the activity context and returned directly, so no
		// layout file is used.
		WebView webview = new WebView(getActivity());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new ReWebViewClient());
		// The doctorId is joined by plain string concatenation, so a null doctorId becomes the
		// text null in the query.
		webview.loadUrl("http://health-portal.example/mobile/doctor/intervene/home/?doctorId="
				+ anycheckdoctorexternalApplication.getInstance().doctorId);
		return webview;
	}
}
