package com.galvevio.anycheckdoctorexternal.fragments;
// SKELETON: to be replaced
public class ReWebViewClient extends android.webkit.WebViewClient {
}
