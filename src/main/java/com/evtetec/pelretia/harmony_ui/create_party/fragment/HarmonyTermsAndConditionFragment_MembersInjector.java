/*
 * Sets the acpUtils field directly on the fragment instance, which requires that field to be
 * non-private.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

public final class HarmonyTermsAndConditionFragment_MembersInjector {
  public static void injectAcpUtils(HarmonyTermsAndConditionFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
