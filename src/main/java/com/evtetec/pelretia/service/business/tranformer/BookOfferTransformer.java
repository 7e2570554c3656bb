/*
 * Converts a BookStatusResponse into a BookStatus holding its single standard party and whether
 * selections remain.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.BookStatusResponse;
import com.evtetec.pelretia.service.model.BookStatus;
import com.evtetec.pelretia.service.model.StandardParty;

import java.io.IOException;

public final class BookOfferTransformer {

    private BookOfferTransformer() {
    }

    /**
     * @param bookOfferResponse the {@link BookStatusResponse}
     * @return the {@link BookStatus}
     */
    public static BookStatus transformBookStatusResponse(
            BookStatusResponse bookOfferResponse) throws IOException {

        // Only exactly one standard party is accepted: a null list, an empty one or two entries
        // all throw IOException before anything is transformed.
        if(bookOfferResponse.getStandardParties() == null || bookOfferResponse.getStandardParties().size() != 1){
            throw new IOException("standardParties list into BookStatusResponse should have just one standardParty.");
        }

        // Transform StandardParties
        StandardParty standardParty = StandardPartyTransformer.transformStandardParties(
                bookOfferResponse.getStandardParties()).get(0);

        // get true if there are remaining selections
        boolean remainingSelections = RemainingSelectionsTransformer.hasRemainingSelections(bookOfferResponse.getRemainingSelections());

        return new BookStatus(standardParty, remainingSelections);
    }

}
