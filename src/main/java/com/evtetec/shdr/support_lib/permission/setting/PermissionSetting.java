package com.evtetec.shdr.support_lib.permission.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evtetec.shdr.support_lib.permission.action.SettingService;
import com.evtetec.shdr.support_lib.permission.source.Source;

/**
 * Opens the system settings page of this app, where the user can grant denied permissions.
 */
public class PermissionSetting implements SettingService {

    private final Source source;

    public PermissionSetting(Source source) {
        this.source = source;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        source.startActivity(intent);
    }
}
