package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class AdviceTestBMIActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
