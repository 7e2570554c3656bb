/*
 * Shows a dialog that cannot be dismissed by back or outside taps, built from the given title and
 * message resource ids. The positive button runs the SettingService that AndPermission returns for
 * this context, and the negative button only dismisses the dialog.
 */
package com.evtetec.shdr.support_lib.permission.setting;

import android.content.Context;
import android.content.DialogInterface;

import com.evtetec.shdr.support_lib.R;
import com.evtetec.shdr.support_lib.permission.AndPermission;
import com.evtetec.shdr.support_lib.permission.action.SettingService;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;

/**
 * Dialog shown after a permission was denied for good: "Settings" opens the app's settings page,
 * "Not now" closes it.
 */
public final class SystemSetting {

    private final Context context;

    public SystemSetting(Context context) {
        this.context = context;
    }

    public void showSetting(int title, int message) {
        // The service is fetched once, before the dialog is built, and captured as final by the
        // click listener below. It is fetched even if the user never taps Settings.
        final SettingService settingService = AndPermission.permissionSetting(context);
        // Because of setCancelable(false), the user has to leave through one of the two buttons.
        new DisneyAlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                    }
                })
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
