/*
 * Runs a body-fat measurement against a Bluetooth LE scale. It first gets the user's height from
 * the intent, a saved preference or a dialog, then binds a BLE service and scans for scales whose
 * names are on a whitelist. It connects to the first match and reacts to the GATT broadcasts that
 * follow. A weight packet makes it write the user's profile to the scale, and a later full packet
 * is decoded into the values shown on screen. Once a measurement is finished, the commit button
 * posts it as JSON and opens an advice screen on success. initView must run before initData,
 * because the scan uses the handler, adapter and animator that initView creates.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.FatSubmitResult;
import com.galvevio.anycheckdoctorexternal.beans.SubmitFatObj;
import com.galvevio.anycheckdoctorexternal.beans.UserInfo;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.services.BluetoothLeService;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.anycheckdoctorexternal.tools.Utils;
import com.galvevio.anycheckdoctorexternal.views.RoundProgressBar;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import org.apache.http.Header;

public class TestFatActivity extends BaseActivity implements OnClickListener {

	private RoundProgressBar mRoundProgressBar;
	private int progress = 0;
	private TextView tvinputbutton;
	private RelativeLayout RLconnecting;//连接中
	private RelativeLayout RLconnected;//连接成功
	private RelativeLayout RLconnecfail;//连接失败
	private LinearLayout RLtestok;//测量成功
	private TextView tvL_testok;//测量成功上一项
	private Button retest;//测量成功下一项
	private TextView tvR_connectfail;//连接失败下一步
	/**
	 * Scan timeout in milliseconds: after 10000 ms the scan stops and, if no GATT connection was
	 * reported, the failure panel is shown.
	 */
	private static final long SCAN_PERIOD = 10000;
	
	private TextView measureStatusTv; // 测量状态
	private TextView measureTimeTv; // 测量时间
	private TextView weightTv; // 体重
	private TextView bmiTv; // BMI
	private TextView fatTv; // 体脂肪
	private TextView calTv; // 热量
	private TextView waterTv; // 水分
	private Button commitBtn; // 提交
	private ImageView imageM_connecting;
	
	private String accountId;
	
    ObjectAnimator valueAnimator;
    
    private Handler handler;
    
    private InputHeightDialog dialog;
    
    private RelativeLayout titlebar;
	private TextView tvTitlebar_title;
	private ImageView ivTitlebar_back;
	private Button btnTitlebar_confirm;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fattest);
		
		// The height lookup falls back from the intent extra to a preference keyed by account,
		// e.g. accountId "42" reads "42_height". The screen is built only once a height is known.
		accountId = getIntent().getStringExtra("accountId");
		String stringHeight = getIntent().getStringExtra("height");
		if (TextUtils.isEmpty(stringHeight)) {
			// An empty default means a missing preference falls through to the dialog branch
			// below.
			stringHeight = PreferenceUtil.getInstance(getApplicationContext()).getPreference(accountId + "_height", "");
		}
		if (TextUtils.isEmpty(stringHeight)) {
			dialog = new InputHeightDialog(this, R.style.DataProgressDialog);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setInputCallback(new InputHeightDialog.InputCallback() {
				
				@Override
				public void onConfirm(String height) {
					// Saved as String.valueOf(double), so an entered "170" is stored as "170.0".
					// Double.valueOf needs a numeric string here.
					mHeight = Double.valueOf(height);
					PreferenceUtil.getInstance(getApplicationContext()).setPreference(accountId + "_height", String.valueOf(mHeight));
					anycheckdoctorexternalApplication.getInstance().someperson = height;
					// initView and initData run only after confirmation, so until then no service
					// is bound, no receiver is registered and valueAnimator stays null. onDestroy
					// relies on that null check.
					initView();
					initData();
				}
			});
			
		} else {
			mHeight = Double.valueOf(stringHeight);
			initView();
			initData();
		}
	}

	@SuppressLint("NewApi")
	private void initView(){

		// Names a device must advertise to be accepted by mLeScanCallback; unnamed devices never
		// match.
		aFilter = new Vector<String>();
		aFilter.add("Tv221u");
		aFilter.add("AET-WD");
	 
		// Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
		// BluetoothAdapter through BluetoothManager.
		final BluetoothManager bluetoothManager =
				(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if(!mBluetoothAdapter.isEnabled()){
			// enable() only starts switching the adapter on, and the scan begins right after in
			// initData.
			mBluetoothAdapter.enable();
		}

		Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
		// mBluetoothLeService stays null until onServiceConnected runs, so a device found before
		// the binding completes is not connected.
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);

		//标题相关初始化
		titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tvTitlebar_title = (TextView)titlebar.findViewById(R.id.tvTitlebar_title);
		tvTitlebar_title.setText("体脂肪测量");
		ivTitlebar_back = (ImageView)titlebar.findViewById(R.id.ivTitlebar_back);
		btnTitlebar_confirm = (Button)titlebar.findViewById(R.id.btnTitlebar_confirm);
		ivTitlebar_back.setVisibility(View.VISIBLE);
		ivTitlebar_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnTitlebar_confirm.setVisibility(View.GONE);

		tvinputbutton = (TextView)findViewById(R.id.tvR_connecting);
		tvinputbutton.setOnClickListener(this);
		RLconnecting = (RelativeLayout)findViewById(R.id.RLconnecting);
		RLconnected = (RelativeLayout)findViewById(R.id.RLconnected);
		RLconnecfail = (RelativeLayout)findViewById(R.id.RLconnecfail);
		RLtestok = (LinearLayout)findViewById(R.id.RLtestok);
		mRoundProgressBar = (RoundProgressBar)findViewById(R.id.roundprogress_test);
		tvL_testok = (TextView)findViewById(R.id.tvL_testok);
		retest = (Button)findViewById(R.id.retest);
		retest.setOnClickListener(this);
		tvR_connectfail = (TextView)findViewById(R.id.tvR_connectfail);
		tvR_connectfail.setOnClickListener(this);
		measureStatusTv = (TextView)findViewById(R.id.tv_measure_status);
		measureTimeTv = (TextView)findViewById(R.id.tv_measure_time);
		weightTv = (TextView)findViewById(R.id.tv_measure_weight);
		bmiTv = (TextView)findViewById(R.id.tv_measure_bmi);
		fatTv = (TextView)findViewById(R.id.tv_measure_fat);
		calTv = (TextView)findViewById(R.id.tv_measure_cal);
		waterTv = (TextView)findViewById(R.id.tv_measure_water);
		commitBtn = (Button)findViewById(R.id.btn_measure_commit);
		commitBtn.setOnClickListener(this);
		imageM_connecting = (ImageView)findViewById(R.id.imageM_connecting);
	    // Looping slide of the connecting icon, 150 px over 1300 ms. It is ended by connection,
	    // disconnection, scan timeout or leaving the screen.
	    valueAnimator = ObjectAnimator.ofFloat(imageM_connecting, "translationX", 0, 150);  
	    valueAnimator.setDuration(1300);
	    valueAnimator.setRepeatCount(800);
	    valueAnimator.start();

	    // This handler also carries the delayed scan-timeout runnable posted in scanLeDevice.
	    handler = new Handler(){
	    	public void handleMessage(Message msg){
	    		switch(msg.what){
	    		case 100:
	    		case 101:
	    			break;
	    		}
	    	}
	    };
	    valueAnimator.start();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Both the connecting link and the connect-failed link leave for manual entry and close
		// this screen.
		case R.id.tvR_connecting:
			intent.setClass(this, ManualTestTiwenActivity.class);
			startActivity(intent);
			valueAnimator.end();
			this.finish();
			break;
		// Returns to the connecting panel and starts a fresh 10-second scan with its own timeout.
		case R.id.retest:
			// 重新开始测量
			this.showRL(1);
			scanLeDevice(true);
			valueAnimator.start();
			break;
		case R.id.tvR_connectfail:
			intent.setClass(this, ManualTestTiwenActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_measure_commit:
			// isMeasureFinish becomes true only after a full result packet is decoded, and a new
			// weight packet sets it back to false.
			if (!isMeasureFinish) {
				Toast.makeText(this, "请测量完之后再提交", Toast.LENGTH_SHORT).show();
			} else {
				showMyDialog(true, 0);
				
				String url = "https://health-records.example/rest/data/record/collection";
				SubmitFatObj submitObj = new SubmitFatObj();
				submitObj.patientId = accountId;
				submitObj.dataCode = "zhifangmeifu";
				// Every value below comes from the decoded UserInfo strings, which must parse as
				// doubles. Height comes from mHeight, not from the scale.
				submitObj.dataRecord.createTime = info.measureTime;
				submitObj.dataRecord.height = mHeight;
				submitObj.dataRecord.weight = Double.valueOf(info.mBodyInfo.mWeight);
				submitObj.dataRecord.bmi = Double.valueOf(info.mBodyInfo.mBmi);
				double fatNum = Double.valueOf(info.mBodyInfo.mFat);
				double wateNum = Double.valueOf(info.mBodyInfo.mWater);
				submitObj.dataRecord.fatRate = fatNum;
				submitObj.dataRecord.daixie = Double.valueOf(info.mBodyInfo.mCalorie);
				submitObj.dataRecord.wateRate = wateNum;
				
				Gson gson = new Gson();

				String params = gson.toJson(submitObj);
				Log.i("TestFatActivity", "url:" + url);
				// The JSON body is posted asynchronously, and the progress dialog opened above is
				// closed in both callbacks.
				RequstClient2.post(getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Gson gson = new Gson();
						showMyDialog(false, "");
						Type resultType = new TypeToken<AllResult<FatSubmitResult>>(){}.getType();
						// The body is decoded with the platform default charset before Gson parses
						// it as AllResult<FatSubmitResult>.
						String response = new String(responseBody);
						Log.i("TestFatActivity", "response" + response);
						AllResult<FatSubmitResult> result = gson.fromJson(response, resultType);
						
						// A false result flag shows the server's message and keeps the screen open
						// so the user can retry.
						if (result.result) {
							Intent intent = new Intent(getApplicationContext(), AdviceTestFatActivity.class);
							//结果
							intent.putExtra("commitResult", result.data);
							//测量数据
							intent.putExtra("measureResult", info.mBodyInfo);
							
							startActivity(intent);
							TestFatActivity.this.finish();
						} else {
							Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Toast.makeText(getApplicationContext(), "提交数据失败，请检查网络或者服务器出错", Toast.LENGTH_SHORT).show();
						showMyDialog(false, "");
					}
				});
			}
			
			break;
		}
	}

	/**
	 * Shows exactly one of the four panels: 1 connecting, 2 connected, 3 failed, 4 results. Any
	 * other value leaves visibility unchanged.
	 */
	void showRL(int type){
		switch (type) {
		case 1:
			RLconnecting.setVisibility(View.VISIBLE);
			RLconnected.setVisibility(View.GONE);
			RLconnecfail.setVisibility(View.GONE);
			RLtestok.setVisibility(View.GONE);
			break;
		case 2:
			RLconnecting.setVisibility(View.GONE);
			RLconnected.setVisibility(View.VISIBLE);
			RLconnecfail.setVisibility(View.GONE);
			RLtestok.setVisibility(View.GONE);
			break;
		case 3:
			RLconnecting.setVisibility(View.GONE);
			RLconnected.setVisibility(View.GONE);
			RLconnecfail.setVisibility(View.VISIBLE);
			RLtestok.setVisibility(View.GONE);
			break;
		case 4:
			RLconnecting.setVisibility(View.GONE);
			RLconnected.setVisibility(View.GONE);
			RLconnecfail.setVisibility(View.GONE);
			RLtestok.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Vendor service and characteristic UUIDs: weight readings arrive on WEIGHT_UUID, and the user
	 * profile is written to FAT_UUID.
	 */
	private static final String SERVICE_UUID = "f433bd80-75b8-11e2-97d9-0002a5d5c51b";
	private static final String WEIGHT_UUID = "1a2ea400-75b9-11e2-be05-0002a5d5c51b";
	private static final String FAT_UUID = "29f11080-75b9-11e2-8bf6-0002a5d5c51b";
	private BluetoothGattCharacteristic weightChar;
	private BluetoothGattCharacteristic fatChar;


	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Set and cleared by the GATT broadcasts. The scan timeout reads it to decide whether to show
	 * the failure panel.
	 */
	private boolean mConnected = false;
	private boolean mConnectedReal = false;

	private BluetoothGattCharacteristic charaSppleWrite;

	private BluetoothGattCharacteristic mNotifyCharacteristic;

	private String mDeviceName;
	private String mDeviceAddress;
	private BluetoothLeService mBluetoothLeService;
	private final String LIST_NAME = "NAME";
	private final String LIST_UUID = "UUID";
	private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics =
			new ArrayList<ArrayList<BluetoothGattCharacteristic>>();

	private Vector<String> aFilter;
	UserInfo info;
	int mScaleType; //0: 精品手机秤; 1: 智能手机秤;
	private Double mHeight;
	private boolean isMeasureFinish;
	/**
	 * initialize() is called as soon as the binder arrives. The reference is cleared on disconnect
	 * so the scan callback skips connect.
	 */
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			mBluetoothLeService.initialize();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	@SuppressLint("NewApi")
	private LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		// Work is moved to the UI thread because the scan callback may arrive on a binder thread,
		// and the fields and adapter it touches are also used from the UI.
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable(){
				public void run() {
					System.out.println("device的名字:"+device.getName());
					System.out.println("device的地址:"+device.getAddress());
					if (!aFilter.contains(device.getName())) {
						return;
					}

					mDeviceAddress = device.getAddress();
					mDeviceName = device.getName();
					// Stopping at the first whitelisted device means only one scale is ever
					// connected per scan.
					mBluetoothAdapter.stopLeScan(mLeScanCallback);  
					if(mBluetoothLeService != null){
						mBluetoothLeService.connect(mDeviceAddress);  
					}
				}
			});
		}
	};

	@SuppressLint("NewApi")
	protected void scanLeDevice(final boolean enable) {

		if (enable) {

			// The timeout runs even if a device was found earlier. Stopping an already stopped
			// scan is harmless, and the failure panel appears only when mConnected is still false.
			handler.postDelayed(new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					valueAnimator.end();
					if(!mConnected){
						showRL(3);
					}
				}
			}, SCAN_PERIOD);

			UUID[] serviceIds = new UUID[3];
			serviceIds[0]=UUID.fromString(SCAN_UUID_1800);
			serviceIds[1]=UUID.fromString(SCAN_UUID_1801);
			serviceIds[2]=UUID.fromString(SCAN_UUID_180a);
			// Passing service UUIDs lets the platform filter results by advertised services before
			// the name check in the callback.
			mBluetoothAdapter.startLeScan(serviceIds,mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	private static final String SCAN_UUID_1800 = "00001800-0000-1000-8000-00805f9b34fb";
	private static final String SCAN_UUID_1801 = "00001801-0000-1000-8000-00805f9b34fb";
	private static final String SCAN_UUID_180a = "0000180a-0000-1000-8000-00805f9b34fb";

	private void initData(){
		//电子称
		scanLeDevice(true);

		IntentFilter intentFilter = new IntentFilter();
		// Action strings must match what BluetoothLeService broadcasts. The notification-open
		// action tested in onReceive is not in this filter, so it never arrives.
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");    
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"); 
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		this.registerReceiver(mGattUpdateReceiver, intentFilter);

	}
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
				mConnected = true;
				valueAnimator.end();
			} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
					.equals(action)) {
				mConnected = false;
				mConnectedReal = false;
				valueAnimator.end();
			} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				
				// The results panel is shown before the characteristics are fetched, and any
				// exception in the lookup switches to the failure panel instead.
				showRL(4);			    
				
				try {
					weightChar = mBluetoothLeService.getCharacteristic(SERVICE_UUID,
							WEIGHT_UUID);
					fatChar = mBluetoothLeService.getCharacteristic(SERVICE_UUID,
							FAT_UUID);
					
					boolean enabled = true;
					mBluetoothLeService.setCharacteristicNotification(weightChar,
							enabled);
					
					//////////////////////////////////////// weight
					int properties = weightChar.getProperties();
					// With notify support, a read is also queued 500 ms later so a current value
					// arrives even if no notification is sent. mNotifyCharacteristic is cleared
					// after that read so it fires once.
					if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
						mNotifyCharacteristic = weightChar;
						Log.d(TAG, "setCharacteristicNotification");
						mBluetoothLeService.setCharacteristicNotification(
								weightChar, true);
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								if (mNotifyCharacteristic!=null) {
									Log.d(TAG, "readCharacteristic");
									mBluetoothLeService.readCharacteristic(mNotifyCharacteristic);
									mNotifyCharacteristic = null;
								}
							}
						}, 500);
					}
					// Read-capable characteristics are also read at once. With both properties,
					// the value may therefore be delivered twice.
					if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
						mBluetoothLeService.readCharacteristic(weightChar);
					}
					/////////////////////////////////////
					
				}catch (Exception e) {
					e.printStackTrace();
					showRL(3);
				}
			} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
				// Payloads arrive as a byte array extra and go through displayData to
				// onBleDataAvailable.
				displayData(intent
						.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
			} else if("com.example.bluetooth.le.ACTION_GATT_NOTIFICATION_OPEN".equals(action)){
			}
		}
	};
	
	private void displayData(byte[] srcData) {
		System.out.println(Arrays.toString(srcData));
		onBleDataAvailable(srcData);
	}
	
	/**
	 * Splits on the high nibble of the first byte, e.g. 0x12 & 0xf0 = 0x10 selects the first
	 * branch. That branch only parses and logs the weight and never updates the screen.
	 */
	private void onBleDataAvailable(byte[] srcData) {
		if (srcData == null) return;
		for (byte b : srcData) {
			Log.d(TAG, String.format("%1$#9x", b));
		}
		if((srcData[0] & 0xf0)==0x10){ //智能手机秤;
			mScaleType = 1;
			float weight = Utils.paraseWeight(srcData);
			Log.d(TAG, "*********weight is: " + weight);
			if (weight == 0) {
				Log.d(TAG, "*********weight is 0, so return.");
				return;
			}
			
		} else { //精品手机秤; 
			mScaleType = 0;
			// A packet with zero bytes 2 and 3 is a live weight. Anything else is treated as a
			// full result packet, and a 5-byte packet passing this test is ignored.
			if (srcData.length > 4 && srcData[2]==0 && srcData[3]==0) {
				if (srcData.length > 5) {
					isMeasureFinish = false;
					measureStatusTv.setText("测量中");
					int int1 = srcData[4] &0xff;  
					int int2 = srcData[5] &0xff;  
					// Big-endian tenths of a unit: bytes 0x02, 0x9E give 2*256+158 = 670, i.e.
					// 67.0.
					float weight = (float) ((int1 * 256 + int2) / 10.0);

					Log.d(TAG, "~~~~~~~~~~~~~~weight:"+weight);
					
					if (weight == 0) {
						Log.d(TAG, "~~~~~~~~~~~~~~weight is 0, so return.");
						return;
					}
					
					// A fresh profile built from the stored height is sent to the scale for each
					// nonzero weight packet. Its weight is kept in info, which the full packet
					// later updates.
					info = Utils.getCurrentUserInfo(mHeight);
					
					//设置数据
					info.mBodyInfo.mWeight = String.valueOf(weight);
					setUserInfoToScale(info);
				}
			} else {
				// Decoding starts from the last info built from a weight packet, so a full packet
				// arriving with no prior weight packet passes null.
				UserInfo newInfo = Utils.decodeUpdata(srcData, info);
				Log.d(TAG, "userInfo: " + newInfo.toString());
				//更新界面
				measureStatusTv.setText("测量完成");
				SimpleDateFormat formatter = (SimpleDateFormat)SimpleDateFormat.getDateTimeInstance();  
				formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				// The measurement time is the phone's clock when the full packet arrives,
				// formatted for both the screen and the submission.
				newInfo.measureTime = formatter.format(curDate);
				measureTimeTv.setText(newInfo.measureTime);
				weightTv.setText(newInfo.mBodyInfo.mWeight);
				bmiTv.setText(newInfo.mBodyInfo.mBmi);
				fatTv.setText(newInfo.mBodyInfo.mFat);
				calTv.setText(newInfo.mBodyInfo.mCalorie);
				waterTv.setText(newInfo.mBodyInfo.mWater);
				
				isMeasureFinish = true;
				// Replacing info here makes the commit button submit the decoded values and time.
				info = newInfo;
			}
		}

	}

	/**
	 * The value must be set on the characteristic first, because writeCharacteristic sends
	 * whatever value the characteristic holds.
	 */
	private void setCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value){
		characteristic.setValue(value);
		mBluetoothLeService.writeCharacteristic(characteristic);
	}
	private void setUserInfoToScale(UserInfo info){
		Log.d(TAG, "setUserInfoToScale");
		// fatChar is null until services are discovered, so weight packets before that write
		// nothing.
		if (fatChar != null) {
			byte[] data = Utils.packageDownData(info);
			for (byte b : data) {
				Log.d(TAG, String.format("%1$#9x", b));
			}
			setCharacteristic(fatChar, data);
		} else {
			Log.d(TAG, "fatChar is null, return.");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
			mBluetoothLeService = null;
		}
		// valueAnimator is non-null only if initView ran, which is also when the receiver was
		// registered and the service bound. So unregister and unbind run only when there is
		// something to undo.
		if (valueAnimator != null) {
			this.unregisterReceiver(mGattUpdateReceiver);
			unbindService(mServiceConnection);
			valueAnimator.end();
		}
	}
}
