/*
 * Writes the injected ACPUtils and HarmonyManager directly into a LuckyDrawAnimActivity's fields,
 * so those fields cannot be private. Each call simply overwrites the field it sets.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;

public final class LuckyDrawAnimActivity_MembersInjector {
  public static void injectAcpUtils(LuckyDrawAnimActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectHarmonyManager(LuckyDrawAnimActivity instance,
      HarmonyManager harmonyManager) {
    instance.harmonyManager = harmonyManager;
  }
}
