/*
 * Shows a chain of non-cancelable permission tip dialogs, one per PermissionModel, following each
 * model's next link until the last one invokes the supplied ClickAction. A model with both text
 * strings gets a single-button dialog, while a model without them is built from resource ids with
 * an extra neutral button that also opens the notification permission settings. Each shown dialog
 * and each positive click is reported through PermissionAnalyticsHelper using the model's
 * analytics constant.
 */
package com.evtetec.pelretia.support.permission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.pelretia.support.permission.action.ClickAction;
import com.evtetec.pelretia.support.permission.model.PermissionModel;
import com.evtetec.pelretia.support.util.JumpPermissionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

class DisneyAlterTipDialog {

  public static void show(final Context context, final PermissionModel permissionModel, final AnalyticsHelper analyticsHelper, final ClickAction action) {
    // A null model ends the chain at once, so the caller's OK action still runs.
    if (permissionModel == null) {
      action.clickOKAction();
      return;
    }
    final PermissionModel nextModel = permissionModel.getNextModel();
    final String analyticsConstant = permissionModel.getAnalyticsConstant();
    final PermissionAnalyticsHelper instance = PermissionAnalyticsHelper.getInstance();
    DisneyAlertDialog.Builder builder = new DisneyAlertDialog.Builder(context);
    AppCompatDialog appCompatDialog;
    // The resource-id layout is used unless both the title string and the message string are
    // non-empty.
    if (TextUtils.isEmpty(permissionModel.getTitleString()) || TextUtils.isEmpty(permissionModel.getMessageString())) {
      if (permissionModel.getTitle() == 0) return;
      builder.setTitle(permissionModel.getTitle());
      builder.setCancelable(false);
      builder.setMessage(permissionModel.getMessage());
      // The neutral button advances the chain as the positive button does, then opens settings
      // with the context cast to Activity, so the context here must be an Activity.
      builder.setNeutralButton(permissionModel.getGoSettingMessage(),(dialog, which) -> {
        if(nextModel != null) {
          show(context, permissionModel.getNextModel(), analyticsHelper, action);
        } else {
          action.clickOKAction();
        }
        JumpPermissionManager.INSTANCE.goNotificationPermissionSetting((Activity) context);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      });
      // The label reads as next while more models follow, so in a chain of two the first dialog
      // shows the next text and the second shows the OK text.
      builder.setPositiveButton(nextModel != null ? permissionModel.getNextMessage() : permissionModel.getOkMessage(), (dialog, which) -> {
        if(nextModel != null) {
          show(context, permissionModel.getNextModel(), analyticsHelper, action);
        } else {
          action.clickOKAction();
        }
        instance.trackAction(nextModel != null ? "Permissions_Next" : "Permissions_Ok", analyticsHelper, analyticsConstant);
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
      });
      appCompatDialog = builder.show();
    } else {
      builder.setTitle(permissionModel.getTitleString());
      builder.setCancelable(false);
      builder.setMessage(permissionModel.getMessageString());
      builder.setPositiveButton(nextModel != null ? permissionModel.getNextMessage() : permissionModel.getOkMessage(), (dialog, which) -> {
        if(nextModel != null) {
          show(context, permissionModel.getNextModel(), analyticsHelper, action);
        } else {
          action.clickOKAction();
        }
        instance.trackAction(nextModel != null ? "Permissions_Next" : "Permissions_Ok", analyticsHelper, analyticsConstant);
        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
      });
      appCompatDialog = builder.show();
    }
    // Only the DeviceInfo dialog makes its message text respond to link taps.
    if("DeviceInfo".equals(analyticsConstant)) {
      TextView contentTv = appCompatDialog.findViewById(android.R.id.message);
      contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    // Logged after the dialog is shown, so once per model reached in the chain.
    instance.trackAction("Permissions", analyticsHelper, analyticsConstant);
  }
}
