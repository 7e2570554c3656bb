/*
 * Builds a debug settings screen from an XML preference resource and wires each entry to the
 * injected Settings object and other injected helpers. onCreate loads the resource, injects
 * dependencies, then looks up each preference by key, shows the current value and attaches a
 * listener that stores the new one. Some changes (environment, logcat to file) log the user out
 * and restart the app at SplashActivity. Other entries run one-off actions: a manual sync, wiping
 * stored data, a deliberate crash. Others only display values, such as the last sync run and the
 * map version read from native library file names.
 */
package com.evtetec.pelretia.park.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.settings.Config;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.views.preference.DatePickerPreference;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * This fragment configures the debug Settings screen.
 */
public class SettingsFragment extends PreferenceFragment {

    /**
     * The injected fields are null until onCreate calls inject, so no member may read them before
     * that point.
     */
    @Inject
    protected AppConfiguration appConfiguration;

    @Inject
    protected Settings settings;

    @Inject
    protected AuthenticationManager authenticationManager;

    @Inject
    protected SyncOperationsGroup syncOperationsGroup;

    @Inject
    protected DisneySqliteOpenHelper disneySqlite;

    @Inject
    protected MapConfiguration mapConfiguration;

    @Inject
    protected GeoLocationConfiguration geoLocationConfiguration;


    /**
     * A level's position in this array is the number stored through Settings: 0 is VERBOSE and 5
     * is ASSERT. The same order is used to select the current entry and to turn a chosen name back
     * into a number, so reordering it changes which level is saved.
     */
    static final String[] LOG_LEVELS = new String[]{"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The preferences must be loaded from the resource first, because every findPreference
        // call below returns null for keys that are not yet in the hierarchy.
        addPreferencesFromResource(R.xml.settings);

        ParkLibComponentProvider parkLibComponentProvider = (ParkLibComponentProvider) getActivity().getApplication();
        // Injection has to happen here, before the first read of settings, which comes when the
        // environment list is filled.
        parkLibComponentProvider.getParkLibComponent().inject(this);

        ListPreference targetEnvironmentPreference = (ListPreference) findPreference("target_environment");
        if (targetEnvironmentPreference != null) {
            String[] availableEnvirontments = availableEnvironments();
            targetEnvironmentPreference.setEntries(availableEnvirontments);
            targetEnvironmentPreference.setEntryValues(availableEnvirontments);
            // One array serves as entries, values and lookup source, so the index of the current
            // environment name points at the matching entry.
            targetEnvironmentPreference.setValueIndex(Lists.newArrayList(availableEnvirontments).indexOf(settings.getEnvironmentName()));
            targetEnvironmentPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Stored preferences and the database file are wiped before the switch, so
                    // data from the old environment is not carried over, and anything the switch
                    // then writes to those shared preferences is not erased.
                    clearDatabase();
                    String newEnv = (String) newValue;
                    settings.changeEnvironment(getActivity(), newEnv);
                    authenticationManager.logout();
                    Utils.restartApp(getActivity(), SplashActivity.class);
                    // Returning true accepts the new value so the preference keeps it; every
                    // listener here does the same.
                    return true;
                }
            });
        }

        CheckBoxPreference softLaunchPreference = (CheckBoxPreference) findPreference("use_softlaunch");
        if (softLaunchPreference != null) {
            softLaunchPreference.setChecked(settings.getConfig().getSoftLaunchEnabled());
            softLaunchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setSoftLaunchEnabled(getActivity(), (boolean) newValue);
                    return true;
                }
            });
        }

        CheckBoxPreference sslRequiredlaunchPreference = (CheckBoxPreference) findPreference("ssl_required_key");
        if (sslRequiredlaunchPreference != null) {
            sslRequiredlaunchPreference.setChecked(settings.getConfig().isSslRequiredEnable());
            sslRequiredlaunchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    settings.setSslRequiredEnabled(getActivity(), (boolean) newValue);
                    // The flag is written twice: through Settings and also under the separate
                    // "ssl_required" key in the shared preferences.
                    SharedPreferenceUtility.putBoolean(getActivity(),
                            "ssl_required", (boolean) newValue);
                    return true;
                }
            });
        }


        CheckBoxPreference webviewDebuggable = (CheckBoxPreference) findPreference("debug_web_debuggable");
        if (webviewDebuggable != null) {
            webviewDebuggable.setChecked(settings.getConfig().isWebViewDebugEnable());
            webviewDebuggable.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setWebViewDebuggable(getActivity(), (boolean) newValue);
                    return true;
                }
            });
        }

        CheckBoxPreference logcatToFilePreference = (CheckBoxPreference) findPreference("debug_logcat_to_file");
        if (logcatToFilePreference != null) {
            logcatToFilePreference.setChecked(settings.getConfig().isLogcatToFileEnable());
            logcatToFilePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setLogcatToFileEnable(getActivity(), (boolean) newValue);
                    // Like an environment change, toggling this logs the user out and restarts the
                    // app at the splash activity.
                    authenticationManager.logout();
                    Utils.restartApp(getActivity(), SplashActivity.class);
                    return true;
                }
            });
        }

        CheckBoxPreference displayPropertyBounds = (CheckBoxPreference) findPreference("display_property_bounds");
        if (displayPropertyBounds != null) {
            displayPropertyBounds.setChecked(settings.getConfig().isDisplayPropertyBoundsEnabled());
            displayPropertyBounds.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    settings.setDisplayPropertyBoundsEnabled(getActivity(), (boolean) newValue);
                    return true;
                }
            });
        }

        ListPreference setGeofencingInterval = (ListPreference) findPreference("set_geofencing_interval");
        if (setGeofencingInterval != null) {
            // No change listener is attached to this list, so here it only shows the current
            // interval.
            String[] possibleValues = new String[]{"30", "60", "180", "300"};
            setGeofencingInterval.setEntries(possibleValues);
            setGeofencingInterval.setEntryValues(possibleValues);
            for (int i = 0; i < possibleValues.length; i++) {
                // The configured interval is compared as a string. For example, 60 becomes "60"
                // and selects index 1. A value outside the list leaves no entry selected.
                if (possibleValues[i].equals(String.valueOf(geoLocationConfiguration.geofencingInterval()))) {
                    setGeofencingInterval.setValueIndex(i);
                    break;
                }
            }

        }

        ListPreference setStartClustering = (ListPreference) findPreference("debug_start_clustering_at");
        if (setStartClustering != null) {
            String[] possibleValues = new String[]{"14", "15", "16", "17", "18", "19", "20"};
            setStartClustering.setEntries(possibleValues);
            setStartClustering.setEntryValues(possibleValues);
            for (int i = 0; i < possibleValues.length; i++) {
                // Same matching as the geofencing list: a cluster zoom of 16 selects index 2, and
                // a zoom outside 14 to 20 selects nothing.
                if (possibleValues[i].equals(String.valueOf(mapConfiguration.getClusterZoom()))) {
                    setStartClustering.setValueIndex(i);
                    break;
                }
            }

        }


        ListPreference setLogLevel = (ListPreference) findPreference("debug_loglevel");
        if (setLogLevel != null) {
            setLogLevel.setEntries(LOG_LEVELS);
            setLogLevel.setEntryValues(LOG_LEVELS);
            // The stored logging level is used directly as the array index, so it must be between
            // 0 and 5.
            setLogLevel.setValueIndex(settings.getConfig().getLoggingLevel());
            setLogLevel.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The chosen name is mapped back to its position. For example, "WARN" gives 3,
                    // and that number is passed to Settings.
                    int index = Lists.newArrayList(LOG_LEVELS).indexOf(newValue);
                    settings.changeLogLevel(getActivity(), index);
                    return true;
                }
            });
        }

        PreferenceCategory ticketSalesFeatureCategory = (PreferenceCategory) findPreference("ticket_sales_feature");
        // The ticket sales entries are looked up only when their category exists in the loaded
        // resource.
        if (ticketSalesFeatureCategory != null) {
            CheckBoxPreference screenshotDebuggable = (CheckBoxPreference) findPreference("ticket_sales_screenshot");
            if (screenshotDebuggable != null) {
                screenshotDebuggable.setEnabled(true);
                screenshotDebuggable.setChecked(settings.getConfig().getTicketSalesScreenshotEnabled());
                screenshotDebuggable.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        settings.setTicketSalesScreenshotEnabled(getActivity(), (boolean) newValue);
                        return true;
                    }
                });
            }

            CheckBoxPreference ticketSalesHybrid = (CheckBoxPreference) findPreference("ticket_sales_hybrid");
            if (ticketSalesHybrid != null) {
                ticketSalesHybrid.setEnabled(true);
                ticketSalesHybrid.setChecked(settings.getConfig().isForceTicketSalesHybrid());
                ticketSalesHybrid.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        settings.setForceTicketSalesHybrid(getActivity(), (boolean) newValue);
                        return true;
                    }
                });
            }

            CheckBoxPreference buyPassPreference = (CheckBoxPreference) findPreference("buy_pass_enable");
            if (buyPassPreference != null) {
                buyPassPreference.setEnabled(true);
                buyPassPreference.setChecked(settings.getConfig().isBuyPassEnable());
                buyPassPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        settings.setBuyPassEnable(getActivity(), (boolean) newValue);
                        return true;
                    }
                });
            }


            // The preference and timeUtils are final because the anonymous listener below reads
            // them after onCreate returns.
            final DatePickerPreference timeMachineDatePickerPreference = (DatePickerPreference) findPreference("ticket_sales_time_machine");
            if (timeMachineDatePickerPreference != null) {
                Calendar currentTimeMachineDate = settings.getConfig().getTicketSalesSellableOnDate();
                // Times are handled in the UTC ("Zulu") zone with a US locale for both the default
                // date and the summary text.
                final Time timeUtils = new Time(TimeZone.getTimeZone("Zulu"), Locale.US);
                if (currentTimeMachineDate == null) {
                    // If no sellable-on date has been stored, the picker starts at the current
                    // time as returned by getNowTrimedCalendar.
                    currentTimeMachineDate = timeUtils.getNowTrimedCalendar();
                }
                timeMachineDatePickerPreference.setDate(currentTimeMachineDate, currentTimeMachineDate.getTimeZone());
                timeMachineDatePickerPreference.setSummary(getString(R.string.ticket_sales_sellable_on_date,
                        timeUtils.getFullLongTimeWithTimezoneFormatter().format(currentTimeMachineDate.getTime())));
                timeMachineDatePickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The listener assumes DatePickerPreference delivers a Calendar as the new
                        // value. The summary is refreshed here because the framework does not
                        // update it.
                        Calendar newDate = (Calendar) newValue;
                        settings.setTicketSalesSellableOnDate(getActivity(), newDate);
                        timeMachineDatePickerPreference.setSummary(getString(R.string.ticket_sales_sellable_on_date,
                                timeUtils.getFullLongTimeWithTimezoneFormatter().format(newDate.getTime())));
                        return true;
                    }
                });
            }
        }

        Preference forceSyncPreference = getPreferenceManager().findPreference("force_sync");
        if (forceSyncPreference != null) {
            forceSyncPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AccountManager accountManager = AccountManager.get(getActivity().getApplicationContext());
                    // Only accounts whose type equals the app's package name are considered. When
                    // there are several, the first one is synced.
                    Account[] accounts = accountManager.getAccountsByType(getActivity().getPackageName());

                    if (accounts.length > 0) {
                        // Operation statuses are cleared before the request, so the sync runs from
                        // a clean status state.
                        syncOperationsGroup.cleanAllOperationsStatus(getActivity());
                        Bundle settingsBundle = new Bundle();
                        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                        settingsBundle.putBoolean("forceBackground", true);
                        // The manual and expedited extras ask the system to run the sync now. The
                        // "forceBackground" extra is read by the app's own sync code.
                        ContentResolver.requestSync(accounts[0], appConfiguration.getContentAuthority(), settingsBundle);
                    } else {
                        // With no matching account the click throws instead of silently doing
                        // nothing.
                        throw new RuntimeException("No account found trying to force sync adapter.");
                    }
                    return true;
                }
            });
        }

        Preference clearDatabase = getPreferenceManager().findPreference("clear_database");
        if (clearDatabase != null) {
            clearDatabase.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // commit writes the cleared preferences synchronously before the database is
                    // touched.
                    SharedPreferenceUtility.getSharedPreferences(getActivity()).edit().clear().commit();
                    // The helper is closed before the file is deleted, so no open connection still
                    // refers to the removed database.
                    disneySqlite.close();
                    getActivity().deleteDatabase(disneySqlite.getDatabaseName());
                    // Opening a readable database right away makes the helper create a fresh,
                    // empty database. This differs from clearDatabase(), where the app restarts
                    // afterward.
                    disneySqlite.getReadableDatabase();
                    return true;
                }
            });
        }

        Preference forceCrash = findPreference("force_crash");
        if (forceCrash != null) {
            forceCrash.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Throwing from the click handler crashes the app on purpose, to test crash
                    // handling.
                    throw new RuntimeException("Crash on purpose using the secret settings!!!!!");
                }
            });
        }
        Preference lastSyncRun = findPreference("sync_last_run");
        if (lastSyncRun != null) {
            // The last sync run is read from the "syncKey" shared preference. "NO RUN" is shown
            // when it was never stored.
            lastSyncRun.setSummary(
                    SharedPreferenceUtility.getString(getActivity(), "syncKey", "NO RUN"));
        }

        Preference mapVersionPreference = findPreference("map_version");
        Preference mapTileVersion = findPreference("map_tile_version");
        if (mapVersionPreference != null) {
            // The map version comes from native library file names, and the tile version from
            // MapConfiguration.
            mapVersionPreference.setSummary(getCurrentMapVersion());
            mapTileVersion.setSummary(mapConfiguration.getTileMapVersion());
        }

    }

    /**
     * Wipes all shared preferences and deletes the database file without reopening it. The only
     * caller here restarts the app right after, which recreates the database.
     */
    void clearDatabase() {
        SharedPreferenceUtility.getSharedPreferences(getActivity()).edit().clear().commit();
        disneySqlite.close();
        getActivity().deleteDatabase(disneySqlite.getDatabaseName());
    }

    /**
     * Fills a list preference with the feature states and selects the given state. A null state
     * counts as REMOTE_CONFIG.
     */
    private void populateRemoteConfigListPreference(String key, Config.FeatureState featureState,
                                                    Preference.OnPreferenceChangeListener onPreferenceListener) {
        ListPreference preference = (ListPreference) findPreference(key);
        if (preference != null) {
            String[] entries = Config.FeatureState.STATES;
            preference.setEnabled(true);
            preference.setEntries(entries);
            preference.setEntryValues(entries);
            if (featureState == null) {
                featureState = Config.FeatureState.REMOTE_CONFIG;
            }
            // The selected index is the enum ordinal, so the entry at that position in STATES is
            // the one shown as current.
            preference.setValueIndex(featureState.ordinal());
            preference.setOnPreferenceChangeListener(onPreferenceListener);
        }
    }

    /**
     * Takes the preference out of its category and disables it. Nothing happens if either argument
     * is null.
     */
    private void removePreference(PreferenceCategory category, Preference preference) {
        if (category != null && preference != null) {
            category.removePreference(preference);
            preference.setEnabled(false);
        }
    }

    /**
     * The array order follows the set's iteration order. Since onCreate uses this one array for
     * entries, values and lookup, they stay consistent.
     */
    private String[] availableEnvironments() {
        Set<String> environments = settings.getAvailableEnvironments();
        return environments.toArray(new String[environments.size()]);
    }

    private String getCurrentMapVersion() {
        Context context = getActivity();
        // Uses the app's native library directory. The hard-coded path is used only when there is
        // no activity context or the directory is not reported.
        String nativeBinariesPath = null;
        if (context != null) {
            ApplicationInfo info = context.getApplicationInfo();
            nativeBinariesPath = info.nativeLibraryDir;
        }
        if (nativeBinariesPath == null) {
            nativeBinariesPath = "/data/data/com.evtetec.shanghaidisneyland_goo/lib";
        }
        File mapVersionFile = new File(nativeBinariesPath);
        // Returns the version from the first file in the listing whose name matches, or an empty
        // string if the directory is missing, unreadable or has no match.
        if (mapVersionFile.exists()) {

            File[] files = mapVersionFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String name = file.getName();
                        // Underscores become dots before matching. For example, "libmap_v1_2_3.so"
                        // becomes "libmap.v1.2.3.so".
                        String version = name.replace("_", ".");
                        // The map version is encoded in the native library file name as ".v<version>.so"
                        Pattern pattern = Pattern.compile("\\.v.*\\.so");
                        Matcher matcher = pattern.matcher(version);
                        // find takes the earliest ".v" in the name, and the greedy ".*" then
                        // stretches the match to the last ".so" after it.
                        if (matcher.find()) {
                            String found = matcher.group();
                            int versionLength = found.length();
                            // Two characters are cut from the front (".v") and three from the end
                            // (".so"). For example, ".v1.2.3.so", which has length 10, gives
                            // substring(2, 7), that is "1.2.3".
                            return found.substring(2, versionLength - 3);
                        }
                    }

                }
            }
        }

        // An empty string makes the map version summary show no text.
        return "";
    }

}
