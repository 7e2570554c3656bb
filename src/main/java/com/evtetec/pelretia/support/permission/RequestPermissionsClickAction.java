/*
 * Turns a dialog OK click into a runtime permission request on the stored PermissionActivity.
 */
package com.evtetec.pelretia.support.permission;

import com.evtetec.pelretia.support.permission.action.ClickAction;

class RequestPermissionsClickAction implements ClickAction {
    final PermissionActivity activity;
    final String[] permissions;

    RequestPermissionsClickAction(PermissionActivity permissionActivity, String[] permissions) {
        this.activity = permissionActivity;
        this.permissions = permissions;
    }

    @Override
    public void clickOKAction() {
        // Asks for the stored permissions with request code 1 each time OK is clicked.
        this.activity.requestPermissions(this.permissions, 1);
    }
}
