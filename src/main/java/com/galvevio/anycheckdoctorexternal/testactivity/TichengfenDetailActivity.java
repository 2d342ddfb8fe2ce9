package com.galvevio.anycheckdoctorexternal.testactivity;
// SKELETON: to be replaced
public class TichengfenDetailActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
