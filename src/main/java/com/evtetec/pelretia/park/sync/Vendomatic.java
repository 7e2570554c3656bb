/*
 * Keeps the last remote configuration in shared preferences and answers feature and version
 * questions from it. The map tiles version is cached in a field, loaded in the constructor and
 * refreshed by saveConfiguration, while the other getters reread preferences on each call. The
 * version checks compare the forced-upgrade minimum with the running version code and can show a
 * blocking upgrade dialog.
 */
package com.evtetec.pelretia.park.sync;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Vendomatic {

    private Context context;
    private String mapTilesVersion;

    /**
     * Reading the saved configuration here makes the cached tiles version available before any new
     * configuration arrives. With nothing saved, the field stays null.
     */
    @Inject
    public Vendomatic(Context context) {
        this.context = context;

        RemoteConfig savedConf = getSavedConfiguration();
        if (savedConf != null) {
            mapTilesVersion = savedConf.getValues().getMapTilesVersion();
        }
    }

    /**
     * A null or empty cache returns the default without parsing anything. Otherwise both strings
     * are parsed as integers and must be numeric. For example, cached "12" with default "10"
     * returns "12", while cached "9" returns "10".
     */
    public String getMapTilesVersionOrDefault(String defaultVersion) {
        // compare versions with integers
        return (!Strings.isNullOrEmpty(mapTilesVersion) &&
                (Integer.parseInt(mapTilesVersion) > Integer.parseInt(defaultVersion)))
                ? mapTilesVersion : defaultVersion;
    }

    /**
     * Returns null when no configuration is saved, otherwise the list held in the saved values.
     * getFastPassCTA follows the same pattern.
     */
    public List<String> getPremierAccessCTA() {
        List<String> premierAccessCTA = null;
        RemoteConfig savedConf = getSavedConfiguration();
        if (savedConf != null) {
            premierAccessCTA = savedConf.getValues().getPremierAccessCTA();
        }
        return premierAccessCTA;
    }

    public List<String> getFastPassCTA() {
        List<String> fastPassCTA = null;
        RemoteConfig savedConf = getSavedConfiguration();
        if (savedConf != null) {
            fastPassCTA = savedConf.getValues().getFastPassCTA();
        }
        return fastPassCTA;
    }

    /**
     * Returns true when a saved configuration existed and was checked, and false when nothing was
     * saved and no check ran.
     */
    public boolean checkSavedVersion(BaseActivity activity, int versionCode) {
        RemoteConfig savedConf = getSavedConfiguration();
        if (savedConf != null) {
            performVersionChecks(activity, savedConf, versionCode);
            return true;
        }
        return false;
    }

    /**
     * Unlike checkSavedVersion, this checks a configuration passed in directly and does not save
     * it. A null argument fails at once with a NullPointerException.
     */
    public void checkVersion(BaseActivity activity, RemoteConfig remoteConfig, int versionCode) {
        Preconditions.checkNotNull(remoteConfig, "RemoteConfig provided to Vendomatic can not be null");
        performVersionChecks(activity, remoteConfig, versionCode);
    }

    /**
     * The class simple name is the preference key, shared with saveConfiguration, so reads find
     * only what was written under that same key.
     */
    private RemoteConfig getSavedConfiguration() {
        return SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
    }

    public void saveConfiguration(RemoteConfig remoteConfig) {
        SharedPreferenceUtility.putObject(context, RemoteConfig.class.getSimpleName(), remoteConfig, RemoteConfig.class);
        mapTilesVersion = remoteConfig.getValues().getMapTilesVersion();
    }

    // Enabled by default while no configuration has been saved
    public boolean isFastPassEnabled() {
        RemoteConfig remoteConfig = getSavedConfiguration();
        if(null != remoteConfig) {
            RemoteConfig.Values vend = remoteConfig.getValues();

            // A saved configuration with a null or false flag disables the feature. Only an
            // explicit true keeps it on.
            if (vend.isFastPassEnabled() == null || !vend.isFastPassEnabled()) {
                return false;
            }
        }
        return true;
    }

    // Enabled by default while no configuration has been saved
    public boolean isPremierAccessEnabled() {
        RemoteConfig remoteConfig = getSavedConfiguration();
        if(null != remoteConfig) {
            RemoteConfig.Values vend = remoteConfig.getValues();
            // Same rule as fast pass: null or false disables the feature, and an explicit true
            // enables it.
            if (vend.isPremierAccessEnabled() == null || !vend.isPremierAccessEnabled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A missing or non-integer minimum only logs a warning and never blocks the app. The dialog
     * appears only when the minimum is strictly greater than the version code, so a minimum of
     * "120" with versionCode 118 prompts, while 120 does not.
     */
    private void performVersionChecks(BaseActivity activity, RemoteConfig remoteConfig, int versionCode) {
        RemoteConfig.Values vend = remoteConfig.getValues();

        if (TextUtils.isEmpty(vend.getMinAppVersionForceUpgradeAndroid())) {
            DLog.w("No value for minAppVersionForceUpgradeAndroid");
        } else {
            Integer minReqAppVersion = Ints.tryParse(vend.getMinAppVersionForceUpgradeAndroid());
            if (null == minReqAppVersion) {
                DLog.w("minAppVersionForceUpgradeAndroid could not be converted to int");
            } else {
                // compare min version to current app version code.
                if (minReqAppVersion > versionCode) {
                    showAlert(activity, R.string.force_upgrade_title, context.getString(R.string.force_upgrade),
                            R.string.update_now, new UpdateAppAction(activity));
                }
            }
        }
    }

    /**
     * The second argument is shown as the message. setCancelable(false) stops back presses and
     * outside taps from dismissing the dialog, leaving the update button as its only action.
     */
    private AlertDialog showAlert(BaseActivity activity, int title, String positiveButton, int positiveButtonText, DialogInterface.OnClickListener positiveClickListener) {

        return new AlertDialog.Builder(activity)
                .setMessage(positiveButton)
                .setTitle(title)
                .setPositiveButton(positiveButtonText, positiveClickListener)
                .setCancelable(false)
                .show();

    }

    void forwardToAppUpgrade(Activity activity) {
        Utils.forwardToAppUpgrade(activity);
    }

    /**
     * Keeps the activity the dialog was shown on, so the upgrade is forwarded from that same
     * activity.
     */
    private class UpdateAppAction implements DialogInterface.OnClickListener {

        private BaseActivity activity;

        public UpdateAppAction(BaseActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            forwardToAppUpgrade(activity);
        }

    }
}
