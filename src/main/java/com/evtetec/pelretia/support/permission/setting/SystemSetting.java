/*
 * Shows a dialog that sends the user to the app's permission settings. The two overloads take
 * title and message either as resource ids or as strings, and build the same two buttons. The
 * settings button runs the SettingService obtained from AndPermission. The not-now button calls
 * the optional SettingsClickAction and dismisses the dialog. Both buttons report the click to
 * Sensors Data after their own action.
 */
package com.evtetec.pelretia.support.permission.setting;

import android.content.Context;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.permission.AndPermission;
import com.evtetec.pelretia.support.permission.action.SettingService;
import com.evtetec.pelretia.support.permission.action.SettingsClickAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * <p>「设置功能」Authorization failed dialog.</p>
 */

public final class SystemSetting {

    private final Context mContext;
    private SettingsClickAction settingsAction;

    public SystemSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(int title, int message) {
        // The service is obtained before the dialog is built and is captured by the button
        // listener.
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        DisneyAlertDialog.Builder builder = new DisneyAlertDialog.Builder(mContext);
        // Because the dialog is not cancelable, it cannot be closed by back or an outside tap, so
        // the user must pick a button.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.settings,
                (dialog, which) -> {
                          // Tracking comes after execute, so an exception thrown by execute would
                          // skip the tracking call.
                          settingService.execute();
                          SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                });
        builder.setNegativeButton(R.string.not_now,
                (dialog, which) -> {
                    // With no listener set, the button only dismisses the dialog and tracks the
                    // click.
                    if(settingsAction!=null) settingsAction.clickNotAction();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                });
        builder.show();
    }

    /**
     * Builds the same dialog as the resource-id overload, using literal strings for title and
     * message.
     */
    public void showSetting(String title, String message) {
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        DisneyAlertDialog.Builder builder = new DisneyAlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.settings,
                (dialog, which) -> {
                    settingService.execute();
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                });
        builder.setNegativeButton(R.string.not_now,
                (dialog, which) -> {
                    if(settingsAction!=null) settingsAction.clickNotAction();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                });
        builder.show();
    }

}
