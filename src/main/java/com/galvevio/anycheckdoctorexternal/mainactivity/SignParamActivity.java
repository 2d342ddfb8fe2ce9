/*
 * Shows a patient's vital-sign screen as a two-page ViewPager: the first page holds tiles that
 * launch measurement activities, and the second hosts a WebView that loads a summary page built
 * from the "no" intent extra. onCreate reads the intent extras and replaces the height with a
 * stored value for the account. initView then sets up the title bar, initTableView wires the two
 * tab labels, and initViewPager builds both pages; the tabs must exist before the pager's listener
 * recolours them. Tile and history clicks go through one onClick switch that builds an Intent, and
 * measurement tiles are first checked against the application-wide patienttype. The web page can
 * call into the app through the "nativeProc" bridge, and in-place navigation and geolocation are
 * granted only to the host of the loaded url.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.adpters.SignParamPagerAdapter;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.LoginResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestBMIActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestTiwenActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestXuetangActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestXueyaActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestFatActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestTiwenActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestXindianActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestXuetangActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestXueyaActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.TestXueyangActivity;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

@SuppressLint({ "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class SignParamActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mPager;// 页卡内容
	private List<View> listViews; // Tab页面列表
	private TextView txtTab1, txtTab2;
	// Slide offset read by TableOnPageChangeListener; nothing in this class assigns it after this
	// initializer.
	private int offset = 0;// 图片偏移量
	// Index of the page shown before the latest selection; onPageSelected reads it to pick the
	// animation's start position and then overwrites it.
	private int currIndex = 0;// 当前页卡编号
	// Width used in the tab slide distance; it is never assigned in this class, so it keeps the
	// int default 0.
	private int bmpW;// 动画图片宽度
	private RelativeLayout fatLayout, tiwenLayout, BMILayout, xueyaLayout,
			xueyangLayout, xuetangLayout, xindianLayout;
	private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private Button btnTitlebar_confirm;
	private ImageView ivTitlebar_back;
	private String no = "";
	// Starts as the intent's value, but onCreate replaces it with the stored per-account height
	// when one exists.
	private String height = "";
	// Besides being loaded into the WebView, its host is the reference that isOwnHost compares
	// other addresses against.
	private String url;
	private WebView webview;
	private anycheckdoctorexternalApplication mApplication;
	private String accountId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if window features are requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signparam);
		initView();
		Intent intent = getIntent();
		no = intent.getStringExtra("no");
		height = intent.getStringExtra("height");
		accountId = intent.getStringExtra("accountId");
		// The key joins the account id and "height", so accountId "42" gives "42_height"; the
		// intent's height is only the fallback when nothing is stored.
		height = PreferenceUtil.getInstance(SignParamActivity.this)
				.getPreference(accountId + "_" + "height", height);
		// Publishes the resolved height on the application singleton so other screens can read it.
		anycheckdoctorexternalApplication.getInstance().someperson = height;
		// Runs before initViewPager because the page-change listener recolours txtTab1 and
		// txtTab2, which are looked up here.
		initTableView();
		initViewPager();
	}

	// Posts an empty parameter set; on success it parses the body as AllResult<LoginResult> and,
	// only when result is true, copies patient id, height and sex into the application singleton.
	// Otherwise those fields keep their earlier values. Both the success and failure paths call
	// showMyDialog with false.
	private void getHistoryData() {
		String url = "http://health.example/rest/data/record/request";
		RequestParams params = new RequestParams();
		RequstClient2.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Gson gson = new Gson();
				showMyDialog(false, "正在加载");
				String jsonString2 = new String(responseBody);
				// The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
				// builds data as a LoginResult rather than a generic map.
				Type classType = new TypeToken<AllResult<LoginResult>>() {
				}.getType();

				AllResult<LoginResult> resultObj = gson.fromJson(jsonString2,
						classType);
				if (resultObj.result) {
					anycheckdoctorexternalApplication.getInstance().accountId = resultObj.data
							.getPatientId();
					anycheckdoctorexternalApplication.getInstance().height = resultObj.data
							.getHeight();
					anycheckdoctorexternalApplication.getInstance().sex = resultObj.data
							.getSex();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showMyDialog(false, "正在加载");
			}
		});
	}

	private void initView() {
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar
				.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("体征参数");

		ivTitlebar_back = (ImageView) titlebar
				.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button) titlebar
				.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The confirm button has no role on this screen, so it is hidden; only the back arrow is
		// shown.
		btnTitlebar_confirm.setVisibility(View.GONE);
	}

	/**
	 * 初始化头标
	 */
	private void initTableView() {
		txtTab1 = (TextView) findViewById(R.id.txt_tab1);
		txtTab2 = (TextView) findViewById(R.id.txt_tab2);

		// The indices 0 and 1 match the order in which initViewPager adds the tile page and the
		// web page.
		txtTab1.setOnClickListener(new TableOnClickListener(0));
		txtTab2.setOnClickListener(new TableOnClickListener(1));
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.v_table_pager);
		listViews = new ArrayList<View>();
		// The inflater comes from the application's mainContext, which is cast to Activity; if
		// that context is not an Activity, the cast throws ClassCastException.
		LayoutInflater mInflater = ((Activity) anycheckdoctorexternalApplication
				.getInstance().mainContext).getLayoutInflater();
		// 获得当前Activity下面的布局和组件
		View view1 = mInflater.inflate(R.layout.signparamtest, null); // 将视图1转成View，以便于对其中的组件进行操作

		// 各测量项入口
		fatLayout = (RelativeLayout) view1.findViewById(R.id.fat);
		tiwenLayout = (RelativeLayout) view1.findViewById(R.id.tiwen);
		BMILayout = (RelativeLayout) view1.findViewById(R.id.bmi);
		xueyaLayout = (RelativeLayout) view1.findViewById(R.id.xueya);
		xueyangLayout = (RelativeLayout) view1.findViewById(R.id.xueyang);
		xuetangLayout = (RelativeLayout) view1.findViewById(R.id.xuetang);
		xindianLayout = (RelativeLayout) view1.findViewById(R.id.xindian);

		// All seven tiles share this activity's onClick, which tells them apart by view id.
		fatLayout.setOnClickListener(this);
		tiwenLayout.setOnClickListener(this);
		BMILayout.setOnClickListener(this);
		xueyaLayout.setOnClickListener(this);
		xueyangLayout.setOnClickListener(this);
		xuetangLayout.setOnClickListener(this);
		xindianLayout.setOnClickListener(this);

		View view2 = mInflater.inflate(R.layout.activity_managewebview, null);
		mApplication = anycheckdoctorexternalApplication.getInstance();
		webview = (WebView) view2.findViewById(R.id.webview);
		// JavaScript must be on for the page and for the nativeProc bridge added below to work.
		webview.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = webview.getSettings();
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// Exposes JsObject to page scripts as window.nativeProc; only methods annotated with
		// @JavascriptInterface are callable from script.
		webview.addJavascriptInterface(new JsObject(), "nativeProc");
		url = "https://health.example/mobile/doctor/data/index/" + no
				+ "?type=0&sign=summary";

		webview.loadUrl(url);
		webview.setWebViewClient(new HelloWebViewClient());
		webview.setWebChromeClient(new HelloWebChromeClient());

		listViews.add(view1);
		listViews.add(view2); // 添加页卡视图
		// The adapter shows the list in order, so page 0 is the tiles and page 1 is the web view.
		mPager.setAdapter(new SignParamPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new TableOnPageChangeListener());
	}

	/**
	 * 头标点击监听
	 */
	public class TableOnClickListener implements View.OnClickListener {
		private int index = 0;

		public TableOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);

		}

	}

	/**
	 * 页卡切换监听
	 */
	public class TableOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Field initializers run when the listener is built in initViewPager, so they capture
		 * offset and bmpW at that moment; with both at 0, one = 0*2+0 = 0 and two = 0.
		 */
		int one = offset * 2 + bmpW;// textsView1到textsView2向右滑动的偏移量
		int two = one * 2;// textsView1到textsView3的偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			Animation animation = null;
			switch (position) {
			case 0:
				// The selected tab gets green text and the banner_selector background, while the
				// other tab is greyed out; case 1 mirrors this.
				txtTab1.setTextColor(Color.parseColor("#00702D"));
				txtTab2.setTextColor(Color.parseColor("#878787"));
				txtTab1.setBackgroundResource(R.drawable.banner_selector);
				txtTab2.setBackgroundColor(Color.parseColor("#EAEAEA"));
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}

				break;
			case 1:
				txtTab1.setTextColor(Color.parseColor("#878787"));
				txtTab2.setTextColor(Color.parseColor("#00702D"));
				txtTab1.setBackgroundColor(Color.parseColor("#EAEAEA"));
				txtTab2.setBackgroundResource(R.drawable.banner_selector);
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;

			}
			// Stored before the animation is configured so the next selection starts from this
			// page.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	// Builds one Intent and starts it at the end. History views set a "which" key naming the
	// record type for historySignParamActivity. Measurement tiles first reject patienttype "11" or
	// "22" with a toast and return, so no activity starts, and then pick an automatic or manual
	// test screen.
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lookmore:
			intent.putExtra("which", "体成分");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.BMI_view:
			intent.putExtra("which", "BMI");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.TIWEN_view:
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			intent.putExtra("which", "体温");
			break;
		case R.id.lookmoreall:
			intent.putExtra("which", "moreall");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.XUEYA_view:
			intent.putExtra("which", "血压");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);

			break;
		case R.id.XUEYANG_view:
			intent.putExtra("which", "血氧");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);

			break;
		case R.id.XUETANG_view:
			intent.putExtra("which", "血糖");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.DANGUCUN_view:
			intent.putExtra("which", "胆固醇");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.NIAOSUAN_view:
			intent.putExtra("which", "尿酸");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);

			break;
		case R.id.XINDIAN_view:
			intent.putExtra("which", "心电");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.RLxindian12:
			intent.putExtra("which", "12导心电");
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			break;
		case R.id.tiwen:
			// Per the toast text, "11" marks a member who is not this doctor's patient and "22" a
			// person who has died; both stop before startActivity. The same two checks repeat for
			// each measurement tile.
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			// Defaults to true, so the device-based temperature test opens unless the stored
			// "CheckBox_tw" preference is false, in which case the manual-entry screen opens;
			// "CheckBox_xy" and "CheckBox_xt" work the same way below.
			boolean check = PreferenceUtil.getInstance(
					anycheckdoctorexternalApplication.getInstance().mainContext)
					.getPreference("CheckBox_tw", true);
			if (check) {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						TestTiwenActivity.class);
			} else {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						ManualTestTiwenActivity.class);
			}

			break;
		case R.id.xindian:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					TestXindianActivity.class);
			break;
		case R.id.xueya:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			boolean checkXy = PreferenceUtil.getInstance(
					anycheckdoctorexternalApplication.getInstance().mainContext)
					.getPreference("CheckBox_xy", true);
			if (checkXy) {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						TestXueyaActivity.class);
			} else {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						ManualTestXueyaActivity.class);
			}
			break;
		case R.id.xueyang:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					TestXueyangActivity.class);
			break;
		case R.id.xuetang:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			boolean checkXt = PreferenceUtil.getInstance(
					anycheckdoctorexternalApplication.getInstance().mainContext)
					.getPreference("CheckBox_xt", true);
			if (checkXt) {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						TestXuetangActivity.class);
			} else {
				intent.setClass(
						anycheckdoctorexternalApplication.getInstance().mainContext,
						ManualTestXuetangActivity.class);
			}
			break;
		case R.id.bmi:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					ManualTestBMIActivity.class);
			break;
		case R.id.fat:
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("11")) {
				toast("该会员目前不是你的病人");
				return;
			}
			if (anycheckdoctorexternalApplication.getInstance().patienttype
					.equals("22")) {
				toast("该人已去世，无法测量");
				return;
			}
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					TestFatActivity.class);
			// The fat test is the only tile that also passes the height resolved in onCreate and
			// the account id.
			intent.putExtra("which", "体脂肪");
			intent.putExtra("height", height);
			intent.putExtra("accountId", accountId);
			break;
		default:
			break;
		}

		// setClass uses mainContext only to name the target component; the launch itself goes
		// through this activity.
		startActivity(intent);
	}

	// Bridge object registered as "nativeProc"; the WebView invokes its methods on its own
	// background thread, not the UI thread.
	public class JsObject {
		@JavascriptInterface
		public void EnterHistoryDetail() {
			Intent intent = new Intent();
			intent.setClass(
					anycheckdoctorexternalApplication.getInstance().mainContext,
					historySignParamActivity.class);
			intent.putExtra("which", "体温");
			startActivity(intent);
		}

	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				if (isOwnHost(url)) {
					view.loadUrl(url);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				}
			}

			return true;
		}
	}

	private class HelloWebChromeClient extends WebChromeClient {

		/**
		 * Grants location only when the origin shares the page's host, and passes false for
		 * retain, so the grant is not remembered for later requests.
		 */
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			callback.invoke(origin, isOwnHost(origin), false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	private boolean isOwnHost(String address) {
		if (address == null || url == null) {
			return false;
		}
		String host = Uri.parse(address).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

}
