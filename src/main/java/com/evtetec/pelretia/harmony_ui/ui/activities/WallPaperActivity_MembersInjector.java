/*
 * Writes the injected ACPUtils directly into WallPaperActivity's acpUtils field.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

public final class WallPaperActivity_MembersInjector {
  public static void injectAcpUtils(WallPaperActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
