package com.evtetec.shdr.support_lib.remoteconfig;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * <p>
 * Class help to deal with Upgrade & Enabled logic.
 */
public class UpgradeHelper {

    @Inject
    public UpgradeHelper(RemoteConfigManager remoteConfigManager, Bus bus, Context context) {
        this.remoteConfigManager = remoteConfigManager;
        this.bus = bus;
        this.context = context;
    }

    private ProjectKey projectKey;

    /**
     * Each key needs an entry in both maps of ForceUpgradeOrEnableProvider, which throws
     * otherwise.
     */
    public enum ProjectKey {
        TICKETS_AND_PASSES,
        TICKETS_SALES,
        SHDR_FAST_PASS,
        SHDR_FACIAL_PASS
    }


    private final RemoteConfigManager remoteConfigManager;
    private final Bus bus;
    private final Context context;
    private OnGotoUpgradeListener gotoUpgradeListener;
    private OnRemoteConfigListener remoteConfigListener;


    /**
     * callback invoked when show or hide UpgradeFragment.
     */
    public interface OnGotoUpgradeListener {
        /**
         * @param isForceUpgrade true means it should do force upgrade.
         * @param isDisabled     true means upgrade client is disabled.
         */
        void onGotoUpdateFragment(boolean isForceUpgrade, boolean isDisabled);
    }

    /**
     * callback invoked when get remote config
     */
    public interface OnRemoteConfigListener {
        /**
         * @param remoteConfig return remote config instance
         */
        void onReturnRemoteConfig(RemoteConfig remoteConfig);
    }

    /**
     * unregister otto bus
     */
    private void unRegisterBus() {
        if (bus != null) {
            bus.unregister(this);
        }
    }

    /**
     * register otto bus
     */
    private void registerBus() {
        if (bus != null) {
            bus.register(this);
        }
    }

    /**
     * @param onGotoUpgradeListener UpgradeFragment listener
     * @param projectKey            client type key
     * @param onRemoteConfigListener remote config listener
     */
    public void setUpgradeListenerParam(OnGotoUpgradeListener onGotoUpgradeListener,
                                        OnRemoteConfigListener onRemoteConfigListener,
                                        ProjectKey projectKey) {
        // Call before fetchRemoteConfig. A null project key means no minimum version and always
        // enabled.
        this.gotoUpgradeListener = onGotoUpgradeListener;
        this.remoteConfigListener = onRemoteConfigListener;
        this.projectKey = projectKey;
    }


    /**
     * fetch remote config.
     */
    public void fetchRemoteConfig() {
        // Register before fetching so the result event is received; the subscriber unregisters
        // after handling one event.
        registerBus();
        remoteConfigManager.noCache().fetchConfiguration();
    }

    /**
     * Handles a config event by falling back to the persisted config, deciding force upgrade or
     * disabled, and notifying one listener. Nothing is notified when values are null.
     */
    @Subscribe
    public void onRemoteConfig(RemoteConfigManager.RemoteConfigEvent event) {
        PackageInfo packageInfo = Utils.getAppPackageInfo(context);

        RemoteConfig currRemoteConfig = setRemoteConfig(event.getPayload(), packageInfo);

        RemoteConfig.Values values = currRemoteConfig.getValues();
        if (values != null) {
            //check whether needs do force upgrade.
            boolean isForceUpgrade = isForceUpgradeRequired(values, packageInfo);
            //check whether apps are enabled.

            boolean isDisabled = !new ForceUpgradeOrEnableProvider(values, projectKey).isEnabled();
            // Force upgrade and disabled both lead to the upgrade screen; the config listener is
            // called only when neither applies.
            if (isForceUpgrade || isDisabled) {
                //check whether needs show upgrade fragment.

                if (gotoUpgradeListener != null) {
                    // send upgrade fragment show.
                    gotoUpgradeListener.onGotoUpdateFragment(isForceUpgrade, isDisabled);
                }
            } else {
                if (remoteConfigListener != null) {
                    remoteConfigListener.onReturnRemoteConfig(currRemoteConfig);
                }
            }
        }

        // Unregistered after every event, so fetchRemoteConfig must be called again for a later
        // check.
        unRegisterBus();
    }


    /**
     * @param config      remote config
     * @param packageInfo package info
     * @return the config to use, falling back to the persisted one
     */
    private RemoteConfig setRemoteConfig(RemoteConfig config, PackageInfo packageInfo) {
        // A missing payload falls back to the last persisted config. A new empty RemoteConfig is
        // used only when package info exists. Whatever is chosen is persisted again.
        if (config == null) {
            config = getPersistedConfig();
        }

        if (config == null && packageInfo != null) {
            config = new RemoteConfig();
        }

        persistRemoteConfig(config);

        return config;
    }

    private static final String KEY_REMOTE_CONFIG = "key_remote_config_response";

    private void persistRemoteConfig(RemoteConfig config) {
        SharedPreferenceUtility.putObject(context, KEY_REMOTE_CONFIG, config, RemoteConfig.class);
    }

    private RemoteConfig getPersistedConfig() {
        RemoteConfig config;
        try {
            // Any read or parse failure is treated as no stored config.
            config = SharedPreferenceUtility.getObject(context, KEY_REMOTE_CONFIG, null, RemoteConfig.class);
        } catch (final Exception e) {
            config = null;
        }
        return config;
    }


    /**
     * check whether client is force upgraded.
     *
     * @param values
     * @param packageInfo
     * @return true if the app version is below the minimum version
     */
    private boolean isForceUpgradeRequired(RemoteConfig.Values values, PackageInfo packageInfo) {
        String minAppVersion;
        int minVersion;
        try {
            //each client has different min versonCode，so we needs to get minAppVersionCode
            // for appVersionCode.
            minAppVersion = new ForceUpgradeOrEnableProvider(values, projectKey).getMinAppVersion();

            // A non-numeric minimum throws here; it is reported and the check returns false, so no
            // upgrade is forced. With a minimum of "120", version 119 must upgrade and 120 need
            // not.
            minVersion = Integer.parseInt(minAppVersion);

            return Utils.getAppVersion(context) < minVersion ? true : false;
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
        }
        return false;
    }
}
