package com.evtetec.pelretia.facilityui.fragments;

/**
 * Callbacks a host implements to react to tab visibility, home page requests and the guest's
 * on-property state.
 */
public interface BaymaxFinderListener {

    /**
     * To notify the listener for changing the visibility of the tab
     * @param show if the tab has to be shown or not
     */
    void showTab(boolean show);

    /**
     * To notify the listener that the home page should be shown
     */
    void showHomePage();

    /**
     * To notify the listener whether we are on property or not
     */
    void onGuestOnProperty(boolean isGuestOnProperty);
}
