package com.galvevio.anycheckdoctorexternal.fragments;
// SKELETON: to be replaced
public class ImageUtil {
	public static String getDirPath() { return ""; }
	public static android.content.Intent choosePicture() { return null; }
	public static android.content.Intent takeBigPicture() { return null; }
	public static String retrievePath(android.content.Context c, android.content.Intent s, android.content.Intent d) { return null; }
}
