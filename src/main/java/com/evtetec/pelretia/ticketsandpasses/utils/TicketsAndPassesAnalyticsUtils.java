/*
 * Builds analytics context-data maps for tickets and passes and sends tracking calls through
 * AnalyticsHelper. Every map starts from analyticsHelper.getDefaultContext() and then gets keys
 * added. getAnalyticsContextData picks a per-type builder from the entitlement's type, and the
 * builders share helpers for the expired flag, yyyy-MM-dd dates, the calendar window, days until
 * expiry and the products string. The products string reads a type label from the private
 * getAnalyticsContextData(Entitlement) and, for orders, counts repeated SKUs. The track methods
 * build a map the same way, often with a tab-based link category, and pass it straight to
 * trackAction or trackStateWithSTEM.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsContextData;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Analytics utilities for Tickets and Passes
 */
public class TicketsAndPassesAnalyticsUtils {

    /**
     * Passes a null category, so the builders that check category with TextUtils.isEmpty leave
     * link.category out of the map.
     */
    public static Map<String, String> getAnalyticsContextData(AnalyticsHelper analyticsHelper, Entitlement entitlement, Time dateTime, Boolean emAdmission, TicketPassTabType currentTab){
        return getAnalyticsContextData(analyticsHelper, entitlement, dateTime, emAdmission, null, currentTab);
    }
    
    public static Map<String, String> getAnalyticsContextData(AnalyticsHelper analyticsHelper, Entitlement entitlement, Time dateTime, Boolean emAdmission, String category, TicketPassTabType currentTab) {
        Map<String, String> map;
        // Chooses the builder from the entitlement type and casts to the matching class, so each
        // type must be backed by that class or the cast throws ClassCastException. Only
        // SEASONAL_PASS uses currentTab, and DATED_THEME_TICKET ignores emAdmission.
        switch (entitlement.getType()) {
        case TICKET:
            // The Boolean emAdmission is unboxed here and for ANNUAL_PASS, so it must not be null
            // for those two types.
            map = getTicketAnalyticsContextData(analyticsHelper, TicketEntitlement.class.cast(entitlement), emAdmission);
            break;
        case TICKET_ORDER:
        case PASS_ORDER:
            // For orders the blockout argument comes from the entitlement's own isTodayBlockout(),
            // not from the emAdmission parameter.
            map = getTicketOrderAnalyticsContextData(analyticsHelper, OrderEntitlement.class.cast(entitlement), OrderEntitlement.class.cast(entitlement).isTodayBlockout(),  dateTime, category);
            break;
        case DATED_THEME_TICKET:
            map = getDatedTicketAnalyticsContextData(analyticsHelper, DatedTicketEntitlement.class.cast(entitlement), dateTime, category);
            break;
        case SEASONAL_PASS:
            map = getSPAnalyticsContextData(analyticsHelper, PassEntitlement.class.cast(entitlement), PassEntitlement.class.cast(entitlement).isTodayBlockout(), dateTime, category, currentTab);
            break;
        case ANNUAL_PASS:
            map = getAPAnalyticsContextData(analyticsHelper, AnnualPassEntitlement.class.cast(entitlement), emAdmission, dateTime);
            break;
        default:
             // Any other type gets the default context with no ticket keys added.
             map = analyticsHelper.getDefaultContext();
        }
        return map;
    }

    /** Context Data for Dated Tickets **/
    public static Map<String, String> getDatedTicketAnalyticsContextData(AnalyticsHelper analyticsHelper, DatedTicketEntitlement entitlement, Time dateTime, String category) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        // The expired flag is 1 for any status other than ACTIVE, ignoring case.
        int expired = checkExpiredTicket(entitlement.getStatus()) ? 1 : 0;
        String calendarDate = getAnalyticsDateString(entitlement.getCalendarStartDate());
        // cal.window is the day difference between the calendar start date and the given time's
        // date, or 0 when there is no start date.
        int calendarWindow = countCalendarWindow(entitlement.getCalendarStartDate(), dateTime);

        contextData.put("tickets.type", "ticket");
        contextData.put("tickets.expired", String.valueOf(expired));
        contextData.put("cal.date", calendarDate);
        contextData.put("cal.window", String.valueOf(calendarWindow));
        contextData.put("&&products", getAnalyticsProductString(entitlement));
        if (!TextUtils.isEmpty(category))
           contextData.put("link.category", category);
        if (entitlement.isUpgradeable()) {
            contextData.put("s.list1", "UpgradeAP");
        }
        return contextData;
    }
    
    /** Context Data for Ticket and Pass Orders **/
    public static Map<String, String> getTicketOrderAnalyticsContextData(AnalyticsHelper analyticsHelper, OrderEntitlement entitlement, boolean emAdmission, Time dateTime, String category) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        int expired = checkExpiredTicket(entitlement.getStatus()) ? 1 : 0;
        String calendarDate = getAnalyticsDateString(entitlement.getCalendarStartDate());
        // Only PASS_ORDER is labelled "pass"; TICKET_ORDER is labelled "ticket".
        String tickets_type = entitlement.getType().equals(Entitlement.Type.PASS_ORDER) ? "pass" : "ticket";

        contextData.put("tickets.type", tickets_type);
        contextData.put("tickets.expired", String.valueOf(expired));
        contextData.put("cal.date", calendarDate);
        if (entitlement.getType().equals(Entitlement.Type.TICKET_ORDER)) {
            // Only ticket orders get a calendar window; pass orders get an expiry count instead,
            // further down.
            int calendarWindow = countCalendarWindow(entitlement.getCalendarStartDate(), dateTime);
            contextData.put("cal.window", String.valueOf(calendarWindow));
        }
        contextData.put("&&products", getAnalyticsProductString(entitlement));
        if (!TextUtils.isEmpty(category))
           contextData.put("link.category", category);
        if (entitlement.isUpgradeable()) {
            contextData.put("s.list1", "UpgradeAP");
        }
        // These puts run after the UpgradeAP check, so for a pass order s.list1 always ends as
        // ActivateAP, replacing UpgradeAP.
        if (entitlement.getType().equals(Entitlement.Type.PASS_ORDER)) {
            String emAdmissionValue = emAdmission ? "1" : "0";
            // The end date is formatted to yyyy-MM-dd and parsed back with the same pattern. If it
            // can't be parsed, the result is null and String.valueOf writes the text "null" into
            // ap.expire.
            Integer daysTillExpiration = daysTillExpiration(dateTime, getAnalyticsDateString(entitlement.getCalendarEndDate()), new SimpleDateFormat("yyyy-MM-dd"));
            contextData.put("ap.expire", String.valueOf(daysTillExpiration));
            contextData.put("blockout", emAdmissionValue);
            contextData.put("s.list1", "ActivateAP");
        }
        return contextData;
    }
    
    /** Context Data for Annual Passes **/
    public static Map<String, String> getAPAnalyticsContextData(AnalyticsHelper analyticsHelper,AnnualPassEntitlement entitlement, boolean emAdmission, Time dateTime) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        // Appends ":1" to the affiliation type, e.g. a type X gives "X:1".
        String affiliationValue = String.format("%s:1", entitlement.getAffiliationType());
        String passTypeValue = entitlement.getPassType();
        // The pattern must match the text returned by getFormattedDate. Chinese-language locales
        // use a year-month-day pattern with Chinese separators; all other locales use MM/dd/yyyy.
        // If parsing fails, ap.expire becomes "null".
        SimpleDateFormat formatter = Locale.getDefault().getLanguage().equals("zh")
                ? new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5") : new SimpleDateFormat("MM/dd/yyyy");
        Integer daysTillExpiration = daysTillExpiration(dateTime, entitlement.getFormattedDate(), formatter);
        String emAdmissionValue = emAdmission ? "1" : "0";
        int expired = checkExpiredTicket(entitlement.getStatus()) ? 1 : 0;
        // The pass type is written under both entitlements and ticket.code.
        String pass_type = entitlement.getPassType();

        contextData.put("tickets.type", "pass");
        contextData.put("affiliations", affiliationValue);
        contextData.put("entitlements", passTypeValue);
        contextData.put("ap.expire", String.valueOf(daysTillExpiration));
        contextData.put("blockout", emAdmissionValue);
        contextData.put("tickets.expired", String.valueOf(expired));
        contextData.put("ticket.code", pass_type);
        contextData.put("&&products", getAnalyticsProductString(entitlement));
        if (entitlement.isUpgradeable()) {
            contextData.put("s.list1", "UpgradeAP");
        }
        return contextData;
    }


    /**
     * Context data for Seasonal Passes
     */
    public static Map<String, String> getSPAnalyticsContextData(AnalyticsHelper analyticsHelper,PassEntitlement entitlement, boolean emAdmission, Time dateTime, String category, TicketPassTabType currentTab) {
    	Map<String, String> contextData = analyticsHelper.getDefaultContext();

        SimpleDateFormat formatter = Locale.getDefault().getLanguage().equals("zh")
                ? new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5") : new SimpleDateFormat("MM/dd/yyyy");

        Integer daysTillExpiration = daysTillExpiration(dateTime, entitlement.getFormattedDate(), formatter);
        String emAdmissionValue = emAdmission ? "1" : "0";
        int expired = checkExpiredTicket(entitlement.getStatus()) ? 1 : 0;
        String calendarDate = getAnalyticsDateString(entitlement.getCalendarStartDate());

        contextData.put("tickets.type", "pass");
        contextData.put("ap.expire", String.valueOf(daysTillExpiration));
        contextData.put("cal.date", calendarDate);
        contextData.put("blockout", emAdmissionValue);
        contextData.put("tickets.expired", String.valueOf(expired));
        contextData.put("&&products", getAnalyticsProductString(entitlement));
        if (!TextUtils.isEmpty(category))
           contextData.put("link.category", category);
        if (entitlement.isUpgradeable()) {
            contextData.put("s.list1", "UpgradeAP");
        }
        //Facial Recognition Opt-In and/or Renew outside the past tab
        if (!entitlement.isFacialOptIn() && entitlement.isPassRenewable() && entitlement.hasPassRenewableProduct() && TicketPassTabType.PAST_TAB != currentTab){
          contextData.put("s.list1", "RenewAPandOptInFR");
        } else if (!entitlement.isFacialOptIn() && TicketPassTabType.PAST_TAB != currentTab){
          contextData.put("s.list1", "OptInFR");
        } else if (entitlement.isPassRenewable() && entitlement.hasPassRenewableProduct()) {
          contextData.put("s.list1", "RenewAP");
        }
        return contextData;
    }
    
    /** Context Data for Theme Park Tickets **/
    public static Map<String, String> getTicketAnalyticsContextData(AnalyticsHelper analyticsHelper,TicketEntitlement ticketEntitlement, boolean emAdmission) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        // The detailed name fills both entitlements and ticket.code, while the calendar id is used
        // as the tier.
        String entitlementName = ticketEntitlement.getDetailedName();
        String ticketCode  = ticketEntitlement.getDetailedName();
        String ticketTier = ticketEntitlement.getCalendarId();
        String emAdmissionValue = emAdmission ? "1" : "0";
        int expired = checkExpiredTicket(ticketEntitlement.getStatus()) ? 1 : 0;

        // Theme park tickets always report the fixed affiliation "None".
        String affiliations = "None";

        contextData.put("affiliations", affiliations);
        contextData.put("entitlements", entitlementName);
        contextData.put("ticket.code", ticketCode);
        // The tier key is added only when a calendar id exists, so consumers must allow
        // ticket.tier to be absent.
        if (ticketTier != null) {
            contextData.put("ticket.tier", ticketTier);
        }
        contextData.put("blockout", emAdmissionValue);
        contextData.put("tickets.expired", String.valueOf(expired));
        contextData.put("&&products", getAnalyticsProductString(ticketEntitlement));
        if (ticketEntitlement.isUpgradeable()) {
            contextData.put("s.list1", "UpgradeAP");
        }
        return contextData;
    }

    /**
     * Format the string for Analytics use
     */
    private static String getAnalyticsDateString(Calendar calendar) {
        // A null calendar yields an empty string rather than a date, so cal.date is always
        // written.
        if (calendar != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(calendar.getTime());
        }
        return "";
    }

    /**
     * Calculates the Calendar window between the parameter calendar and the date of the given time
     */
    private static int countCalendarWindow(Calendar ticketCalendar, Time dateTime) {
        // Without a ticket calendar the window is 0 and dateTime is never read; otherwise dateTime
        // must be non-null.
        if (ticketCalendar != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date todayDeviceDate = dateTime.getCalendar().getTime();
            Calendar todayCalendar = null;
            try {
                // Formatting today's date as yyyy-MM-dd and parsing it back drops the time of day,
                // so the difference is counted in whole calendar days. If parsing fails, the
                // exception is handled and todayCalendar stays null when passed to getDateDiff.
                todayCalendar = TicketsAndPassesStringUtils.getFormattedCalendar(formatter.format(todayDeviceDate), "yyyy-MM-dd");
            } catch (ParseException e) {
                ExceptionHandler.normal(e);
            }
            return TicketsAndPassesStringUtils.getDateDiff(ticketCalendar, todayCalendar);
        }

        return 0;
    }

    /**
     * Calculates the number of Days From the Current device date until the given Expiry date,
     * parsed with the given format. Returns null if the date is missing or can't be parsed.
     */
    private static Integer daysTillExpiration(Time currentDeviceTime,String expiryDate, SimpleDateFormat dateFormat) {
        // A missing date is logged and gives null, which callers turn into the text "null" through
        // String.valueOf.
        if (expiryDate == null) {
            DLog.e("Error: ExpiryDate should not be null!");
            return null;
        }

        try {
            Date expiryDateObj = dateFormat.parse(expiryDate);
            // The start point is the current system time from new Date(), not the time held by
            // currentDeviceTime, which only supplies the daysBetween calculation.
            return currentDeviceTime.daysBetween(new Date(), expiryDateObj);
        } catch (ParseException e) {
            DLog.e("Incorrect Expiry Date format: %s", expiryDate);
            return null;
        }
    }


    /**
     * Checks if a ticket is expired
     */
    private static Boolean checkExpiredTicket(String status) {
        // A null status throws NullPointerException. Examples: "active" gives false and "INACTIVE"
        // gives true.
        return !status.equalsIgnoreCase("ACTIVE");
    }

    /**
     * Context data for Delete entitlement
     */
    public static Map<String, String> getDeleteEntitlementAnalyticsContextData(AnalyticsHelper analyticsHelper, Entitlement entitlement) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        AnalyticsContextData linkingdata = getAnalyticsContextData(entitlement);
        // This is a reference comparison. A TICKET entitlement gets the same interned "Theme Park"
        // literal from getAnalyticsContextData, so it matches and is reported as Ticket; an annual
        // pass gets "Annual Pass" and is reported as Pass.
        String type = "Theme Park" == linkingdata.getEntitlementType() ? "Ticket" : "Pass";
        
        contextData.put("link.category", "TktsandPass");
        contextData.put("ticket.code", linkingdata.getEntitlementCode());
        contextData.put("ticket.type", type);
        return contextData;
    }

    /**
     * Context data for Start Pass Renewal
     */
    public static Map<String, String> getPassRenewalAnalyticsContextData(AnalyticsHelper analyticsHelper, Entitlement entitlement, int renewable) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        
        contextData.put("link.category", "TktsandPass");
        // The renewal event uses the SKU as ticket.code and stores the renewable count as a
        // decimal string, e.g. 2 becomes "2".
        contextData.put("ticket.code", entitlement.getSku());
        contextData.put("ticket.type", "Pass");
        contextData.put("s.list1", "RenewAP");
        contextData.put("renewable", String.valueOf(renewable));
        return contextData;
    }

    /**
     * Order entitlements can hold several SKUs and produce a comma-separated list, one entry per
     * distinct SKU. Every other entitlement produces one entry with quantity 1.
     */
    public static String getAnalyticsProductString(Entitlement entitlement) {
        StringBuilder productsBuilder = new StringBuilder();

        //Process entitlements that may have multiple skus (order entitlements)
        if (entitlement instanceof OrderEntitlement) {
            productsBuilder = getAnalyticsOrderProductString(entitlement);
        }
        else {
            productsBuilder.append(getAnalyticsProductString(entitlement, entitlement.getSku(), 1));
        }
        return productsBuilder.toString();
    }

    public static String getAnalyticsProductString(Entitlement entitlement, String sku, int quantitySold) {
        AnalyticsContextData linkingdata = getAnalyticsContextData(entitlement);
        String type = linkingdata.getEntitlementType();
        // Any type label containing "pass" in any case is categorised as Annual Pass, and
        // everything else as Theme Park. For example, "Annual Pass" maps to Annual Pass and "Theme
        // Park" maps to Theme Park.
        String category = type.toLowerCase().contains("pass") ? "Annual Pass" : "Theme Park";
        String price = "0.00";
        StringBuilder productsBuilder = new StringBuilder();
        // Each product entry has the form category;sku;quantity;price with a fixed price of 0.00.
        // For example, a ticket with SKU S1 gives "Theme Park;S1;1;0.00".
        productsBuilder.append(String.format("%1$s;%2$s;%3$s;%4$s", category, sku, quantitySold, price));

        return productsBuilder.toString();

    }

    /**
     * The cast is only reached from getAnalyticsProductString after its instanceof check.
     */
    private static StringBuilder getAnalyticsOrderProductString(Entitlement entitlement) {
        StringBuilder productsBuilder = new StringBuilder();
        Map<String, Integer> purchaseCountMap = new HashMap<>();
        Integer count;

        // Counts repeated SKUs. For example, [A, B, A] gives A→2 and B→1.
        for (String sku : ((OrderEntitlement) entitlement).getSkus()) {
            count = 1;
            if (purchaseCountMap.get(sku) != null) {
                count = purchaseCountMap.get(sku) + 1;
            }
            purchaseCountMap.put(sku, count);
        }

        // Entries follow HashMap key order, not the order of the SKUs in the entitlement. For [A,
        // B, A] the result holds "…;A;2;0.00" and "…;B;1;0.00" joined by a comma, with no leading
        // comma because one is only added once the builder is non-empty.
        for (String sku : purchaseCountMap.keySet()) {
            if (productsBuilder.length() > 0) productsBuilder.append(",");
            productsBuilder.append(getAnalyticsProductString(entitlement, sku, purchaseCountMap.get(sku)));
        }
        return productsBuilder;
    }

    /**
     * Produces the type label and code used for product strings and delete events. Tickets use the
     * calendar id, annual passes use the pass type, and every other type uses the type's
     * toString() and the entitlement name converted by getTextforHtml.
     */
    private static AnalyticsContextData getAnalyticsContextData(Entitlement entitlement) {
        String entitlementType;
        String entitlementCode;
        switch (entitlement.getType()) {
            case TICKET:
                TicketEntitlement ticketEntitlement = (TicketEntitlement) entitlement;
                entitlementType = "Theme Park";
                entitlementCode = ticketEntitlement.getCalendarId();
                break;
            case ANNUAL_PASS:
                // The cast requires an ANNUAL_PASS entitlement to implement AnnualPass, or a
                // ClassCastException is thrown.
                AnnualPass passEntitlement = (AnnualPass) entitlement;
                entitlementType = "Annual Pass";
                entitlementCode = passEntitlement.getPassType();
                break;
            default:
                entitlementType = entitlement.getType().toString();
                entitlementCode = EntitlementLinkingStringUtils.getTextforHtml(entitlement.getEntitlementName()).toString();
                break;
        }
        return new AnalyticsContextData(entitlementType, entitlementCode);
    }

    /**
     * Sends a "User Alert" action carrying the alert's message and title.
     */
    public static void passErrorBannerTrackAction(AnalyticsHelper analyticsHelper, String alertMessage, String alertTitle) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("alert.message", alertMessage);
        contextData.put("alert.title", alertTitle);
        analyticsHelper.trackAction("User Alert", contextData);
    }

    public static void setPassRenewTrackAction(AnalyticsHelper analyticsHelper, TicketPassTabType currentTab) {
        // The link category depends on the tab, and s.list1 repeats the action name so both carry
        // the same label.
        Map<String, String> contextData = setLinkCategory(analyticsHelper, currentTab);
        contextData.put("s.list1", "RenewAP");
        analyticsHelper.trackAction("RenewAP", contextData);
    }

    public static void passUpgradeTrackAction(AnalyticsHelper analyticsHelper, TicketPassTabType currentTab) {
        Map<String, String> contextData = setLinkCategory(analyticsHelper, currentTab);
        contextData.put("s.list1", "UpgradeAP");
        analyticsHelper.trackAction("UpgradeAP", contextData);
    }

    public static void passOptInTrackAction(AnalyticsHelper analyticsHelper, TicketPassTabType currentTab) {
        Map<String, String> contextData = setLinkCategory(analyticsHelper, currentTab);
        contextData.put("s.list1", "OptInFR");
        analyticsHelper.trackAction("OptInFR", contextData);
    }

    private static Map<String, String> setLinkCategory(AnalyticsHelper analyticsHelper, TicketPassTabType currentTab) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        // Switching on a null tab throws NullPointerException. Any tab other than current,
        // upcoming or past leaves link.category out.
        switch (currentTab) {
            case CURRENT_TAB:
                contextData.put("link.category", "TktsandPassCurrent");
                break;
            case UPCOMING_TAB:
                contextData.put("link.category", "TktsandPassUpcoming");
                break;
            case PAST_TAB:
                contextData.put("link.category", "TktsandPassPast");
                break;
            default:
                break;
        }
        return contextData;
    }

    /**
     * Reports the opt-in success screen as a state, not an action, with the pass's products string
     * and its entitlement id as visualid.
     */
    public static void passOptInSuccessTrackState(AnalyticsHelper analyticsHelper, PassEntitlement passEntitlement) {
        String productString = getAnalyticsProductString(passEntitlement);
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("&&products", productString);
        contextData.put("visualid", passEntitlement.getEntitlementId());
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/facialoptin/success", TicketsAndPassesAnalyticsUtils.class.getSimpleName(), contextData);
    }
    
    /**
     * Uses the same payload as the success state but sends it as the CheckFROptIn action.
     */
    public static void passOptInBlueFaceTrackAction(AnalyticsHelper analyticsHelper, PassEntitlement passEntitlement) {
		String productString = getAnalyticsProductString(passEntitlement);
    	Map<String, String> contextData = analyticsHelper.getDefaultContext();
	    contextData.put("&&products", productString);    
	    contextData.put("visualid", passEntitlement.getEntitlementId());
        analyticsHelper.trackAction("CheckFROptIn", contextData);
    }

    /**
     * Tracks the start of pass activation with the tab's link category and ActivateAP in s.list1,
     * matching the label the pass-order builder sets.
     */
    public static void passStartActivationTrackAction(AnalyticsHelper analyticsHelper, TicketPassTabType currentTab) {
        Map<String, String> contextData = setLinkCategory(analyticsHelper, currentTab);
        contextData.put("s.list1", "ActivateAP");
        analyticsHelper.trackAction("ActivateAP", contextData);
    }

    /**
     * The installment details event uses fixed link-category and store values and does not depend
     * on any entitlement or tab.
     */
    public static void setRenewSeeMoreInstallmentTrackAction(AnalyticsHelper analyticsHelper) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", "APRenewal");
        contextData.put("store", "Consumer");
        analyticsHelper.trackAction("SeeInstallmentDetails", contextData);
    }
}
