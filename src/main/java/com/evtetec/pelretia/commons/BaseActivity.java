/*
 * Base activity that fills its shared services and, before the window is set up, requests portrait
 * orientation through an overridable hook. It builds a Navigator over R.id.fragment_container and
 * keeps a sticky-listener id that survives recreation through the saved-state bundle. Dependencies
 * come from Dagger's activity injector when the application provides one, and otherwise from the
 * application's CommonsComponent. The activity is registered on the sticky event bus only between
 * onResume and onPause. A sign-in result either runs or drops the pending navigation held by the
 * navigator, and every getResources call resets the configuration to defaults.
 */
package com.evtetec.pelretia.commons;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;

import dagger.android.support.DaggerApplication;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import javax.inject.Inject;

/**
 * This class should be the base class for all activities. it contains constants and methods which
 * are common to all activities.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationExecutor, StickyEventListener {
  /**
   * Request code for the sign-in flow; its string form "99" is also the key under which the
   * navigator holds the navigation waiting on sign-in.
   */
  public static final Integer REQUEST_SIGNIN = 99;

  @Inject protected AuthenticationManager authenticationManager;
  @Inject protected StickyEventBus bus;
  @Inject protected Navigator.NavigationListener navigationListener;
  @Inject public AnalyticsHelper analyticsHelper;
  @Inject protected CrashHelper crashHelper;

  /**
   * This member holds an object of type Navigator.
   */
  protected Navigator navigator;

  /**
   * The ID that we use to know which activities to send sticky messages to.
   */
  private String stickyListenerId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection comes first because crashHelper and navigationListener are used further down in
    // this method.
    inject();
    setScreenOrientation();
    super.onCreate(savedInstanceState);

    crashHelper.sendBreadcrumb(getClass().getSimpleName());

    navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener);

    // A fresh start builds the id from the class simple name, a colon and the current epoch
    // milliseconds. A recreation reuses the saved id so the bus keeps addressing the same
    // listener, and getString yields null if the bundle lacks the key.
    if (savedInstanceState == null) {
      stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
    } else {
      stickyListenerId = savedInstanceState.getString("STICKY_LISTENER_ID");
    }

    // Clearing this flag on API 21 and later stops the window from drawing its own system bar
    // backgrounds.
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Fills the five service fields. If any step fails, the activity is left half-filled and later
   * calls fail.
   */
  private void inject() {
    boolean daggerInjected = false;

    Application injectorApp = getApplication();
    // The assignment inside the condition first records whether the app is a DaggerApplication,
    // then takes maybeInject's result. It stays false when there is no Dagger injector for this
    // activity.
    if (daggerInjected = (injectorApp instanceof DaggerApplication)) {
      daggerInjected = ((DaggerApplication) injectorApp).activityInjector().maybeInject(this);
    }

    if (!daggerInjected) {
      // fall back to the component provider when Dagger did not inject this activity.
      CommonsComponent component = ((CommonsComponentProvider)injectorApp).getCommonsComponent();
      bus = component.getStickyEventBus();
      authenticationManager = component.getAuthenticationManager();
      navigationListener = component.getNavigationListener();
      analyticsHelper = component.getAnalyticsHelper();
      crashHelper = component.getCrashHelper();
    }
  }

  /**
   * Subclasses can override this to allow other orientations; any failure to set the orientation
   * is logged and onCreate continues.
   */
  protected void setScreenOrientation() {
    try {
      this.setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (Exception e) {
      DLog.e("set Requested Orientation exception: ", e);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored so onCreate can restore the same sticky-listener id after recreation.
    outState.putString("STICKY_LISTENER_ID", stickyListenerId);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Integer is unboxed for the comparison. RESULT_OK runs the pending navigation keyed "99", and
    // any other result code removes it. Other request codes go to the superclass.
    if (requestCode == REQUEST_SIGNIN) {
      if (resultCode == RESULT_OK) {
        navigator.executePendingNavigation(REQUEST_SIGNIN.toString());
      } else {
        navigator.removePendingNavigation(REQUEST_SIGNIN.toString());
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // Registration and the unregister in onPause are paired, so events reach this activity only
      // while it is resumed. An IllegalArgumentException from the bus is printed, not rethrown.
      bus.register(this);
    }
    catch (IllegalArgumentException iae) {
      iae.printStackTrace();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      bus.unregister(this);
    }
    catch (IllegalArgumentException iae) {
      iae.printStackTrace();
    }
  }

  @Override
  public String getStickyListenerId() {
    return stickyListenerId;
  }

  /**
   * This method returns true if a user is logged or false otherwise.
   *
   * @return true if a user is logged or false otherwise.
   */
  public boolean isUserLoggedIn() {
    return authenticationManager.isUserAuthenticated();
  }

  @Override
  public void navigate(String destinationId, NavigationEntry entry) {
    // destinationId is not used; only the entry drives the navigator.
    navigator.navigateTo(entry);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Called for its side effect, which resets the resources' configuration before the superclass
    // handles the change.
    getResources();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public Resources getResources() {
    // Every call applies a default Configuration (for example fontScale 1.0) to the returned
    // resources. A failure is logged by its message, and the resources are still returned.
    Resources res = super.getResources();
    try {
      Configuration config = new Configuration();
      config.setToDefaults();
      res.updateConfiguration(config, res.getDisplayMetrics());
    } catch (Exception e) {
      DLog.e(e.getMessage());
    }
    return res;
  }

}
