package com.galvevio.anycheckdoctorexternal.mainactivity;
// SKELETON: to be replaced
public class ForgetPwdActivity extends com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity {
}
