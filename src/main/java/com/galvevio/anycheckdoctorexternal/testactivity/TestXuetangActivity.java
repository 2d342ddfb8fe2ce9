package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TestXuetangActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
