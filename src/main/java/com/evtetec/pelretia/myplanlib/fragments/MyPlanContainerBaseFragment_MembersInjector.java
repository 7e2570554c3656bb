/*
 * Fills the injected fields of MyPlanContainerBaseFragment from six providers. injectMembers first
 * sets the fields declared on BaseFragment through BaseFragment_MembersInjector, then the two
 * fields declared on the fragment itself. Every assignment calls its provider's get() on its own,
 * so the navigation listener provider is asked twice, once for each class's field.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlanContainerBaseFragment_MembersInjector
    implements MembersInjector<MyPlanContainerBaseFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public MyPlanContainerBaseFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MyPlanContainerBaseFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider) {
    return new MyPlanContainerBaseFragment_MembersInjector(busProvider, analyticsHelperProvider, authenticationManagerProvider, crashHelperProvider, navigationListenerProvider, myPlansAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(MyPlanContainerBaseFragment instance) {
    // Base-class fields are set first, in a fixed order, before this class's own fields.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    // A second get() call; both listener fields hold the same object only if the provider returns
    // the same instance each time.
    injectNavigationListener(instance, navigationListenerProvider.get());
    injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperProvider.get());
  }

  /**
   * Assigns the field directly, which works because this class shares the fragment's package and
   * the field is not private.
   */
  public static void injectNavigationListener(MyPlanContainerBaseFragment instance,
      Navigator.NavigationListener navigationListener) {
    instance.navigationListener = navigationListener;
  }

  /**
   * Same direct assignment as above, for the package-visible analytics helper field.
   */
  public static void injectMyPlansAnalyticsHelper(MyPlanContainerBaseFragment instance,
      MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
    instance.myPlansAnalyticsHelper = myPlansAnalyticsHelper;
  }
}
