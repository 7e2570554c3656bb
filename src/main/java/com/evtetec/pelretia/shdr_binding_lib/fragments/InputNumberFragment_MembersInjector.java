/*
 * Sets the ACPUtils field of an InputNumberFragment directly, so that field must be visible from
 * this package.
 */
package com.evtetec.pelretia.shdr_binding_lib.fragments;

import com.evtetec.pelretia.support.acp.ACPUtils;

public final class InputNumberFragment_MembersInjector {
  public static void injectAcpUtils(InputNumberFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
