/*
 * Provides a static helper that assigns the given configuration to an
 * OptInFacialRecognitionActivity's facialPassConfiguration field, with no checks.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import com.evtetec.pelretia.facialpass.di.FacialPassConfiguration;

public final class OptInFacialRecognitionActivity_MembersInjector  {
  public static void injectFacialPassConfiguration(OptInFacialRecognitionActivity instance, FacialPassConfiguration facialPassConfiguration) {
    instance.facialPassConfiguration = facialPassConfiguration;
  }
}
