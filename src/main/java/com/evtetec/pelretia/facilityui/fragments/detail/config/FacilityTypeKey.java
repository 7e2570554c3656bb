/*
 * Annotation whose single element is a FacilityType.FacilityTypes constant.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.model.FacilityType;

public @interface FacilityTypeKey {
  FacilityType.FacilityTypes value();
}
