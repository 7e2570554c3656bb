/*
 * Implements the calendar client type and keeps the OAuthApiClient and FacilityEnvironment it is
 * given at construction.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class ParkCalendarApiClientImpl implements ParkCalendarApiClient {

  private OAuthApiClient httpApiClient;
  private FacilityEnvironment environment;

  @Inject
  public ParkCalendarApiClientImpl(OAuthApiClient client, FacilityEnvironment environment) {
    // checkNotNull throws NullPointerException for a null argument, so an instance never exists
    // with either field null.
    this.httpApiClient = Preconditions.checkNotNull(client);
    this.environment = Preconditions.checkNotNull(environment);
  }

}
