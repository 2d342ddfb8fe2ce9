package com.galvevio.anycheckdoctorexternal.historyfragments;

import android.support.v4.app.FragmentActivity;

/**
 * 放置历史记录 Fragment 的页面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
