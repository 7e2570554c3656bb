package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;

/**
 * Interface that defines the methods to respond to events from {@link
 * com.evtetec.pelretia.support.actionsheet.ActionSheetDelegate}
 */
public interface TicketsAndPassesDelegateCallbackListener {

  /**
   * Receives the entitlement whose deletion was confirmed.
   */
  public void onDeleteConfirmationListener(Entitlement entitlement);

  /**
   * Takes no entitlement argument.
   */
  public void onPassRenewalListener();
}
