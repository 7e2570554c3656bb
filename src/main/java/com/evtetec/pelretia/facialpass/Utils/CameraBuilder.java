/*
 * Gathers a context, a camera facing and a requested preview size through setters that each return
 * the builder, so the calls can be chained, and build hands them to a new SmartCamera.
 */
package com.evtetec.pelretia.facialpass.Utils;

import android.content.Context;
import android.hardware.Camera;

import com.evtetec.pelretia.facialpass.camera.SmartCamera;

/**
 * Builds a SmartCamera: back camera and a 1280x960 preview unless set otherwise.
 */
public class CameraBuilder {

    private final Context context;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedPreviewWidth = 1280;
    private int requestedPreviewHeight = 960;

    public CameraBuilder(Context context) {
        this.context = context;
    }

    /**
     * The value is not checked here, and the SmartCamera constructor that build calls does not
     * check it either.
     */
    public CameraBuilder setFacing(int facing) {
        this.facing = facing;
        return this;
    }

    public CameraBuilder setRequestedPreviewSize(int width, int height) {
        this.requestedPreviewWidth = width;
        this.requestedPreviewHeight = height;
        return this;
    }

    public SmartCamera build() {
        return new SmartCamera(context, facing, requestedPreviewWidth, requestedPreviewHeight);
    }
}
