package com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners;

/**
 * Base interface that reflects user dismissing the linking ui (either back pressed or some other action).
 *
 */
public interface OnBackAndDismissListener {

    /**
     * User pressed back.
     */
    boolean onBackPressed();
}
