package com.evtetec.pelretia.scanner.zxing.client.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the rear camera, shows its preview in portrait on a surface, hands single preview frames to
 * the decoder and switches the torch.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

  private Camera camera;
  private boolean previewing;

  /**
   * True when the device has a camera facing away from the screen.
   */
  public static boolean isRearCameraPresent() {
    int count = Camera.getNumberOfCameras();
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < count; i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        return true;
      }
    }
    return false;
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  /**
   * Opens the rear camera (the first camera when there is none) and attaches its preview to the
   * holder. Calling it again while open only re-attaches the preview.
   */
  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    if (camera == null) {
      int id = 0;
      Camera.CameraInfo info = new Camera.CameraInfo();
      for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
        Camera.getCameraInfo(i, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          id = i;
          break;
        }
      }
      camera = Camera.open(id);
      if (camera == null) {
        throw new IOException("camera " + id + " could not be opened");
      }
      camera.setDisplayOrientation(90);
      Camera.Parameters parameters = camera.getParameters();
      List<String> focusModes = parameters.getSupportedFocusModes();
      if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(parameters);
      }
    }
    camera.setPreviewDisplay(holder);
  }

  public synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
  }

  public synchronized void closeDriver() {
    stopPreview();
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  /**
   * The size of the frames the preview delivers (landscape, as the sensor sees them), or null when
   * closed.
   */
  public synchronized Camera.Size getPreviewSize() {
    return camera == null ? null : camera.getParameters().getPreviewSize();
  }

  /**
   * Asks for the next preview frame; it goes to the callback once. Ignored while not previewing.
   */
  public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
    if (camera != null && previewing) {
      camera.setOneShotPreviewCallback(callback);
    }
  }

  /**
   * Switches the torch on or off when the camera supports it.
   */
  public synchronized void setTorch(boolean on) {
    if (camera == null) {
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    List<String> flashModes = parameters.getSupportedFlashModes();
    String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (flashModes != null && flashModes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
      parameters.setFlashMode(mode);
      camera.setParameters(parameters);
    }
  }
}
