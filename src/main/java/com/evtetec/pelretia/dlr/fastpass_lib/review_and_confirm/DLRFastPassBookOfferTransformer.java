/*
 * Converts a DLR book-status response into a DLRFastPassBookStatus. It requires exactly one
 * standard party and runs it through the shared StandardPartyTransformer. It then copies the
 * result's fields into a DLRFastPassStandardParty and pairs that with a remaining-selections flag
 * and an optional party selection time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRBookStatusResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBookStatus;
import com.evtetec.pelretia.service.business.tranformer.RemainingSelectionsTransformer;
import com.evtetec.pelretia.service.business.tranformer.StandardPartyTransformer;
import com.evtetec.pelretia.service.model.StandardParty;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public final class DLRFastPassBookOfferTransformer {

    public static DLRFastPassBookStatus transformBookStatusResponse(DLRBookStatusResponse bookStatusResponse, Time cst) throws IOException {
        // A null list, an empty list, or two or more parties all fail with IOException, so callers
        // take the same checked-error path as for a read failure.
        if (bookStatusResponse.getStandardParties() == null || bookStatusResponse.getStandardParties().size() != 1) {
            throw new IOException("standardParties list into BookStatusResponse should have just one standardParty.");
        }

        List<StandardParty> standardParties = StandardPartyTransformer.transformStandardParties(bookStatusResponse.getStandardParties());
        // Taking index 0 depends on the transformer returning a result for the one input party.
        StandardParty standardParty = standardParties.get(0);

        // Every field comes from the transformed party except the trailing false, which is fixed
        // rather than read from the response.
        DLRFastPassStandardParty dlrFastPassStandardParty = new DLRFastPassStandardParty(
                standardParty.getStandardEntitlements(),
                standardParty.getExperience(),
                standardParty.getParkId(),
                standardParty.getOperationalDate(),
                standardParty.getShowTime(),
                standardParty.getShowStartTime(),
                standardParty.getShowEndTime(),
                standardParty.getStartDateTime(),
                standardParty.getEndDateTime(),
                standardParty.isBonus(),
                false);

        // Stays null unless both the eligible selection time object and its party selection date
        // are present.
        Date selectionTime = null;
        if (bookStatusResponse.getEligibleSelectionTime() != null && bookStatusResponse.getEligibleSelectionTime().getPartySelectionDateTime() != null) {
            selectionTime = bookStatusResponse.getEligibleSelectionTime().getPartySelectionDateTime();
        }
        // The remaining-selections flag is computed by the shared transformer from the raw
        // response field.
        return new DLRFastPassBookStatus(dlrFastPassStandardParty, RemainingSelectionsTransformer.hasRemainingSelections(bookStatusResponse.getRemainingSelections()), selectionTime);
    }
}
