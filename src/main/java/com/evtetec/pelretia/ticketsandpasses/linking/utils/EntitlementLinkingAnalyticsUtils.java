/*
 * Builds the context-data maps and product strings sent to analytics when an entitlement is
 * linked, whether by scan or by manual entry. Each entitlement is first turned into a private type
 * and code pair by its linking type. The success map then starts from the basic scan or manual map
 * and adds the product string, ticket or pass type, and entitlement id.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.utils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingSeasonalPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingTicket;

import java.util.Map;

public class EntitlementLinkingAnalyticsUtils {

    /**
     * Writes the claim flag and the view type into the map that getDefaultContext returns and
     * hands back that same map.
     */
    public static Map<String, String> getAnalyticsContextData(AnalyticsHelper analyticsHelper, boolean isScan) {
        Map<String, String> analyticsData = analyticsHelper.getDefaultContext();
        String viewType = isScan ? "Scan" : "Manual";
        analyticsData.put("claim.ticket", "1");
        analyticsData.put("view.type", viewType);
        return analyticsData;
    }

    /**
     * Seasonal and annual passes both report "Annual Pass". Seasonal passes give their SKU as the
     * code, annual passes their calendar id. Any other type falls back to the enum's string and
     * the entitlement name. Each cast depends on getType matching the subclass.
     */
    private static AnalyticsContextData getAnalyticsContextData(LinkingEntitlement entitlement) {
        String entitlementType;
        String entitlementCode;
        switch(entitlement.getType()){
            case LINKING_TICKET:
                entitlementType = "Theme Park";
                LinkingTicket linkingTicket = (LinkingTicket) entitlement;
                // Park tickets report their SKU as the entitlement code
                entitlementCode = linkingTicket.getSku();
                break;
            case LINKING_SEASONAL_PASS:
                entitlementType = "Annual Pass";
                LinkingSeasonalPass linkingSeasonalPass = (LinkingSeasonalPass) entitlement;
                entitlementCode = linkingSeasonalPass.getSku();
                break;
            case LINKING_ANNUAL_PASS:
                entitlementType = "Annual Pass";
                LinkingAnnualPass linkingAnnualPass = (LinkingAnnualPass) entitlement;
                entitlementCode = linkingAnnualPass.getCalendarId();
                break;
            default:
                entitlementType = entitlement.getType().toString();
                entitlementCode = entitlement.getEntitlementName();
                break;
        }
        return new AnalyticsContextData(entitlementType, entitlementCode);
    }

    /**
     * The product type is "Annual Pass" whenever the type text contains "pass" in any case,
     * otherwise "Theme Park". Example: a ticket with SKU "ABC" gives "Theme Park;ABC;1;0.00".
     */
    public static String getAnalyticsProductString(LinkingEntitlement entitlement) {
        StringBuilder productsValue = new StringBuilder();
        AnalyticsContextData contextData = getAnalyticsContextData(entitlement);
        String productType = contextData.getEntitlementType().toLowerCase().contains("pass")? "Annual Pass": "Theme Park";

        productsValue.append(String.format("%1$s;%2$s;%3$s;%4$s", productType, contextData.getEntitlementCode(), "1", "0.00"));
        return productsValue.toString();
    }

    /**
     * For tickets with a non-null name, "name" becomes "1" when the name is non-empty and "0" when
     * it is empty. "s.list1" is set only when adultPass is true, while false and null both leave
     * it out.
     */
    public static Map<String, String> getAnalyticsLinkSucessContextData(AnalyticsHelper analyticsHelper, boolean isScan,
                                                                        LinkingEntitlement entitlement, String ticketName,
                                                                        Boolean adultPass) {
        Map<String, String> analyticsData = getAnalyticsContextData(analyticsHelper, isScan);
        if(entitlement.getType() == LinkingEntitlement.Type.LINKING_TICKET) {
            if (ticketName != null) {
                boolean adultTicket = !ticketName.isEmpty();
                String precedanceValue = String.valueOf(adultTicket? 1: 0);
                analyticsData.put("name", precedanceValue);
            }
        }
        analyticsData.put("&&products", getAnalyticsProductString(entitlement));
        if (adultPass != null) {
            if(adultPass){
                analyticsData.put("s.list1", "OwnPass");
            }
        }
        // view.type and claim.ticket repeat the values the base map already has, so the end result
        // does not depend on what the base map put there.
        analyticsData.put("view.type", getViewType(isScan));
        analyticsData.put("ticket.type", getTicketType(entitlement));
        analyticsData.put("claim.ticket", "1");
        analyticsData.put("visualid", entitlement.getEntitlementId());
        return analyticsData;
    }

    /**
     * Only LINKING_TICKET counts as a ticket; every other type is reported as "Pass".
     */
    private static String getTicketType(LinkingEntitlement entitlement) {
        return entitlement.getType() == LinkingEntitlement.Type.LINKING_TICKET ? "Ticket"
                : "Pass";
    }

    private static String getViewType(boolean isScan) {
        return isScan ?
                "Scan" :
                "Manual";
    }

    /**
     * An immutable pair that lives only inside getAnalyticsProductString.
     */
    private static class AnalyticsContextData {
        private final String entitlementType;
        private final String entitlementCode;

        AnalyticsContextData(String entitlementType, String entitlementCode) {
            this.entitlementType = entitlementType;
            this.entitlementCode = entitlementCode;
        }

        String getEntitlementType() {
            return entitlementType;
        }

        String getEntitlementCode() {
            return entitlementCode;
        }
    }
}
