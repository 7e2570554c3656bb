/*
 * Fetches remote config with caching bypassed, gets the result through an Otto bus subscription,
 * and routes it to an upgrade listener or a config listener. Callers set the listeners and
 * ProjectKey, then call fetchRemoteConfig, which registers on the bus; onRemoteConfig handles one
 * event and then unregisters. A missing payload falls back to the config saved in shared
 * preferences, and each handled config overwrites that saved copy.
 */
package com.evtetec.pelretia.support.remoteconfig;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.evtetec.pelretia.support.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class UpgradeHelper {

    /**
     * Each constant needs an entry in both maps built by ForceUpgradeOrEnableProvider, or those
     * builders throw IllegalStateException.
     */
    public enum ProjectKey {

        TICKETS_AND_PASSES,
        TICKETS_SALES,
        SHDR_FAST_PASS,
        SHDR_FACIAL_PASS
    }

    /**
     * Shared preferences key for the last config, used when an event arrives with no payload.
     */
    private static final String KEY_REMOTE_CONFIG_RESPONSE = "key_remote_config_response";

    private final RemoteConfigManager remoteConfigManager;

    private final Bus bus;

    private final Context context;

    private OnGotoUpgradeListener gotoUpgradeListener;

    private OnRemoteConfigListener remoteConfigListener;

    /**
     * When null, the provider reports minimum version "1" and enabled, so the project never counts
     * as disabled.
     */
    private UpgradeHelper.ProjectKey projectKey;


    @Inject
    public UpgradeHelper(RemoteConfigManager remoteConfigManager, Bus bus, Context context) {
        this.remoteConfigManager = remoteConfigManager;
        this.bus = bus;
        this.context = context;
    }

    private void unRegisterBus(){
        if(bus != null){
            bus.unregister(this);
        }
    }

    private void registerBus(){
        if(bus != null){
            bus.register(this);
        }
    }

    /**
     * Set these before fetchRemoteConfig; they are read only when the event arrives, and null
     * listeners are skipped.
     */
    public void setUpgradeListenerParam(OnGotoUpgradeListener gotoUpgradeListener,
                                        OnRemoteConfigListener remoteConfigListener,
                                        ProjectKey projectKey) {
        this.gotoUpgradeListener = gotoUpgradeListener;
        this.remoteConfigListener = remoteConfigListener;
        this.projectKey = projectKey;
    }

    public void fetchRemoteConfig() {
        // Registering first subscribes onRemoteConfig before the fetch starts, so its event has a
        // listener.
        registerBus();
        remoteConfigManager.noCache().fetchConfiguration();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRemoteConfig(RemoteConfigManager.RemoteConfigEvent remoteConfigEvent) {
        PackageInfo packageInfo = Utils.getAppPackageInfo(context);
        RemoteConfig remoteConfig = setRemoteConfig(remoteConfigEvent.getPayload(), packageInfo);
        RemoteConfig.Values values = remoteConfig.getValues();

        // With no values neither listener is called, but the bus is still unregistered below.
        if (values != null) {
            boolean isforceRequired = isForceUpgradeRequired(values, packageInfo);
            boolean isDisabled = !(new ForceUpgradeOrEnableProvider(values, projectKey).isEnabled());

            // Example: app version 40 against minimum 42 gives onGotoUpdateFragment(true, false);
            // with both checks false the whole config goes to the config listener.
            if (isforceRequired || isDisabled) {
                if (gotoUpgradeListener != null) {
                    gotoUpgradeListener.onGotoUpdateFragment(isforceRequired, isDisabled);
                }
            } else{
                if (remoteConfigListener != null) {
                    remoteConfigListener.onReturnRemoteConfig(remoteConfig);
                }
            }
        }

        // Because of this, every later update needs another fetchRemoteConfig call to be received.
        unRegisterBus();
    }

    // Falls back to the persisted config, then to an empty one, and persists the result.
    private RemoteConfig setRemoteConfig(RemoteConfig remoteConfig, PackageInfo packageInfo) {
        if (remoteConfig == null) {
            remoteConfig = getPersistedConfig();
        }

        // An empty config is created only when package info could be read.
        if ((remoteConfig == null) && (packageInfo != null)) {
            remoteConfig = new RemoteConfig();
        }
        persistRemoteConfig(remoteConfig);
        return remoteConfig;
    }

    private void persistRemoteConfig(RemoteConfig config) {
        SharedPreferenceUtility.putObject(context, KEY_REMOTE_CONFIG_RESPONSE, config, RemoteConfig.class);
    }

    private RemoteConfig getPersistedConfig() {
        RemoteConfig config;

        try {
            // Any failure reading or converting the stored value counts as no stored config.
            config = SharedPreferenceUtility.getObject(context, KEY_REMOTE_CONFIG_RESPONSE, null, RemoteConfig.class);
        } catch (Exception e) {
            config = null;
        }
        return config;
    }

    public interface OnRemoteConfigListener {
        void onReturnRemoteConfig(RemoteConfig remoteConfig);
    }

    public interface OnGotoUpgradeListener {
        void onGotoUpdateFragment(boolean isforceRequired, boolean isDisabled);
    }

    /**
     * Compares the installed version with the project's minimum, parsed as an integer. A
     * non-numeric minimum such as "abc" throws inside the try, goes to ExceptionHandler, and
     * yields false, so it never forces an upgrade.
     */
    private boolean isForceUpgradeRequired(RemoteConfig.Values values, PackageInfo packageInfo) {
        long currentAppVersion;

        try {
            String minAppVersionCode = new ForceUpgradeOrEnableProvider(values, projectKey).getMinAppVersion();
            int minAppVersion = Integer.parseInt(minAppVersionCode);

            currentAppVersion = Utils.getAppVersion(context);
            return currentAppVersion < minAppVersion;
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
            return false;
        }
    }
}
