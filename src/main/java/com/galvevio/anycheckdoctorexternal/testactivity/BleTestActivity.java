/*
 * Base for Bluetooth measurement screens. A subclass passes its title, data code, 16-bit service
 * and measurement UUIDs, optional manual screen and accepted device names, and implements decode.
 * onCreate enables Bluetooth, binds BluetoothLeService, registers for its broadcasts and scans for
 * ten seconds. A scan hit with a listed name connects. Service discovery enables notifications on
 * the measurement characteristic, and each frame is decoded into a fresh record and shown. Commit
 * posts the record with patient and data code, and success goes to onSubmitted, which subclasses
 * may override.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.BaseActivity;
import com.galvevio.anycheckdoctorexternal.net.RequstClient2;
import com.galvevio.anycheckdoctorexternal.services.BluetoothLeService;
import com.galvevio.anycheckdoctorexternal.tools.DateFormatUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

/**
 * 蓝牙测量页 (体温、血压、血糖、血氧、心电) 的基类, 同 TestFatActivity: 按设备名搜索设备, 连接,
 * 打开测量特征的通知, 解析标准GATT测量帧并显示, 提交后如手动测量页一样提示并关闭.
 */
public abstract class BleTestActivity extends BaseActivity implements OnClickListener {

	/**
	 * In milliseconds: the scan stops, and failure may show, after ten seconds.
	 */
	private static final long SCAN_PERIOD = 10000;

	private final String title;
	private final String dataCode;
	private final String serviceUuid;
	private final String measurementUuid;
	private final Class<?> manualClass; // 手动测量页, 没有时为null
	private final List<String> deviceNames;

	/**
	 * Null until the first frame arrives, and commit refuses to post while it is null.
	 */
	protected JsonObject record; // 本次测量数据

	private View RLconnecting, RLconnected, RLconnecfail, RLtestok;
	private TextView measureStatusTv, measureTimeTv, measureValueTv;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeService mBluetoothLeService;
	/**
	 * Set and cleared from the GATT broadcasts; the scan timeout reads it to decide whether to
	 * show the failure panel.
	 */
	private boolean mConnected;
	private final Handler handler = new Handler();

	/**
	 * Short UUIDs are expanded here so GATT lookups can use full strings, and each scanned
	 * device's name is matched exactly against deviceNames.
	 */
	protected BleTestActivity(String title, String dataCode, int service, int measurement, Class<?> manualClass,
			String... deviceNames) {
		this.title = title;
		this.dataCode = dataCode;
		this.serviceUuid = uuid16(service);
		this.measurementUuid = uuid16(measurement);
		this.manualClass = manualClass;
		this.deviceNames = Arrays.asList(deviceNames);
	}

	/**
	 * 解析测量帧, 把测量值放进 record, 返回显示的文字
	 */
	protected abstract String decode(byte[] data);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bletest);

		((TextView) findViewById(R.id.tvTitlebar_title)).setText(title);
		View back = findViewById(R.id.ivTitlebar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		RLconnecting = findViewById(R.id.RLconnecting);
		RLconnected = findViewById(R.id.RLconnected);
		RLconnecfail = findViewById(R.id.RLconnecfail);
		RLtestok = findViewById(R.id.RLtestok);
		measureStatusTv = (TextView) findViewById(R.id.tv_measure_status);
		measureTimeTv = (TextView) findViewById(R.id.tv_measure_time);
		measureValueTv = (TextView) findViewById(R.id.tv_measure_value);
		findViewById(R.id.btn_measure_commit).setOnClickListener(this);
		for (int id : new int[] { R.id.tvR_connecting, R.id.tvR_connectfail }) {
			findViewById(id).setOnClickListener(this);
			// Without a manual screen the switch links are hidden, so onClick cannot start a null
			// class through them.
			findViewById(id).setVisibility(manualClass == null ? View.GONE : View.VISIBLE);
		}

		mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (!mBluetoothAdapter.isEnabled()) {
			// enable is asynchronous, so the adapter may still be turning on when the scan below
			// starts.
			mBluetoothAdapter.enable();
		}
		// The service arrives later in onServiceConnected, and until then scan hits are ignored.
		bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
		intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
		registerReceiver(mGattUpdateReceiver, intentFilter);

		// 搜索设备, 超时未连上则显示连接失败
		showRL(RLconnecting);
		// After SCAN_PERIOD the scan stops whether or not a device was found; the failure panel
		// shows only if no connection broadcast came.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
				if (!mConnected) {
					showRL(RLconnecfail);
				}
			}
		}, SCAN_PERIOD);
		mBluetoothAdapter.startLeScan(mLeScanCallback);
	}

	private void showRL(View shown) {
		for (View v : new View[] { RLconnecting, RLconnected, RLconnecfail, RLtestok }) {
			v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
		}
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
			// Sets the service's adapter, which connect needs.
			mBluetoothLeService.initialize();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	private final LeScanCallback mLeScanCallback = new LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Scan callbacks arrive off the main thread, so this moves the check and the connect
			// onto it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A device whose name is not listed, or any hit before the service is bound,
					// leaves the scan running.
					if (deviceNames.contains(device.getName()) && mBluetoothLeService != null) {
						// Stopping first keeps later advertisements from starting a second
						// connect.
						mBluetoothAdapter.stopLeScan(mLeScanCallback);
						mBluetoothLeService.connect(device.getAddress());
					}
				}
			});
		}
	};

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {
				mConnected = true;
				showRL(RLconnected);
			} else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
				// Only the flag changes, and the visible panel stays as it was.
				mConnected = false;
			} else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
				// Enables notifications on the measurement characteristic, whose frames then
				// arrive as ACTION_DATA_AVAILABLE.
				mBluetoothLeService.setCharacteristicNotification(
						mBluetoothLeService.getCharacteristic(serviceUuid, measurementUuid), true);
			} else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
				String now = DateFormatUtil.getNowtime();
				// A new record is made before decode because decode writes the measured values
				// into it; createTime and test are added after.
				record = new JsonObject();
				measureValueTv.setText(decode(intent.getByteArrayExtra(BluetoothLeService.EXTRA_DATA)));
				record.addProperty("createTime", now);
				record.addProperty("test", "device");
				measureStatusTv.setText("测量完成");
				measureTimeTv.setText(now);
				showRL(RLtestok);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitlebar_back:
			finish();
			break;
		case R.id.tvR_connecting:
		case R.id.tvR_connectfail:
			startActivity(new Intent(this, manualClass));
			finish();
			break;
		case R.id.btn_measure_commit:
			if (record == null) {
				toast("请测量完之后再提交");
				break;
			}
			showMyDialog(true, 0);
			JsonObject submit = new JsonObject();
			submit.addProperty("patientId", anycheckdoctorexternalApplication.getInstance().selectpatientid);
			submit.addProperty("dataCode", dataCode);
			// Posted as JSON with patientId, dataCode and the record under dataRecord.
			submit.add("dataRecord", record);
			RequstClient2.post(getApplicationContext(), "http://api.example/rest/data/record/collection",
					submit.toString(), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							showMyDialog(false, 0);
							String response = new String(responseBody);
							// Only result and msg are read here, and the full response text goes
							// to onSubmitted.
							AllResult<?> result = new Gson().fromJson(response, AllResult.class);
							if (result.result) {
								onSubmitted(response);
							} else {
								toast(result.msg);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							showMyDialog(false, 0);
							toast("提交数据失败，请检查网络或者服务器出错");
						}
					});
			break;
		}
	}

	/**
	 * 提交成功: 提示并关闭 (同手动测量页)
	 */
	protected void onSubmitted(String response) {
		toast("提交成功");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops scanning and closes any GATT link before dropping the receiver and the binding
		// made in onCreate.
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		if (mBluetoothLeService != null) {
			mBluetoothLeService.disconnect();
		}
		unregisterReceiver(mGattUpdateReceiver);
		unbindService(mServiceConnection);
	}

	private static String uuid16(int uuid) {
		// Expands a 16-bit UUID onto the Bluetooth base UUID: 0x1234 gives
		// 00001234-0000-1000-8000-00805f9b34fb.
		return String.format("%08x-0000-1000-8000-00805f9b34fb", uuid);
	}

	/**
	 * IEEE-11073 16位SFLOAT (低字节在前): 高4位为10的指数, 低12位为尾数, 均有符号
	 */
	protected static double sfloat(byte[] data, int i) {
		// The low 12 bits are joined, then shifted up and back to sign-extend them, and the
		// arithmetic shift of the high byte sign-extends the 4-bit exponent. Bytes 0x48, 0xF1 give
		// mantissa 0x148 = 328 and exponent -1, so the result is 32.8.
		int mantissa = ((data[i + 1] & 0x0f) << 8 | data[i] & 0xff) << 20 >> 20;
		return mantissa * Math.pow(10, data[i + 1] >> 4);
	}

	/**
	 * IEEE-11073 32位FLOAT (低字节在前): 高8位为10的指数, 低24位为尾数, 均有符号
	 */
	protected static double floatValue(byte[] data, int i) {
		// The three low bytes form the mantissa, sign-extended by the shift pair, and the signed
		// fourth byte is the exponent. Bytes 0x6E, 0x01, 0x00, 0xFF give 366 × 10^-1 = 36.6.
		int mantissa = ((data[i + 2] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | data[i] & 0xff) << 8 >> 8;
		return mantissa * Math.pow(10, data[i + 3]);
	}

	/**
	 * 保留一位小数
	 */
	protected static double round(double value) {
		// Rounds half up at tenths: 36.649 becomes 366.49, which rounds to 366 and returns 36.6.
		return Math.round(value * 10) / 10.0;
	}
}
