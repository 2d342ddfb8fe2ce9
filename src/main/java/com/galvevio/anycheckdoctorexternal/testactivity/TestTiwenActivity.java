package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TestTiwenActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
