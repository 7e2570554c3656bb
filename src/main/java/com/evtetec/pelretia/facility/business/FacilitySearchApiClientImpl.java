package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dto.FacilitySearchResponseDTO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FacilitySearchApiClientImpl implements FacilitySearchApiClient {

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private FacilityDAO facilityDAO;
    private DisneyLocale locale;

    @Inject
    public FacilitySearchApiClientImpl(final OAuthApiClient httpApiClient, final FacilityDAO facilityDAO,
                                       final FacilityEnvironment environment, final DisneyLocale locale) {
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.environment = Preconditions.checkNotNull(environment);
        this.facilityDAO = Preconditions.checkNotNull(facilityDAO);
        this.locale = Preconditions.checkNotNull(locale);
    }

    @Override
    public List<Facility> search(final String destinationId, final String query) {
        List<Facility> facilities = new ArrayList<>();
        // An IOException from the request is rethrown unchecked, so callers receive a
        // RuntimeException.
        try {
            // The base path is joined as a string, then the destination id and "search" are
            // appended as encoded segments.
            final FacilitySearchResponseDTO response = httpApiClient
                    .get(environment.getServiceBaseUrl() + "/explorer-service/public/destinations", FacilitySearchResponseDTO.class)
                    .withPublicAuthentication()
                    .appendEncodedPath(destinationId)
                    .appendEncodedPath("search")
                    .withParam("q", query)
                    .withParam("region", locale.getRegion())
                    .acceptsJson()
                    .execute()
                    .getPayload();

            // The service returns only ordered ids; facility data comes from the local database,
            // so ids not cached there yield nothing.
            List<String> ids = response.getResults();

            //looks up the facilities in the database
            facilities = facilityDAO.findWithIdList(ids);

			/*
             * results may include children of a facility; they are grouped under their parent so that
			 * they follow it in the returned list.
			 */
            final Map<String, List<Facility>> groupByParents = Maps.newLinkedHashMap();
            //Prepopulate map ensuring order from original facility search list
            for (String id : ids) {
                // The linked map keeps search order; a repeated id keeps its first position.
                groupByParents.put(id, new ArrayList<Facility>());
            }

			/*
			 * if the facility does not have an ancestor then it is the key to the map.  if the facility has an ancestor then the search result
			 * was a child of that ancestor and that ancestor is the key to the map.
			 */
            for (Facility facility : facilities) {
                // Example: results A, C and a cached child B with ancestor A give groups A:[A, B],
                // C:[C] when the DAO returns A before B. Order within a group follows
                // findWithIdList.
                String key = !(facility.getAncestorFacility() == null) ? facility.getAncestorFacility() : facility.getId();
                // A child whose ancestor is not one of the search ids stays under its own id.
                if (!groupByParents.containsKey(key)) {
                    key = facility.getId();
                }
                groupByParents.get(key).add(facility);
            }

            // Flattens the groups in search order; ids with no matching facility contribute
            // nothing.
            facilities = new ArrayList<>();
            for (Map.Entry<String, List<Facility>> parentWithChildren : groupByParents.entrySet()) {
                facilities.addAll(parentWithChildren.getValue());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return facilities;
    }
}
