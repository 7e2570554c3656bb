/*
 * Runs DCSApiClientImpl over real HTTP against a LocalHttpServer that answers every request with
 * status 200: paths under /product-types/ get a group-info body and every other path gets an
 * access-facility body. The client stacks OAuthApiClient, whose Auth holds a token for the public
 * scope, on HttpApiClient and HttpUrlConnectionClientAdapter, with a base URL supplier pointing at
 * the server. Each test reads the first recorded request to check the path, query and, where
 * relevant, method and Authorization header, then checks the fields parsed from the reply. A new
 * server is created for each test and closed after it.
 */
package com.evtetec.pelretia.shdr_dcs_lib.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityAccessModel;
import com.evtetec.pelretia.shdr_dcs_lib.serviceresponsedata.FacilityModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCSApiClientImplTest {

    private LocalHttpServer server;
    private DCSApiClientImpl client;

    @Before
    public void setUp() throws Exception {
        // The handler ignores the attempt count and branches only on the request path, so a
        // request to the wrong path gets the other body.
        server = new LocalHttpServer((request, attempt) -> request.uri.startsWith("/product-types/")
                ? new LocalHttpServer.Reply(200, "{\"groupInfo\":[{\"facilities\":[{\"id\":\"A1\",\"type\":\"Attraction\","
                        + "\"destinationId\":\"shdr\"}]}]}")
                : new LocalHttpServer.Reply(200, "{\"name\":\"Express\",\"facilities\":[{\"id\":\"B2\"}],"
                        + "\"names\":{\"zh_CN\":{\"text\":\"Express zh\"}}}"));
        Auth auth = new Auth(RuntimeEnvironment.getApplication());
        // The token is keyed by the public scope name; the header assertion below shows it is sent
        // as BEARER followed by the token.
        auth.tokens.put("com.evtetec.pelretia.android.mdx.public", "public-token");
        // The supplier adds a trailing slash to the server URL, and the recorded paths show that
        // the client's paths start at the server root.
        client = new DCSApiClientImpl(new OAuthApiClient(auth, new HttpApiClient(new HttpUrlConnectionClientAdapter())),
                () -> server.url() + "/");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void facilityInfoAsksForTheProductTypeInTheGroupWithThePublicToken() throws Exception {
        FacilityModel model = client.fetchDCSFacilityInfo("DCS-DELUXE", "deluxe-2");

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("GET", request.method);
        // The facility id becomes part of the path and the group id becomes groupInfoId, placed
        // after the fixed affiliation, destination and store parameters.
        assertEquals("/product-types/DCS-DELUXE?affiliations=STD_GST&destinationId=shdr&storeId=shdr_mobile"
                + "&groupInfoId=deluxe-2", request.uri);
        assertEquals("BEARER public-token", request.header("Authorization"));
        assertEquals("A1", model.getGroupInfo().get(0).getFacilities().get(0).getId());
    }

    @Test
    public void accessFacilitiesAreLookedUpByTypeAndValue() throws Exception {
        FacilityAccessModel model = client.fetchDCSAccessFacility("access", "express");

        // Type and value go into the query of the product-finder path; the reply's name, facility
        // id and zh_CN text must come back as parsed.
        assertEquals("/v2/product-finder/?type=access&value=express", server.requests.get(0).uri);
        assertEquals("Express", model.getName());
        assertEquals("B2", model.getFacilities().get(0).getId());
        assertEquals("Express zh", model.getNames().get("zh_CN").getText());
    }
}
