package com.evtetec.pelretia.park.helpers;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.park.model.LegalEntry;

/**
 * Opens the page or screen behind a legal entry.
 */
public interface LegalNavigation {

    void goToLegalDetail(Navigator navigator, LegalEntry legalEntry);
}
