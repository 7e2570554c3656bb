/*
 * Carries one flag, fixed at construction, telling whether confirm-dismiss is open.
 */
package com.evtetec.pelretia.dine.ui.events;

public class ConfirmDismissEvent {

    private boolean isConfirmDismissOpen;

    public ConfirmDismissEvent(boolean isConfirmDismissOpen) {
        this.isConfirmDismissOpen = isConfirmDismissOpen;
    }

    public boolean isConfirmDismissOpen() {
        return isConfirmDismissOpen;
    }
}
