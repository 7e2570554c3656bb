/*
 * Extends the DLR FastPass manager contract with the SHDR premium flow, covering experiences,
 * inventory, party members, ordering and payment redirect info. Each method takes the session, or
 * plain IDs, and returns a typed event object. Every method carries the UIEvent annotation, so any
 * processing tied to it applies across the whole interface.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassAllPartyMembersEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumAvailableInventoryEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumGetOrdersEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumOrdersEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumWebPaymentRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumExperiencesEvent;

import java.util.List;

/**
 * SHDR Fast Pass Manager interface.
 */
public interface SHDRFastPassManager extends DLRFastPassManager {

    @UIEvent
    SHDRPremiumExperiencesEvent getPremiumExperiences(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumAvailableInventoryEvent checkInventory(String parkId, SHDRFastPassSession session);

    /**
     * Unlike the other methods here, this one takes a guest ID, a park list and a park ID instead
     * of a session, and it returns a DLR party event rather than an SHDR one.
     */
    @UIEvent
    DLRFastPassAllPartyMembersEvent getDlrPartyMembers(String hrgGuestId, List<FastPassParks> parks, String parkId);

    /**
     * createOrder, bookOrder and getPremiumOrderFromTos all return SHDRPremiumOrdersEvent, but
     * getPremiumOrderFromEntitlement returns SHDRPremiumGetOrdersEvent. Callers that load orders
     * therefore handle two result types.
     */
    @UIEvent
    SHDRPremiumOrdersEvent createOrder(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumOrdersEvent bookOrder(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumGetOrdersEvent getPremiumOrderFromEntitlement(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumOrdersEvent getPremiumOrderFromTos(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumRedirectInfoEvent callPaymentMiddleWare(SHDRFastPassSession session);

    @UIEvent
    SHDRPremiumWebPaymentRedirectInfoEvent callWebPayment(SHDRFastPassSession session);

}
