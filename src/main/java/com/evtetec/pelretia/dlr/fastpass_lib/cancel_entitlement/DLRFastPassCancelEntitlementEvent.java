/*
 * Marks a response for an entitlement cancel; adds nothing to ResponseEvent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.cancel_entitlement;

import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public class DLRFastPassCancelEntitlementEvent extends ResponseEvent {
}
