/*
 * Connects the beacon SDK to a ProximityEventHandler. getInstance builds the single helper, which
 * injects itself and registers on the sticky bus, then asks the API client for remote config.
 * onConfigsEvent stores that config or falls back to the stored copy, unregisters, and hands it to
 * setupProximity, which passes config and clock delta to the handler, registers the handler with
 * the manager for the uuid and starts monitoring. getProximityEventHandler must have run before
 * the config event, since setup reads the static handler field directly.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import android.content.Context;
import android.provider.Settings;

import com.caldenex.proximity.basic.BluetoothDisabledException;
import com.caldenex.proximity.basic.BluetoothNotSupportException;
import com.caldenex.proximity.basic.CABasicBeacon;
import com.caldenex.proximity.basic.CABasicConfig;
import com.caldenex.proximity.basic.CABasicProximityManager;
import com.caldenex.proximity.basic.InvalidLicenceException;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Helper class to perform {@code iBeacon} operations.
 */
public class ProximityHelper {

    @Inject
    BeaconApiClient beaconApiClient;

    /**
     * Created once in getInstance; contexts passed on later calls are ignored.
     */
    private static ProximityHelper proximityHelperInstance;
    private Context applicationContext;
    /**
     * Static, so one handler is shared by any helper instance.
     */
    private  static ProximityEventHandler proximityEventHandler;
    protected StickyEventBus bus;
    private CABasicProximityManager caBasicProximityManager;

    public static ProximityHelper getInstance(Context context) {
        if (null == proximityHelperInstance) {
            proximityHelperInstance = new ProximityHelper(context);
            proximityHelperInstance.fetchIBeaconRemoteConfig();
        }
        return proximityHelperInstance;
    }

    /**
     * The application context must implement both ProximityComponentProvider and
     * CommonsComponentProvider, or the casts throw ClassCastException. Registering here, before
     * getInstance fetches config, lets the response event reach this helper.
     */
    public ProximityHelper(Context context) {
        this.applicationContext = context.getApplicationContext();
        ((ProximityComponentProvider) applicationContext).getProximityComponent().inject(this);
        bus = ((CommonsComponentProvider) applicationContext).getCommonsComponent().getStickyEventBus();
        registerBus();
    }

    public ProximityEventHandler getProximityEventHandler() {
        if (null == proximityEventHandler) {
            // The in-park flag is read once, when the handler is first created; later changes to
            // the preference do not reach it.
            boolean isIBeaconInParkEnabled = SharedPreferenceUtility.getBoolean(applicationContext,
                    "ibeacon_enable", false);
            proximityEventHandler = new ProximityEventHandler(applicationContext,
                    Settings.Secure.getString(applicationContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID), isIBeaconInParkEnabled);
        }
        return proximityEventHandler;
    }

    public void setupProximity(BeaconConfigsModel beaconConfig) {
        // A null config does nothing; a config without a uuid still updates the handler but starts
        // no monitoring.
        if (null != beaconConfig) {
            long timeDeltaInMillis = getTimeDeltaInMillis(beaconConfig);
            proximityEventHandler.setBeaconConfigsModelInfo(beaconConfig, timeDeltaInMillis);

            String uuid = beaconConfig.getUuid();
            if (uuid != null) {
                setupBeacons(uuid);

                // Bluetooth and licence failures are reported and swallowed, so the caller gets no
                // sign that monitoring did not start.
                try {
                    caBasicProximityManager.startMonitoring();
                } catch (BluetoothNotSupportException e) {
                    ExceptionHandler.normal(e);
                } catch (BluetoothDisabledException e) {
                    ExceptionHandler.normal(e);
                } catch (InvalidLicenceException e) {
                    ExceptionHandler.normal(e);
                }
            }
        }
    }

    /**
     * Threshold is in seconds. With threshold 60, a device 30 s ahead gives 30000 ≤ 60000 and
     * returns 0; 90 s ahead returns 90000, and 90 s behind returns -90000.
     */
    private long getTimeDeltaInMillis(BeaconConfigsModel beaconConfigsModel) {
        long systemCurrentTimeMillis = System.currentTimeMillis();
        long currentTime = beaconConfigsModel.getCurrentTime();
        long thresholdInMillis = beaconConfigsModel.getThreshold() * 1000L;
        long timeDelta = systemCurrentTimeMillis - currentTime;
        if (Math.abs(timeDelta) <= thresholdInMillis) {
            return 0;
        } else {
            return timeDelta;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private void fetchIBeaconRemoteConfig() {
        try {
            // Its return value is ignored; configuration is applied only when onConfigsEvent is
            // delivered.
            beaconApiClient.getConfigs();
        } catch (IOException e) {
            ExceptionHandler.normal(e);
        }
    }

    @Subscribe
    public void onConfigsEvent(final BeaconConfigsModelEvent event) {
        BeaconConfigsModel payload = event.getPayload();
        // A fresh payload replaces the stored copy; a null one falls back to it, and with nothing
        // stored setupProximity receives null and does nothing.
        if (null != payload) {
            SharedPreferenceUtility.putObject(applicationContext, "ibeacon_config_key", payload,
                    BeaconConfigsModel.class);
        } else {
            payload = (BeaconConfigsModel) SharedPreferenceUtility.getObject(applicationContext,
                    "ibeacon_config_key", null, BeaconConfigsModel.class);
        }
        // Unregistering first means only the first config event is handled.
        unRegisterBus();
        setupProximity(payload);
    }

    /**
     * Monitors by uuid only, at sensitivity level 2, without background mode, and routes callbacks
     * to the static handler.
     */
    private void setupBeacons(String iBeaconUuid) {
        if (iBeaconUuid != null) {
            CABasicConfig tempConfig = new CABasicConfig();
            tempConfig.setOnlyUUID(true);
            tempConfig.setSensitiveLevel(2);
            tempConfig.setBackground(false);
            caBasicProximityManager = CABasicProximityManager.getInstance();
            caBasicProximityManager.setup(applicationContext, tempConfig);
            caBasicProximityManager.addEventNotifier(proximityEventHandler);

            CABasicBeacon caBasicBeacon = new CABasicBeacon(iBeaconUuid);
            caBasicProximityManager.addMonitoredBeacon(caBasicBeacon);
        }
    }

    private void unRegisterBus() {
        if (bus != null) bus.unregister(this);
    }

    private void registerBus() {
        if (bus != null) bus.register(this);
    }
}
