/*
 * Checks how LollipopRequest sorts the requested permissions into its granted and denied actions
 * when a PermissionChecker decides what is held. Each test's actions save the list they receive,
 * and a test starts the request and then reads which action ran. The checker used here grants one
 * named permission, and only when it is asked about that permission alone. When every permission
 * passes, onGranted receives the whole request. When any fails, only onDenied runs, with just the
 * missing permissions.
 */
package com.evtetec.pelretia.support.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.support.permission.action.Action;
import com.evtetec.pelretia.support.permission.checker.PermissionChecker;
import com.evtetec.pelretia.support.permission.source.ContextSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LollipopRequestTest {

    private List<String> granted;
    private List<String> denied;
    private LollipopRequest request;

    @Before
    public void setUp() {
        request = new LollipopRequest(new ContextSource(RuntimeEnvironment.getApplication()));
        request.onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                granted = permissions;
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                denied = permissions;
            }
        });
    }

    /**
     * Grants only a one-element list equal to the allowed name; any longer list or other name is
     * refused, so group members pass only when each is checked on its own.
     */
    private static PermissionChecker grantingOnly(final String allowed) {
        return new PermissionChecker() {
            @Override
            public boolean hasPermission(Context context, String... permissions) {
                return hasPermission(context, Arrays.asList(permissions));
            }

            @Override
            public boolean hasPermission(Context context, List<String> permissions) {
                return permissions.size() == 1 && permissions.get(0).equals(allowed);
            }
        };
    }

    @Test
    public void groupsAreCheckedTogetherAndOnlyTheMissingOnesAreDenied() {
        // The CAMERA and STORAGE groups are requested together; the camera permission passes and
        // the two storage permissions are reported as denied, in group order.
        request.permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .setPermissionChecker(grantingOnly(Permission.CAMERA));
        request.start();

        // A request that is partly refused never calls onGranted, not even for the permission that
        // passed.
        assertNull(granted);
        assertEquals(Arrays.asList(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE), denied);
    }

    @Test
    public void allPermissionsHeldReportsTheWholeRequestAsGranted() {
        request.permission(Permission.CAMERA).setPermissionChecker(grantingOnly(Permission.CAMERA));
        request.start();

        // The granted action receives the requested list itself, here just the camera permission.
        assertEquals(Arrays.asList(Permission.CAMERA), granted);
        assertNull(denied);
    }
}
