/*
 * Dagger-generated injector that sets the fragment's crashHelper field from a Provider, calling
 * get() once for each injectMembers call.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import com.evtetec.pelretia.analytics.CrashHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkPassesFragment_MembersInjector implements MembersInjector<TicketsAndPassesLinkPassesFragment> {
  private final Provider<CrashHelper> crashHelperProvider;

  public TicketsAndPassesLinkPassesFragment_MembersInjector(Provider<CrashHelper> crashHelperProvider) {  
    // The null check runs only when Java assertions are enabled. Otherwise a null provider is
    // stored as is.
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  public static MembersInjector<TicketsAndPassesLinkPassesFragment> create(Provider<CrashHelper> crashHelperProvider) {  
      return new TicketsAndPassesLinkPassesFragment_MembersInjector(crashHelperProvider);
  }

  @Override
  public void injectMembers(TicketsAndPassesLinkPassesFragment instance) {  
    // Rejects a null target with a NullPointerException that carries a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected, so this injector in the same package can write it directly.
    instance.crashHelper = crashHelperProvider.get();
  }
}
