/*
 * Static setters that write the two injected fields of SHDRPremiumBaseFragment directly, which
 * works because those fields are package-private and this class shares their package.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.ui;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;

public final class SHDRPremiumBaseFragment_MembersInjector {

    public static void injectReachabilityManager(SHDRPremiumBaseFragment instance, DLRFastPassNetworkReachabilityManager reachabilityManager) {
        instance.reachabilityManager = reachabilityManager;
    }

    public static void injectMonitor(SHDRPremiumBaseFragment instance, NetworkConnectMonitor monitor) {
        instance.monitor = monitor;
    }

}
