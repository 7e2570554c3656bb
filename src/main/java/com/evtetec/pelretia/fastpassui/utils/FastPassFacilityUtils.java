/*
 * Standby Pass helpers. A facility key is checked against the virtual-queuing facility list from
 * the RemoteConfig cached in shared preferences. Display copy is rewritten from Fastpass wording
 * to Standby Pass wording. The device language is tested for Chinese. isStandbyPassFacility
 * reduces the key to its facility id before looking it up in the list from
 * getStandbyPassFacilities.
 */
package com.evtetec.pelretia.fastpassui.utils;

import android.content.Context;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FastPassFacilityUtils {
    
    /**
     * Is standby pass facility boolean.
     *
     * @param fastpassKey the fastpass facility key
     * @return the boolean
     */
    public static boolean isStandbyPassFacility(String fastpassKey, Context context) {

        List<String> standbyPassFacilities = getStandbyPassFacilities(context);

        // Guards against the config's getVirtualQueuingFacilities returning null, which
        // getStandbyPassFacilities passes through as is.
        if(standbyPassFacilities != null){
            return standbyPassFacilities.contains(getFacilityId(fastpassKey));
        }else {
            return false;
        }

    }

    public static List<String> getStandbyPassFacilities(Context context){
        List<String> standbyPassFacilities = new ArrayList<>();
        // Reads the RemoteConfig stored under its simple class name. When nothing is stored, or it
        // has no values, the empty list created above is returned.
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);

        if(remoteConfig != null && remoteConfig.getValues() != null){
            standbyPassFacilities = remoteConfig.getValues().getVirtualQueuingFacilities();
        }
        return standbyPassFacilities;
    }

    public static String convertToStandbyPassCopy(String standbyQueueText) {

        // An else-if chain, so at most one replacement is applied per call, and the order matters.
        // Full-sentence and phrase rewrites are checked before the generic word swaps at the end,
        // so those sentences get their tailored wording instead of a plain word change. A null
        // argument throws.
        if (standbyQueueText.contains("Min Standby Wait")){

            standbyQueueText = standbyQueueText.replace("Min Standby Wait", "Min Wait Time for Disney Standby Pass Holders upon Returning to Attraction");

        } else if  (standbyQueueText.contains("Minute Standby Wait")){

            standbyQueueText = standbyQueueText.replace("Minute Standby Wait", "Min Wait Time for Disney Standby Pass Holders upon Returning to Attraction");

        } else if (standbyQueueText.equalsIgnoreCase("等候")){

            standbyQueueText = standbyQueueText.replace("等候", "持迪士尼预约等候卡至景点排队等候时间为");

        } else if (standbyQueueText.contains("There is no Fastpass availability for this experience today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {

            standbyQueueText = standbyQueueText.replace("There is no Fastpass availability for this experience today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. " +
                    "Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences. ");

        } else if (standbyQueueText.contains("抱歉，该景点的快速通行证目前已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {

            standbyQueueText = standbyQueueText.replace("抱歉，该景点的快速通行证目前已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，该景点的预约等候卡目前已暂时发放完毕。如有需要，您可以选择购买迪士尼尊享卡。");

        } else if (standbyQueueText.contains("There is no Fastpass availability today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {

            standbyQueueText = standbyQueueText.replace("There is no Fastpass availability today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. " + "Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.");

        } else if (standbyQueueText.contains("抱歉，快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {

            standbyQueueText = standbyQueueText.replace("抱歉，快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，预约等候卡已暂时发放完毕。如有需要，您可以选择购买迪士尼尊享卡。");


        } else if (standbyQueueText.contains("There is no Fastpass available at this time. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {

            standbyQueueText = standbyQueueText.replace("There is no Fastpass available at this time. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. " +
                    "Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences. ");

        } else if (standbyQueueText.contains("抱歉，以下景点的快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {

            standbyQueueText = standbyQueueText.replace("抱歉，以下景点的快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，以下景点的预约等候卡已暂时发放完毕。如有需要，您可以选择购买迪士尼尊享卡。");

        }else if (standbyQueueText.contains("new Fastpass selection")) {

            standbyQueueText = standbyQueueText.replace("new Fastpass selection", "new Disney Standby Pass selection");

        }else if (standbyQueueText.contains("获取下一张快速通行证")) {

            standbyQueueText = standbyQueueText.replace("获取下一张快速通行证", "获取下一张迪士尼预约等候卡");

        }else if (standbyQueueText.contains("Fastpass") && !standbyQueueText.contains("Standby Pass")) {

            standbyQueueText = standbyQueueText.replace("Fastpass", "Standby Pass");

        }else if (standbyQueueText.contains("Fast Pass") && !standbyQueueText.contains("Standby Pass")) {

            standbyQueueText = standbyQueueText.replace("Fast Pass", "Standby Pass");

        }else if (standbyQueueText.contains("FASTPASS") && !standbyQueueText.contains("Standby Pass")) {

            standbyQueueText = standbyQueueText.replace("FASTPASS", "Standby Pass");

        }else if (standbyQueueText.contains("快速通行证") && !standbyQueueText.contains("预约等候卡")) {

            standbyQueueText = standbyQueueText.replace("快速通行证", "预约等候卡");

        }

        return standbyQueueText;
    }

    /**
     * Determines if the language is Simplified Chinese or not.
     *
     * @return {@code true} if the language is set to Simplified Chinese, {@code false} otherwise
     */
    public static boolean isSimplifiedChinese() {
        // Checks only the language code of the default locale, so region and script do not affect
        // the result.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            return true;
        }
        return false;
    }

    /**
     * Gets facility id.
     *
     * @param fastpassKey the fastpass key whose first ';'-separated part is the facility id
     * @return the facility id
     */
    private static String getFacilityId(String fastpassKey) {
        // Takes the text before the first ';', e.g. "123;abc" gives "123". A key with no ';' is
        // returned whole, and a null key throws.
        return fastpassKey.split(";")[0];
    }
}
