/*
 * Wraps one android.hardware.Camera behind cameraLock. start opens the first camera of the stored
 * facing, applies the chosen preview and picture sizes, focus mode and display orientation,
 * attaches the surface and the stored frame callback, and starts the preview; stop undoes these
 * steps and closes the device. The preview size and rotation angle found while opening are kept
 * for CameraPreview's layout. A frame callback can be set at any time: it is kept, applied at once
 * if a camera is open, and applied otherwise at the next open. release also forgets it.
 */
package com.evtetec.pelretia.facialpass.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.evtetec.pelretia.facialpass.Utils.CameraSizePair;
import com.evtetec.pelretia.facialpass.service.models.Size;

import java.io.IOException;
import java.util.List;

/**
 * One device camera (android.hardware.Camera) of a given facing, opened when its preview starts
 * and closed when it stops. Built by CameraBuilder; CameraPreview starts it on its surface.
 */
public class SmartCamera {

    private final Context context;
    /**
     * Guards camera and previewFrameCallback; every method that reads or changes them holds this
     * lock.
     */
    private final Object cameraLock = new Object();

    private Camera camera;
    private int facing;
    private final int requestedPreviewWidth;
    private final int requestedPreviewHeight;
    /**
     * Set by setUpCamera on each open and left in place after stop, so it holds the size of the
     * last camera opened. It is null until the first open.
     */
    private Size previewSize;
    /**
     * Clockwise degrees that turn a camera frame upright on the current display.
     */
    private int previewRotationAngle;
    private Camera.PreviewCallback previewFrameCallback;

    public SmartCamera(Context context, int facing, int requestedPreviewWidth, int requestedPreviewHeight) {
        this.context = context;
        this.facing = facing;
        this.requestedPreviewWidth = requestedPreviewWidth;
        this.requestedPreviewHeight = requestedPreviewHeight;
    }

    /**
     * The open device camera, or null while the preview is not running.
     */
    public Camera getCamera() {
        synchronized (cameraLock) {
            return camera;
        }
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * Takes effect the next time the camera is opened.
     */
    public void setFacing(int facing) {
        if (facing != CameraInfo.CAMERA_FACING_BACK && facing != CameraInfo.CAMERA_FACING_FRONT) {
            throw new IllegalArgumentException("Invalid camera: " + facing);
        }
        this.facing = facing;
    }

    /**
     * Front gives back and anything else gives front; the stored facing itself does not change.
     */
    public int getSwitchedCameraFacing() {
        return facing == CameraInfo.CAMERA_FACING_FRONT
                ? CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getPreviewRotationAngle() {
        return previewRotationAngle;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void setOnPreviewFrameCallback(Camera.PreviewCallback callback) {
        synchronized (cameraLock) {
            previewFrameCallback = callback;
            if (camera != null) {
                camera.setPreviewCallback(callback);
            }
        }
    }

    /**
     * Opens the camera of the current facing and shows its preview on the holder's surface. Throws
     * RuntimeException when the device has no such camera or it cannot be opened.
     */
    public SmartCamera start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // When a camera is already open the call does nothing, even if a different surface is
            // given.
            if (camera != null) {
                return this;
            }
            int cameraId = getIdForFacing(facing);
            if (cameraId == -1) {
                throw new RuntimeException("Could not find requested camera.");
            }
            // The device is stored in camera only after every step succeeds. On failure it is
            // released first, so it stays free for the next open.
            Camera openedCamera = Camera.open(cameraId);
            try {
                setUpCamera(openedCamera, cameraId);
                openedCamera.setPreviewDisplay(surfaceHolder);
                // A callback set while the camera was closed is attached here.
                openedCamera.setPreviewCallback(previewFrameCallback);
                openedCamera.startPreview();
            } catch (IOException | RuntimeException e) {
                openedCamera.release();
                throw e;
            }
            camera = openedCamera;
            return this;
        }
    }

    /**
     * Stops the preview and closes the camera; start opens it again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                camera.stopPreview();
                // The frame callback is cleared before release so that no more frames are
                // delivered to it. The stored callback is kept for the next start.
                camera.setPreviewCallback(null);
                try {
                    camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    // the camera is being closed anyway
                }
                camera.release();
                camera = null;
            }
        }
    }

    public void release() {
        synchronized (cameraLock) {
            // Java locks are reentrant, so stop can take cameraLock again here.
            stop();
            previewFrameCallback = null;
        }
    }

    /**
     * Does nothing while no camera is open. The preview stops once the picture is taken.
     */
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            if (postview == null) {
                camera.takePicture(shutter, raw, jpeg);
            } else {
                camera.takePicture(shutter, raw, postview, jpeg);
            }
        }
    }

    private void setUpCamera(Camera camera, int cameraId) {
        Camera.Parameters parameters = camera.getParameters();
        // CameraSizePair.selectSizePair chooses the sizes from the requested ones. A picture size
        // is set only when it returns one.
        CameraSizePair sizePair = CameraSizePair.selectSizePair(camera, requestedPreviewWidth, requestedPreviewHeight);
        previewSize = sizePair.previewSize();
        parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        if (sizePair.pictureSize() != null) {
            parameters.setPictureSize(sizePair.pictureSize().getWidth(), sizePair.pictureSize().getHeight());
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only where the device lists it; otherwise the camera
        // keeps its default focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        CameraInfo cameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Example: a front camera with sensor orientation 270 on a display at 0 gives an angle of
        // 270, and setDisplayOrientation gets (360 - 270) % 360 = 90.
        previewRotationAngle = getRotationAngle(cameraInfo.facing, cameraInfo.orientation, getDisplayDegrees());
        // the front preview is mirrored, so it turns the other way
        camera.setDisplayOrientation(cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
                ? (360 - previewRotationAngle) % 360 : previewRotationAngle);
        camera.setParameters(parameters);
    }

    private int getDisplayDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Back cameras subtract the display rotation and front cameras add it. Examples: a back sensor
     * at 90 on a display at 0 gives 90, and on a display at 270 gives (90 - 270 + 360) % 360 =
     * 180. A front sensor at 270 on a display at 90 gives 0.
     */
    static int getRotationAngle(int cameraFacing, int sensorOrientation, int displayDegrees) {
        if (cameraFacing == CameraInfo.CAMERA_FACING_FRONT) {
            return (sensorOrientation + displayDegrees) % 360;
        }
        return (sensorOrientation - displayDegrees + 360) % 360;
    }

    private static int getIdForFacing(int facing) {
        CameraInfo cameraInfo = new CameraInfo();
        // Returns the first id whose facing matches, or -1 when none does.
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
