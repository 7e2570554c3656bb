/*
 * Converts an OfferSetResponse that holds exactly one offer into an Offer made of that offer's
 * experience and a time taken from the whole offer set.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.OfferResponse;
import com.evtetec.pelretia.service.business.model.OfferSetResponse;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.Offer;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;

import java.io.IOException;

public final class OfferTransformer {

    private OfferTransformer() {
    }

    /**
     * @param offerSetResponse
     *            the {@link OfferSetResponse}
     * @return <b>one</b> {@link Offer}
     * @throws IOException
     *             in case of the server returns a inconsistent response, in this
     *             case the one.
     */
    public static Offer transformOfferSetResponse(OfferSetResponse offerSetResponse) throws IOException {
        // A null offer list, an empty one or more than one offer all throw IOException, so get(0)
        // below always has its single element.
        if (offerSetResponse.getOffers() == null || offerSetResponse.getOffers().size() != 1) {
            throw new IOException("Offersets size should be one");
        }
        OfferResponse offerResponse = offerSetResponse.getOffers().get(0);

        Experience experience = ExperienceTransformer.transformExperience(offerResponse);

        Function<OfferSetResponse, OfferTime> getTransformOfferTimeSetResponseFunction = OfferTimeTransformer
                .getTransformOfferSetResponseFunction();

        // The time is built from the offer set, not from the single offer, by the function
        // OfferTimeTransformer supplies.
        OfferTime time = getTransformOfferTimeSetResponseFunction.apply(offerSetResponse);

        return new Offer(experience, time);
    }

}
