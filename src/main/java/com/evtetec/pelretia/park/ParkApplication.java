/*
 * Application base class that sets the process locale to the build's configured locale on creation
 * and has the subclass build its dependency component. It then reads app configuration from that
 * component and seeds the local database on a background thread, in the main process only. After
 * that it installs a 25 MiB HTTP response cache, registers two activity lifecycle callbacks, and
 * starts push and analytics SDKs. The static instance, the two database flags and appConfiguration
 * are shared with later callers, so getInstance, the version getters and isDatabaseInitialized
 * only give useful answers once onCreate has run the matching step.
 */
package com.evtetec.pelretia.park;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;

import cn.jpush.android.api.JPushInterface;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Assurance;
import com.adobe.marketing.mobile.Campaign;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.InvalidInitException;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobileServices;
import com.adobe.marketing.mobile.Places;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.Target;
import com.adobe.marketing.mobile.UserProfile;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.shdr.deeplink.DeeplinkComponentProvider;
import com.evtetec.pelretia.shdr.push_lib.utils.PushUtil;
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Base entry point for park applications.
 */
public abstract class ParkApplication extends Application
		implements CommonsComponentProvider, FacilityUIComponentProvider, ParkLibComponentProvider,
		ProfileUIComponentProvider, DeeplinkComponentProvider {

	/**
	 * Assigned as the first step of onCreate and never cleared; null before that.
	 */
	private static ParkApplication instance;

	/**
	 * Injected so the shared page repository gets the application and its API client at start-up.
	 */
	@Inject
	TangramDataRepository tangramDataRepository;

	/**
	 * Filled from the component in onCreate; the three version getters dereference it, so calling
	 * them earlier throws NullPointerException.
	 */
	private AppConfiguration appConfiguration;
	/**
	 * Written only by the background thread in initDatabase, and read there and by
	 * isDatabaseInitialized; becomes true after one successful copy.
	 */
	private boolean databaseInitialized;
	/**
	 * When true, the next initDatabase run copies again even if databaseInitialized is already
	 * set; a successful run sets it back to false.
	 */
	private boolean manualSwitching;
	/**
	 * forceLocale overwrites the live configuration, so this field is where the device's earlier
	 * locale survives.
	 */
	protected Locale originalDeviceLocale;

	@Override
	public void onCreate() {
		// Set before anything else, so code reached from the later steps can already call
		// getInstance.
		instance = this;
		// Runs before super.onCreate and before the component is built, so everything created
		// afterwards sees the forced default locale.
		forceLocale();
		super.onCreate();
		// Must come before every getParkLibComponent call below; the subclass supplies the
		// implementation.
		createDaggerComponent();
		appConfiguration = getParkLibComponent().getAppConfig();
		// The main process carries the package name. Other processes, or a null name when the pid
		// is not listed, skip the database seed.
		String currentProcess = getProcessName(this, android.os.Process.myPid());
		if (getPackageName().equals(currentProcess)){
			initDatabase();
		}
		ParkLibComponent parkAppComponent = getParkLibComponent();
		try {
			File httpCacheDir = new File(getCacheDir(), "http-cache");
			// 25 * 1024 * 1024 = 26,214,400 bytes.
			long httpCacheSize = 25 * 1024 * 1024; // 25 MiB
			HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (IOException e) {
			// Start-up carries on without a response cache; only this log entry records the
			// failure.
			DLog.e(e, "Error setting up HttpResponseCache for https (for maps)");
		}
		// Both callbacks are registered here, so they see every activity created from now on.
		registerActivityLifecycleCallbacks(getParkLibComponent().getActivityLifecycleCallbacks());
		registerActivityLifecycleCallbacks(com.evtetec.pelretia.commons.utils.ActivityManager.getInstance());
		initPushNotification();
		initAnalytics();
	}

	public void initDatabase() {
		new Thread(new Runnable(){
			public void run(){
				// Skips only when an earlier copy succeeded and no manual switch has asked for
				// another one.
				if (databaseInitialized && !manualSwitching) { //in case its not needed to initialize again
					return;
				}

				//copy and initialize DB from file
				InputStream initDb = DisneySqliteOpenHelper.class.getResourceAsStream(
						getString(R.string.environment_db_path));
				// A missing resource leaves both flags unchanged, so a later call tries the copy
				// again.
				if (initDb != null) {
					String language = getString(R.string.environment_language);
					String region = getString(R.string.environment_region);
					boolean isDataPrepopulated = DisneySqliteOpenHelper.init(
							ParkApplication.this, initDb, new DisneyLocale(language, region));

					// When init reports prepopulated data, stored sync-operation statuses are
					// reset through the component.
					if (isDataPrepopulated) {
						getParkLibComponent().getSyncOperations().cleanAllOperationsStatus(ParkApplication.this);
					}

					Utils.close(initDb);
					// The flags change only after init returns and the stream is closed, so other
					// threads see false until then.
					databaseInitialized = true;
					manualSwitching = false;
				} else {
					DLog.e("Unable to copy initial database.");
				}
			}
		}).start();
	}

	public void forceLocale() {
		// Captured before the configuration is changed below.
		originalDeviceLocale = getResources().getConfiguration().locale;

		//for all platform specific code
		Locale applicationLocale = new Locale(getString(R.string.environment_locale_language), getString(R.string.environment_locale_country));
		// Locale.setDefault changes the JVM-wide default, which formatting calls without an
		// explicit locale use.
		Locale.setDefault(applicationLocale);

		//for all code using the application's context
		Configuration configuration = new Configuration(getResources().getConfiguration());
		configuration.locale = applicationLocale;
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
	}

	public String getVersionName() {
		return appConfiguration.getAppVersionName();
	}

	public int getVersionCode() {
		return appConfiguration.getAppVersionCode();
	}

	public String getBuildNumber() {
		return appConfiguration.getAppBuildNumber();
	}

	/**
	 * Subclasses create the dagger component.
	 */
	protected abstract void createDaggerComponent();

	/**
	 * Builds the dagger component again, after a language switch.
	 */
	public void reCreateDaggerComponent() {
		createDaggerComponent();
	}

	public static ParkApplication getInstance() {
		return instance;
	}

	/**
	 * While set, initDatabase copies the seed database again even if it was copied before.
	 */
	public void setManualSwitching(boolean manualSwitching) {
		this.manualSwitching = manualSwitching;
	}

	public boolean isDatabaseInitialized() {
		return databaseInitialized;
	}

	/**
	 * Returns null when the running-process list is null or has no entry with this pid.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	private void initPushNotification(){
		// 设置开启日志,发布时请关闭日志
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(this);
		// Runs only after JPushInterface.init has been called.
		PushUtil.initDeviceInfo(this);
	}

	private void initAnalytics() {
		// The application must be set on MobileCore before any extension registers.
		MobileCore.setApplication(this);
		MobileCore.setLogLevel(LoggingMode.ERROR);

		try {
			// Register extensions
			Campaign.registerExtension();
			Target.registerExtension();
			Analytics.registerExtension();
			UserProfile.registerExtension();
			Identity.registerExtension();
			Lifecycle.registerExtension();
			Signal.registerExtension();
			MobileServices.registerExtension();
			Assurance.registerExtension();
			Places.registerExtension();
		} catch (InvalidInitException e) {
			ExceptionHandler.normal(e).handleException();
		}
	}
}
