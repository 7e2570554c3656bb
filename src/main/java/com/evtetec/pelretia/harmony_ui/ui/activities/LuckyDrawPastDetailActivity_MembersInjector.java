/*
 * Writes the injected FacilityDAO and ACPUtils directly into LuckyDrawPastDetailActivity's fields;
 * each method sets one field and overwrites any earlier value.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

public final class LuckyDrawPastDetailActivity_MembersInjector {
  public static void injectFacilityDAO(LuckyDrawPastDetailActivity instance,
      FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectAcpUtils(LuckyDrawPastDetailActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
