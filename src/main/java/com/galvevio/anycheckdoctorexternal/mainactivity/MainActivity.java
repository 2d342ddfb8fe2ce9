/*
 * Hosts the main tab screen. FragmentTabAdapter switches three fragments over the tab RadioGroup,
 * and each switch resets every tab's icon and text colour through setBg before highlighting the
 * chosen one. On creation it registers a receiver that shows the "新" badges, hides the centre one
 * or closes the screen, and it asks the version service for the latest release. When the server
 * version is newer, mHandler hands the download URL to MyApkUpdate. Progress comes back as
 * downloadHandler messages: 11 length, 2 chunk, 3 finished file, 4 failure. The APK is offered for
 * install only if its package name and signatures match the installed app.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.anycheckdoctorexternal.adpters.FragmentTabAdapter;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.CheckVesionResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.fragments.AskDocFragment;
import com.galvevio.anycheckdoctorexternal.my.SettingActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.services.PushService;
import com.galvevio.anycheckdoctorexternal.tools.MyApkUpdate;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jauker.widget.BadgeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

public class MainActivity extends FragmentActivity {
	/**
	 * List position is the index given to FragmentTabAdapter. onCreate fills it once in the order
	 * AskDocFragment, NewsActivity, SettingActivity.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTabAdapter tabAdapter;
	private RadioButton tab_home;
	private RadioButton tab_askdoc;
	private RadioButton tab_chart;
	private RadioButton tab_me;
	private Button btflag;
	private Button btflag5;
	public static RadioGroup rgs;
	private NewsActivity home;
	public String hello = "hello ";
	BadgeView badgeView;
	BadgeView badgeView5;
	private ReceiveBroadCast receiveBroadCast;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public Dialog loadingDialog = null;

	/**
	 * Both overloads draw through the shared ImageLoader. isDownload is not passed on, and the
	 * shorter form uses a null listener.
	 */
	public void displayImage(String uri, ImageView imageView,
			ImageLoadingListener listener, boolean isDownload) {
		imageLoader.displayImage(uri, imageView, listener);
	}

	public void displayImage(String uri, ImageView imageView, boolean isDownload) {
		displayImage(uri, imageView, null, isDownload);
	}

	public void loadUrlImage(String url, ImageLoadingListener listener) {
		imageLoader.loadImage(url, listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		mApplication = anycheckdoctorexternalApplication.getInstance();
		// Fills the application's DisplayMetrics with this window's screen size, so code holding
		// the application can read it.
		mApplication.dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mApplication.dm);

		home = new NewsActivity();

		fragments.add(new AskDocFragment());
		fragments.add(home);
		fragments.add(new SettingActivity());

		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		tab_home = (RadioButton) findViewById(R.id.tab_home);
		tab_askdoc = (RadioButton) findViewById(R.id.tab_askdoc);
		tab_me = (RadioButton) findViewById(R.id.tab_me);
		// setCompoundDrawables draws only within bounds set beforehand, so each highlighted icon
		// gets its minimum size here. They are final so the anonymous tab listener can reuse them.
		final Drawable drawable1 = getResources().getDrawable(
				R.drawable.main_home1);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());

		final Drawable drawable3 = getResources().getDrawable(
				R.drawable.main_ask1);
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
				drawable3.getMinimumHeight());

		final Drawable drawable5 = getResources().getDrawable(
				R.drawable.main_me1);
		drawable5.setBounds(0, 0, drawable5.getMinimumWidth(),
				drawable5.getMinimumHeight());
		// Resets all tabs to the plain look, then highlights the home tab as the starting
		// selection.
		setBg();
		tab_home.setCompoundDrawables(null, drawable1, null, null);
		tab_home.setTextColor(getResources().getColor(R.color.systemBg));

		tabAdapter = new FragmentTabAdapter(MainActivity.this, fragments,
				R.id.tab_content, rgs);

		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// The adapter's index picks the button to highlight: 0 home, 1 ask, 2 me.
						// Any other value leaves every tab in the plain state setBg just applied.
						switch (index) {
						case 0:
							setBg();
							tab_home.setCompoundDrawables(null, drawable1, null,
									null);
							tab_home.setTextColor(getResources().getColor(
									R.color.systemBg));
							break;
						case 1:
							setBg();
							tab_askdoc.setCompoundDrawables(null, drawable3,
									null, null);
							tab_askdoc.setTextColor(getResources().getColor(
									R.color.systemBg));
							break;
						case 2:
							setBg();
							tab_me.setCompoundDrawables(null, drawable5, null,
									null);
							tab_me.setTextColor(getResources().getColor(
									R.color.systemBg));
							break;
						default:
							break;
						}

					}
				});
		// Stores this activity in the application singleton as its main context.
		anycheckdoctorexternalApplication.getInstance().mainContext=this;
		// Must follow the lookup of rgs, because newBadge attaches each badge to the tab group's
		// parent and casts that parent to FrameLayout.
		badgeView = newBadge(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		badgeView5 = newBadge(Gravity.TOP | Gravity.RIGHT);
		receiveBroadCast = new ReceiveBroadCast();
		// These four actions feed ReceiveBroadCast, which stays registered until onDestroy removes
		// it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("MainFinishFlag");
		intentFilter.addAction("NoFinishFlag");
		intentFilter.addAction("NoReadFlag");
		intentFilter.addAction("quit");
		registerReceiver(receiveBroadCast, intentFilter);
		// The version check runs on every creation of this screen and keeps the loading dialog up
		// until the reply or failure arrives.
		getvertion();
	}

	/** A hidden mark over the tab bar (会员 in the middle, 我的 on the right). */
	private BadgeView newBadge(int gravity) {
		BadgeView badge = new BadgeView(this);
		badge.setText("新");
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundColor(Color.RED);
		badge.setVisibility(View.GONE);
		((FrameLayout) rgs.getParent()).addView(badge,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		return badge;
	}

	private void getvertion() {

		showMyDialog(true, "正在检查版本");
		String url = "http://mobileapp.example/appscan/version/android/manbingdoc";

		RequestParams params = new RequestParams();
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {

			// Parses the reply and reads the installed versionName. CHECK_VERSION goes to mHandler
			// only when the server version compares greater; an equal or older version ends here.
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Gson gson = new Gson();
				showMyDialog(false, "正在检查版本");
				Type classType = new TypeToken<AllResult<CheckVesionResult>>() {
				}.getType();
				AllResult<CheckVesionResult> resultObj = gson.fromJson(
						new String(responseBody), classType);
				if (resultObj.result) {
					try {
						version = getVersionName();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (compareVersion(resultObj.data.getVersion(), version) > 0) {
						Message msg = new Message();
						msg.what = CHECK_VERSION;
						msg.obj = resultObj;
						mHandler.sendMessage(msg);
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A failed check only closes the dialog; no update is offered and no message is
				// shown.
				showMyDialog(false, "正在检查版本");
			}
		});

	}

	/** Compares dotted version names part by part, the part with more digits being the larger. */
	private int compareVersion(String a, String b) {
		// Example: "1.10.2" against "1.9": "1" and "1" match, then "10" (two digits) beats "9"
		// (one digit), giving 1. "1.2" against "1.2.1" leaves the loop with 2 - 3 = -1, so the
		// longer name wins.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < x.length && i < y.length; i++) {
			// Parts of equal length fall back to String.compareTo, which orders digit strings by
			// value: "12" against "13" gives -1.
			int d = x[i].length() != y[i].length() ? x[i].length() - y[i].length() : x[i].compareTo(y[i]);
			if (d != 0) {
				return d;
			}
		}
		return x.length - y.length;
	}

	/**
	 * Flag 0 requests only basic package info. Its versionName is the string compared against the
	 * server's version.
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();

		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);

		String versionName = packInfo.versionName;
		return versionName;
	}

	private anycheckdoctorexternalApplication mApplication;

	/**
	 * True only when the file parses as a package, carries at least one signature, declares this
	 * app's package name, and its signature array equals the installed one element by element. A
	 * NameNotFoundException yields false rather than propagating.
	 */
	private boolean hasOwnSignature(String filePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void initPushService() {
		Intent intent = new Intent(MainActivity.this, PushService.class);
		startService(intent);
	}

	/**
	 * Builds fresh plain icons with bounds set and greys all three tabs with color_666. Each
	 * caller then repaints only the selected tab, so one tab looks active.
	 */
	private void setBg() {
		final Drawable drawable1 = getResources().getDrawable(
				R.drawable.main_home);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		final Drawable drawable3 = getResources().getDrawable(
				R.drawable.main_ask);
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
				drawable3.getMinimumHeight());

		final Drawable drawable5 = getResources().getDrawable(
				R.drawable.main_me);
		drawable5.setBounds(0, 0, drawable5.getMinimumWidth(),
				drawable5.getMinimumHeight());
		tab_home.setCompoundDrawables(null, drawable1, null, null);
		tab_home.setTextColor(getResources().getColor(R.color.color_666));
		tab_askdoc.setCompoundDrawables(null, drawable3, null, null);
		tab_askdoc.setTextColor(getResources().getColor(R.color.color_666));
		tab_me.setCompoundDrawables(null, drawable5, null, null);
		tab_me.setTextColor(getResources().getColor(R.color.color_666));

	}

	/**
	 * At zero, the first back press always falls more than 2000 ms later, so it only shows the
	 * prompt.
	 */
	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms shows the toast and stores 10000. A second press at
			// 11500 is 1500 ms later, so the activity finishes and the process is killed. A press
			// more than 2000 ms later just restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出!",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
		// Returns false for every key, without calling the superclass.
		return false;
	}

	/**
	 * MainFinishFlag hides the centre badge and NoFinishFlag shows it; NoReadFlag shows the
	 * right-hand badge; quit closes this activity. Only these four actions are in the registered
	 * filter.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("MainFinishFlag")) {
				badgeView.setVisibility(View.GONE);
			} else if (intent.getAction().equals("NoFinishFlag")) {
				badgeView.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals("NoReadFlag")) {
				badgeView5.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals("quit")) {
				finish();
			}
		}
	}

	public void setBaskdoctor() {
	}

	public static final String BROADCAST_INSTALLAPP = "broadcast_installapp";

	public static final String BROADCAST_INSTALLAPP_EXTRA = "broadcast_installapp_extra";

	/**
	 * The what code mHandler acts on; the whole parsed reply travels in msg.obj.
	 */
	private static final int CHECK_VERSION = 1;
	private CheckVesionResult checkVesionResult;
	private ProgressDialog down_progress;
	private int total_length;
	private int current_length;
	String version;
	/**
	 * Message 11 must come first: it records the total length from arg1 and creates the progress
	 * dialog that messages 2 and 3 use directly. Only message 4 checks for a missing dialog.
	 */
	private Handler downloadHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int allRe;
			float avg;
			float ratio;
			switch (msg.what) {
			case 2:// 更新内容中进度条
				// Each message 2 adds the chunk size from obj to the running count and shows it as
				// a whole percent. Example: total 2,000,000 and 500,000 received gives ratio 0.25
				// and progress 25.
				int len1 = (Integer) msg.obj;
				current_length = current_length + len1;
				allRe = current_length;
				avg = allRe;
				ratio = avg / total_length;
				allRe = (int) (100 * ratio);
				down_progress.setProgress(allRe);
				break;
			case 11:// 文件长度
				total_length = msg.arg1;
				down_progress = new ProgressDialog(MainActivity.this);
				down_progress.setTitle(R.string.down_update);
				down_progress.setMessage("软件正在更新，请稍后...");
				down_progress.setMax(100);
				down_progress.setProgress(0);
				down_progress
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				down_progress.setIndeterminate(false);
				down_progress.setCancelable(false);
				down_progress.show();
				break;
			case 3:// 下载apk完成
				down_progress.dismiss();
				Intent intent = new Intent();
				String filePath = (String) msg.obj;
				// The signature check runs before the install intent is built; a mismatch shows a
				// toast and the file is not opened.
				if (!hasOwnSignature(filePath)) {
					Toast.makeText(getApplicationContext(), "更新文件校验失败",
							Toast.LENGTH_SHORT).show();
					break;
				}
				// NEW_TASK plus ACTION_VIEW with the package-archive MIME type hands the file at
				// this path to the system installer.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.fromFile(new File(filePath));
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				startActivity(intent);

				break;
			case 4:// 下载失败
				if (down_progress != null) {
					down_progress.dismiss();
				}
				Toast.makeText(getApplicationContext(), "更新下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Receives the CHECK_VERSION message posted from getvertion's callback. It keeps the reply
	 * data and starts MyApkUpdate with the server's force flag, passing downloadHandler so
	 * download progress returns to this activity.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_VERSION:

				if (msg.obj != null) {
					AllResult<CheckVesionResult> resultObj = (AllResult<CheckVesionResult>) msg.obj;
					checkVesionResult = resultObj.data;
					if (resultObj.data.isForceUpdateValue()) {
						new MyApkUpdate(MainActivity.this, downloadHandler,
								mApplication, true).doUpdate(checkVesionResult
								.getDownUrl());
					} else {
						new MyApkUpdate(MainActivity.this, downloadHandler,
								mApplication, false).doUpdate(checkVesionResult
								.getDownUrl());
					}

				}
				break;

			}
		}

	};



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver is removed when this activity
		// is destroyed.
		unregisterReceiver(receiveBroadCast);
	}

	/**
	 * Looks only at the top running task. Returns false only when that task's top activity belongs
	 * to another package; if no task info is returned, it reports true.
	 */
	public boolean istop() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With show true, builds a cancelable loading dialog from dialog_loading with the animated
	 * image and the given text, and keeps it in loadingDialog. With show false it ignores text,
	 * dismisses and clears that field, and does nothing if the field is already null.
	 */
	public void showMyDialog(boolean show, String text) {

		if (show) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
			ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
			TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
			// 加载动画
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
					this, R.anim.dialog_my_animation);
			// 使用ImageView显示动画
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);

			tipTextView.setText(text);// 设置加载信息

			loadingDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式的dialog
			loadingDialog.setCancelable(true);// 可以用“返回键”取消
			loadingDialog
					.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
			loadingDialog.show();
			return;

		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
