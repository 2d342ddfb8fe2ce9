package com.galvevio.anycheckdoctorexternal.tools;
// SKELETON: to be replaced
public class MyApkUpdate {
	public MyApkUpdate(android.app.Activity a, android.os.Handler h, android.app.Application app, boolean force) {}
	public void doUpdate(String url) {}
}
