/*
 * Shows a camera preview and decodes barcodes from it one frame at a time, reporting success,
 * time-out or camera errors to a ScanCallback. onResume sets the reader hints, starts a decode
 * thread and opens the camera once the surface exists. startDecoding sets the decoding flag, arms
 * the time-out and requests a single frame. Each frame is posted to the decode thread; decode
 * rotates it, crops it to the scan area and tries the reader, then posts either the result or a
 * request for the next frame back to the main thread. The decoding flag gates every step, and
 * onPause clears it before closing the camera and stopping the thread.
 */
package com.evtetec.pelretia.scanner.zxing.client;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.scanner.zxing.client.camera.CameraManager;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanAreaManager;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.pelretia.scanner.zxing.client.managers.AmbientLightManager;
import com.evtetec.pelretia.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Camera preview that decodes barcodes inside the scan area and reports to a ScanCallback.
 *
 * <p>Arguments (all optional): the preferences_decode_* flags pick the barcode formats,
 * SCANNER_TIME_OUT_IN_SECONDS ends an unsuccessful scan with onScanTimeOut (0 or less: never),
 * preferences_front_light_mode is read by AmbientLightManager, FLASH_ICON_DISPLAY shows the flash
 * button (default true) and FLASH_ON_DESCRIPTION / FLASH_OFF_DESCRIPTION describe it.
 */
@SuppressWarnings("deprecation")
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

  /**
   * Argument keys read from the fragment's bundle; their meanings are listed in the class comment.
   */
  public static final String KEY_DECODE_1D_PRODUCT = "preferences_decode_1D_product";
  public static final String KEY_DECODE_1D_INDUSTRIAL = "preferences_decode_1D_industrial";
  public static final String KEY_DECODE_QR = "preferences_decode_QR";
  public static final String KEY_DECODE_DATA_MATRIX = "preferences_decode_Data_Matrix";
  public static final String KEY_DECODE_AZTEC = "preferences_decode_Aztec";
  public static final String KEY_DECODE_PDF417 = "preferences_decode_PDF417";
  public static final String KEY_TIME_OUT = "SCANNER_TIME_OUT_IN_SECONDS";
  public static final String KEY_FLASH_ICON_DISPLAY = "FLASH_ICON_DISPLAY";
  public static final String KEY_FLASH_ON_DESCRIPTION = "FLASH_ON_DESCRIPTION";
  public static final String KEY_FLASH_OFF_DESCRIPTION = "FLASH_OFF_DESCRIPTION";

  /**
   * State changes, the time-out and the restart are all posted here, so they run on the main
   * thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final CameraManager cameraManager = new CameraManager();
  private final MultiFormatReader reader = new MultiFormatReader();

  private ScanCallback scanCallback;
  /**
   * Used until setScanAreaManager supplies another; that setter ignores null, so this field is
   * never null.
   */
  private ScanAreaManager scanAreaManager = new ScanAreaManagerImpl(1f, 1f);
  private AmbientLightManager ambientLightManager;
  /**
   * Created in onResume and quit in onPause, so each resume gets a fresh decode thread.
   */
  private HandlerThread decodeThread;
  private Handler decodeHandler;
  private SurfaceView surfaceView;
  private View scanAreaView;
  private ImageButton flashButton;
  /**
   * Set once the surface exists, so initCamera runs either directly from onResume or later from
   * surfaceCreated, not both.
   */
  private boolean hasSurface;
  /**
   * True from startDecoding until a result, a time-out or onPause; frames, late results and
   * further frame requests are all dropped once it is false.
   */
  private boolean decoding;
  private boolean torchOn;

  private final Runnable timeOut = new Runnable() {
    @Override
    public void run() {
      // Checks the flag so a time-out that fires after a success or a pause does nothing.
      if (decoding) {
        decoding = false;
        if (scanCallback != null) {
          scanCallback.onScanTimeOut();
        }
      }
    }
  };

  private final Runnable restart = new Runnable() {
    @Override
    public void run() {
      // Guards against a restart after the camera was closed; onPause also removes this runnable.
      if (cameraManager.isOpen()) {
        cameraManager.startPreview();
        startDecoding();
      }
    }
  };

  private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
      final Camera.Size size = cameraManager.getPreviewSize();
      // Copied into a local so the post uses the handler as it was when the frame arrived, even if
      // onPause clears the field meanwhile.
      final Handler handler = decodeHandler;
      if (data == null || size == null || handler == null || !decoding) {
        return;
      }
      final int width = size.width;
      final int height = size.height;
      handler.post(new Runnable() {
        @Override
        public void run() {
          decode(data, width, height);
        }
      });
    }
  };

  /**
   * A new fragment with an empty arguments bundle for the caller to fill.
   */
  public static CaptureFragment newInstance() {
    CaptureFragment fragment = new CaptureFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  public void setScanCallback(ScanCallback scanCallback) {
    this.scanCallback = scanCallback;
  }

  /**
   * Null is ignored; a new manager takes effect for the next decoded frame, and its background is
   * applied at once if the view exists.
   */
  public void setScanAreaManager(ScanAreaManager scanAreaManager) {
    if (scanAreaManager != null) {
      this.scanAreaManager = scanAreaManager;
      applyScanAreaBackground();
    }
  }

  /**
   * Starts decoding again (after a success or a time-out) once delayMillis have passed.
   */
  public void restartPreviewAfterDelay(long delayMillis) {
    // Removing first means that several calls leave only the latest restart pending.
    mainHandler.removeCallbacks(restart);
    mainHandler.postDelayed(restart, Math.max(0L, delayMillis));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    surfaceView = new SurfaceView(inflater.getContext());
    root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    scanAreaView = new View(inflater.getContext());
    root.addView(scanAreaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    applyScanAreaBackground();

    Bundle args = getArguments();
    // With no bundle, or with the flag unset, the flash button is shown.
    if (args == null || args.getBoolean(KEY_FLASH_ICON_DISPLAY, true)) {
      flashButton = new ImageButton(inflater.getContext());
      flashButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          setTorch(!torchOn);
        }
      });
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      root.addView(flashButton, params);
      updateFlashButton();
    }
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The hints are re-read on every resume, so changed arguments apply after the next pause and
    // resume.
    reader.setHints(decodeHints(getArguments()));
    decodeThread = new HandlerThread("CaptureFragment-decode");
    decodeThread.start();
    decodeHandler = new Handler(decodeThread.getLooper());
    ambientLightManager = new AmbientLightManager(requireContext(), getArguments());
    SurfaceHolder holder = surfaceView.getHolder();
    // When the surface survived the pause the camera opens at once; otherwise surfaceCreated opens
    // it later.
    if (hasSurface) {
      initCamera(holder);
    } else {
      holder.addCallback(this);
    }
  }

  @Override
  public void onPause() {
    // Cleared first so that frames already queued on the decode thread, and results posted back,
    // are ignored.
    decoding = false;
    mainHandler.removeCallbacks(timeOut);
    mainHandler.removeCallbacks(restart);
    if (ambientLightManager != null) {
      ambientLightManager.stop();
    }
    cameraManager.closeDriver();
    // Closing the driver ends the torch, so the flag and the button are reset to match.
    torchOn = false;
    updateFlashButton();
    if (decodeThread != null) {
      decodeThread.quit();
      decodeThread = null;
      decodeHandler = null;
    }
    // Only when the surface never arrived is the callback removed; with a surface, the callback
    // stays so surfaceDestroyed can still clear hasSurface.
    if (!hasSurface && surfaceView != null) {
      surfaceView.getHolder().removeCallback(this);
    }
    super.onPause();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Ignores a repeated creation so the camera is not opened twice.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  private void initCamera(SurfaceHolder holder) {
    // If opening or starting the preview fails, the driver is closed, the error is reported and
    // decoding never starts, so no time-out is armed.
    try {
      cameraManager.openDriver(holder);
      cameraManager.startPreview();
    } catch (Exception e) {
      cameraManager.closeDriver();
      if (scanCallback != null) {
        scanCallback.onScanError(e);
      }
      return;
    }
    // Only after the camera is running; ambientLightManager is already set because this path is
    // reached only after onResume.
    ambientLightManager.start(cameraManager);
    startDecoding();
  }

  private void startDecoding() {
    decoding = true;
    // Removes any earlier time-out, so a restart gets a full new period rather than the rest of
    // the old one.
    mainHandler.removeCallbacks(timeOut);
    long timeOutMillis = timeOutMillis(getArguments());
    if (timeOutMillis > 0) {
      mainHandler.postDelayed(timeOut, timeOutMillis);
    }
    // Asks for one frame only; the next is requested after decode finishes, so at most one frame
    // is in flight.
    cameraManager.requestPreviewFrame(previewCallback);
  }

  /**
   * Runs on the decode thread. The frame is turned to portrait before the scan area is cut out.
   */
  private void decode(byte[] data, int width, int height) {
    // Copies only the first width×height bytes and turns them a quarter turn: pixel (x, y) moves
    // to row x, column height − 1 − y. With width 4 and height 2, pixel (3, 1) lands at index 3·2
    // + 2 − 1 − 1 = 6, which is row 3, column 0 of a 2-wide frame.
    byte[] rotated = new byte[width * height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        rotated[x * height + height - y - 1] = data[y * width + x];
      }
    }
    int portraitWidth = height;
    int portraitHeight = width;
    // The area is measured in portrait coordinates because the frame has just been rotated.
    Rect area = scanAreaManager.getScanArea(portraitWidth, portraitHeight);
    Result result = null;
    PlanarYUVLuminanceSource source = null;
    // An empty area skips decoding, and the code below requests the next frame as if nothing was
    // found.
    if (area.width() > 0 && area.height() > 0) {
      source = new PlanarYUVLuminanceSource(rotated, portraitWidth, portraitHeight, area.left, area.top,
          area.width(), area.height(), false);
      try {
        result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
      } catch (ReaderException e) {
        // nothing found in this frame
      } finally {
        // Resets the reader after every attempt, found or not, so no state carries over into the
        // next frame.
        reader.reset();
      }
    }
    if (result != null) {
      final Result decoded = result;
      // A non-null result implies the source was built; the crop is turned into a bitmap here, on
      // the decode thread, before going back to the main thread.
      final Bitmap barcode = toBitmap(source.getMatrix(), area.width(), area.height());
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          onDecoded(decoded, barcode);
        }
      });
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          // Once decoding has stopped (pause or time-out), no new frame is requested and the frame
          // loop ends.
          if (decoding) {
            cameraManager.requestPreviewFrame(previewCallback);
          }
        }
      });
    }
  }

  private void onDecoded(Result result, Bitmap barcode) {
    // Drops a result that arrives after a time-out, a pause or an earlier success, so
    // onScanSuccess fires at most once per decoding run.
    if (!decoding) {
      return;
    }
    decoding = false;
    mainHandler.removeCallbacks(timeOut);
    if (scanCallback != null) {
      scanCallback.onScanSuccess(result, barcode);
    }
  }

  private void setTorch(boolean on) {
    // The flag is kept here so the button can toggle it and onPause can reset it.
    torchOn = on;
    cameraManager.setTorch(on);
    updateFlashButton();
  }

  private void updateFlashButton() {
    if (flashButton == null) {
      return;
    }
    Bundle args = getArguments();
    // The description names the action the next tap performs: the "off" text while the torch is
    // on. With no bundle it is null.
    String description = args == null ? null
        : args.getString(torchOn ? KEY_FLASH_OFF_DESCRIPTION : KEY_FLASH_ON_DESCRIPTION);
    flashButton.setContentDescription(description);
    flashButton.setImageResource(torchOn ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
  }

  private void applyScanAreaBackground() {
    if (scanAreaView != null) {
      int background = scanAreaManager.getScanAreaBackgroundDrawable();
      // A drawable id of 0 means none, so the background is cleared rather than set.
      if (background != 0) {
        scanAreaView.setBackgroundResource(background);
      } else {
        scanAreaView.setBackground(null);
      }
    }
  }

  /**
   * Both onCreateView and setScanAreaManager call applyScanAreaBackground, so the two may run in
   * either order.
   */
  private static Bitmap toBitmap(byte[] luminance, int width, int height) {
    int[] pixels = new int[width * height];
    for (int i = 0; i < pixels.length; i++) {
      // Masks to an unsigned 0–255 value; multiplying by 0x010101 copies it into red, green and
      // blue. For example, 0x80 gives 0xFF808080, an opaque mid grey.
      int grey = luminance[i] & 0xff;
      pixels[i] = 0xff000000 | (grey * 0x00010101);
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
  }

  /**
   * The formats to look for. Unset flags default as in the ZXing app: 1D product and industrial
   * codes, QR and Data Matrix on; Aztec and PDF417 off. A missing bundle gives the defaults.
   */
  static Map<DecodeHintType, Object> decodeHints(Bundle args) {
    // An empty bundle stands in for a missing one, so every getBoolean below falls back to its
    // default.
    Bundle prefs = args == null ? new Bundle() : args;
    Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
    if (prefs.getBoolean(KEY_DECODE_1D_PRODUCT, true)) {
      formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
          BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
    }
    if (prefs.getBoolean(KEY_DECODE_1D_INDUSTRIAL, true)) {
      formats.addAll(EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
          BarcodeFormat.ITF, BarcodeFormat.CODABAR));
    }
    if (prefs.getBoolean(KEY_DECODE_QR, true)) {
      formats.add(BarcodeFormat.QR_CODE);
    }
    if (prefs.getBoolean(KEY_DECODE_DATA_MATRIX, true)) {
      formats.add(BarcodeFormat.DATA_MATRIX);
    }
    if (prefs.getBoolean(KEY_DECODE_AZTEC, false)) {
      formats.add(BarcodeFormat.AZTEC);
    }
    if (prefs.getBoolean(KEY_DECODE_PDF417, false)) {
      formats.add(BarcodeFormat.PDF_417);
    }
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    // The reader gets only the set of possible formats; no other hint is set.
    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    return hints;
  }

  /**
   * SCANNER_TIME_OUT_IN_SECONDS in milliseconds, without overflow (Integer.MAX_VALUE seconds is
   * about 68 years); 0 when unset, zero or negative.
   */
  static long timeOutMillis(Bundle args) {
    int seconds = args == null ? 0 : args.getInt(KEY_TIME_OUT, 0);
    // For example, 30 gives 30000; a negative value gives 0, which startDecoding treats as no
    // time-out.
    return seconds > 0 ? seconds * 1000L : 0L;
  }
}
