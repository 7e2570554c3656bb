/*
 * Static setters that assign the navigation entries provider and the finish handler into the
 * landing activity's package-visible fields. Each setter is a plain assignment with no null check.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNavigationEntriesProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.common.FinishActivityHandler;

public final class SHDRFastPassLandingActivity_MembersInjector {
  public static void injectShdrNavigationEntriesProvider(
      SHDRFastPassLandingActivity instance,
      DLRFastPassNavigationEntriesProvider shdrNavigationEntriesProvider) {
    instance.shdrNavigationEntriesProvider = shdrNavigationEntriesProvider;
  }

  public static void injectFinishActivityHandler(
      SHDRFastPassLandingActivity instance,
      FinishActivityHandler finishActivityHandler) {
    instance.finishActivityHandler = finishActivityHandler;
  }
}
