/*
 * Declares the SHDR FastPass service calls on top of the DLR client. Nearly every call takes the
 * SHDRFastPassSession and reads its state to check inventory, create or book an order, look an
 * order up, or get payment redirect details. The party lookup keeps the DLR result type.
 * Experience lookup is generic over the travel party type.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumAvailableInventory;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumGetOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperiences;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

/**
 * Common Service methods for SHDR FastPass
 */
public interface SHDRFastPassApiClient extends DLRFastPassApiClient {

    /**
     * Needs a facility id along with the session, and can fail on network I/O or on parsing the
     * JSON reply.
     */
    SHDRPremiumAvailableInventory checkInventory(String facilityId, SHDRFastPassSession session)
            throws IOException, JsonParseException;

    /**
     * Declares only IOException, while the other order calls below declare Exception.
     */
    SHDRPremiumOrder bookOrder(SHDRFastPassSession session)
            throws IOException;

    /**
     * Returns an SHDRPremiumOrder, whereas the entitlement lookup below returns an
     * SHDRPremiumGetOrder.
     */
    SHDRPremiumOrder getPremiumOrderFromTos(SHDRFastPassSession session) throws Exception;

    SHDRPremiumGetOrder getPremiumOrderFromEntitlement(SHDRFastPassSession session) throws Exception;

    SHDRPremiumOrder createOrder(SHDRFastPassSession session) throws Exception;

    /**
     * Returns the redirect info type nested inside SHDRPremiumPaymentSession, not the session
     * itself.
     */
    SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo getPaymentMiddleWare(SHDRFastPassSession session) throws Exception;

    /**
     * Returns a WebPaymentSession from the payment UI library instead of an SHDR-specific type.
     */
    WebPaymentSession getWebPaymentRedirectInfo(SHDRFastPassSession session) throws Exception;


    /**
     * Gets all party members
     *
     * @return the party members
     */

    @Cacheable(region = "dlr_fastpass_party")
    DLRFastPassAllPartyMembers getDlrParty(String facilityId, List<FastPassParks> fastPassParks, String transactionId) throws IOException, JsonParseException;


    <T> SHDRPremiumExperiences getPremiumExperiences(T travelParty) throws IOException, JsonParseException;

}
