package com.evtetec.pelretia.ticketsandpasses.ui.listeners;

/**
 * Listener to capture events of request to expand a missed linking entitlement row.
 */
public interface OnGroupExpandedListener {

  /**
   * Receives the id of the missed linking entitlement row that should be expanded.
   */
  void onGroupExpanded(String missedLinkingEntitlementId);
}
