package com.galvevio.anycheckdoctorexternal.newsdetails;
// SKELETON: to be replaced
public class TraceActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
