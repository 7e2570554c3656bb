/*
 * Static setters that assign a RemoteConfigManager and an UpgradeHelper directly to a
 * TicketsAndPassesViewFragment's fields. Each setter only stores its argument, so those fields
 * must be visible from this package.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;

// MembersInjector class for TicketsAndPassesViewFragment
public final class TicketsAndPassesViewFragment_MembersInjector {
  public static void injectRemoteConfigManager(TicketsAndPassesViewFragment fragment,
      RemoteConfigManager remoteConfigManager) {
    fragment.remoteConfigManager = remoteConfigManager;
  }

  public static void injectUpgradeHelper(
      TicketsAndPassesViewFragment fragment, UpgradeHelper upgradeHelper) {
    fragment.upgradeHelper = upgradeHelper;
  }
}
