/*
 * Stand-in for com.adobe.marketing.mobile.MobileCore of Adobe Experience Platform Mobile SDK core 1.x
 * (not served). It keeps the application, the log level, the registered extensions and the configuration in
 * memory; nothing is sent anywhere, as Adobe's servers cannot be had.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MobileCore {

	private static final String LOG_TAG = "MobileCore";

	private static Application application;
	private static LoggingMode logLevel = LoggingMode.ERROR;
	private static final Set<String> extensions = new LinkedHashSet<String>();
	private static final Map<String, Object> configuration = new HashMap<String, Object>();
	private static boolean started;

	private MobileCore() {
	}

	public static synchronized void setApplication(final Application app) {
		application = app;
	}

	public static synchronized void setLogLevel(final LoggingMode mode) {
		if (mode != null) {
			logLevel = mode;
		}
	}

	static synchronized LoggingMode getLogLevel() {
		return logLevel;
	}

	/**
	 * Extensions can only be registered once the application is known.
	 */
	static synchronized void registerExtension(final String name) throws InvalidInitException {
		if (application == null) {
			throw new InvalidInitException();
		}

		extensions.add(name);
		Log.debug(LOG_TAG, "Registered extension %s", name);
	}

	/**
	 * Starts the SDK once; the callback is called when it has started.
	 */
	public static void start(final AdobeCallback callback) {
		synchronized (MobileCore.class) {
			started = true;
		}

		if (callback != null) {
			callback.call(null);
		}
	}

	public static synchronized void configureWithAppID(final String appId) {
		configuration.put("appId", appId);
	}

	/**
	 * Entries are merged over the current configuration.
	 */
	public static synchronized void updateConfiguration(final Map<String, Object> configMap) {
		if (configMap != null) {
			configuration.putAll(configMap);
		}
	}

	public static synchronized void lifecycleStart(final Map<String, String> additionalContextData) {
		if (!started) {
			Log.debug(LOG_TAG, "lifecycleStart called before start");
			return;
		}

		Log.debug(LOG_TAG, "Lifecycle started (%s)", additionalContextData);
	}
}
