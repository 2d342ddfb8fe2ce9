package com.galvevio.anycheckdoctorexternal.my;
// SKELETON: to be replaced
public class NotifyInfoActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
