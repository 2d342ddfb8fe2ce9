/*
 * Downloads a new APK from a given URL on a background thread, asking first through a dialog
 * unless force was set. Progress goes to the caller's handler as messages, so the caller owns all
 * UI updates, and the finished file is written to the app's external files directory.
 */
package com.galvevio.anycheckdoctorexternal.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;

import com.galvevio.manbingdoctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本: 不强制时先询问; 进度交给 handler (11 文件长度, 2 本次读到的字节数, 3 下载完成的文件路径, 4 下载失败)
 */
public class MyApkUpdate {

	private Activity activity;
	private Handler handler;
	private Application application;
	private boolean force;

	public MyApkUpdate(Activity activity, Handler handler,
			Application application, boolean force) {
		this.activity = activity;
		this.handler = handler;
		this.application = application;
		this.force = force;
	}

	/**
	 * With force set the download starts at once; otherwise it starts only if the positive button
	 * is pressed.
	 */
	public void doUpdate(final String url) {
		if (force) {
			download(url);
			return;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.down_update)
				.setMessage("发现新版本，是否更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(url);
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download(final String url) {
		// Network and file work run off the UI thread; handler messages carry results back to the
		// handler's own thread.
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					InputStream in = conn.getInputStream();
					// what 11 carries the length in arg1; HttpURLConnection gives -1 when the
					// server sends no length.
					handler.sendMessage(handler.obtainMessage(11,
							conn.getContentLength(), 0));
					// The same file name is used each time, so a new download replaces the last
					// one.
					File file = new File(application.getExternalFilesDir(null),
							"update.apk");
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						// len is boxed into obj, not arg1, because this obtainMessage overload
						// takes what and an Object.
						handler.sendMessage(handler.obtainMessage(2, len));
					}
					out.close();
					in.close();
					// what 3 is sent only after both streams are closed, so the file is complete.
					handler.sendMessage(handler.obtainMessage(3, file.getPath()));
				} catch (IOException e) {
					e.printStackTrace();
					// Any IOException, from connecting, reading or writing, ends in what 4.
					handler.sendEmptyMessage(4);
				}
			}
		}.start();
	}
}
