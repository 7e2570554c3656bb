package com.evtetec.pelretia.dlr.fastpass_lib.redemption.update;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

/**
 * This is the event object that's posted to the event bus during MyPlans Update via {@link
 * DLRFastPassSelectionUpdateTask}.
 */
public class DLRMyPlansInfoUpdateEvent extends
		ResponseEvent<DLRFastPassMyPlansInfoResponse> {
}
