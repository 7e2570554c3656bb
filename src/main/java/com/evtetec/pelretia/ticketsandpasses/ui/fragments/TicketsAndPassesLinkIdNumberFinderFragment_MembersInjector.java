/*
 * Injects TicketsAndPassesLinkIdNumberFinderFragment by writing its protected hostContext field
 * from a Provider, which works because both classes share a package.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector
    implements MembersInjector<TicketsAndPassesLinkIdNumberFinderFragment> {
  private final Provider<TicketsAndPassesHostContext> hostContextProvider;

  public TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector(
      Provider<TicketsAndPassesHostContext> hostContextProvider) {
    // This check runs only when Java assertions are enabled.
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
  }

  public static MembersInjector<TicketsAndPassesLinkIdNumberFinderFragment> create(
      Provider<TicketsAndPassesHostContext> hostContextProvider) {
    return new TicketsAndPassesLinkIdNumberFinderFragment_MembersInjector(hostContextProvider);
  }

  @Override
  public void injectMembers(TicketsAndPassesLinkIdNumberFinderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether fragments share one host context depends on how
    // the provider is bound.
    instance.hostContext = hostContextProvider.get();
  }
}
