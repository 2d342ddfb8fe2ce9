package com.galvevio.anycheckdoctorexternal.services;
// SKELETON: to be replaced
public class PushService extends android.app.Service {
	public android.os.IBinder onBind(android.content.Intent i) { return null; }
}
