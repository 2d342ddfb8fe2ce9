/*
 * Reads and writes string and boolean settings in the private "anycheckdoctor" preferences file;
 * each getInstance call makes a new wrapper over that same file.
 */
package com.galvevio.anycheckdoctorexternal.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置
 */
public class PreferenceUtil {

	private final SharedPreferences sp;

	private PreferenceUtil(Context context) {
		sp = context.getSharedPreferences("anycheckdoctor", Context.MODE_PRIVATE);
	}

	/**
	 * A fresh wrapper each call; all of them read and write the same preferences file.
	 */
	public static PreferenceUtil getInstance(Context context) {
		return new PreferenceUtil(context);
	}

	public String getPreference(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setPreference(String key, String value) {
		// commit writes synchronously on the calling thread and returns once stored.
		sp.edit().putString(key, value).commit();
	}

	public boolean getPreference(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setPreference(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
