package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.LockOfferResponse;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.Offer;

import java.io.IOException;

public final class LockOfferTransformer {

    private LockOfferTransformer() {
    }

    /**
     * @param lockOfferResponse
     *            the {@link LockOfferResponse}
     * @return {@link LockOffer}
     * @throws IOException
     *             in case of the server returns a inconsistent response
     */
    public static LockOffer transformLockOfferResponse(LockOfferResponse lockOfferResponse) throws IOException {
        // The offer set must hold exactly one offer; otherwise the IOException from
        // OfferTransformer propagates.
        Offer offer = OfferTransformer.transformOfferSetResponse(lockOfferResponse.getOfferset());
        return new LockOffer(lockOfferResponse.hasOfferChanged(), offer);
    }

}
