/*
 * Fills the injected members of a MessageListBaseFragment. The injector is built with five
 * providers, through create or its constructor. Each injectMembers call asks every provider for a
 * value and passes it to the matching static method of BaseFragment_MembersInjector, in this
 * order: bus, analytics helper, authentication manager, crash helper, navigation listener. Only
 * these five base-fragment members are set here.
 */
package com.evtetec.pelretia.message_center.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListBaseFragment_MembersInjector implements MembersInjector<MessageListBaseFragment> {
  /**
   * The five providers stay fixed for the injector's life, so one injector can fill many
   * fragments, calling get on each provider once per fragment.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  public MessageListBaseFragment_MembersInjector(Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
  }

  /**
   * Only forwards to the constructor; a null provider is not noticed until injectMembers calls get
   * on it.
   */
  public static MembersInjector<MessageListBaseFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider) {
    return new MessageListBaseFragment_MembersInjector(busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider);
  }

  @Override
  public void injectMembers(MessageListBaseFragment instance) {
    // Members are set one after another, so if a provider's get throws, the members later in this
    // list stay unset on the fragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
  }

}
