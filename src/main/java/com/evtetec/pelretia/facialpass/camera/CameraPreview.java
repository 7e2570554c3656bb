/*
 * Connects a SmartCamera to a SurfaceView that this view owns. start records a request and the
 * surface callback records that the surface exists; startIfReady opens the camera only when both
 * are true, so the two events may come in either order. After a successful start the view is laid
 * out again, so onLayout can size the surface from the camera's preview size and rotation. The
 * captured-photo view is created once, and it is a child only while a photo is being reviewed.
 */
package com.evtetec.pelretia.facialpass.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.facialpass.service.models.Size;
import com.evtetec.pelretia.facialpass.ui.views.FacialCapturedView;

import java.io.IOException;

/**
 * Shows the live preview of a SmartCamera on a surface that fills this view's height (or width),
 * anchored at the top left and clipped at the other edges, and, over it, the captured photo while
 * it is being reviewed. The camera starts once both start() has been called and the surface
 * exists; a camera that cannot be opened is reported through StartPreviewListener.onFail.
 */
public class CameraPreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private final FacialCapturedView facialCapturedView;
    private SmartCamera smartCamera;
    private StartPreviewListener startPreviewListener;
    /**
     * Set by start. startIfReady clears it just before the attempt, so a failed start is not
     * retried when the surface is created again, and start must be called again.
     */
    private boolean startRequested;
    private boolean surfaceAvailable;

    public interface StartPreviewListener {
        void onFail();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
        facialCapturedView = new FacialCapturedView(context);
    }

    public void setStartPreviewListener(StartPreviewListener listener) {
        this.startPreviewListener = listener;
    }

    public SmartCamera getSmartCamera() {
        return smartCamera;
    }

    public FacialCapturedView getFacialCapturedView() {
        return facialCapturedView;
    }

    /**
     * A null camera stops the current one and clears the field without releasing it. An
     * IOException from opening reaches this caller only when the surface already exists; otherwise
     * it is reported later through onFail.
     */
    public void start(SmartCamera smartCamera) throws IOException {
        if (smartCamera == null) {
            stop();
        }
        this.smartCamera = smartCamera;
        if (smartCamera != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void stop() {
        if (smartCamera != null) {
            smartCamera.stop();
        }
    }

    public void release() {
        if (smartCamera != null) {
            smartCamera.release();
            smartCamera = null;
        }
    }

    /**
     * Puts the captured photo over the (stopped) live preview.
     */
    public void addFacialPreview() {
        // Adding it after the surface view draws it above the preview. The parent check keeps
        // repeated calls from adding it twice.
        if (facialCapturedView.getParent() == null) {
            addView(facialCapturedView);
        }
        facialCapturedView.invalidate();
    }

    public void removeFacialPreview() {
        if (facialCapturedView.getParent() != null) {
            removeView(facialCapturedView);
        }
        facialCapturedView.clearPreviewBitmap();
    }

    private void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            startRequested = false;
            try {
                smartCamera.start(surfaceView.getHolder());
            } catch (RuntimeException e) {
                ExceptionHandler.normal(e).handleException();
                if (startPreviewListener != null) {
                    startPreviewListener.onFail();
                }
                return;
            }
            // previewSize is known only after the camera is set up, so the surface is laid out
            // again with it.
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        int surfaceWidth = viewWidth;
        int surfaceHeight = viewHeight;

        Size previewSize = smartCamera != null ? smartCamera.getPreviewSize() : null;
        if (previewSize != null && previewSize.getWidth() > 0 && previewSize.getHeight() > 0) {
            int frameWidth = previewSize.getWidth();
            int frameHeight = previewSize.getHeight();
            // At 90 or 270 degrees the frame is shown turned, so its width and height swap.
            if (smartCamera.getPreviewRotationAngle() % 180 != 0) {
                frameWidth = previewSize.getHeight();
                frameHeight = previewSize.getWidth();
            }
            // The larger of the two scales makes the surface cover the whole view, and the excess
            // past the right or bottom edge is clipped. Example: a 1080x1920 view with a 1280x960
            // preview at 90 degrees gives a 960x1280 frame and scales of 1.125 and 1.5, so 1.5 is
            // used and the surface is 1440x1920.
            float scale = Math.max((float) viewWidth / frameWidth, (float) viewHeight / frameHeight);
            surfaceWidth = Math.round(frameWidth * scale);
            surfaceHeight = Math.round(frameHeight * scale);
        }

        surfaceView.layout(0, 0, surfaceWidth, surfaceHeight);
        if (facialCapturedView.getParent() == this) {
            facialCapturedView.layout(0, 0, viewWidth, viewHeight);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                ExceptionHandler.normal(e).handleException();
                if (startPreviewListener != null) {
                    startPreviewListener.onFail();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
