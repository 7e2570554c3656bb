/*
 * Marker message with no state; its type alone signals the filter clear.
 */
package com.evtetec.pelretia.dine.ui.events;

public class SearchResultFilterClearEvent {

    /**
     * Public constructor
     */
    public SearchResultFilterClearEvent() {
        super();
    }
}
