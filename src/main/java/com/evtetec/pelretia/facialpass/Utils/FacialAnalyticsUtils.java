/*
 * Builds the product strings and context entries sent when annual pass activation is tracked. The
 * product string has the form "Annual Pass;sku;quantity;0.00" and is built from whichever of four
 * pass model types is passed in. trackState adds products, visual id, id type, party size and an
 * activated/unactivated count to the helper's default context. It then hands that context to
 * trackStateWithSTEM. The LINK_CATEGORY entries are ready-made "link.category" key/value pairs for
 * link tracking.
 */
package com.evtetec.pelretia.facialpass.Utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassInfo;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Facial analytics utility
 */

public class FacialAnalyticsUtils {
    /**
     * Used as the category part of every product string.
     */
    private static final String ANALYTICS_FEATURE_PASS_UPGRADE = "Annual Pass";

    // product item format: category;sku;quantity;price
    private static final String ANALYTICS_PRODUCT_ITEM_FORMAT = "%1$s;%2$s;%3$s;%4$s";


    /**
     * All seven entries share the "link.category" key and differ only in value, so a map can hold
     * just one of them at a time.
     */
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION = Maps.immutableEntry("link.category", "APActivation");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_SUCCESS = Maps.immutableEntry("link.category", "APActivationSuccess");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_FAILURE = Maps.immutableEntry("link.category", "APActivationFailure");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_FROPTIN = Maps.immutableEntry("link.category", "FROptIn");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_FAILURE_FROPTIN = Maps.immutableEntry("link.category", "FROptInFailure");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_FROPTOUT = Maps.immutableEntry("link.category", "FROptOut");
    public static final Map.Entry<String, String> LINK_CATEGORY_APACTIVATION_FAILURE_FROPTOUT = Maps.immutableEntry("link.category", "FROptOutFailure");


    /**
     * Example: id "AP1" with quantity 1 gives "Annual Pass;AP1;1;0.00". The price is fixed at
     * "0.00", and a null id is formatted as "null".
     */
    public static String getAnalyticsProductString(String id, int quantity) {
        return ""
                .concat(String.format(
                        ANALYTICS_PRODUCT_ITEM_FORMAT,
                        ANALYTICS_FEATURE_PASS_UPGRADE,
                        id,
                        quantity,
                        "0.00"
                ));
    }


    /**
     * Chooses the SKU by runtime type. Any other type, or null, gives an empty string. The
     * PassActivateResult branch needs a non-null annual pass to read its SKU.
     */
    public static <T> String getAnalyticsProductString(T t) {
        StringBuilder productItemBuilder = new StringBuilder();
        if (t instanceof AnnualPass) {
            productItemBuilder.append(getAnalyticsProductString(((AnnualPass) t).getSku(), 1));
        } else if (t instanceof AnnualPassInfo) {
            productItemBuilder.append(getAnalyticsProductString(((AnnualPassInfo) t).getSku(), 1));
        } else if (t instanceof PassActivateResult) {
            productItemBuilder.append(getAnalyticsProductString(((PassActivateResult) t).getAnnualPass().getSku(), 1));
        } else if (t instanceof AnnualPassOptInInfo) {
            productItemBuilder.append(getAnalyticsProductString(((AnnualPassOptInInfo) t).getSku(), 1));
        }
        return productItemBuilder.toString();
    }

    /**
     * @param partySize   party size
     * @param accessCount activated access count
     * @return part1,part2
     */
    public static String getApStatusString(int partySize, int accessCount) {
        // Example: partySize 4 and accessCount 3 give "Activated:3,Unactivated:1". There is no
        // clamping, so an accessCount above partySize makes the unactivated count negative.
        String part1 = "Activated:" + accessCount;
        String part2 = "Unactivated:" + (partySize - accessCount);
        return (part1 + "," + part2);
    }

    public static <T> void trackState(AnalyticsHelper analyticsHelper, T t, int partySize,
                                      int accessCount, String registerType, String stateName, String stateValue) {
        // The entries below are put into the map returned by getDefaultContext, and any existing
        // key with the same name is overwritten.
        final Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("&&products", getAnalyticsProductString(t));
        // AnnualPassInfo and AnnualPassOptInInfo get only the products entry, with no visualid or
        // id.type. registerType is used only in this branch.
        if (t instanceof AnnualPass) {
            analyticsContext.put("visualid", ((AnnualPass) t).getVisualId());
            analyticsContext.put("id.type", getTrackIdType(registerType));
        } else if (t instanceof PassActivateResult) {
            PassActivateResult result = (PassActivateResult) t;
            analyticsContext.put("visualid", result.getAnnualPass().getVisualId());
            // travel permit holders are tracked with their own id type
            String idType = result.isTravelPermit() ? "TravelPermit" : result.getRegisteredIdType(true);
            analyticsContext.put("id.type", idType);
        }
        // Party size and status are added for every type, including types that set no product.
        analyticsContext.put("search.partysize", String.valueOf(partySize));
        analyticsContext.put("ap.status", getApStatusString(partySize, accessCount));

        analyticsHelper.trackStateWithSTEM(stateName, stateValue, analyticsContext);
    }

    /**
     * Because the match ignores case, "GovId" or "govid" becomes "GovID", while "Passport" passes
     * through unchanged. A null registerType throws NullPointerException inside isMatch.
     */
    private static String getTrackIdType(String registerType) {
        if (FacialPassConstants.RegisterType.isMatch(registerType, FacialPassConstants.RegisterType.ID_CARD)) {
            return "GovID";
        }

        return registerType;
    }
}
