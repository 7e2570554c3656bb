/*
 * Sets the activity's linkManager field directly, which is possible because the field is protected
 * and both classes share a package.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.activities;

import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;

public final class TicketsAndPassesReassignActivity_MembersInjector {

  public static void injectLinkManager(TicketsAndPassesReassignActivity instance, LinkManager
      linkManager) {
    instance.linkManager = linkManager;
  }
}
