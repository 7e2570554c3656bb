/*
 * Injectable take-over action for FastPass redemption. Its show and hide callbacks do nothing, so
 * it contributes only its fixed id.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import android.app.Activity;

import com.evtetec.pelretia.commons.TakeOverAction;

import javax.inject.Inject;

public class DLRFastPassRedemptionTakeOverAction implements TakeOverAction {

    /**
     * Returned by getId and serves as this action's identifier.
     */
    protected static final String TAG_DLR_FASTPASS_REDEEM_OFFER_ACTION_ID = "dlrFastpassRedemptionAction";

    @Inject
    public DLRFastPassRedemptionTakeOverAction() {

    }

    @Override
    public void onHide(Activity activity) {

    }


    @Override
    public void onShow(Activity activity) {

    }

    @Override
    public String getId() {
        return TAG_DLR_FASTPASS_REDEEM_OFFER_ACTION_ID;
    }
}
