/*
 * Static helpers that put each dependency of PrivacyPolicyActivity into its protected field. Being
 * in the same package is what lets them reach those fields. There is one helper per injected
 * field, and they can run in any order because none reads another's field.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.remoteconfig.UpgradeHelper;
import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;

public final class PrivacyPolicyActivity_MembersInjector {
  public static void injectFacialPassConfiguration(PrivacyPolicyActivity instance,
      FacialPassConfiguration facialPassConfiguration) {
    instance.facialPassConfiguration = facialPassConfiguration;
  }

  public static void injectUpgradeHelper(PrivacyPolicyActivity instance,
      UpgradeHelper upgradeHelper) {
    instance.upgradeHelper = upgradeHelper;
  }

  public static void injectFacialPassManager(PrivacyPolicyActivity instance,
      FacialPassManager facialPassManager) {
    instance.facialPassManager = facialPassManager;
  }

  public static void injectAcpUtils(PrivacyPolicyActivity instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
