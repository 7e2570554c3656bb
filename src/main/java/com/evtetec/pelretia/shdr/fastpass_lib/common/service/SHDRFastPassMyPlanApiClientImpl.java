/*
 * Subclass that adds no behaviour of its own and passes its three dependencies straight to the
 * parent constructor. All request logic therefore lives in DLRFastPassMyPlanApiClientImpl.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassMyPlanApiClientImpl;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import javax.inject.Inject;

/**
 * Shanghai FastPass specific implementation of the MyPlan ApiClient.
 */
public class SHDRFastPassMyPlanApiClientImpl extends DLRFastPassMyPlanApiClientImpl {

    @Inject
    public SHDRFastPassMyPlanApiClientImpl(OAuthApiClient client, ProfileEnvironment profileEnvironment, Time time) {
        super(client, profileEnvironment, time);
    }
}
