/*
 * Fetches wait times for one destination from the explorer service and returns them keyed by
 * facility id. retrieveWaitTimesForDestination builds a GET request on the base URL from
 * FacilityEnvironment. The request uses public authentication, puts the destination in the path
 * and sends the region from DisneyLocale as a query parameter. It then hands the decoded
 * WaitTimeResponseDTO to parseResponse.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dto.WaitTimeResponseDTO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Wait Times API implementation
 */
public class WaitTimesApiClientImpl implements WaitTimesApiClient {
  private final OAuthApiClient httpApiClient;
  private final FacilityEnvironment environment;
  private final DisneyLocale locale;

  @Inject
  public WaitTimesApiClientImpl(OAuthApiClient httpApiClient, FacilityEnvironment environment, DisneyLocale locale) {
    // Each dependency is null-checked here, so a missing binding fails with NullPointerException
    // at construction rather than on the first request.
    this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
    this.environment = Preconditions.checkNotNull(environment);
    this.locale = Preconditions.checkNotNull(locale);
  }

  @Override
  public Map<String, WaitTimeInfo> retrieveWaitTimesForDestination(String destination) throws IOException {
    // A null destination throws IllegalArgumentException before any request is built.
    Preconditions.checkArgument(destination != null, "destination must not be null");

    Map<String, WaitTimeInfo> waitTimes = new HashMap<String, WaitTimeInfo>();

    // Locale.US keeps the formatting independent of the device locale; for destination "dest1" the
    // path becomes explorer-service/public/wait-times/dest1.
    String path = String.format(Locale.US, "explorer-service/public/wait-times/%s", destination);
    WaitTimeResponseDTO response = httpApiClient
        .get(environment.getServiceBaseUrl(), WaitTimeResponseDTO.class)
        .withPublicAuthentication()
        .appendEncodedPath(path)
        .withParam("region", locale.getRegion())
        .acceptsJson()
        .setUrlEncodedContentType()
        .execute()
        .getPayload();

    // Copying into a fresh HashMap gives the caller a mutable map even when parseResponse returns
    // the immutable Collections.emptyMap().
    waitTimes.putAll(parseResponse(response));

    return waitTimes;
  }

  private Map<String, WaitTimeInfo> parseResponse(WaitTimeResponseDTO responseDTO) {
    // Quick check for empty
    if (responseDTO.getEntries().isEmpty()) {
      return Collections.emptyMap();
    }
    // Transforming response list into map by id for easy retrieval
    Map<String, WaitTimeInfo> waitTimes = Maps.newHashMap();
    for (WaitTimeInfo waitTimeInfo : responseDTO.getEntries()) {
      // Entries that share a facility id overwrite each other, so the last one in the list wins:
      // entries A and B both with id "f1" give {"f1": B}.
      waitTimes.put(waitTimeInfo.getFacilityId(), waitTimeInfo);
    }
    return waitTimes;
  }
}
