/*
 * Fragment counterpart of the base activity. It fills the same services during onAttach, either
 * from Dagger's fragment injector or from the application's CommonsComponent. It keeps a
 * sticky-listener id across recreation and stays registered on the bus between onResume and
 * onPause. It reports a page state to analytics on each resume, and removes observers of LiveData
 * passed through manage when its view is destroyed.
 */
package com.evtetec.pelretia.commons;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;

import dagger.android.support.DaggerApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements StickyEventListener {

  @Inject protected StickyEventBus bus;

  @Inject
  public AnalyticsHelper analyticsHelper;
  @Inject protected AuthenticationManager authenticationManager;
  @Inject protected CrashHelper crashHelper;
  @Inject protected Navigator.NavigationListener navigationListener;

  /**
   * The ID that we use to know which activities to send sticky messages to.
   */
  private String stickyListenerId;

  /**
   * Filled by manage and emptied in onDestroyView, so entries never outlive one view instance.
   */
  private final List<LiveData<?>> managedLiveData = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Same id scheme as the activity: class simple name, colon, current epoch milliseconds, reused
    // from the bundle after recreation.
    if (savedInstanceState == null) {
      stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
    } else {
      stickyListenerId = savedInstanceState.getString("STICKY_LISTENER_ID");
    }
  }

  @Override
  public void onAttach(Context context) {
    // Injecting before super.onAttach means every field is set before onCreate and the rest of the
    // lifecycle.
    inject();
    super.onAttach(context);
  }

  private void inject() {
    boolean daggerInjected = false;
    // The fragment reads the host activity's application. Without a host, this line throws. The
    // cast at 293 throws if the app implements neither injection route.
    Application injectorApp = getActivity().getApplication();
    if (daggerInjected = (injectorApp instanceof DaggerApplication)) {
      daggerInjected = ((DaggerApplication) injectorApp).supportFragmentInjector().maybeInject(this);
    }
    if (!daggerInjected) {
      // fall back to the component provider when Dagger did not inject this fragment.
      CommonsComponent commonsComponent = ((CommonsComponentProvider)injectorApp).getCommonsComponent();
      bus = commonsComponent.getStickyEventBus();
      authenticationManager = commonsComponent.getAuthenticationManager();
      navigationListener = commonsComponent.getNavigationListener();
      analyticsHelper = commonsComponent.getAnalyticsHelper();
      crashHelper = commonsComponent.getCrashHelper();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("STICKY_LISTENER_ID", stickyListenerId);
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      bus.register(this);
    }
    catch (Exception e) {
      DLog.e("event bus: ", e);
    }

    // Sent on every resume, including returns from the back stack, using the page name each
    // subclass supplies.
    analyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), getClass().getSimpleName(), analyticsHelper.getDefaultContext());
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      bus.unregister(this);
    }
    catch (Exception e) {
      DLog.e("event bus: ", e);
    }
  }

  @Override
  public String getStickyListenerId() {
    return stickyListenerId;
  }

  /**
   * Returns the LiveData so callers can chain observe(); its observers on this fragment's view are
   * removed in onDestroyView.
   */
  public <T> LiveData<T> manage(LiveData<T> liveData) {
    managedLiveData.add(liveData);
    return liveData;
  }

  @Override
  public void onDestroyView() {
    // The owner is read through its LiveData because getViewLifecycleOwner throws when no view
    // exists. When it is null, no observers are removed, but the list is still cleared.
    LifecycleOwner viewOwner = getViewLifecycleOwnerLiveData().getValue();
    if (viewOwner != null) {
      for (LiveData<?> liveData : managedLiveData) {
        liveData.removeObservers(viewOwner);
      }
    }
    managedLiveData.clear();
    super.onDestroyView();
  }

  /**
   * Both helpers cast the root view to ViewGroup. Call them only while the view exists and its
   * root is a ViewGroup, otherwise the cast or ViewUtil gets an unusable argument.
   */
  protected void enableViews(Class... views) {
    ViewUtil.enableUI((ViewGroup) getView(), true, views);
  }

  protected void disableViews(Class... views) {
    ViewUtil.enableUI((ViewGroup) getView(), false, views);
  }

  public abstract String getAnalyticsPageName();
}
