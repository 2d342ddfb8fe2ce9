package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class AdviceTestFatActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
