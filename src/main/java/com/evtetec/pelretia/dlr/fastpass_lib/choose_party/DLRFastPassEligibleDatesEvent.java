/*
 * ResponseEvent typed to a DLRFastPassEligibleDates payload, with no added members.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassEligibleDatesEvent extends ResponseEvent<DLRFastPassEligibleDates> {
}
