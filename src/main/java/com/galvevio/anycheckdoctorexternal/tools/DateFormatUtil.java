/*
 * Returns the device's current local time as text in yyyy-MM-dd HH:mm:ss form, with 24-hour hours.
 */
package com.galvevio.anycheckdoctorexternal.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	public static String getNowtime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
