package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.PartyGuestResponse;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

public final class StandardEntitlementTransformer {

	/**
	 * Each guest becomes one entitlement whose member is built from the guest id alone.
	 */
	public static Function<PartyGuestResponse, StandardEntitlement>
	getTransformStandardEntitlementFunction() {

		return new Function<PartyGuestResponse, StandardEntitlement>() {
			@Override
			public StandardEntitlement apply(PartyGuestResponse guest) {
				// Fails here with NullPointerException on a null list element, naming the cause,
				// instead of failing later.
				Preconditions.checkNotNull(guest, "The server returns null inside a list");
				PartyMember member = new PartyMember(guest.getGuestId());
				return new StandardEntitlement(guest.getEntitlementId(), member, guest.getStatus(),
						guest.isCanModify(), guest.isCanCancel());
			}
		};
	}
}
