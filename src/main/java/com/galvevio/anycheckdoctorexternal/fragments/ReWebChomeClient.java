package com.galvevio.anycheckdoctorexternal.fragments;
// SKELETON: to be replaced
public class ReWebChomeClient extends android.webkit.WebChromeClient {
	public ReWebChomeClient(OpenFileChooserCallBack c) {}
	public interface OpenFileChooserCallBack { void openFileChooserCallBack(android.webkit.ValueCallback<android.net.Uri> uploadMsg, String acceptType); }
}
