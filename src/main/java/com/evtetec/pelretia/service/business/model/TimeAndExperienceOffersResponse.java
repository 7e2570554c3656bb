/*
 * Gson-mapped offer search result: a request id, experience groups and an asset map.
 * UpdatePartyOffersTransformer keeps the request id and assets and takes one experience offer set
 * from the groups.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.Asset;

import java.util.List;
import java.util.Map;

public class TimeAndExperienceOffersResponse {
  private String requestId;
  private List<ExperienceGroupResponse> experienceGroups;
  private Map<String, Asset> assets;

  public String getRequestId() {
    return requestId;
  }

  public List<ExperienceGroupResponse> getExperienceGroups() {
    return experienceGroups;
  }

  public Map<String, Asset> getAssets() {
    return assets;
  }
}
