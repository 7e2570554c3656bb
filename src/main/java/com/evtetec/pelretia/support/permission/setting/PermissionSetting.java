package com.evtetec.pelretia.support.permission.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evtetec.pelretia.support.permission.action.SettingService;
import com.evtetec.pelretia.support.permission.source.Source;

/**
 * Opens the app's page in the system settings, where the user can grant what was refused.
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
