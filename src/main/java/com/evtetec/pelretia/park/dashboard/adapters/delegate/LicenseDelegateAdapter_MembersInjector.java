/*
 * Assigns the protected legalNavigation field of a LicenseDelegateAdapter, which this class can
 * reach because it shares the package.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import com.evtetec.pelretia.park.helpers.LegalNavigation;

public final class LicenseDelegateAdapter_MembersInjector {
    public static void injectLegalNavigation(LicenseDelegateAdapter instance, LegalNavigation legalNavigation) {
        instance.legalNavigation = legalNavigation;
    }
}
