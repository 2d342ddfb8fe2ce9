package com.galvevio.anycheckdoctorexternal.historyfragments;
// SKELETON: to be replaced
public class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {
}
