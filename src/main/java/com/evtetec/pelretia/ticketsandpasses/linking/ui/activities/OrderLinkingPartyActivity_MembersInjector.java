/*
 * Assigns the three injected dependencies of OrderLinkingPartyActivity, one static method per
 * field, by writing its package-private fields directly; sharing that package is what makes those
 * fields reachable.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;

public final class OrderLinkingPartyActivity_MembersInjector {

  public static void injectLinkingConfiguration(OrderLinkingPartyActivity instance,
      LinkingConfiguration linkingConfiguration) {
    instance.linkingConfiguration = linkingConfiguration;
  }

  public static void injectAuthenticationManager(OrderLinkingPartyActivity instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectTime(OrderLinkingPartyActivity instance, Time time) {
    instance.time = time;
  }
}
