/*
 * Bindable service with no behaviour: onBind returns null, so binding yields no interface.
 */
package com.galvevio.anycheckdoctorexternal.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务 (目前没有页面启动它)
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
