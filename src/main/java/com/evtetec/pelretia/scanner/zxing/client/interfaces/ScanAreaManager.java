package com.evtetec.pelretia.scanner.zxing.client.interfaces;

import android.graphics.Rect;

/**
 * Decides where in the preview barcodes are looked for, and what is drawn over the preview.
 */
public interface ScanAreaManager {

  /** The part of a width x height frame (or view) that is scanned. */
  Rect getScanArea(int width, int height);

  /** Drawable resource laid over the whole preview, or 0 for none. */
  int getScanAreaBackgroundDrawable();
}
