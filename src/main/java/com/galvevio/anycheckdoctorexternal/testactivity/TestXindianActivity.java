package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TestXindianActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
