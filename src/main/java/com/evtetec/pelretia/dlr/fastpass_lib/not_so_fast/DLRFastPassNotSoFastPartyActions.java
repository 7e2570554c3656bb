package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

/**
 * Party-row callbacks; the fragment implements this to log RemoveGuest.
 */
public interface DLRFastPassNotSoFastPartyActions {

    /**
     * Called when the remove guest button is clicked
     *
     */
    void onRemoveMemberClicked();

}
