/*
 * Builds the nested request body for creating a guest charge account. The public constructor
 * creates a root request, and the root request creates a common request. The common request holds
 * an activation flag, a start period, a PaymentMethodInfo for the card, a fixed description and a
 * list with one guest. The whole tree is built in constructors from the same six arguments. The
 * guest entry ties the account to the given swid through a single external reference named SWID.
 */
package com.evtetec.pelretia.service.model.payment;

import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.util.StringUtils;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

public class ChargeAccountRequestBody {

    private RootChargeAccountRequest rootChargeAccountRequest;
    /**
     * Every body carries this account type; no constructor changes it.
     */
    private String chargeAccountType = "GUEST_ACCOUNT";

    public ChargeAccountRequestBody(String swid, Card card, String retrievalKey, String retrievalNumber, String fullCC, Profile profile) {
        rootChargeAccountRequest = new RootChargeAccountRequest(swid, card, retrievalKey, retrievalNumber, fullCC, profile);
    }

    static class RootChargeAccountRequest {
        ChargeAccountCommonRequest chargeAccountCommonRequest;

        RootChargeAccountRequest(String swid, Card card, String retrievalKey, String retrievalNumber, String fullCC, Profile profile) {
            chargeAccountCommonRequest = new ChargeAccountCommonRequest(swid, card, retrievalKey, retrievalNumber, fullCC, profile);
        }
    }

    static class ChargeAccountCommonRequest {
        Period period;
        String active = "true";
        PaymentMethodInfo chargeAccountPaymentMethodInfo;
        String description;
        List<GuestInfoTo> guestInfoTO;

        ChargeAccountCommonRequest(String swid, Card card, String retrievalKey, String retrievalNumber, String fullCC, Profile profile) {
            // The retrieval key and number are passed in the key-then-number order that
            // PaymentMethodInfo expects, and fullCC becomes the card number stored in the request.
            chargeAccountPaymentMethodInfo = new PaymentMethodInfo(card, retrievalKey, retrievalNumber, fullCC);
            period = new Period();
            description = "From Booking";
            guestInfoTO = Lists.newArrayList(new GuestInfoTo(swid, profile));
        }

        static class GuestInfoTo {
            List<ExternalReference> externalReference;
            String firstName;
            String lastName;


            GuestInfoTo(String swid, Profile profile) {
                // Both names are unwrapped with get() and no presence check, so the profile is
                // expected to carry a first and a last name.
                this.firstName = profile.getName().getFirstName().get();
                this.lastName = profile.getName().getLastName().get();
                ExternalReference externalReference = new ExternalReference();
                externalReference.referenceName = "SWID";
                externalReference.referenceValue = swid;
                this.externalReference = Lists.newArrayList(externalReference);
            }

            static class ExternalReference {
                String referenceName;
                String referenceValue;
            }
        }

        static class Period {
            /**
             * Formatted from the current time when the Period is created, so each request body
             * starts its period at its own construction time.
             */
            String startDate = StringUtils.formatDate(new Date());
        }
    }
}
