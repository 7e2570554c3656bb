/*
 * Callbacks the pass-linking screens use to drive their host: set the title, switch between manual
 * entry, scanning and confirmation with navigation reset, finish linking, hide the keyboard, and
 * open support or help pages.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;

/**
 * Lets the pass-linking screens communicate with the associated activity.
 */
public interface OnTicketsAndPassesLinkPassListener {

	void switchActionBarTitle(String fragmentTag);

	void showLinkPassesManuallyAndCleanNavigation(String entitlementGuestName, boolean availableOffline);

	void showScanPassUIAndCleanNavigation();

	void showLinkedPassConfirmation(String entitlementGuestName, AnnualPassEntitlement entitlement, boolean availableOffline);

	void onLinkComplete();

	void dismissKeyboard();

	void callDisneySupport();

	void showLinkPassesWebSite();

	void showPassIdNumberFinder();
}
