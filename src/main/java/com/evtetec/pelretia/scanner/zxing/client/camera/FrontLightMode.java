package com.evtetec.pelretia.scanner.zxing.client.camera;

import android.os.Bundle;

/**
 * How the torch is driven while scanning: by the user's flash button, or by the ambient light sensor.
 */
public enum FrontLightMode {

  /** The torch follows the flash button only. */
  MANUAL,
  /** The torch follows the ambient light (see AmbientLightManager). */
  AUTO;

  public static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";

  private static FrontLightMode parse(String modeString) {
    if (modeString != null) {
      for (FrontLightMode mode : values()) {
        if (mode.name().equals(modeString)) {
          return mode;
        }
      }
    }
    return MANUAL;
  }

  /**
   * Reads the mode stored under KEY_FRONT_LIGHT_MODE as its name; a missing bundle, a missing value
   * or an unknown name gives MANUAL.
   */
  public static FrontLightMode readPref(Bundle prefs) {
    return parse(prefs == null ? null : prefs.getString(KEY_FRONT_LIGHT_MODE));
  }
}
