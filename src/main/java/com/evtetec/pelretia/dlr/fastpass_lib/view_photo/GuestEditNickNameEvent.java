/*
 * Response event for a nickname save that adds a dirty-data flag; the photo fragment reads it on
 * failure to choose an inline field error over a banner.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * ResponseEvent for edited NickName
 */
public class GuestEditNickNameEvent extends ResponseEvent {
    
    private boolean isDirtyData = false;

    public GuestEditNickNameEvent(boolean isDirtyData) {
        this.isDirtyData = isDirtyData;
    }

    public boolean isDirtyData() {
        return isDirtyData;
    }
}
