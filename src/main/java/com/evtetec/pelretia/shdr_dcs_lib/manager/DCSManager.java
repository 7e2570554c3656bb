/*
 * Declares two UI-event lookups for a facility, each taking a facility id and a locale and
 * returning an event type defined in DCSManagerImpl, plus CacheContextModifier over itself.
 */
package com.evtetec.pelretia.shdr_dcs_lib.manager;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

public interface DCSManager extends CacheContextModifier<DCSManager> {

  @UIEvent
  DCSManagerImpl.DCSFacilityEvent fetchDCSFacilityInfo(String facilityId, String LOCALE);

  @UIEvent
  DCSManagerImpl.DCSFacilityAccessEvent fetchDCSAccessFacility(String facilityId, String LOCALE);
}
