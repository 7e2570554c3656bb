/*
 * Response event whose payload type is DLRFastPassParksDates, built on the generic ResponseEvent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassParksDatesEvent extends ResponseEvent<DLRFastPassParksDates> {
}
