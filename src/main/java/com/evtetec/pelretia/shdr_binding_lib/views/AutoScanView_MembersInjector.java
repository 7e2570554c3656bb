/*
 * Sets the ACPUtils field of an AutoScanView directly, without using a provider.
 */
package com.evtetec.pelretia.shdr_binding_lib.views;

import com.evtetec.pelretia.support.acp.ACPUtils;

public final class AutoScanView_MembersInjector {
  public static void injectAcpUtils(AutoScanView instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
