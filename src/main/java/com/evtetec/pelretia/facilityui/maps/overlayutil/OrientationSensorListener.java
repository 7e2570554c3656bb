/*
 * Wraps the platform orientation sensor and forwards the first value of each reading to one
 * optional callback. start looks up the sensor service and, if the device has an orientation
 * sensor, registers for its events at UI rate. stop unregisters. The callback can be set or
 * replaced at any time, and readings that arrive while none is set are dropped.
 */
package com.evtetec.pelretia.facilityui.maps.overlayutil;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorListener implements SensorEventListener {

  private SensorManager mSensorManager;

  private Sensor mSensor;

  private Context mContext;

  private float mLastX;

  private OnOrientationListener onOrientationListener;

  public OrientationSensorListener(Context context) {
    this.mContext = context;
  }

  public void start() {
    mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    if (mSensorManager != null) {
      mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
    if (mSensor != null) {
      mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
    }
  }

  /**
   * Must follow start, since the sensor manager is only fetched there.
   */
  public void stop() {
    mSensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
      // For an orientation event, values[0] is the azimuth in degrees.
      float x = sensorEvent.values[0];
      if (onOrientationListener != null) {
        onOrientationListener.onOrientationChanged(x);
      }
      mLastX = x;
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }

  public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
    this.onOrientationListener = onOrientationListener;
  }

  public interface OnOrientationListener {
    void onOrientationChanged(float x);
  }
}
