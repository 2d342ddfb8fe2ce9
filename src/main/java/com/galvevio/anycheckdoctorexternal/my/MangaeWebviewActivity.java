/*
 * Shows one of a fixed set of health-portal pages for the selected patient in a WebView. The page
 * is chosen by the "whichweb" intent extra, and its URL is built from patient and doctor ids held
 * on the application singleton. Page scripts can close the activity through the "nativeProc"
 * JavaScript bridge. File inputs reach openFileChooserCallBack, which stores the upload callback
 * and offers a pick-or-capture dialog; onActivityResult then hands the chosen image back as a file
 * Uri. A cancelled result, a dismissed dialog or a missing file answers the page with null and
 * clears the stored callback.
 */
package com.galvevio.anycheckdoctorexternal.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.fragments.ImageUtil;
import com.galvevio.anycheckdoctorexternal.fragments.ReWebChomeClient;
import com.galvevio.anycheckdoctorexternal.fragments.ReWebChomeClient.OpenFileChooserCallBack;
import com.galvevio.anycheckdoctorexternal.fragments.ReWebViewClient;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.manbingdoctor.R;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class MangaeWebviewActivity extends BaseActivity implements OnClickListener, OpenFileChooserCallBack {


    private ImageView ivTitlebar_back;

    private Button btnTitlebar_confirm;

    private TextView tvTitlebar_title;

    private RelativeLayout titlebar;

    private WebView webview;

    private String url;

    /**
     * Intent last launched for gallery pick or camera capture, kept because ImageUtil.retrievePath
     * reads it together with the result data to locate the image.
     */
    private Intent mSourceIntent;

    /**
     * Pending upload callback from the page, held from openFileChooserCallBack until it is
     * answered in onActivityResult or ReOnCancelListener; set to null once answered with null.
     */
    private ValueCallback<Uri> mUploadMsg;

    /**
     * Request codes 0 (gallery) and 1 (camera) tell the two launches apart, though
     * onActivityResult handles both through the same branch.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;

    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;

    private final static String TAG = "MangaeWebviewActivity";

    private anycheckdoctorexternalApplication mApplication;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @SuppressLint("JavascriptInterface")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_managewebview);

        mApplication = anycheckdoctorexternalApplication.getInstance();

        webview= (WebView) findViewById(R.id.webview);
        WebSettings websettings = webview.getSettings();
        webview.getSettings().setJavaScriptEnabled(true);
        websettings.setDatabaseEnabled(true);

        // The app-private "database" directory serves as the geolocation database path set just
        // below.
        String dbPath = getApplicationContext ().getDir("database", Context.MODE_PRIVATE).getPath();
        websettings.setDomStorageEnabled(true);
        websettings.setGeolocationEnabled(true);//启用地理定位
        websettings.setGeolocationDatabasePath(dbPath);
        // The extra must be present, because equals is called on it directly; a null value would
        // throw here.
        String which = getIntent().getStringExtra("whichweb");
        if (which.equals("jiankangyujin")){
            // The first branches build a path from selectpatientid plus a doctorId query. The
            // "manbingguanli" branch uses patientNo instead, and "tianjiasuifang" passes
            // selectpatientid as a query parameter with no doctorId.
            url = "http://health-portal.example/mobile/doctor/intervene/home/warns/byPatientId/"+anycheckdoctorexternalApplication.getInstance().selectpatientid+"?doctorId="+anycheckdoctorexternalApplication.getInstance().doctorId;
        }else if (which.equals("ganyugenzong")){
            url = "http://health-portal.example/mobile/doctor/intervene/home/intervenes/byPatientId/"+anycheckdoctorexternalApplication.getInstance().selectpatientid+"?doctorId="+anycheckdoctorexternalApplication.getInstance().doctorId;
        }else if (which.equals("manbingguanli")){
            url = "http://health-portal.example/mobile/doctor/patient/doc/index/"+anycheckdoctorexternalApplication.getInstance().patientNo+"?t=androidDoctor&doctorId="+anycheckdoctorexternalApplication.getInstance().doctorId;

        }else if (which.equals("jiankangwenda")){
            url = "http://health-portal.example/mobile/doctor/intervene/home/asks/byPatientId/"+anycheckdoctorexternalApplication.getInstance().selectpatientid+"?doctorId="+anycheckdoctorexternalApplication.getInstance().doctorId;
        }else if (which.equals("tianjiasuifang")){
            url ="http://health-portal.example/mobile/doctor/patient/ganyu/followup/addFollowup?patientId="+anycheckdoctorexternalApplication.getInstance().selectpatientid +"&t=androidDoctor";

        }else if (which.equals("体温")){
            // All vital-sign branches share one path built from patientNo and differ only in the
            // sign parameter. For example, "BMI" with patientNo 42 yields
            // .../mobile/doctor/data/index/42?type=1&sign=bmi.
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=tiwen";

        }else if (which.equals("BMI")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=bmi";

        }else if (which.equals("血压")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=xueya";

        }else if (which.equals("血氧")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=xueyang";

        }else if (which.equals("血糖")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=xuetang";

        }else if (which.equals("胆固醇")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=danguchun";

        }else if (which.equals("尿酸")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=niaosuan";

        }else if (which.equals("心电")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=xindian";

        }else if (which.equals("12导心电")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=xindian12";

        }else if (which.equals("体成分")){
            url ="http://health-portal.example/mobile/doctor/data/index/"+anycheckdoctorexternalApplication.getInstance().patientNo +"?type=1&sign=tichengfen";

        }


        webview.loadUrl(url);
        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState);
        }
        // Exposes this activity to page scripts as the global nativeProc. On Android 4.2 and later
        // only methods annotated @JavascriptInterface, here CloseWeb, can be called from the page.
        webview.addJavascriptInterface(this,"nativeProc");

        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState);
        }
        // ReWebChomeClient receives this activity, which implements its OpenFileChooserCallBack
        // interface.
        webview.setWebChromeClient(new ReWebChomeClient(this));
        webview.setWebViewClient(new ReWebViewClient());

        fixDirPath();
    }


    /**
     * Creates ImageUtil's image directory, including any missing parents, when it does not already
     * exist.
     */
    private void fixDirPath() {
        String path = ImageUtil.getDirPath();
        File file = new File(path);

        if(!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 显示从图库选取照片或者照相的对话框。
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
        mUploadMsg = uploadMsg;
        showOptions();
    }

    /**
     * Item 0 of R.array.options starts a gallery pick, and any other index starts a camera
     * capture. Dismissing the dialog without choosing goes to ReOnCancelListener.
     */
    public void showOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle(R.string.options);
        alertDialog.setItems(R.array.options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    // The launched intent is kept in mSourceIntent so that onActivityResult can
                    // pass it to retrievePath.
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, MangaeWebviewActivity.REQUEST_CODE_PICK_IMAGE);
                }

                else {
                    mSourceIntent = ImageUtil.takeBigPicture();
                    startActivityForResult(mSourceIntent, MangaeWebviewActivity.REQUEST_CODE_IMAGE_CAPTURE);
                }
            }
        });
        alertDialog.show();
    }



	/**
	 * Sets the title text and makes the back arrow visible; tapping the arrow finishes the
	 * activity.
	 */
	private void initTitlebar() {

		titlebar = (RelativeLayout) findViewById (R.id.titlebar);
		tvTitlebar_title = (TextView) titlebar.findViewById (R.id.tvTitlebar_title);
        tvTitlebar_title.setText("用户档案");
		ivTitlebar_back = (ImageView) titlebar.findViewById (R.id.ivTitlebar_back);
		btnTitlebar_confirm=(Button) titlebar.findViewById (R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);


		ivTitlebar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			};
		});
	}


	@Override
	protected void onResume() {
        super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the default case exists, so clicks routed here have no effect.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a user cancel, resolves the page's pending
        // upload with null and clears the callback.
        if(resultCode != Activity.RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            return;
        }

        // Both request codes share one path, since retrievePath works out the image location from
        // mSourceIntent and data.
        switch(requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    if(null != mUploadMsg) {
                        String sourcePath = ImageUtil.retrievePath(this,
                                mSourceIntent, data);
                        // The path must be non-empty and point to an existing file; otherwise the
                        // page gets null and the break leaves the switch.
                        if (TextUtils.isEmpty(sourcePath) || !new File(
                                sourcePath).exists()) {
                            Log.w(TAG, "sourcePath empty or not exists.");
                            mUploadMsg.onReceiveValue(null);
                            mUploadMsg = null;
                            break;
                        }
                        // On success the file Uri goes to the page, and mUploadMsg keeps its
                        // reference afterwards.
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(uri);
                    }
                } catch (Exception e) {
                    // Exceptions from retrievePath or the callback are only printed, and the
                    // callback is not answered on this path.
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Runs when the options dialog is dismissed without a choice, for example by the back key, and
     * resolves the pending upload with null.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if(mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
        }
    }





    // 拨号链接交给系统处理，http/https 链接在当前页面打开
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "tel:" links open through ACTION_VIEW. http and https links load in the same view.
            // Any other scheme is dropped, because the method returns true in every case.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }

            return true;
        }
    }

    // 处理定位权限请求
    private class HelloWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to every requesting origin without prompting; retain is false, so
            // the grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }



        /**
         * Page scripts call this as nativeProc.CloseWeb() to finish the activity.
         */
        @JavascriptInterface
        public void CloseWeb(){
            finish();
        }
    }
