/*
 * Maps the active network to a NetworkType: NA when nothing is connected, WIFI for Wi-Fi or
 * Ethernet, and for mobile networks a 2G to 5G generation from the subtype.
 */
package com.evtetec.pelretia.hybrid_framework.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.evtetec.pelretia.hybrid_framework.model.response.NetworkResponse.NetworkType;

/**
 * Names the connection the device is on, in the terms the hybrid pages use.
 */
public final class HybridNetworkUtils {

    /**
     * Only static helpers here, so no instances can be made.
     */
    private HybridNetworkUtils() {
    }

    /**
     * NA when there is no connected network; WIFI, or the mobile generation from the network
     * subtype (MOBILE when it is not known).
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled like having no active network, so the result is
        // NA instead of a crash.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NA;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // A wired connection is reported as WIFI, since both are not cellular.
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileNetworkType(info.getSubtype());
            default:
                // Any other connected type, such as Bluetooth tethering or VPN, falls back to
                // plain MOBILE.
                return NetworkType.MOBILE;
        }
    }

    /**
     * Groups the cellular subtypes by generation; for example NETWORK_TYPE_HSPAP gives MOBILE_3G
     * and NETWORK_TYPE_LTE gives MOBILE_4G.
     */
    private static NetworkType getMobileNetworkType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is cellular service carried over Wi-Fi, and it is grouped with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.MOBILE_5G;
            default:
                // An unknown or newer subtype, including NETWORK_TYPE_UNKNOWN, gives MOBILE
                // without a generation.
                return NetworkType.MOBILE;
        }
    }
}
