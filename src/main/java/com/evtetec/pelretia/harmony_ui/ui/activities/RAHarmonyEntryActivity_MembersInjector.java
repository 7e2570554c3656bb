/*
 * Writes the injected HarmonyEnvironment and ACPUtils directly into RAHarmonyEntryActivity's
 * fields, one field per method, so those fields cannot be private.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;

public final class RAHarmonyEntryActivity_MembersInjector {
  public static void injectEnvironment(RAHarmonyEntryActivity instance,
      HarmonyEnvironment environment) {
    instance.environment = environment;
  }

  public static void injectAcpUtils(RAHarmonyEntryActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
