/*
 * Checks FacePhotoCaptureActivity under Robolectric, with FacialTestApp as the application. It
 * covers three cases: the screen closes without camera permission; a shutter press on the plain
 * shadow camera uploads nothing; and only a selfie check that reports quality H with no blacklist
 * hit finishes the screen with the photo's path, name and quality data. Each test builds the
 * screen through launch(). Manager calls are read back from the app's managerCalls list, where
 * each recorded call holds the method name first and then its arguments. tearDown clears the
 * shadow camera list so that cameras added by one test do not carry into the next.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.camera.CameraPreview;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.PassUserInfo;
import com.evtetec.pelretia.facialpass.service.models.PhotoCheckResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class FacePhotoCaptureActivityTest {

    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Open screens are closed and the camera list is cleared after each test, because
        // ShadowCamera's camera list is static.
        JobRun.closeScreens();
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void withoutCameraPermissionTheScreenCloses() {
        // No grantPermissions call is made, so the camera permission is missing while setup() runs
        // the lifecycle, and the screen is already finishing when setup() returns.
        FacePhotoCaptureActivity activity = launch().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureWithTheShadowCameraGivesNoPhotoAndUploadsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registered as camera id 0, this front camera is the only camera present, so the preview
        // can only pick it, as the facing assertion below checks.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        FacePhotoCaptureActivity activity = launch().get();

        CameraPreview preview = activity.findViewById(R.id.camera_preview);
        SurfaceView surfaceView = (SurfaceView) preview.getChildAt(0);
        // The shadow SurfaceView never creates a surface by itself, so each registered holder
        // callback is told by hand. After this, the preview holds an opened camera, as asserted
        // next.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        assertNotNull(preview.getSmartCamera().getCamera());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, preview.getSmartCamera().getCameraFacing());

        // ShadowCamera's shutter gives no usable picture, so the press leads to no manager call,
        // no retake prompt and no finish.
        activity.findViewById(R.id.capture_image_view).performClick();

        assertTrue(app.managerCalls.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.scan_retake_textview).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAClearPhotoOutsideTheBlacklistIsReturned() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FacePhotoCaptureActivity activity = launch().get();
        // The photo is written straight into the app's frpicture directory, which skips the
        // camera. onCompressImageSuccess can then be called directly, and the third recorded
        // argument is this three-byte body.
        File dir = app.getDir("frpicture", 0);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "selfie.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }

        activity.onCompressImageSuccess(dir.getAbsolutePath(), "selfie.jpg");
        assertEquals("checkSelfiePhoto", app.lastManagerCall().get(0));
        assertEquals("VID-1", app.lastManagerCall().get(1));
        assertEquals(3, ((byte[]) app.lastManagerCall().get(2)).length);

        // Quality L without a blacklist hit is refused: a dialog tagged ERROR_CHECK_SELFIE_PHOTO
        // is added and the screen stays open. Idling the main looper lets that fragment commit
        // before the lookup.
        activity.onSelfiePhotoCheckResultEvent(event("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"L\",\"inBlacklist\":false}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ERROR_CHECK_SELFIE_PHOTO"));

        // A quality H photo that is in the blacklist is refused too, and so is the failed response
        // with error code 3005 that follows.
        activity.onSelfiePhotoCheckResultEvent(event("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"H\",\"inBlacklist\":true}}"));
        assertFalse(activity.isFinishing());

        activity.onSelfiePhotoCheckResultEvent(event("{\"isSuccess\":false,\"error\":{\"code\":3005}}"));
        assertFalse(activity.isFinishing());

        // Only isSuccess true, quality H and inBlacklist false finishes the screen with RESULT_OK.
        // The qualityData q-88 comes back as EXTRA_PHOTO_QUALITY, and no user profile is attached.
        activity.onSelfiePhotoCheckResultEvent(event("{\"isSuccess\":true,\"data\":{\"qualityResult\":\"H\",\"inBlacklist\":false,\"qualityData\":\"q-88\"}}"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(dir.getAbsolutePath(), result.getStringExtra("EXTRA_PICTURE_PATH"));
        assertEquals("selfie.jpg", result.getStringExtra("EXTRA_PICTURE_NAME"));
        assertEquals("q-88", result.getStringExtra("EXTRA_PHOTO_QUALITY"));
        assertNull(result.getParcelableExtra("EXTRA_USER_PROFILE"));
    }

    /**
     * Builds the intent through the activity's own createIntent with visual id VID-1, then runs
     * setup(), which takes the screen through create, start and resume. Tests that need the camera
     * grant the permission before calling this.
     */
    private ActivityController<FacePhotoCaptureActivity> launch() {
        Intent intent = FacePhotoCaptureActivity.createIntent(app, "VID-1",
                new PassUserInfo("VID-1", "app", "{swid}", "ORDER-1"), "CONF-1", 80);
        return Robolectric.buildActivity(FacePhotoCaptureActivity.class, intent).setup();
    }

    /**
     * Wraps a Gson-parsed PhotoCheckResponse in the event type the activity's handler takes, so
     * check results can be fed to it without the manager.
     */
    private static FacialPassManager.SelfiePhotoCheckResultEvent event(String json) {
        FacialPassManager.SelfiePhotoCheckResultEvent event = new FacialPassManager.SelfiePhotoCheckResultEvent();
        event.setResult(new Gson().fromJson(json, PhotoCheckResponse.class));
        return event;
    }
}
