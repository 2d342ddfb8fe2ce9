package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class ManualTestXuetangActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
