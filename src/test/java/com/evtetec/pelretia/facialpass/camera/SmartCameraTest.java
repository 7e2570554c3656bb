/*
 * Exercises camera opening, preview sizing, rotation and capture against Robolectric's camera
 * shadow. Each test registers fake cameras with their facing and sensor orientation, and tearDown
 * clears them afterwards. The camera opens only once the preview's surface reports creation, which
 * the helper simulates by calling the surface callbacks directly.
 */
package com.evtetec.pelretia.facialpass.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.facialpass.Utils.CameraBuilder;
import com.evtetec.pelretia.facialpass.Utils.CameraSizePair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartCameraTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Shadow camera info is static, so without this the cameras added by one test would still
        // be listed in the next.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void previewStartsOnlyWithSurfaceAndReportsFailureWhenDeviceHasNoSuchCamera() {
        // Only a back camera exists while the builder asks for front facing, so opening must fail.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraPreview preview = new CameraPreview(context, null);
        final int[] failures = {0};
        preview.setStartPreviewListener(new CameraPreview.StartPreviewListener() {
            @Override
            public void onFail() {
                failures[0]++;
            }
        });
        SmartCamera camera = new CameraBuilder(context).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT).build();

        // Starting without a surface opens nothing yet, so no failure is reported at this point.
        startPreview(preview, camera, false);
        assertEquals(0, failures[0]);

        // Creating the surface triggers the open attempt. It finds no front camera, calls onFail
        // once and leaves no camera held.
        createSurface(preview);
        assertEquals(1, failures[0]);
        assertNull(camera.getCamera());
    }

    @Test
    public void opensCameraOfRequestedFacingAndCaptureGivesOnlyTheShadowFrame() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraPreview preview = new CameraPreview(context, null);
        // Id 1 is the only front camera, so it is the one opened. Its sensor orientation of 270
        // becomes the preview rotation angle.
        SmartCamera camera = new CameraBuilder(context).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(1280, 960).build();

        startPreview(preview, camera, true);

        Camera device = camera.getCamera();
        assertNotNull(device);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(270, camera.getPreviewRotationAngle());
        // mirrored front preview turns the other way
        assertEquals(90, shadowOf(device).getDisplayOrientation());
        assertTrue(shadowOf(device).isPreviewing());
        // the widest preview size with an equal picture size among the shadow's 4:3 sizes
        assertEquals(640, camera.getPreviewSize().getWidth());
        assertEquals(480, camera.getPreviewSize().getHeight());
        // The switched facing is the opposite of the one now open.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, camera.getSwitchedCameraFacing());

        final List<byte[]> pictures = new ArrayList<>();
        Camera.PictureCallback jpeg = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                pictures.add(data);
            }
        };
        // The shadow hands an empty frame to the JPEG callback before takePicture returns, since
        // the count is checked right after.
        camera.takePicture(null, null, null, jpeg);
        assertEquals(1, pictures.size());
        assertEquals(0, pictures.get(0).length);

        // Stopping the preview releases the device and drops the reference, after which
        // takePicture delivers nothing.
        preview.stop();
        assertNull(camera.getCamera());
        assertTrue(shadowOf(device).isReleased());
        camera.takePicture(null, null, null, jpeg);
        assertEquals(1, pictures.size());
    }

    @Test
    public void withNoPictureSizeOfThePreviewShapeTheClosestSupportedPreviewIsChosen() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        Camera device = Camera.open(0);
        Camera.Parameters parameters = device.getParameters();
        // Both preview sizes are 16:9 while the only picture size is 4:3, so no picture size
        // matches a preview's shape.
        parameters.set("preview-size-values", "640x360,1280x720");
        parameters.set("picture-size-values", "640x480");

        // For a request of 1280x960, 1280x720 is picked over 640x360, and the pair carries no
        // picture size.
        CameraSizePair pair = CameraSizePair.selectSizePair(device, 1280, 960);
        assertEquals(1280, pair.previewSize().getWidth());
        assertEquals(720, pair.previewSize().getHeight());
        assertNull(pair.pictureSize());
        device.release();
    }

    @Test
    public void rotationAngleFollowsSensorAndDisplayRotation() {
        // For back cameras the expected values match sensor minus display rotation, wrapped into 0
        // to 359: 90 − 270 + 360 gives 180.
        assertEquals(90, SmartCamera.getRotationAngle(Camera.CameraInfo.CAMERA_FACING_BACK, 90, 0));
        assertEquals(0, SmartCamera.getRotationAngle(Camera.CameraInfo.CAMERA_FACING_BACK, 90, 90));
        assertEquals(180, SmartCamera.getRotationAngle(Camera.CameraInfo.CAMERA_FACING_BACK, 90, 270));
        // For front cameras they match sensor plus display rotation modulo 360: 270 + 90 = 360
        // gives 0, and 270 + 180 = 450 gives 90.
        assertEquals(0, SmartCamera.getRotationAngle(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, 90));
        assertEquals(90, SmartCamera.getRotationAngle(Camera.CameraInfo.CAMERA_FACING_FRONT, 270, 180));
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Wraps the checked IOException from start in an AssertionError so callers need no throws
     * clause.
     */
    private static void startPreview(CameraPreview preview, SmartCamera camera, boolean withSurface) {
        try {
            preview.start(camera);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        if (withSurface) {
            createSurface(preview);
        }
    }

    private static void createSurface(CameraPreview preview) {
        // The preview's first child is its SurfaceView. Each callback registered on the shadow's
        // fake holder is told the surface exists, since Robolectric creates no real surface.
        SurfaceView surfaceView = (SurfaceView) preview.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
    }
}
