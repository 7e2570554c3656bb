/*
 * Writes the given FacialPassEnvironment straight into the activity's public facialPassEnvironment
 * field, with no null check or other work.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;

public final class FacialWebViewActivity_MembersInjector {
  public static void injectFacialPassEnvironment(FacialWebViewActivity instance, FacialPassEnvironment facialPassEnvironment) {
    instance.facialPassEnvironment = facialPassEnvironment;
  }
}
