/*
 * Writes a supplied legal entry list straight into the fragment's package-visible
 * aboutLegalEntries field, replacing any earlier value.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.pelretia.park.model.LegalEntry;

import java.util.List;

public final class AboutFragment_MembersInjector {
  public static void injectAboutLegalEntries(
      AboutFragment instance, List<LegalEntry> aboutLegalEntries) {
    instance.aboutLegalEntries = aboutLegalEntries;
  }
}
