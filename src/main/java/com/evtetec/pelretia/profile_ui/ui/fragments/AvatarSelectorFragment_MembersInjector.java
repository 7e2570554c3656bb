/*
 * Fills an AvatarSelectorFragment with six dependencies using Dagger's MembersInjector. The first
 * five are the base-fragment fields, written through BaseFragment_MembersInjector. The sixth, an
 * AvatarSorter, is written through BaseAvatarSelectorFragment_MembersInjector, so one pass fills
 * fields from two levels of injectors. The providers are captured at construction and resolved
 * again on each injectMembers call.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseFragment_MembersInjector;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.model.AvatarSorter;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarSelectorFragment_MembersInjector
    implements MembersInjector<AvatarSelectorFragment> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Navigator.NavigationListener> navigationListenerProvider;

  /**
   * This provider goes beyond the base set. Its value goes to the avatar-selector setter rather
   * than to a base-fragment setter.
   */
  private final Provider<AvatarSorter> avatarSorterProvider;

  /**
   * Arguments are stored in the order create passes them. The six providers have distinct type
   * arguments, so a mismatched order fails to compile instead of crossing wires.
   */
  public AvatarSelectorFragment_MembersInjector(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AvatarSorter> avatarSorterProvider) {
    this.busProvider = busProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.navigationListenerProvider = navigationListenerProvider;
    this.avatarSorterProvider = avatarSorterProvider;
  }

  /**
   * Static factory that mirrors the constructor and returns the injector through its interface
   * type.
   */
  public static MembersInjector<AvatarSelectorFragment> create(
      Provider<StickyEventBus> busProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Navigator.NavigationListener> navigationListenerProvider,
      Provider<AvatarSorter> avatarSorterProvider) {
    return new AvatarSelectorFragment_MembersInjector(
        busProvider,
        analyticsHelperProvider,
        authenticationManagerProvider,
        crashHelperProvider,
        navigationListenerProvider,
        avatarSorterProvider);
  }

  @Override
  public void injectMembers(AvatarSelectorFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    BaseFragment_MembersInjector.injectAuthenticationManager(
        instance, authenticationManagerProvider.get());
    BaseFragment_MembersInjector.injectCrashHelper(instance, crashHelperProvider.get());
    BaseFragment_MembersInjector.injectNavigationListener(instance, navigationListenerProvider.get());
    BaseAvatarSelectorFragment_MembersInjector.injectAvatarSorter(instance, avatarSorterProvider.get());
  }
}
