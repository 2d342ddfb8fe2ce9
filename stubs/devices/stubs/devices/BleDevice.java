/*
 * Stands in for the Bluetooth LE devices the app measures with: the body-fat scale (its own service, frames as
 * tools.Utils writes them down) and the five meters of the standard GATT profiles (thermometer, blood pressure
 * monitor, glucose meter, pulse oximeter, heart-rate monitor). Played on Robolectric's Bluetooth shadows: the
 * device answers the app's LE scan under its name, takes the connection, offers its service with the measurement
 * characteristic (and its configuration descriptor), and sends its frames once the app has enabled them there;
 * the scale also takes the user frame the app writes to it and then sends its body frame.
 */
package stubs.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BleDevice {

	static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
	static final int INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;
	static int count;

	/** The scale: weight frame 65.3 kg; body frame 65.3 kg, fat 22.5 %, water 55.0 %, 1500 kcal. */
	public static final byte[] SCALE_WEIGHT = { (byte) 0xCA, 0x01, 0, 0, 0x02, (byte) 0x8D };
	public static final byte[] SCALE_BODY = { (byte) 0xCA, 0x03, 0x02, (byte) 0x8D, 0x00, (byte) 0xE1, 0x02, 0x26,
			0x05, (byte) 0xDC };

	final BluetoothDevice device;
	final BluetoothGattService service;
	final BluetoothGattCharacteristic measurement;
	final byte[] frame;
	BluetoothGatt gatt;
	/** The user frame the app wrote to the scale. */
	public byte[] userFrame;

	BleDevice(String name, UUID serviceUuid, UUID measurementUuid, int properties, byte[] frame) {
		this.frame = frame;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("0A:00:00:00:00:%02X", ++count));
		shadowOf(device).setName(name);
		service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		measurement = new BluetoothGattCharacteristic(measurementUuid, properties, 0);
		measurement.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(measurement);
		shadowOf(device).setGattConnectionInterceptor(g -> {
			gatt = g;
			shadowOf(g).addDiscoverableService(service);
			shadowOf(g).allowCharacteristicNotification(measurement);
			new Handler(Looper.getMainLooper()).post(() -> shadowOf(g).notifyConnection(device.getAddress()));
		});
	}

	/** The body-fat scale: notifies on its weight characteristic, takes the user frame on its fat characteristic. */
	public static BleDevice scale() {
		BleDevice scale = new BleDevice("AET-WD", UUID.fromString("f433bd80-75b8-11e2-97d9-0002a5d5c51b"),
				UUID.fromString("1a2ea400-75b9-11e2-be05-0002a5d5c51b"), NOTIFY, SCALE_WEIGHT);
		scale.service.addCharacteristic(new BluetoothGattCharacteristic(
				UUID.fromString("29f11080-75b9-11e2-8bf6-0002a5d5c51b"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
		return scale;
	}

	/**
	 * A meter of a standard profile, named {@code name}: "tiwen" thermometer 36.8 °C, "xueya" blood pressure
	 * 128/82 mmHg pulse 72, "xuetang" glucose 5.6 mmol/L, "xueyang" oximeter SpO2 97 % pulse 75, "xindian" heart
	 * rate 76 bpm.
	 */
	public static BleDevice meter(String kind, String name) {
		switch (kind) {
		case "tiwen": // flags: °C; FLOAT 368e-1
			return new BleDevice(name, uuid16(0x1809), uuid16(0x2A1C), INDICATE, bytes(0x00, 0x70, 0x01, 0x00, 0xFF));
		case "xueya": // flags: mmHg, pulse; SFLOAT systolic 128, diastolic 82, mean 97, pulse 72
			return new BleDevice(name, uuid16(0x1810), uuid16(0x2A35), INDICATE,
					bytes(0x04, 0x80, 0x00, 0x52, 0x00, 0x61, 0x00, 0x48, 0x00));
		case "xuetang": // flags: concentration in mol/L; sequence 1; base time 2024-05-20 08:30:00; SFLOAT 56e-4; finger
			return new BleDevice(name, uuid16(0x1808), uuid16(0x2A18), NOTIFY,
					bytes(0x06, 0x01, 0x00, 0xE8, 0x07, 0x05, 0x14, 0x08, 0x1E, 0x00, 0x38, 0xC0, 0x11));
		case "xueyang": // flags 0; SFLOAT SpO2 97, pulse 75
			return new BleDevice(name, uuid16(0x1822), uuid16(0x2A5E), INDICATE, bytes(0x00, 0x61, 0x00, 0x4B, 0x00));
		default: // "xindian" flags: 8-bit heart rate 76
			return new BleDevice(name, uuid16(0x180D), uuid16(0x2A37), NOTIFY, bytes(0x00, 0x4C));
		}
	}

	/** Answers the app's LE scan. */
	public void advertise() {
		for (LeScanCallback c : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
			// The scan record is empty, while a real LE device advertises data in it; the name
			// reaches the app only through the device, set with setName.
			c.onLeScan(device, -60, new byte[0]);
		}
	}

	/** Measures: sends its measurement frame (the scale: its weight frame). */
	public void measure() {
		send(frame);
	}

	/** The scale: takes the user frame the app wrote, then sends its body frame. */
	public void answerUser() {
		userFrame = shadowOf(gatt).getLatestWrittenBytes();
		send(SCALE_BODY);
	}

	/** Notifies (or indicates) a value, if the app has enabled that in the configuration descriptor. */
	void send(byte[] value) {
		boolean indicate = (measurement.getProperties() & INDICATE) != 0;
		if (Arrays.equals(measurement.getDescriptor(CCC).getValue(), indicate
				? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			measurement.setValue(value);
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, value);
		}
	}

	static UUID uuid16(int uuid) {
		return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", uuid));
	}

	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}
}
