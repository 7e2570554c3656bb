/*
 * Fetches wait times for one destination from a remote service and returns them keyed by facility
 * id. The request path is built from the destination, the base URL comes from the environment, and
 * the region comes from the locale. The JSON payload is then turned into a map.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.dto.WaitTimeResponseDTO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class SHDRWaitTimesApiClientImpl implements WaitTimesApiClient {

	private final OAuthApiClient httpApiClient;
	
	private final FacilityEnvironment environment;
	
	private final DisneyLocale locale;
	
	@Inject
	public SHDRWaitTimesApiClientImpl(
			OAuthApiClient httpApiClient, 
			FacilityEnvironment environment, 
			DisneyLocale locale) {
		
		// The client and locale are null-checked here and fail at construction with a
		// NullPointerException. The environment is not checked, so a null one only fails when a
		// request is built.
		this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
		this.environment = environment;
		this.locale = Preconditions.checkNotNull(locale);
	}

	@Override
	public Map<String, WaitTimeInfo> retrieveWaitTimesForDestination(String destination) throws IOException {
		// A null destination throws IllegalArgumentException before any request is made.
		Preconditions.checkArgument(destination != null, "destination must not be null");

		Map<String, WaitTimeInfo> results = new HashMap<String, WaitTimeInfo>();

		// Locale.US keeps the formatting independent of the device locale. For example,
		// destination "abc" gives "explorer-service/public/wait-times/abc". The path goes through
		// appendEncodedPath, so the destination is used as already encoded.
		String path = String.format(Locale.US, "explorer-service/public/wait-times/%s", destination);
		HttpApiClient.RequestBuilder<WaitTimeResponseDTO> builder = httpApiClient.get(environment.getServiceBaseUrl(),
								WaitTimeResponseDTO.class).withPublicAuthentication().appendEncodedPath(path)
					.withParam("region", locale.getRegion()).acceptsJson().setUrlEncodedContentType();
		// An IOException from execute propagates to the caller, and no partial map is returned.
		WaitTimeResponseDTO dto = builder.execute().getPayload();
		// Copying into a new HashMap gives the caller a map it can change even when parseResponse
		// returns the immutable Collections.emptyMap.
		results.putAll(parseResponse(dto));
		return results;
	}

	/**
	 * parse api response
	 * 
	 * @param response the raw response from the api
	 */
	private Map<String, WaitTimeInfo> parseResponse(WaitTimeResponseDTO response) {
		Map<String, WaitTimeInfo> waittimes;
		if (response.getEntries().isEmpty()) {
			waittimes = Collections.emptyMap();
		} else {
			waittimes = Maps.newHashMap();
			for (WaitTimeInfo waitTime : response.getEntries()) {
				// If two entries share a facility id, the later one replaces the earlier.
				waittimes.put(waitTime.getFacilityId(), waitTime);
			}
		}
		return waittimes;
	}
}
