/*
 * Response event whose payload is a DLRFastPassTimeAndExperienceOffersWithConflicts, holding time
 * and experience offers together with their conflicts.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassDetailOfferEvent extends ResponseEvent <DLRFastPassTimeAndExperienceOffersWithConflicts>{
}
