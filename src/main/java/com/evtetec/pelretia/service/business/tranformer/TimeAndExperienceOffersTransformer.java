/*
 * Converts a TimeAndExperienceOffersResponse into TimeAndExperienceOffers, keeping the request id
 * and assets as received and mapping each experience group id to its transformed offer sets.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.ExperienceGroupResponse;
import com.evtetec.pelretia.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class TimeAndExperienceOffersTransformer {

    private TimeAndExperienceOffersTransformer() {
    }

    /**
     * @param response
     *            the {@link TimeAndExperienceOffersResponse} to be transform
     * @return the {@link TimeAndExperienceOffers}
     */
    public static TimeAndExperienceOffers transformAllPartyMembersResponse(TimeAndExperienceOffersResponse response)
            throws IOException {

        Map<String, List<ExperienceOfferSets>> experienceOfferSets = Maps.newHashMap();

        // Null groups leave the map empty. Groups sharing an id overwrite each other, so only the
        // last one's offer sets remain.
        if (response.getExperienceGroups() != null) {
            for (ExperienceGroupResponse experienceGroup : response.getExperienceGroups()) {
                experienceOfferSets.put(experienceGroup.getId(),
                        ExperienceOfferSetsTransformer.transformExperiencesOffersResponse(experienceGroup.getExperiences()));
            }
        }

        // The assets map passes through without a null check.
        return new TimeAndExperienceOffers(response.getRequestId(), experienceOfferSets, response.getAssets());
    }

}
