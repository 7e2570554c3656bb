/*
 * Sets each of the fragment's nine injectable fields through one static method per field, writing
 * straight into the fragment's package-private fields. That direct field access is why the class
 * sits in the fragment's package. Each method only assigns its argument, with no checks, so a null
 * argument leaves the field null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.analytics.SHDRFastPassAnalyticsHelper;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;

/**
 * Holds no state; every method is static and independent of the others, so the order of calls does
 * not matter.
 */
public final class SHDRPremiumChoosePartyFragment_MembersInjector {
    public static void injectFastPassManager(SHDRPremiumChoosePartyFragment fragment, SHDRFastPassManager fastPassManager) {

        fragment.fastPassManager = fastPassManager;
    }

    public static void injectProfileManager(SHDRPremiumChoosePartyFragment fragment, SHDRFastPassProfileManager profileManager) {

        fragment.profileManager = profileManager;
    }

    public static void injectAuthenticationManager(SHDRPremiumChoosePartyFragment fragment, AuthenticationManager authenticationManager) {

        fragment.authenticationManager = authenticationManager;
    }

    public static void injectSorter(SHDRPremiumChoosePartyFragment fragment, FastPassSorter sorter) {

        fragment.sorter = sorter;
    }

    public static void injectNetworkReachabilityController(SHDRPremiumChoosePartyFragment fragment, DLRFastPassNetworkReachabilityManager networkReachabilityController) {

        fragment.networkReachabilityController = networkReachabilityController;
    }

    public static void injectAnalyticsHelper(SHDRPremiumChoosePartyFragment fragment, SHDRFastPassAnalyticsHelper analyticsHelper) {

        fragment.analyticsHelper = analyticsHelper;
    }

    public static void injectMonitor(SHDRPremiumChoosePartyFragment fragment, NetworkConnectMonitor monitor) {

        fragment.monitor = monitor;
    }

    public static void injectSingleActionManager(SHDRPremiumChoosePartyFragment fragment, DLRFastPassInteractionEnforcementManager singleActionManager) {

        fragment.singleActionManager = singleActionManager;
    }

    /**
     * The fragment uses this manager as soon as onActivityCreated fetches payment methods.
     */
    public static void injectPaymentMethodsManager(SHDRPremiumChoosePartyFragment fragment, PaymentMethodsManager paymentMethodsManager) {

        fragment.paymentMethodsManager = paymentMethodsManager;
    }
}
