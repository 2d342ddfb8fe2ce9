package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TestXueyangActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
