/*
 * Checks the settings the scanner reads from a Bundle: the barcode formats placed in the decode
 * hints, the timeout in milliseconds, the front-light mode and the centred scan area. Each setting
 * is read through a static method or a plain constructor, so no fragment or camera is created.
 */
package com.evtetec.pelretia.scanner.zxing.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;

import com.evtetec.pelretia.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.pelretia.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureFragmentSettingsTest {

  @SuppressWarnings("unchecked")
  private static Collection<BarcodeFormat> formats(Bundle args) {
    // The unchecked cast treats the POSSIBLE_FORMATS hint value as a collection of formats.
    return (Collection<BarcodeFormat>) CaptureFragment.decodeHints(args).get(DecodeHintType.POSSIBLE_FORMATS);
  }

  @Test
  public void formatFlagsDefaultAsInZxingAndCanBeSwitched() {
    // A null bundle gives the defaults, with QR, CODE_128 and EAN_13 on and PDF_417 off.
    Collection<BarcodeFormat> defaults = formats(null);
    assertTrue(defaults.contains(BarcodeFormat.QR_CODE));
    assertTrue(defaults.contains(BarcodeFormat.CODE_128));
    assertTrue(defaults.contains(BarcodeFormat.EAN_13));
    assertFalse(defaults.contains(BarcodeFormat.PDF_417));

    Bundle args = new Bundle();
    // Turning PDF417 on and turning QR and 1D product off removes EAN_13 but keeps CODE_39, so the
    // product flag does not switch CODE_39.
    args.putBoolean("preferences_decode_PDF417", true);
    args.putBoolean("preferences_decode_QR", false);
    args.putBoolean("preferences_decode_1D_product", false);
    Collection<BarcodeFormat> chosen = formats(args);
    assertTrue(chosen.contains(BarcodeFormat.PDF_417));
    assertFalse(chosen.contains(BarcodeFormat.QR_CODE));
    assertFalse(chosen.contains(BarcodeFormat.EAN_13));
    assertTrue(chosen.contains(BarcodeFormat.CODE_39));
  }

  @Test
  public void timeOutIsInMillisecondsWithoutOverflowAndOffWhenNotPositive() {
    Bundle args = new Bundle();
    // A missing key gives 0, meaning no timeout, and 90 s gives 90000 ms. Integer.MAX_VALUE
    // seconds must come out as 2147483647000 ms, which lies beyond the int range, and -1 falls
    // back to 0.
    assertEquals(0L, CaptureFragment.timeOutMillis(args));
    args.putInt("SCANNER_TIME_OUT_IN_SECONDS", 90);
    assertEquals(90000L, CaptureFragment.timeOutMillis(args));
    args.putInt("SCANNER_TIME_OUT_IN_SECONDS", Integer.MAX_VALUE);
    assertEquals(Integer.MAX_VALUE * 1000L, CaptureFragment.timeOutMillis(args));
    args.putInt("SCANNER_TIME_OUT_IN_SECONDS", -1);
    assertEquals(0L, CaptureFragment.timeOutMillis(args));
  }

  @Test
  public void frontLightModeIsReadByNameAndDefaultsToManual() {
    Bundle prefs = new Bundle();
    // An empty bundle and an unknown name such as ON both give MANUAL, while AUTO is read by its
    // toString name.
    assertEquals(FrontLightMode.MANUAL, FrontLightMode.readPref(prefs));
    prefs.putString("preferences_front_light_mode", FrontLightMode.AUTO.toString());
    assertEquals(FrontLightMode.AUTO, FrontLightMode.readPref(prefs));
    prefs.putString("preferences_front_light_mode", "ON");
    assertEquals(FrontLightMode.MANUAL, FrontLightMode.readPref(prefs));
  }

  @Test
  public void scanAreaIsCentredAndRatiosAreClamped() {
    // Ratios of 0.5 on a 1000 by 800 frame give a 500 by 400 box offset by (1000-500)/2 = 250 and
    // (800-400)/2 = 200, so it spans 250,200 to 750,600. Ratios of 1.5 and 2 are clamped to the
    // whole frame.
    assertEquals(new Rect(250, 200, 750, 600), new ScanAreaManagerImpl(0.5f, 0.5f).getScanArea(1000, 800));
    assertEquals(new Rect(0, 0, 1000, 800), new ScanAreaManagerImpl(1.5f, 2f).getScanArea(1000, 800));
  }
}
