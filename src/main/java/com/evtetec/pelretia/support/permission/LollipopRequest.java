/*
 * Builds a permission request through chained setters, then on start checks each permission with
 * the checker and reports the result without asking the user. The setters must run before start,
 * which reads the fields they fill, and a later call to either permission method replaces the list
 * set by an earlier one.
 */
package com.evtetec.pelretia.support.permission;

import com.evtetec.pelretia.support.permission.action.Action;
import com.evtetec.pelretia.support.permission.action.Request;
import com.evtetec.pelretia.support.permission.checker.PermissionChecker;
import com.evtetec.pelretia.support.permission.checker.StrictChecker;
import com.evtetec.pelretia.support.permission.model.PermissionModel;
import com.evtetec.pelretia.support.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Below Android 6 permissions are granted at install, so nothing is asked: the request only checks
 * them and reports.
 */
@Deprecated
public class LollipopRequest implements Request {

    private final Source source;
    /**
     * Strict by default; setPermissionChecker swaps in another checker.
     */
    private PermissionChecker permissionChecker = new StrictChecker();
    private String[] permissions;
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
            permissionList.addAll(Arrays.asList(group));
        }
        // Groups are joined in order with duplicates kept, so {A, B} and {B} give [A, B, B].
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
    public Request displayTipDialog(PermissionModel permissionModel) {
        // No dialog is shown: nothing is asked.
        return this;
    }

    /**
     * Ignored, like the tip dialog, since nothing is asked.
     */
    @Override
    public Request setWithoutPermissionModel(boolean isWithoutModel) {
        return this;
    }

    @Override
    public Request setPermissionChecker(PermissionChecker checker) {
        this.permissionChecker = checker;
        return this;
    }

    @Override
    public void start() {
        // Collects only the permissions the checker reports as missing, in the order they were
        // given.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (!permissionChecker.hasPermission(source.getContext(), permission)) {
                deniedList.add(permission);
            }
        }
        // Granted receives the full list asked for, and denied receives only the failures. Asking
        // for [CAMERA, LOCATION] while holding only CAMERA calls denied with [LOCATION].
        if (deniedList.isEmpty()) {
            // With no callback set for the outcome, the result is dropped.
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
