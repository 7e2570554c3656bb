/*
 * Turns the camera torch on or off from light-sensor readings. start stores the camera manager and
 * registers this object for sensor updates only when the front-light preference read from the
 * Bundle is AUTO and the device reports a light sensor. onSensorChanged then drives the torch
 * through the stored manager, and stop unregisters and drops both references, so start must come
 * before any torch change.
 */
package com.evtetec.pelretia.scanner.zxing.client.managers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.evtetec.pelretia.scanner.zxing.client.camera.CameraManager;
import com.evtetec.pelretia.scanner.zxing.client.camera.FrontLightMode;

/**
 * Detects ambient light and switches on the front light when very dark, and off
 * again when sufficiently light.
 */
public final class AmbientLightManager implements SensorEventListener {

  private final Context context;
  private Bundle prefs;
  private CameraManager cameraManager;
  /**
   * Non-null only while registered; stop uses it to tell whether there is anything to unregister.
   */
  private Sensor lightSensor;

  public AmbientLightManager(Context context, Bundle prefs) {
    this.context = context;
    this.prefs = prefs;
  }

  public void start(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
    if (FrontLightMode.readPref(prefs) == FrontLightMode.AUTO) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  public void stop() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      // Cleared only inside the null check, so when no sensor was ever registered the camera
      // manager reference stays set after stop.
      cameraManager = null;
      lightSensor = null;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float ambientLightLux = sensorEvent.values[0];
    // Null after stop, so an event delivered late does not touch the camera.
    if (cameraManager != null) {
      // Readings strictly between 25 and 50 lux leave the torch as it is, so a value hovering near
      // one threshold does not flip it; for example 20 lux turns it on, 30 lux keeps it on, and
      // only 50 or more turns it off.
      if (ambientLightLux <= 25.0f) {
        cameraManager.setTorch(true);
      } else if (ambientLightLux >= 50.0f) {
        cameraManager.setTorch(false);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
