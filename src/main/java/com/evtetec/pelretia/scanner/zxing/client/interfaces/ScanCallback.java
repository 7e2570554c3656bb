package com.evtetec.pelretia.scanner.zxing.client.interfaces;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Receives the outcome of a CaptureFragment scan. All calls arrive on the main thread.
 */
public interface ScanCallback {

  /**
   * A barcode was decoded. barcode is the scan area of the decoded frame, in grey. Decoding pauses
   * until CaptureFragment.restartPreviewAfterDelay is called.
   */
  void onScanSuccess(Result scanResult, Bitmap barcode);

  /** Nothing was decoded within the SCANNER_TIME_OUT_IN_SECONDS argument. */
  void onScanTimeOut();

  /** The camera could not be opened or started. */
  void onScanError(Throwable throwable);
}
