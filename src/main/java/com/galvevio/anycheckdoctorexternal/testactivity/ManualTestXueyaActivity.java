package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class ManualTestXueyaActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
