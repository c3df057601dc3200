/*
 * Registers itself for the default accelerometer at game rate as soon as it is built, and from
 * then until stop() compares each accepted reading with the previous one, calling the
 * OnShakeListener when the change is large enough. A reading that comes sooner than INTERVAL ms
 * after the last accepted one is dropped. The very first accepted reading only seeds the stored
 * values. On a device without an accelerometer nothing is registered and the callback never fires.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Watches the accelerometer from creation until stop() and reports a shake of the phone. */
public class ShakeListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/**
	 * Compared with the length of the change vector between two accepted readings: for example, x
	 * going from 0 to 21 with y and z unchanged gives 21 > 20, which counts as a shake.
	 */
	private static final float SPEED_THRESHOLD = 20f;
	private static final int INTERVAL = 70;

	private final SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private long lastTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		// A dropped reading leaves lastX/Y/Z and lastTime untouched, so the next delta is still
		// measured from the last accepted reading.
		if (now - lastTime < INTERVAL) {
			return;
		}
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		// lastTime is 0 only before the first accepted reading, so that first delta, measured from
		// 0,0,0, is never taken as a shake.
		boolean first = lastTime == 0;
		lastTime = now;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (!first && Math.sqrt(dx * dx + dy * dy + dz * dz) > SPEED_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
