/*
 * Injects the upgrade helper by assigning the fragment's field directly, so the field cannot be
 * made private.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;

public final class TicketsAndPassesViewNotFoundFragment_MembersInjector {
	public static void injectUpgradeHelper(final TicketsAndPassesViewNotFoundFragment instance, final UpgradeHelper upgradeHelper) {
		instance.upgradeHelper = upgradeHelper;
	}
}
