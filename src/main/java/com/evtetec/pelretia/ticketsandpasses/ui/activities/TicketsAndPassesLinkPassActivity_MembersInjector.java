/*
 * Fills the three @Inject fields of TicketsAndPassesLinkPassActivity: the host context, the link
 * manager and the authentication manager. A Provider for each is stored once at construction, and
 * every injectMembers call pulls a value from each one and writes it straight into the protected
 * fields. The activity triggers this during onCreate, through its component, before it reads any
 * of those fields; create builds an instance the same way the constructor does.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketsAndPassesLinkPassActivity_MembersInjector
    implements MembersInjector<TicketsAndPassesLinkPassActivity> {
  private final Provider<TicketsAndPassesHostContext> hostContextProvider;

  private final Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public TicketsAndPassesLinkPassActivity_MembersInjector(
      Provider<TicketsAndPassesHostContext> hostContextProvider,
      Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // These null checks only run when Java assertions are enabled at run time.
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
    assert ticketsAndPassesLinkManagerProvider != null;
    this.ticketsAndPassesLinkManagerProvider = ticketsAndPassesLinkManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<TicketsAndPassesLinkPassActivity> create(
      Provider<TicketsAndPassesHostContext> hostContextProvider,
      Provider<TicketsAndPassesLinkManager> ticketsAndPassesLinkManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new TicketsAndPassesLinkPassActivity_MembersInjector(
        hostContextProvider, ticketsAndPassesLinkManagerProvider, authenticationManagerProvider);
  }

  @Override
  public void injectMembers(TicketsAndPassesLinkPassActivity instance) {
    // A null target fails fast with an explicit NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order follows the field order: host context, link manager, then authentication
    // manager. Each call queries the providers again, so injecting a second time overwrites
    // earlier values with whatever the providers return then.
    instance.hostContext = hostContextProvider.get();
    instance.ticketsAndPassesLinkManager = ticketsAndPassesLinkManagerProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
  }
}
