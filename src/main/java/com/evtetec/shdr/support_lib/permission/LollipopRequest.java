/*
 * Builder-style Request whose setters store the permissions and the two actions and return this.
 * start checks each permission against the source's context with a shared DoubleChecker, then runs
 * at most one action. Each permission call replaces the list set earlier rather than adding to it.
 */
package com.evtetec.shdr.support_lib.permission;

import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.action.Request;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Before Android 6 permissions are granted at install time, so nothing is asked: the permissions
 * are only checked (some systems still block them) and the matching action runs.
 */
class LollipopRequest implements Request {

    private static final PermissionChecker CHECKER = new DoubleChecker();

    private final Source source;
    /**
     * Starts empty so start still works when permission was never called.
     */
    private String[] permissions = new String[0];
    private Action granted;
    private Action denied;

    LollipopRequest(Source source) {
        this.source = source;
    }

    @Override
    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public Request permission(String[]... groups) {
        List<String> permissionList = new ArrayList<>();
        for (String[] group : groups) {
            // Groups are joined in order and duplicates are kept. For example, CAMERA and STORAGE
            // give three entries.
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

    /**
     * No tip dialog is shown, since there is no prompt to explain.
     */
    @Override
    public Request displayTipDialog(PermissionModel config) {
        return this;
    }

    @Override
    public void start() {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (!CHECKER.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        // With an empty permission list nothing can be denied, so granted runs with an empty list.
        if (deniedList.isEmpty()) {
            if (granted != null) {
                // granted receives the full requested list and denied only the failing
                // permissions. When the action for the chosen outcome is null, nothing runs.
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
