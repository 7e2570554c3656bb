/*
 * Carries the outcome of a nickname edit, flagging whether the submitted text was judged dirty.
 */
package com.evtetec.pelretia.guestphotolib.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class GuestEditNickNameEvent extends ResponseEvent {

    private boolean isDirtyData = false;

    public GuestEditNickNameEvent(boolean isDirtyData) {
        this.isDirtyData = isDirtyData;
    }

    public boolean isDirtyData() {
        return isDirtyData;
    }
}
