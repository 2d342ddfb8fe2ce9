package com.galvevio.anycheckdoctorexternal.services;
import android.bluetooth.BluetoothGattCharacteristic;
// SKELETON: to be replaced
public class BluetoothLeService extends android.app.Service {
	public android.os.IBinder onBind(android.content.Intent i) { return null; }
	public class LocalBinder extends android.os.Binder { public BluetoothLeService getService() { return BluetoothLeService.this; } }
	public boolean initialize() { return true; }
	public boolean connect(String a) { return true; }
	public void disconnect() {}
	public BluetoothGattCharacteristic getCharacteristic(String s, String c) { return null; }
	public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean e) {}
	public void readCharacteristic(BluetoothGattCharacteristic c) {}
	public void writeCharacteristic(BluetoothGattCharacteristic c) {}
}
