/*
 * Sets the ACPUtils dependency on an already constructed CTA instance by assigning its acpUtils
 * field directly.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

public final class DisneyConciergeServicesCTA_MembersInjector {
  public static void injectAcpUtils(DisneyConciergeServicesCTA instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
