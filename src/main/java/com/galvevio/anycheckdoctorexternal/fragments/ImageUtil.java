/*
 * Builds intents to pick an image from the gallery or to take a photo into a new timestamped file,
 * and turns the result back into a file path. retrievePath needs the intent that was launched,
 * because for a photo the output uri lives in that intent rather than in the returned data.
 */
package com.galvevio.anycheckdoctorexternal.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;

import java.io.File;

/**
 * 网页上传图片: 选图, 拍照, 取图片文件路径
 */
public class ImageUtil {

	public static String getDirPath() {
		// The directory comes from the config; nothing here creates it.
		return AnyCheckDoctorExternalConfig.SAVEPATHSTRING;
	}

	public static Intent choosePicture() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	/**
	 * 拍照, 照片存到 getDirPath() 下的新文件
	 */
	public static Intent takeBigPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is named after the current time in milliseconds plus .jpg, and its uri is
		// stored as EXTRA_OUTPUT so retrievePath can read it back later.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(getDirPath(), System.currentTimeMillis() + ".jpg")));
		return intent;
	}

	/**
	 * 选中图片的文件路径: 拍照为 sourceIntent 指定的输出 uri (系统可能已把 file uri 换成媒体库的 content uri),
	 * 选图为返回的 uri; file uri 取其路径, content uri 查媒体库的 DATA 列
	 */
	public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
		// For a capture the uri is read from EXTRA_OUTPUT on the launching intent. Otherwise it
		// comes from the returned data intent, which must then be non-null.
		Uri uri = MediaStore.ACTION_IMAGE_CAPTURE.equals(sourceIntent.getAction())
				? (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : dataIntent.getData();
		// A file uri already carries the path, so no content resolver query is needed.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Only the DATA column is requested. A null cursor or an empty result leaves path null,
		// and callers must handle that.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
