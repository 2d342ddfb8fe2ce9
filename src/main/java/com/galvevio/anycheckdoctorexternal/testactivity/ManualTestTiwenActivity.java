package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class ManualTestTiwenActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
