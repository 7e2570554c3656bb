/*
 * Rewrites display copy that mentions Fastpass, in English or Chinese, into Standby Pass wording.
 * convertToStandbyPassCopy walks one if/else chain and applies only the first branch whose test
 * matches. Whole known sentences and phrases are therefore checked before the generic word swaps
 * at the end. Text matching no branch is returned unchanged.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

public class HarmonyFacilityUtils {

    /**
     * copyContent must not be null, since the first contains() call would throw. Each branch uses
     * String.replace, which swaps every occurrence of its phrase, not just the first.
     */
    public static String convertToStandbyPassCopy(String copyContent) {
        String outputCopyConent = copyContent;
        // Example: "30 Min Standby Wait" becomes "30 Min Wait Time for ... Pass Holders upon
        // Returning to Attraction". "Minute Standby Wait" does not contain "Min Standby Wait", so
        // the next branch handles it.
        if (copyContent.contains("Min Standby Wait")) {
            outputCopyConent = copyContent.replace("Min Standby Wait", "Min Wait Time for Disney Standby Pass Holders upon Returning to Attraction");
        } else if (copyContent.contains("Minute Standby Wait")){
            outputCopyConent = copyContent.replace("Minute Standby Wait", "Min Wait Time for Disney Standby Pass Holders upon Returning to Attraction");
        } else if (copyContent.equalsIgnoreCase("等候")){
            outputCopyConent = copyContent.replace("等候", "持迪士尼预约等候卡至景点排队等候时间为");
        } else if (copyContent.contains("There is no Fastpass availability for this experience today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {
            outputCopyConent = copyContent.replace("There is no Fastpass availability for this experience today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. Please check back later, or consider purchasing a Disney Premier Access selection to enjoy priority access to selected experiences. ");
        } else if (copyContent.contains("抱歉，该景点的快速通行证目前已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {
            outputCopyConent = copyContent.replace("抱歉，该景点的快速通行证目前已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，该景点的预约等候卡目前已暂时发放完毕。您可以在下一个预约开放时间再查看，或购买迪士尼尊享卡。");
        } else if (copyContent.contains("There is no Fastpass availability today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {
            outputCopyConent = copyContent.replace("There is no Fastpass availability today. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. Please check back later, or consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences. ");
        } else if (copyContent.contains("抱歉，快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {
            outputCopyConent = copyContent.replace("抱歉，快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，预约等候卡已暂时发放完毕。您可以在下一个预约开放时间再查看，或购买迪士尼尊享卡。");
        } else if (copyContent.contains("There is no Fastpass available at this time. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.")) {
            outputCopyConent = copyContent.replace("There is no Fastpass available at this time. Please consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences.", "There is no Standby Pass available at the moment. Please check back later, or consider purchasing a Disney Premier Access selection to enjoy priority access to select experiences. ");
        } else if (copyContent.contains("抱歉，以下景点的快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。")) {
            outputCopyConent = copyContent.replace("抱歉，以下景点的快速通行证已发放完毕。如有需要，您可以选择购买迪士尼尊享卡。", "抱歉，以下景点的预约等候卡已暂时发放完毕。您可以在下一个预约开放时间再查看，或购买迪士尼尊享卡。");
        } else if (copyContent.contains("new Fastpass selection")){
            outputCopyConent = copyContent.replace("new Fastpass selection", "new Disney Standby Pass selection");
        } else if (copyContent.contains("获取下一张快速通行证")){
            outputCopyConent = copyContent.replace("获取下一张快速通行证", "获取下一张迪士尼预约等候卡");
        } else if (copyContent.contains("Fastpass") && !copyContent.contains("Standby Pass")) {
            outputCopyConent = copyContent.replace("Fastpass", "Standby Pass");
        } else if (copyContent.contains("Fast Pass") && !copyContent.contains("Standby Pass")) {
            outputCopyConent = copyContent.replace("Fast Pass", "Standby Pass");
        } else if (copyContent.contains("FASTPASS") && !copyContent.contains("Standby Pass")) {
            outputCopyConent = copyContent.replace("FASTPASS", "Standby Pass");
        } else if (copyContent.contains("快速通行证") && !copyContent.contains("预约等候卡")) {
            outputCopyConent = copyContent.replace("快速通行证", "预约等候卡");
        }

        return outputCopyConent;
    }
}
