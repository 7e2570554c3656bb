/*
 * Static helpers that set LuckyDrawCurrentFragment's facilityDAO and acpUtils fields by direct
 * assignment; they must run before the fragment uses either field.
 */
package com.evtetec.pelretia.harmony_ui.ui.fragment;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

public final class LuckyDrawCurrentFragment_MembersInjector {
  public static void injectFacilityDAO(
      LuckyDrawCurrentFragment instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectAcpUtils(LuckyDrawCurrentFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
