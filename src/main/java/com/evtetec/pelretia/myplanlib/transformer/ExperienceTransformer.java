/*
 * Converts server experience responses into Experience models and derives a facility db id and a
 * location db id for each one. The per-item Function rejects null elements. It treats a location
 * id of "null" as no location, falling back to the facility for both the location id and its db
 * id. DLRStandardPartyTransformer also uses createLocationDbId.
 */
package com.evtetec.pelretia.myplanlib.transformer;

import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.ExperienceResponse;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.List;

public final class ExperienceTransformer {

    public static List<Experience> transformExperience(List<ExperienceResponse> experienceResponseList) {

        return FluentIterable.from(experienceResponseList)
                .transform(getTransformExperienceFunction())
                .toList();
    }


    private static Function<ExperienceResponse, Experience> getTransformExperienceFunction() {

        return new Function<ExperienceResponse, Experience>() {
            @Override
            public Experience apply(ExperienceResponse response) {

                Preconditions.checkNotNull(response, "The server returns null inside a list");

                String facilityDbId = createDbId(response.getFacility(), response.getFacilityType());
                String locationDbId;

                // A missing location id may arrive as the literal string "null"
                if ("null".equals(response.getLocationId())) {
                    locationDbId = facilityDbId;
                } else {
                    locationDbId = createLocationDbId(response.getFacility(), response.getLocationId(), facilityDbId);
                }
                // In that case the location id becomes the facility, so facility F1 with location
                // "null" yields location id F1 and a location db id equal to the facility db id.
                String locationId = "null".equals(response.getLocationId()) ? response.getFacility() : response.getLocationId();

                return new Experience(response.getParkId(), response.getFacility(), response.getFacilityType(),
                        locationId, response.getLocationType(), facilityDbId, locationDbId);
            }
        };
    }

    static String createDbId(String facility, String type) {
        return String.format("%s;entityType=%s;destination=shdr", facility, type);
    }

    /**
     * Returns a viewing-area id when facility is non-null and differs from locationId. A null
     * facility, or a location equal to the facility, yields facilityDbId. A null locationId with a
     * non-null facility gives "null;entityType=viewing-area", since String.format renders null as
     * "null".
     */
    public static String createLocationDbId(String facility, String locationId, String facilityDbId) {
        return facility != null && !facility.equals(locationId) ? String.format("%s;entityType=viewing-area",
                locationId) : facilityDbId;
    }
}
