/*
 * Static helpers that set the two injected fields of FastPassUpperBaseChoosePartyFragment by
 * direct assignment, which works because those fields are package-private in the same package.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;

// This class is a MembersInjector for FastPassUpperBaseChoosePartyFragment.
public final class FastPassUpperBaseChoosePartyFragment_MembersInjector
{
    // Injects the DLRFastPassNetworkReachabilityManager dependency.
    public static void injectNetworkReachabilityController(final FastPassUpperBaseChoosePartyFragment fastPassUpperBaseChoosePartyFragment, final DLRFastPassNetworkReachabilityManager networkReachabilityController) {
        // processFailureResult reads this field, so it must be set before a failed load arrives.
        fastPassUpperBaseChoosePartyFragment.networkReachabilityController = networkReachabilityController;
    }
    
    // Injects the DLRFastPassManager dependency.
    public static void injectFastPassManager(final FastPassUpperBaseChoosePartyFragment fastPassUpperBaseChoosePartyFragment, final DLRFastPassManager fastPassManager) {
        fastPassUpperBaseChoosePartyFragment.fastPassManager = fastPassManager;
    }
}
