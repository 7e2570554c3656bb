/*
 * Asks a walking route-matrix web service for the distances from one origin to each facility in a
 * list. getFacilitiesDistance builds the query string by hand, gives the same facility list to the
 * injected PathDistanceDecoder, and sends a GET that accepts JSON. The method returns nothing, so
 * any result comes from the decoder's handling of the response.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class PathDistanceApiClientImpl {

    private OAuthApiClient httpApiClient;
    private FacilityEnvironment environment;
    private PathDistanceDecoder distanceDecoder;
    /**
     * The key query parameter, appended as is at the end of every request URL.
     */
    private static final String AKEY = "ak=YOUR_MAP_API_KEY";

    @Inject
    public PathDistanceApiClientImpl(OAuthApiClient httpApiClient, FacilityEnvironment environment, PathDistanceDecoder distanceDecoder) {
        Preconditions.checkNotNull(httpApiClient);
        this.httpApiClient = httpApiClient;

        Preconditions.checkNotNull(environment);
        this.environment = environment;

        Preconditions.checkNotNull(distanceDecoder);
        this.distanceDecoder = distanceDecoder;
    }

    /**
     * Destination order follows the list order, and the origin is written as latitude then
     * longitude, joined with a comma.
     */
    public void getFacilitiesDistance(Double latitude, Double longitute, List<Facility> facilityList) throws IOException {
        StringBuilder destinationUrlString = new StringBuilder();
        destinationUrlString.append("&destinations=");
        for (int i = 0; i < facilityList.size() ; i++) {
            // A "|" follows every destination except the last: three facilities give
            // "&destinations=a,b|c,d|e,f", and one gives "&destinations=a,b". An empty list leaves
            // "&destinations=" with no points.
            if (facilityList.size() > 1 && i >= 0 && i != (facilityList.size()-1)) {
                destinationUrlString.append(facilityList.get(i).getLatitude());
                destinationUrlString.append(",");
                destinationUrlString.append(facilityList.get(i).getLongitude());
                destinationUrlString.append("|");
            } else {
                destinationUrlString.append(facilityList.get(i).getLatitude());
                destinationUrlString.append(",");
                destinationUrlString.append(facilityList.get(i).getLongitude());
            }
        }


        // The coordinates are inserted as plain text with no URL encoding.
        String urlString = "https://api.map.baidu.com/routematrix/v2/walking"+"?output=json&origins=" +
                latitude+","+ longitute + destinationUrlString.toString() + "&" + AKEY;

        // The decoder gets the facility list before the request is sent; the value returned by
        // execute() is discarded.
        distanceDecoder.setFacilities(facilityList);

        HttpApiClient.RequestBuilder request = httpApiClient.get(urlString, Void.class).withPublicAuthentication();
        request.acceptsJson();
        request.withResponseDecoder(distanceDecoder);

        request.execute();
    }
}
