package com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners;

/**
 * Traversal of linking flow listener.
 *
 */
public interface OnOrderLinkingPartyListener {

    /**
     * Caller dismissing dialog.
     */
    public void onNoReturn();

    /**
     * Caller confirming dialog.
     */
    public void onYesCancel();

}
