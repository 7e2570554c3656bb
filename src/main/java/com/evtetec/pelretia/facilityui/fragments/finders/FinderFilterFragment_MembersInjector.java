/*
 * Sets the injected FacilityUIManager field directly on a given FinderFilterFragment instance.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

public final class FinderFilterFragment_MembersInjector  {
  public static void injectFacilityUIManager(FinderFilterFragment instance, FacilityUIManager facilityUIManager) {
    instance.facilityUIManager = facilityUIManager;
  }
}
