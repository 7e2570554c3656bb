package com.evtetec.pelretia.ticketsandpasses.utils;

import android.content.Context;

import com.evtetec.pelretia.commons.config.model.CTAContentsMap;
import com.evtetec.pelretia.commons.config.model.FacialRecognization;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnBaseTicketsAndPassesListener;
import com.google.common.base.Strings;
import com.google.gson.Gson;

/**
 * Utility class to access remoteconfig
 */
public class RemoteConfigUtil {
    public enum FacialOnlineActivationType {
        ACTIVATION_DASHBOARD_ENTRY_ENABLED,
        ACTIVATION_ORDER_VIEW_ENTRY_ENABLED
    }

    /**
     * Set visibility of Buy Pass CTA from remote config
     */
    public static void setBuyPassCTAVisibility(RemoteConfig remoteConfig,
                                               OnBaseTicketsAndPassesListener onBaseTicketsAndPassesListener) {
        // remoteConfig must not be null here, unlike in the other methods. The listener is called
        // only when values exist.
        RemoteConfig.Values values = remoteConfig.getValues();
        if (values != null && onBaseTicketsAndPassesListener != null) {
            onBaseTicketsAndPassesListener.setBuyPassCTA(values);
        }
    }

    public static boolean getEnableGuestPhoto(RemoteConfig remoteConfig){
        // Defaults to false when the config or its values are missing.
        boolean enableGuestPhoto = false;

        if(remoteConfig != null && remoteConfig.getValues() != null)
            enableGuestPhoto =  remoteConfig.getValues().getEnableGuestPhoto();

        return  enableGuestPhoto;
    }

    public static boolean getEnableOrderLinkingForMyTicketPassActive(Context context) {
        boolean enableOrderLinking = false;

        if (context != null) {

            // The stored config is read from shared preferences on every call, under the key
            // "RemoteConfig".
            String remoteConfigKey = RemoteConfig.class.getSimpleName();
            RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context, remoteConfigKey,
                    null, RemoteConfig.class);

            if (remoteConfig != null && remoteConfig.getValues() != null) {
                enableOrderLinking = remoteConfig.getValues().getEnableOrderLinkingForMyTicket();
            }
        }

        return enableOrderLinking;
    }

    public static boolean isPassRenewEnabled(Context context, RemoteConfig remoteConfig) {
        boolean enableRenew = false;

        if (remoteConfig != null && remoteConfig.getValues() != null) {
            enableRenew = remoteConfig.getValues().getEnableAnnualPassRenewal();
        }

        // Token key is missing so Renew will be NOT ENABLED
        return enableRenew && !Strings.isNullOrEmpty(getPassRenewName(context, remoteConfig));
    }

    /**
     * The getter of the visibility of annual pass renew string
     *
     * @param context     the context.
     * @param remoteConfig  the remote config.
     * @return the name of renewal of annual.
     */
    private static String getPassRenewName(Context context, RemoteConfig remoteConfig) {
        String passRenewName = "";

        if (remoteConfig != null && remoteConfig.getValues() != null && context != null) {

            Gson gson = new Gson();
            // Parsed from JSON on every call. Gson returns null for a null string, which keeps the
            // empty name, and throws JsonSyntaxException for malformed JSON.
            CTAContentsMap ctaContentsMap = gson.fromJson(remoteConfig.getValues().getCTAContents(), CTAContentsMap.class);

            if (ctaContentsMap != null) {
                // The lookup key is the environment_language string resource. A missing entry
                // gives null, which isPassRenewEnabled treats as disabled.
                String deviceLocale = context.getResources().getString(R.string.environment_language);
                passRenewName = ctaContentsMap.getAprenew().get(deviceLocale);
            }
        }

        return passRenewName;
    }

    private static FacialRecognization getFacialRecognization(Context context) {
        String remoteConfigKey = RemoteConfig.class.getSimpleName();
        // The context must not be null. Callers check this before calling.
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context, remoteConfigKey,
                                                                                     null, RemoteConfig.class);
        FacialRecognization fr= null;
        if (remoteConfig != null && remoteConfig.getValues() != null
            && remoteConfig.getValues().getFacialRecognization() != null) {
            
            Gson gson = new Gson();
            fr  = gson.fromJson(remoteConfig.getValues().getFacialRecognization(), FacialRecognization.class);
        }

        return fr;
    }

    /**
     * OptIn is usable only when
     *   1. opt in enabled
     *   2. the android version is at least the configured minimum
     * @param context
     * @param androidVersion
     * @return true is OptIn is ok to use.
     */
    public static boolean isOptInUsable(Context context, int androidVersion){
        if (context == null) {
            return false;
        }
        FacialRecognization fr = getFacialRecognization(context);
        if(fr != null) {
            FacialRecognization.OptIn optIn = fr.getOptIn();
            // The minimum version is inclusive, so a minimum of 21 with a version of 21 is usable.
            if (optIn != null && optIn.isEnabled() && androidVersion >= optIn.getAndroidMiniVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ActivationEntry is usable only when
     *   1. the entry of the given type is enabled
     *   2. the android version is at least the configured minimum
     * @param context
     * @param androidVersion
     * @param type
     * @return true if the activation entry is ok to use.
     */
    public static boolean isFacialActivationEntryUsable(Context context, int androidVersion, FacialOnlineActivationType type){
        if (context == null) {
            return false;
        }
        FacialRecognization fr = getFacialRecognization(context);

        if(fr != null) {
            FacialRecognization.OnlineActivation activation = fr.getOnlineActivation();
            // Any type other than the dashboard entry uses the order-view flag. Both entries share
            // one minimum version.
            if(FacialOnlineActivationType.ACTIVATION_DASHBOARD_ENTRY_ENABLED == type) {
                if (activation != null && activation.isDashboardEntryEnabled() && androidVersion >= activation.getAndroidMiniVersion()) {
                    return true;
                }
            }else{
                if (activation != null && activation.isOrderViewEnabled() && androidVersion >= activation.getAndroidMiniVersion()) {
                    return true;
                }
            }
        }
        return false;
    }

}
