/*
 * Holds two injected maps as a singleton: section adapters looked up by string key, and detail
 * screen configs looked up by facility type.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.config.DetailScreenConfig;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FacilityDetailScreenConfigsWrapper {

  private final Map<String, DelegateAdapter> sections;
  private final Map<FacilityType.FacilityTypes, DetailScreenConfig> defaults;

  @Inject
  public FacilityDetailScreenConfigsWrapper(Map<String, DelegateAdapter> sections, Map<FacilityType.FacilityTypes, DetailScreenConfig> defaults) {
    this.sections = sections;
    this.defaults = defaults;
  }

  public DetailScreenConfig getDetailScreenConfig(FacilityType.FacilityTypes type) {
    DetailScreenConfig detailScreenConfig = defaults.get(type);
    // An unmapped or null-mapped type falls back to the GUEST_SERVICES config, so a type absent
    // from defaults gets the guest-services config; the result is null only if that entry is
    // missing too.
    return detailScreenConfig == null ? defaults.get(FacilityType.FacilityTypes.GUEST_SERVICES) : detailScreenConfig;
  }

  public DelegateAdapter getSectionsValue(String key) {
    return sections.get(key);
  }
}
