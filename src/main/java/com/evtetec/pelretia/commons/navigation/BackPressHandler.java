package com.evtetec.pelretia.commons.navigation;

/**
 * Intercepts the system Android Back navigation so it can be handled differently.
 */
public interface BackPressHandler {

    /**
     * Called when back was pressed.
     * @return true if the event is consumed or false to let the default platform handling proceed.
     */
    boolean onBackPressed();
}
