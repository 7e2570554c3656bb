/*
 * Shows a chain of permission tip dialogs, one for each linked PermissionModel, and runs the
 * caller's OK action once the chain ends. Each dialog is not cancelable, so the user can only
 * leave through the positive button. That button either calls show again for the next model or
 * calls clickOKAction. Analytics are tracked when a dialog appears and on each button press,
 * tagged with the model's analytics constant.
 */
package com.evtetec.shdr.support_lib.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtetec.shdr.support_lib.R;
import com.evtetec.shdr.support_lib.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.shdr.support_lib.permission.action.ClickAction;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;

class DisneyAlterTipDialog {


    /**
     * A null model shows nothing and calls action.clickOKAction at once, so an empty chain still
     * finishes the flow.
     */
    public static void show(final Context context, final PermissionModel permissionModel, final AnalyticsHelper analyticsHelper, final ClickAction action) {
        if (permissionModel != null) {

            final PermissionModel nextModel = permissionModel.getNextModel();
            final PermissionAnalyticsHelper permissionAnalyticsHelper = PermissionAnalyticsHelper.getInstance();

            final DisneyAlertDialog.Builder builder = new DisneyAlertDialog.Builder(context);
            final String finalType = permissionModel.getAnalyticsConstant();
            // Only the "Location" type gets its own positive label; other types use the generic OK
            // text. Either label is replaced by the next label when a further model follows.
            final int defaultPositiveText = "Location".equals(finalType) ?
                    R.string.permission_location_ok : R.string.ok;
            final AlertDialog dialog = builder
                    .setTitle(permissionModel.getTitle())
                    .setCancelable(false)
                    .setMessage(permissionModel.getMessage())
                    .setPositiveButton(nextModel != null ? R.string.next : defaultPositiveText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // Chain to the next permission tip, or finish with the OK action
                                    if (nextModel != null) {
                                        show(context, permissionModel.getNextModel(), analyticsHelper, action);
                                    } else {
                                        action.clickOKAction();
                                    }
                                    // This runs after the next dialog is shown or the OK action
                                    // has run. It records the click as Permissions_Next or
                                    // Permissions_Ok.
                                    permissionAnalyticsHelper.trackAction(nextModel != null ? "Permissions_Next" : "Permissions_Ok", analyticsHelper, finalType);

                                }
                            }).show();

            // For "DeviceInfo" the message view is set to handle link taps. The lookup works here
            // because show() has already been called on the built dialog above.
            if ("DeviceInfo".equals(finalType)) {
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            permissionAnalyticsHelper.trackAction("Permissions", analyticsHelper, finalType);
        } else {
            action.clickOKAction();
        }

    }

}
