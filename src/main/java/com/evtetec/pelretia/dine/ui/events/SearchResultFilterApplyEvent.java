/*
 * Carries one flag, set once at construction, telling whether done was clicked.
 */
package com.evtetec.pelretia.dine.ui.events;

public class SearchResultFilterApplyEvent {
    private boolean clickedDone;

    public SearchResultFilterApplyEvent(boolean clickedDone) {
        this.clickedDone = clickedDone;
    }

    public boolean isClickedDone() {
        return clickedDone;
    }
}
