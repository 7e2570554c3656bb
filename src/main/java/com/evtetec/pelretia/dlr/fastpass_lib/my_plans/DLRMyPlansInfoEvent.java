/*
 * Response event for the My Plans info load that records separately whether the dining call and
 * the plans call succeeded. Both states start as failed, so a call that never reports success
 * counts as a failure. Each setter just overwrites its own state, and the query methods compare
 * against the success value.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRMyPlansInfoEvent extends ResponseEvent<DLRFastPassMyPlansInfoModel> {
    private SUCCESS_STATE diningSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
    private SUCCESS_STATE plansSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;

    public void setDiningCallSuccessful()
    {
        diningSuccessState = SUCCESS_STATE.EVENT_STATE_SUCCESS;
    }

    public void setDiningCallFailed()
    {
        diningSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
    }

    public void setPlansCallSuccessful()
    {
        plansSuccessState = SUCCESS_STATE.EVENT_STATE_SUCCESS;
    }

    public void setPlansCallFailed()
    {
        plansSuccessState = SUCCESS_STATE.EVENT_STATE_FAILED;
    }

    public boolean diningCallWasSuccessful()
    {
        return getDiningSuccessState() == SUCCESS_STATE.EVENT_STATE_SUCCESS;
    }

    public boolean plansCallWasSuccessful()
    {
        return getPlansSuccessState() == SUCCESS_STATE.EVENT_STATE_SUCCESS;
    }

    /**
     * True only when both states were set to success. For example, plans set successful while
     * dining was never reported yields false.
     */
    public boolean bothCallsWereSuccessful()
    {
        return diningCallWasSuccessful() && plansCallWasSuccessful();
    }

    private enum SUCCESS_STATE{
        EVENT_STATE_FAILED,
        EVENT_STATE_SUCCESS
    }

    /**
     * Private, so outside code can read the state only through the boolean checks above.
     */
    private SUCCESS_STATE getDiningSuccessState() {
        return diningSuccessState;
    }

    private SUCCESS_STATE getPlansSuccessState() {
        return plansSuccessState;
    }
}
