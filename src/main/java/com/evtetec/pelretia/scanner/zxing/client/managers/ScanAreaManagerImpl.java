package com.evtetec.pelretia.scanner.zxing.client.managers;

import android.graphics.Rect;

import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanAreaManager;

/**
 * A scan area centred in the frame, taking the given fractions of its width and height (each kept
 * between 0 and 1).
 */
public class ScanAreaManagerImpl implements ScanAreaManager {

  private final float widthRatio;
  private final float heightRatio;

  public ScanAreaManagerImpl(float widthRatio, float heightRatio) {
    this.widthRatio = Math.max(0f, Math.min(1f, widthRatio));
    this.heightRatio = Math.max(0f, Math.min(1f, heightRatio));
  }

  /**
   * For example 0.5 x 0.5 of a 1000 x 800 frame gives left 250, top 200, right 750, bottom 600.
   */
  @Override
  public Rect getScanArea(int width, int height) {
    int areaWidth = Math.round(width * widthRatio);
    int areaHeight = Math.round(height * heightRatio);
    int left = (width - areaWidth) / 2;
    int top = (height - areaHeight) / 2;
    return new Rect(left, top, left + areaWidth, top + areaHeight);
  }

  @Override
  public int getScanAreaBackgroundDrawable() {
    return 0;
  }
}
