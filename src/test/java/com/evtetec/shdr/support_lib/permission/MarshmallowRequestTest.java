/*
 * Drives MarshmallowRequest under Robolectric, using the shadow application to grant permissions
 * and to capture the activity a request starts. request() builds a request for permission groups
 * and records the list passed to each callback in granted or denied; null means that callback
 * never ran. The tests show three paths: permissions already held are granted at once, missing
 * ones are sent to PermissionActivity in an intent, and a later result is judged by what is
 * actually granted at that moment.
 */
package com.evtetec.shdr.support_lib.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;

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
public class MarshmallowRequestTest {

    private Application context;
    /**
     * These stay null until a callback fires, and each later call overwrites them.
     */
    private List<String> granted;
    private List<String> denied;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private MarshmallowRequest request(String[]... groups) {
        // The cast holds because AndPermission.with returns a MarshmallowRequest in this
        // environment.
        MarshmallowRequest request = (MarshmallowRequest) AndPermission.with(context);
        request.permission(groups)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        granted = permissions;
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        denied = permissions;
                    }
                });
        return request;
    }

    @Test
    public void permissionsAlreadyHeldAreGrantedWithoutAPrompt() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);

        request(Permission.Group.CAMERA).start();

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
        assertNull(denied);
        // No activity was started, so the user was never prompted.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void onlyMissingPermissionsAreAskedThroughPermissionActivityWithTheTipModel() {
        // READ_EXTERNAL_STORAGE is held, so only WRITE_EXTERNAL_STORAGE is missing from the
        // storage group, followed by CAMERA in the order the groups were given.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MarshmallowRequest request = request(Permission.Group.STORAGE, Permission.Group.CAMERA);
        // The tip model is attached before start(), so it travels in the intent's bundle.
        request.displayTipDialog(new PermissionModel(PermissionModel.PermissionType.Location));

        request.start();

        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // The request starts from an application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Bundle bundle = intent.getBundleExtra("key_permission_bundle");
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                bundle.getStringArray("KEY_INPUT_PERMISSIONS"));
        assertNotNull(bundle.getParcelable("permissionModel"));
        // Nothing is reported until PermissionActivity answers.
        assertNull(granted);
        assertNull(denied);
    }

    @Test
    public void resultIsJudgedByTheGrantStateNotByTheReturnedNames() {
        MarshmallowRequest request = request(Permission.Group.CAMERA, Permission.Group.STORAGE);
        request.start();
        // CAMERA is granted after start() and before the result arrives, so the answer sees CAMERA
        // held and the storage pair still missing.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);

        // A prompt dismissed without an answer returns no names.
        request.onRequestPermissionsResult(new String[0]);

        assertNull(granted);
        // Only the permissions still not held are reported, in request order. granted is not
        // called while any permission is missing.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), denied);

        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same request is answered again and now finds everything held, so it grants the full
        // list in request order, CAMERA first.
        request.onRequestPermissionsResult(new String[0]);

        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), granted);
    }
}
