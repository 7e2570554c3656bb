package com.evtetec.pelretia.dine.host;

import android.content.SharedPreferences;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides Dining feature configurations.
 */
@Singleton
public class DineFeatureOptionsProvider {

  private Bus bus;

  private SharedPreferences sharedPreferences;

  private Config dineConfig;

  /**
   * Constructor with dependencies injected by Dagger.
   */
  @Inject
  public DineFeatureOptionsProvider(final SharedPreferences sharedPreferences, final Bus bus) {
    this.bus = bus;
    this.sharedPreferences = sharedPreferences;
    // Seeded from the "_remote" keys that onRemoteConfig saves and isPreferenceEnabled reads.
    dineConfig =
        new Config(sharedPreferences.getBoolean("dine_booking_remote", false),
            sharedPreferences.getBoolean("dine_mods_remote", false));
    // Registered last so that onRemoteConfig only runs once both fields are set.
    bus.register(this);
  }

  /**
   * Lookup order: "<preference>_override" wins unless it holds "REMOTE_CONFIG", then
   * "<preference>_build", then the stored "<preference>_remote" boolean, which defaults to false.
   * Only "ENABLED" means on; any other string except "REMOTE_CONFIG" means off. For example, an
   * override of "DISABLED" with remote true gives false.
   */
  private boolean isPreferenceEnabled(String preference) {
    String overrideName = preference + "_override";
    String overrideValue =
        sharedPreferences.getString(overrideName, "REMOTE_CONFIG");
    boolean isPreferenceEnabled;

    if (!"REMOTE_CONFIG".equals(overrideValue)) {
      isPreferenceEnabled = "ENABLED".equals(overrideValue);
    } else { // no override, check the build setting
      String buildSetting = sharedPreferences.getString(preference + "_build", "REMOTE_CONFIG");
      if (!"REMOTE_CONFIG".equals(buildSetting)) {
        isPreferenceEnabled = "ENABLED".equals(buildSetting);
      } else { // remote config
        isPreferenceEnabled = sharedPreferences.getBoolean(preference + "_remote", false);
      }
    }

    return isPreferenceEnabled;
  }

  /**
   * Returns whether or not the Dine Booking feature is enabled. This will be based upon Dine remote and/or local
   * settings or overrides.
   * 
   * @return true if Dine Booking is enabled, false otherwise
   */
  public boolean isDineBookingsEnabled() {
    return isPreferenceEnabled("dine_booking");
  }

  
  /**
   * Returns whether or not the Dine Modifications feature is enabled. This will be based upon Dine remote and/or local
   * settings or overrides.
   * 
   * @return true if Dine Modifications is enabled, false otherwise
   */
  public boolean isDineModsEnabled() {
    return isPreferenceEnabled("dine_mods");
  }
  

  /**
   * Event handler for the vendomatic {@link RemoteConfig}.
   */
  @Subscribe
  public void onRemoteConfig(ResponseEvent<RemoteConfig> event) {
    DLog.v("Event fired: %s", event.getClass());

    // Payloads of other types, and a null payload, are ignored without posting anything.
    if (event.getPayload() instanceof RemoteConfig) {
      if (event.isSuccess()) {

        RemoteConfig.Values remoteConfigValues = event.getPayload().getValues();
        Boolean dineBookingEnabled = remoteConfigValues.isDineBookingEnabled();
        Boolean dineModsEnabled = remoteConfigValues.isDineModsEnabled();
        // A null value from the remote config counts as disabled.
        dineConfig = new Config(Boolean.TRUE.equals(dineBookingEnabled), Boolean.TRUE.equals(dineModsEnabled));
        // Saved under the "_remote" keys that isPreferenceEnabled falls back to. apply() writes
        // asynchronously.
        sharedPreferences.edit()
            .putBoolean("dine_booking_remote", dineConfig.isDineBookingsEnabled())
            .putBoolean("dine_mods_remote", dineConfig.isDineModsEnabled()).apply();
      }

      // Posted even when the request failed, so subscribers then get the previous config.
      bus.post(dineConfig);
    }
  }

  /**
   * POJO to store dining product configurations such as Booking, Mods, etc.
   *
   */
  public static class Config {

    private boolean isDineBookingsEnabled;

    private boolean isDineModsEnabled;
    

    public Config(boolean isDineBookingsEnabled, boolean isDineModsEnabled) {
      this.isDineBookingsEnabled = isDineBookingsEnabled;
      this.isDineModsEnabled = isDineModsEnabled;
    }

    public boolean isDineBookingsEnabled() {
      return isDineBookingsEnabled;
    }

    public boolean isDineModsEnabled() {
      return isDineModsEnabled;
    }
  }

}
