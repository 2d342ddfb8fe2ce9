/*
 * Owns one GATT connection and turns its callbacks into broadcasts. A client binds, gets the
 * instance through LocalBinder, and calls initialize and then connect. A connection starts service
 * discovery; once discovery succeeds, the client looks up a characteristic and enables its
 * notifications. Each notification or read result is broadcast with the raw bytes in EXTRA_DATA.
 * mBluetoothGatt is the state every GATT method shares, and disconnect closes and clears it.
 */
package com.galvevio.anycheckdoctorexternal.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * 蓝牙BLE连接服务: 连接设备, 发现服务, 读写特征, 以广播通知界面
 */
public class BluetoothLeService extends Service {

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	// 客户端特征配置描述符
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final IBinder mBinder = new LocalBinder();
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;

	/**
	 * These callbacks run on a Bluetooth binder thread; broadcasting hands each event to receivers
	 * on their main thread.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED, null);
				// Discovery starts as soon as the link is up, and its outcome arrives in
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery broadcasts nothing, so clients never reach the notification step.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic.getValue());
		}
	};

	private void broadcastUpdate(String action, byte[] data) {
		Intent intent = new Intent(action);
		// Connection broadcasts pass null, so EXTRA_DATA is absent on them.
		if (data != null) {
			intent.putExtra(EXTRA_DATA, data);
		}
		sendBroadcast(intent);
	}

	public class LocalBinder extends Binder {
		/**
		 * Returns this instance directly, which works only when the client is bound in the same
		 * process.
		 */
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public boolean initialize() {
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on a device without Bluetooth, and initialize then returns
		// false.
		mBluetoothAdapter = bluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	public boolean connect(String address) {
		// Needs initialize first. autoConnect false makes one direct attempt instead of waiting
		// for the device to appear.
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			// close releases the client, and clearing the field makes a repeated disconnect a
			// no-op.
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	public BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String charUuid) {
		return mBluetoothGatt.getService(UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(charUuid));
	}

	/**
	 * 打开(关闭)特征的通知 (特征只支持指示时为指示), 并写入其配置描述符
	 */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		// Enabling locally only lets the stack deliver updates; the peripheral starts sending
		// after the descriptor write below.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (!enabled) {
			descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		} else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		} else {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		}
		// The write completes asynchronously. onDescriptorWrite is not overridden, so no broadcast
		// reports its result.
		mBluetoothGatt.writeDescriptor(descriptor);
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		// The caller sets the characteristic's value before this call, and the write sends
		// whatever value it holds.
		mBluetoothGatt.writeCharacteristic(characteristic);
	}
}
