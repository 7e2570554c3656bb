/*
 * Callback for QR-code taps on fast-pass items, split by kind: a standard tap delivers one party
 * response, and a non-standard tap delivers the entitlement response together with its party
 * members.
 */
package com.evtetec.pelretia.myplanlib.interfaces;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse;

import java.util.List;

public interface OnFastpassDpaQrcodeClickListener {

    void OnStandardQrcodeClick(DLRFastPassStandardPartyResponse dlrFastPassEntitlementResponse);

    void OnNonStandardQrcodeClick(DLRFastPassNonStandardEntitlementResponse partyResponse, List<? extends DLRFastPassPartyMember> partyMembers);
}
