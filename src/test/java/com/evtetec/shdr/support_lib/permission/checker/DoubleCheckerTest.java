/*
 * Checks DoubleChecker.hasPermission under Robolectric. A permission counts only if it is granted
 * and its app op, where one is set, is not ignored; every permission passed must count for the
 * result to be true. Each test grants permissions through the shadow application and sets app-op
 * modes through the AppOpsManager system service.
 */
package com.evtetec.shdr.support_lib.permission.checker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleCheckerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final DoubleChecker checker = new DoubleChecker();

    @Test
    public void everyPermissionMustBeGranted() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(checker.hasPermission(context, Manifest.permission.CAMERA));
        // One missing permission, RECORD_AUDIO, makes the whole call false.
        assertFalse(checker.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void grantedPermissionWhoseAppOpIsIgnoredCountsAsDenied() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        assertTrue(checker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));

        // Only the fine-location op for this app's uid and package is set to ignored; the
        // permission grant itself is left as it was.
        appOps.setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);

        assertFalse(checker.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));
        // CAMERA is judged on its own, so it stays true.
        assertTrue(checker.hasPermission(context, Manifest.permission.CAMERA));
    }

    @Test
    public void foregroundOnlyLocationStillCounts() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_FOREGROUND limits the op to foreground use, and hasPermission still accepts it.
        appOps.setMode(AppOpsManager.OPSTR_COARSE_LOCATION, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_FOREGROUND);

        assertTrue(checker.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));
    }
}
