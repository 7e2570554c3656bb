/*
 * Validates a US postal address with one GET to validated-postal-address on the assembly service,
 * using public authentication and sending the address fields as query parameters. The decoded
 * service payload is returned wrapped, together with the submitted address, in an
 * AddressValidationResponse, and an IOException from the request reaches the caller.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.AddressValidationResponse;
import com.evtetec.pelretia.service.model.AddressValidationServiceResponse;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public class AddressValidationApiClientImpl implements AddressValidationApiClient {

  private OAuthApiClient client;
  private BulkHttpApiClient bulkClient;
  private ProfileEnvironment environment;

  @Inject
  public AddressValidationApiClientImpl(OAuthApiClient client, BulkHttpApiClient bulkClient,
      ProfileEnvironment environment) {
    this.client = client;
    this.bulkClient = bulkClient;
    this.environment = environment;
  }

  @Override
  public AddressValidationResponse validateAddressUS(Address address) throws IOException {
    AddressValidationResponse response = null;
    // A null address fails here with NullPointerException before any request is built.
    Preconditions.checkNotNull(address);
    HttpApiClient.RequestBuilder requestBuilder;
    requestBuilder = client.get(environment.getAssemblyServiceUrl(), AddressValidationServiceResponse.class)
      .withPublicAuthentication()
      .appendEncodedPath("validated-postal-address")
      .withParam("line1", address.getLine1())
      .withParam("city", address.getCity())
      .withParam("state-province", address.getStateOrProvince())
      .withParam("postal-code", address.getPostalCode())
      .withParam("country-code", address.getCountry())
      .setJsonContentType().acceptsJson();

    if(address.getLine2() != null) {

      requestBuilder.withParam("line2", address.getLine2());
    }

    AddressValidationServiceResponse addressValidationServiceResponse = (AddressValidationServiceResponse) requestBuilder
      .execute()
      .getPayload();
    // The response object receives both the address as submitted and the service payload.
    response = new AddressValidationResponse(address, addressValidationServiceResponse);
    return response;
  }


}
