package com.evtetec.pelretia.support.permission.action;

import com.evtetec.pelretia.support.permission.checker.PermissionChecker;
import com.evtetec.pelretia.support.permission.model.PermissionModel;

/**
 * Builder for a permission request: which permissions to ask for, granted and denied callbacks, an
 * optional tip dialog and a checker.
 */
public interface Request {

    /**
     * Each setter returns a Request so calls can be chained. start() returns nothing and ends the
     * chain.
     */
    Request permission(String... permissions);

    Request permission(String[]... groups);

    Request onGranted(Action granted);

    Request onDenied(Action denied);

    Request displayTipDialog(PermissionModel permissionModel);

    Request setWithoutPermissionModel(boolean isWithoutModel);
    Request setPermissionChecker(PermissionChecker checker);

    void start();
}
