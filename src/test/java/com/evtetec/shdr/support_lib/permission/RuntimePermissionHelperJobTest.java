/*
 * Runs full permission requests through PermissionActivity under Robolectric. Each test starts a
 * request with AndPermission, and answer() takes the started intent, builds the activity, runs the
 * main looper so the permission request is made, and delivers the user's answer. Results collect
 * in lists shared by the requests within one test, so later checks read entries that have piled
 * up. The second test checks that destroying an older prompt does not drop a newer request.
 */
package com.evtetec.shdr.support_lib.permission;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

/**
 * A permission request goes through the transparent PermissionActivity, which asks the system and reports the
 * user's answer to the caller: granted, or the permissions still denied.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionHelperJobTest {

    @After
    public void closeScreens() {
        // Runs after every test, whether it passed or failed.
        JobRun.closeScreens();
    }

    @Test
    public void requestIsAskedThroughPermissionActivityAndAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        AndPermission.with(app).permission(Manifest.permission.CAMERA)
                .onGranted(granted::addAll).onDenied(denied::addAll).start();
        // Denied first, so granted stays empty and denied receives CAMERA.
        answer(app, false);
        assertEquals(0, granted.size());
        assertEquals(Manifest.permission.CAMERA, denied.get(0));

        AndPermission.with(app).permission(Manifest.permission.CAMERA)
                .onGranted(granted::addAll).onDenied(denied::addAll).start();
        // Allowed on the second request. The same lists are reused, so granted now holds CAMERA
        // while denied keeps its earlier entry.
        answer(app, true);
        assertEquals(Manifest.permission.CAMERA, granted.get(0));
    }

    @Test
    public void aRequestMadeBeforeTheLastPromptIsDestroyedIsStillAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> denied = new ArrayList<>();
        // The first request has no callbacks. Its activity is built from the intent it started and
        // is answered with request code 1.
        AndPermission.with(app).permission(Manifest.permission.CAMERA).start();
        ActivityController<PermissionActivity> first =
                Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        first.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // Started while the first prompt is still alive. Its intent is next in the queue because
        // the first intent was already taken.
        AndPermission.with(app).permission(Manifest.permission.CAMERA).onDenied(denied::addAll).start();
        // Destroying the first prompt after the second request was made must not cancel that
        // second request.
        first.destroy();
        answer(app, false);
        assertEquals(Manifest.permission.CAMERA, denied.get(0));
    }

    /**
     * Expects the next started activity to be PermissionActivity asking only for CAMERA, and
     * finishes it with the given answer.
     */
    private void answer(Application app, boolean allow) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        // Runs pending main-looper work, so the permission request the activity makes is recorded
        // before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        if (allow) {
            // The grant is set before the result is delivered, because the result is judged by the
            // actual grant state.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Each answer must close the activity.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
