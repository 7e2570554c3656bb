package com.evtetec.pelretia.park.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.CharStreams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings: the environments that ship with the app (assets settings/environments.json,
 * one entry per environment name) and the debug configuration (assets settings/config.json, then
 * the copy saved each time a value is changed). Every "{localAddress}" in the shipped files is
 * replaced with the configured local address, so the local address setting decides which server
 * the environments and the host aliases (assets settings/host_aliases.json) point at.
 */
public abstract class Settings<E extends Environment> {

    static final String ENVIRONMENTS_ASSET = "settings/environments.json";
    static final String CONFIG_ASSET = "settings/config.json";
    static final String HOST_ALIASES_ASSET = "settings/host_aliases.json";
    static final String LOCAL_ADDRESS_TOKEN = "{localAddress}";
    static final String PREFERENCES_NAME = "settings";
    static final String CONFIG_KEY = "config";

    private final Context context;
    protected final DisneyLocale locale;
    private final Gson gson = new Gson();
    private Config config;
    private Map<String, E> environments;
    private E environment;

    public Settings(Context context, DisneyLocale locale) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locale = locale;
    }

    /**
     * The type of the environments map, keyed by environment name.
     */
    protected abstract Type getMapType();

    /**
     * The environment as used by the app: a copy of the shipped one for the current locale.
     */
    protected abstract E createNewEnvironment(Environment environment);

    public synchronized Config getConfig() {
        if (config == null) {
            String saved = preferences(context).getString(CONFIG_KEY, null);
            config = gson.fromJson(saved != null ? saved : readAsset(CONFIG_ASSET), Config.class);
            if (config == null) {
                config = new Config();
            }
        }
        return config;
    }

    /**
     * The selected environment; an unknown or missing selection falls back to the first shipped
     * one.
     */
    public synchronized E getEnvironment() {
        if (environment == null) {
            Map<String, E> available = getEnvironments();
            E shipped = available.get(getEnvironmentName());
            if (shipped == null) {
                shipped = available.values().iterator().next();
            }
            environment = createNewEnvironment(shipped);
        }
        return environment;
    }

    public String getEnvironmentName() {
        return getConfig().getSelectedEnvironment();
    }

    public Set<String> getAvailableEnvironments() {
        return ImmutableSet.copyOf(getEnvironments().keySet());
    }

    /**
     * Takes effect at once for later getEnvironment calls; the caller restarts the app.
     */
    public synchronized void changeEnvironment(Context context, String environmentName) {
        getConfig().setSelectedEnvironment(environmentName);
        save(context);
        environment = null;
    }

    /**
     * Host aliases ("host:port" to "host:port"), so a fixed address named in the code reaches the
     * server the local address setting names.
     */
    public Map<String, String> getHostAliases() {
        String json = readAsset(HOST_ALIASES_ASSET);
        if (json == null) {
            return ImmutableMap.of();
        }
        Map<String, String> aliases = gson.fromJson(withLocalAddress(json), new TypeToken<Map<String, String>>() {
        }.getType());
        return aliases == null ? ImmutableMap.<String, String>of() : ImmutableMap.copyOf(aliases);
    }

    /**
     * With soft launch on, hybrid pages open at the soft launch address given by the resource;
     * otherwise at the given address.
     */
    public String getHybridURL(Context context, int softLaunchUrlResourceId, String url) {
        if (getConfig().getSoftLaunchEnabled()) {
            return context.getString(softLaunchUrlResourceId);
        }
        return url;
    }

    public boolean isInParkTestModeEnabled() {
        return getConfig().isInParkTestModeEnabled();
    }

    public void enableInParkTestMode(Context context, boolean enabled) {
        getConfig().enableInParkTestMode(enabled);
        save(context);
    }

    public boolean repeatGeofencingEnabled() {
        return getConfig().repeatGeofencingEnabled();
    }

    public void enableRepeatGeofencing(Context context, boolean enabled) {
        getConfig().enableRepeatGeofencing(enabled);
        save(context);
    }

    public boolean getDisplayPois() {
        return getConfig().isDisplayPois();
    }

    public void setDisplayPois(Context context, boolean enabled) {
        getConfig().setDisplayPois(enabled);
        save(context);
    }

    public boolean isStrictMode() {
        return getConfig().isStrictMode();
    }

    public void setStrictMode(Context context, boolean enabled) {
        getConfig().setStrictMode(enabled);
        save(context);
    }

    public boolean isLeakCanaryEnabled() {
        return getConfig().isLeakCanaryEnabled();
    }

    public void setLeakCanary(Context context, boolean enabled) {
        getConfig().setLeakCanaryEnabled(enabled);
        save(context);
    }

    public boolean isSafeCrashModelEnabled() {
        return getConfig().isSafeCrashModelEnabled();
    }

    public void setSafeCrash(Context context, boolean enabled) {
        getConfig().setSafeCrashModelEnabled(enabled);
        save(context);
    }

    public boolean isLogcatToFile() {
        return getConfig().isLogcatToFileEnable();
    }

    public void setLogcatToFileEnable(Context context, boolean enabled) {
        getConfig().enableLogcatToFile(enabled);
        save(context);
    }

    public boolean getWebViewDebuggable() {
        return getConfig().isWebViewDebugEnable();
    }

    public void setWebViewDebuggable(Context context, boolean enabled) {
        getConfig().setWebViewDebugEnable(enabled);
        save(context);
    }

    public void setSoftLaunchEnabled(Context context, boolean enabled) {
        getConfig().setSoftLaunchEnabled(enabled);
        save(context);
    }

    public void setSslRequiredEnabled(Context context, boolean enabled) {
        getConfig().setSslRequiredEnable(enabled);
        save(context);
    }

    public boolean isDisplayPropertyBoundsEnabled() {
        return getConfig().isDisplayPropertyBoundsEnabled();
    }

    public void setDisplayPropertyBoundsEnabled(Context context, boolean enabled) {
        getConfig().setDisplayPropertyBoundsEnabled(enabled);
        save(context);
    }

    public void changeLogLevel(Context context, int level) {
        getConfig().setLoggingLevel(level);
        save(context);
    }

    public boolean getTicketSalesScreenshotEnabled() {
        return getConfig().getTicketSalesScreenshotEnabled();
    }

    public void setTicketSalesScreenshotEnabled(Context context, boolean enabled) {
        getConfig().setTicketSalesScreenshotEnabled(enabled);
        save(context);
    }

    public boolean isForceTicketSalesHybrid() {
        return getConfig().isForceTicketSalesHybrid();
    }

    public void setForceTicketSalesHybrid(Context context, boolean enabled) {
        getConfig().setForceTicketSalesHybrid(enabled);
        save(context);
    }

    public boolean isBuyPassEnable() {
        return getConfig().isBuyPassEnable();
    }

    public void setBuyPassEnable(Context context, boolean enabled) {
        getConfig().setBuyPassEnable(enabled);
        save(context);
    }

    public Calendar getTicketSalesSellableOnDate() {
        return getConfig().getTicketSalesSellableOnDate();
    }

    public void setTicketSalesSellableOnDate(Context context, Calendar date) {
        getConfig().setTicketSalesSellableOnDate(date);
        save(context);
    }

    /**
     * A new local address moves every environment to it; the caller restarts the app.
     */
    public synchronized void setLocalAddress(Context context, String localAddress) {
        getConfig().setLocalAddress(localAddress);
        save(context);
        environments = null;
        environment = null;
    }

    private synchronized Map<String, E> getEnvironments() {
        if (environments == null) {
            String json = readAsset(ENVIRONMENTS_ASSET);
            if (json == null) {
                throw new IllegalStateException("No environments ship with the app: " + ENVIRONMENTS_ASSET);
            }
            Map<String, E> shipped = gson.fromJson(withLocalAddress(json), getMapType());
            if (shipped == null || shipped.isEmpty()) {
                throw new IllegalStateException("No environment in " + ENVIRONMENTS_ASSET);
            }
            environments = shipped;
        }
        return environments;
    }

    /**
     * Without a configured local address the token stays, and the addresses built on it are not
     * reachable.
     */
    private String withLocalAddress(String json) {
        String localAddress = getConfig().getLocalAddress();
        if (Strings.isNullOrEmpty(localAddress)) {
            return json;
        }
        return json.replace(LOCAL_ADDRESS_TOKEN, localAddress);
    }

    private void save(Context context) {
        preferences(context).edit().putString(CONFIG_KEY, gson.toJson(getConfig())).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private String readAsset(String name) {
        try (InputStream in = context.getAssets().open(name);
             Reader reader = new InputStreamReader(in, Charsets.UTF_8)) {
            return CharStreams.toString(reader);
        } catch (IOException e) {
            return null;
        }
    }
}
