package com.evtetec.shdr.support_lib.permission;

import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.action.Request;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.permission.source.Source;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request, Android 6 and later: only the permissions not yet held are asked,
 * through PermissionActivity, which may first show the tip dialogs of the model.
 */
public class MarshmallowRequest implements Request, PermissionActivity.PermissionListener {

    private static final PermissionChecker CHECKER = new DoubleChecker();

    private final Source source;
    private String[] permissions = new String[0];
    private String[] deniedPermissions = new String[0];
    private Action granted;
    private Action denied;
    private PermissionModel model;

    MarshmallowRequest(Source source) {
        this.source = source;
    }

    @Override
    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Groups are joined in order.
     */
    @Override
    public Request permission(String[]... groups) {
        List<String> permissionList = new ArrayList<>();
        for (String[] group : groups) {
            permissionList.addAll(Arrays.asList(group));
        }
        this.permissions = permissionList.toArray(new String[0]);
        return this;
    }

    @Override
    public Request onGranted(Action granted) {
        this.granted = granted;
        return this;
    }

    @Override
    public Request onDenied(Action denied) {
        this.denied = denied;
        return this;
    }

    @Override
    public Request displayTipDialog(PermissionModel config) {
        this.model = config;
        return this;
    }

    /**
     * When every permission is already held, the granted action runs at once and nothing is shown.
     */
    @Override
    public void start() {
        List<String> deniedList = getDeniedPermissions(permissions);
        deniedPermissions = deniedList.toArray(new String[0]);
        if (deniedPermissions.length == 0) {
            callbackSucceed();
            return;
        }
        if (model != null) {
            PermissionActivity.requestPermission(source.getContext(), deniedPermissions, this, model);
        } else {
            PermissionActivity.requestPermission(source.getContext(), deniedPermissions, this);
        }
        // Once the first-run tip is over and a permission can no longer be explained by the system,
        // the location tip stops being forced on every request.
        if (AndPermission.hasAlwaysDeniedPermission(source.getContext(), deniedPermissions)
                && !PermissionUtils.isDisplayTipDialogFirstTime(source.getContext())) {
            SharedPreferenceUtility.putBoolean(source.getContext(), PermissionUtils.FIRST_DISPLAY_LOCATION_TIP_DIALOG, true);
        }
    }

    /**
     * The asked permissions are checked again, so a prompt dismissed without an answer counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(String[] resultPermissions) {
        List<String> stillDenied = getDeniedPermissions(deniedPermissions);
        if (stillDenied.isEmpty()) {
            callbackSucceed();
        } else if (denied != null) {
            denied.onAction(stillDenied);
        }
    }

    private void callbackSucceed() {
        if (granted != null) {
            granted.onAction(Arrays.asList(permissions));
        }
    }

    private List<String> getDeniedPermissions(String... toCheck) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : toCheck) {
            if (!CHECKER.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }
}
