/*
 * Builds and runs the two GET requests behind DCSManagerImpl, each against the environment's
 * facility-info base URL. Each method concatenates the path and query, then requests the target
 * model type with public authentication. It installs a Gson decoder, marks the request and reply
 * as JSON, executes, and casts the payload to the model. Kotlin string concatenation writes a null
 * argument into the URL as the text null.
 */
package com.evtetec.pelretia.shdr_dcs_lib.services

import com.evtetec.pelretia.httpclient.Decoder
import com.evtetec.pelretia.httpclient.OAuthApiClient
import com.evtetec.pelretia.shdr_dcs_lib.DCSEnvironment
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel

import javax.inject.Inject

/**
 * the api client to run the disney concierge service api
 */
class DCSApiClientImpl @Inject internal constructor(private val oAuthApiClient: OAuthApiClient, private val environment: DCSEnvironment) : DCSApiClient {


    override fun fetchDCSFacilityInfo(productTypeId: String?, groupInfoId: String?): FacilityModel? {

        val decoder = Decoder.GsonDecoder()
        val url = environment.disneyConciergeServiceFacilityInfoUrl + "product-types/" + productTypeId +
                "?affiliations=STD_GST&destinationId=shdr&storeId=shdr_mobile&groupInfoId=" + groupInfoId

        val builder = oAuthApiClient.get(url, FacilityModel::class.java).withPublicAuthentication()
        builder.withResponseDecoder(decoder)
        builder.acceptsJson()
        builder.setJsonContentType()
        val facilityresponse = builder.execute()
        // A null payload makes this non-null cast throw, which DCSManagerImpl turns into a failed
        // event.
        val facilitymodel = facilityresponse.payload as FacilityModel
        return facilitymodel
    }


    override fun fetchDCSAccessFacility(type: String?, value: String?): FacilityAccessModel? {

        val decoder = Decoder.GsonDecoder()
        // With type t and value v, the URL ends in v2/product-finder/?type=t&value=v.
        val url = environment.disneyConciergeServiceFacilityInfoUrl + "v2/product-finder/?type=" +
                type + "&value=" + value
        val builder = oAuthApiClient.get(url, FacilityAccessModel::class.java).withPublicAuthentication()
        builder.withResponseDecoder(decoder)
        builder.acceptsJson()
        builder.setJsonContentType()
        val facilityresponse = builder.execute()
        val facilitymodel = facilityresponse.payload as FacilityAccessModel
        return facilitymodel
    }
}
