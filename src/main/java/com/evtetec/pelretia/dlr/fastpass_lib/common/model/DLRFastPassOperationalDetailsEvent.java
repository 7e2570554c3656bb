/*
 * Response event type whose payload is DLRFastPassOperationalDetails.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassOperationalDetailsEvent extends ResponseEvent<DLRFastPassOperationalDetails> {
}
