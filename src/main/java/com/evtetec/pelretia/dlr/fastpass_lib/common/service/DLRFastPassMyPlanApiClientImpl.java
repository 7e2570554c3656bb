/*
 * Implements FastPassMyPlanApiClient with an injected OAuth client, profile environment and clock,
 * none of which its methods use. noCache, preload and retrieveItineraryItems each return null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.Constants;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassItineraryItem;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DLRFastPassMyPlanApiClientImpl implements FastPassMyPlanApiClient {
    private final OAuthApiClient client;
    private final ProfileEnvironment profileEnvironment;
    private final Time time;

    @Inject
    public DLRFastPassMyPlanApiClientImpl(OAuthApiClient client, ProfileEnvironment profileEnvironment, Time time) {
        this.client = client;
        this.profileEnvironment = profileEnvironment;
        this.time = time;
    }

    @Override
    public FastPassMyPlanApiClient noCache() {
        return null;
    }

    @Override
    public FastPassMyPlanApiClient preload() {
        return null;
    }

    /**
     * GuestRole is used without an import, so it resolves as a member type reachable through the
     * implemented interface or as a type in this package.
     */
    @Override
    public List<FastPassItineraryItem> retrieveItineraryItems(String profileId, List<String> profileIds,
                                                              Date startDate, Date endDate, List<Constants.ItineraryType> list,
                                                              GuestRole guestRole) throws IOException {
        return null;
    }
}
