package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TestXueyaActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
