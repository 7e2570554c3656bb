/*
 * Static helpers that assign injected dependencies directly into the activity's protected fields;
 * each method sets one field on the given instance without checks.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;

public final class TicketsAndPassesViewActivity_MembersInjector {
  public static void injectTicketsAndPassesConfiguration(TicketsAndPassesViewActivity instance,
      TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
    instance.ticketsAndPassesConfiguration = ticketsAndPassesConfiguration;
  }

  public static void injectLinkManager(TicketsAndPassesViewActivity instance,
      LinkManager linkManager) {
    instance.linkManager = linkManager;
  }
}
