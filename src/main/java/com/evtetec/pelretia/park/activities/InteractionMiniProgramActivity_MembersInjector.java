/*
 * Stores ACPUtils and AppConfiguration into an InteractionMiniProgramActivity's fields, one static
 * assignment each, without checks.
 */
package com.evtetec.pelretia.park.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.park.AppConfiguration;

public final class InteractionMiniProgramActivity_MembersInjector {
  public static void injectAcpUtils(InteractionMiniProgramActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }

  public static void injectAppConfig(InteractionMiniProgramActivity instance,
      AppConfiguration appConfig) {
    instance.appConfig = appConfig;
  }
}
