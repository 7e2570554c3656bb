/*
 * Sets the privacy and legal entry list on a PrivacyAndLegalViewFragment by assigning the given
 * list directly to its field.
 */
package com.evtetec.pelretia.park.fragments;

import com.evtetec.pelretia.park.model.LegalEntry;

import java.util.List;

public final class PrivacyAndLegalViewFragment_MembersInjector {
   public static void injectPrivacyAndLegalEntries(PrivacyAndLegalViewFragment instance, List<LegalEntry> privacyAndLegalEntries) {
      instance.privacyAndLegalEntries = privacyAndLegalEntries;
   }
}
