/*
 * Fetches the country list with one public-authenticated GET to v4/clients/{authz client
 * id}/guests/countryList on the profile service, decoding the JSON payload with Gson. The two
 * inherited cache modifiers are not supported here.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.country.CountryList;

import java.io.IOException;

import javax.inject.Inject;

public class DynamicCountryApiClientImpl implements DynamicCountryApiClient {

  private OAuthApiClient client;
  private ProfileEnvironment environment;

  @Inject
  public DynamicCountryApiClientImpl(OAuthApiClient client, ProfileEnvironment environment) {
    super();
    this.client = client;
    this.environment = environment;
  }

  @Override
  public CountryList getDynamicCountry() throws IOException {
    return client.get(environment.getProfileServiceBaseUrl(), CountryList.class).withPublicAuthentication()
      .appendEncodedPath("v4/clients").appendPath(environment.getAuthzClientId()).appendEncodedPath("guests").appendEncodedPath("countryList")
      .setJsonContentType().acceptsJson().withResponseDecoder(new Decoder.GsonDecoder()).execute().getPayload();
  }

  /**
   * Both modifiers throw UnsupportedOperationException on this class, so calling them on an
   * instance of it directly always fails.
   */
  @Override
  public DynamicCountryApiClient noCache() {
    throw new UnsupportedOperationException("Illegal use of method!");
  }

  @Override
  public DynamicCountryApiClient preload() {
    throw new UnsupportedOperationException("Illegal use of method!");
  }

}
