/*
 * Acts as a TakeOverAction that callers recognise by the constant id returned from getId. Its
 * no-argument @Inject constructor lets the injector create it without supplying any dependencies.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.app.Activity;

import com.evtetec.pelretia.commons.TakeOverAction;

import javax.inject.Inject;

public class SHDRFastPassRedemptionTakeOverAction implements TakeOverAction {

    public static final String DLR_FASTPASS_REDEMPTION_ACTION = "dlrFastpassRedemptionAction";

    @Inject
    public SHDRFastPassRedemptionTakeOverAction() {

    }

    @Override
    public void onShow(Activity activity) {

    }

    @Override
    public void onHide(Activity activity) {

    }

    @Override
    public String getId() {
        return DLR_FASTPASS_REDEMPTION_ACTION;
    }
}
