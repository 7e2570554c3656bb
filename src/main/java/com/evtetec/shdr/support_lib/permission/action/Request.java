/*
 * Fluent contract for a permission request. Each configuring method returns the Request so calls
 * can chain, and start() returns void, ending the chain.
 */
package com.evtetec.shdr.support_lib.permission.action;

import com.evtetec.shdr.support_lib.permission.model.PermissionModel;

public interface Request {

    Request permission(String... permissions);

    Request permission(String[]... permissions);

    Request onGranted(Action granted);

    Request onDenied(Action denied);

    Request displayTipDialog(PermissionModel config);

    void start();
}
