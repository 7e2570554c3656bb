/*
 * Checks that a permission request started while an earlier PermissionActivity is still alive is
 * answered once that activity is destroyed and a new one shows the prompt. AndPermission start is
 * expected to launch PermissionActivity. The test builds each activity from the intent that was
 * started and answers it by calling onRequestPermissionsResult directly with a denial.
 */
package com.evtetec.pelretia.support.permission;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    @Test
    public void aRequestMadeBeforeTheLastPromptIsDestroyedIsStillAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> denied = new ArrayList<>();
        AndPermission.with(app).permission(Manifest.permission.CAMERA).start();
        ActivityController<PermissionActivity> first =
                Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        first.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The second request starts before the first activity is destroyed. Only this request has
        // an onDenied action, so the assertion shows the request was not lost with the first
        // activity.
        AndPermission.with(app).permission(Manifest.permission.CAMERA).onDenied(denied::addAll).start();
        first.destroy();
        PermissionActivity second =
                Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idles the main looper so work posted while the second activity was set up runs before
        // the result is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        second.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial given to the second activity reaches the second request's action.
        assertEquals(Manifest.permission.CAMERA, denied.get(0));
    }
}
