/*
 * Holds the service and page URLs that the ticket reservation screens read, exposing them through
 * getters required by the five implemented interfaces plus several of its own. The no-argument
 * constructor leaves every URL null. The copy constructor first lets the superclass copy its state
 * for the given locale, then copies each URL from another instance, some unchanged and others
 * rewritten through getUrlByFormat or getUrlByRegExpression. No method here writes a field after
 * construction, and getMyTicketsUrl is the only getter that computes its result on each call.
 */
package com.evtetec.pelretia.park.settings;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.dining.BookingEnvironment;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

/**
 * Environment definitions for the ticket reservation feature.
 */

public class ReservationEnvironment extends Environment implements FacialPassEnvironment,
        HybridWebViewEnvironment, BookingEnvironment, TosEnvironment, TicketsAndPassesEnvironment {

    /**
     * Read back through getTickeratorSessionUrl, whose name does not match this field, so search
     * for both when renaming.
     */
    private String tickeratorSessionServiceUrl;
    /**
     * Read back through getBookingUrl rather than a getter named after the field.
     */
    private String bookingServiceUrl;
    private String productFinderUrl;
    private String ticketSalesProductServiceUrl;
    private String ticketSalesCreateOrderUrl;
    private String ticketSalesExpressCheckoutUrl;
    private String ticketSalesCancelOrderUrl;
    private String ticketSalesRemoteConfigUrl;
    private String ticketSalesDatedTicketProductsServiceUrl;
    private String ticketSalesTosFreezeOrderUrl;
    private String ticketSalesTosCreateOrderUrl;
    private String ticketSalesTosGetOrderUrl;
    private String ticketSalesPaymentMiddleWareNewTransactionUrl;
    private String ticketManagementServiceUrl;
    private String ticketTransferServiceUrl;
    private String entitlementViewAssemblyServiceUrl;
    private String lexVasServiceUrl;
    private String ticketSalesLexVASUrl;
    private String myTicketsUrl;
    private String ticketManagementServiceImageUrl;
    private String mediaServiceUrl;
    private String facialPassServiceBaseUrl;
    private String facialHtmlBaseUrl;
    private String ticketAndPasServiceBaseUrl;
    private String earlyEntryEntitlementUrl;
    private String earlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl;
    private String earlyAccessCoreServiceUrl;
    private String disneyConciergeServiceUrl;
    private String disneyConciergeServiceSelectVisitDateHybridEntryUrl;
    private String disneyConciergeServiceFacilityInfoUrl;

    /**
     * Every URL field stays null, so each getter returns null for an instance built this way;
     * getMyTicketsUrl reaches null through its empty check.
     */
    public ReservationEnvironment() {
    }

    /**
     * The super call must come first, by language rule and because the later getServiceBaseUrl and
     * getDomain calls read this new instance, not source. Values are read through source's
     * getters, so a subclass overriding one of those getters changes what gets copied.
     */
    public ReservationEnvironment(ReservationEnvironment source, DisneyLocale disneyLocale) {
        super(source, disneyLocale);
        // Copied unchanged, like every field assigned straight from a source getter; only values
        // passed through getUrlByFormat or getUrlByRegExpression are rewritten.
        this.tickeratorSessionServiceUrl = source.getTickeratorSessionUrl();
        this.bookingServiceUrl = source.getBookingUrl();
        this.productFinderUrl = source.getProductFinderUrl();
        this.ticketSalesProductServiceUrl = source.getTicketSalesProductServiceUrl();
        this.ticketSalesCreateOrderUrl = source.getTicketSalesCreateOrderUrl();
        this.ticketSalesExpressCheckoutUrl = source.getTicketSalesExpressCheckoutUrl();
        this.ticketSalesCancelOrderUrl = source.getTicketSalesCancelOrderUrl();
        this.ticketSalesRemoteConfigUrl = source.getTicketSalesRemoteConfigUrl();
        // The one-argument getUrlByFormat rewrite is shared by the TOS, ticket management,
        // entitlement, media, facial and early-entry/early-access URLs below.
        this.ticketSalesDatedTicketProductsServiceUrl = getUrlByFormat(source.getTicketSalesDatedTicketProductsServiceUrl());
        this.ticketSalesTosFreezeOrderUrl = getUrlByFormat(source.getTicketSalesTosFreezeOrderUrl());
        this.ticketSalesTosCreateOrderUrl = getUrlByFormat(source.getTicketSalesTosCreateOrderUrl());
        this.ticketSalesTosGetOrderUrl = getUrlByFormat(source.getTicketSalesTosGetOrderUrl());
        // This passes the new instance's getServiceBaseUrl() as the second argument, as the
        // concierge facility-info URL does, whereas four other regular-expression rewrites pass
        // getDomain().
        this.ticketSalesPaymentMiddleWareNewTransactionUrl =
                getUrlByRegExpression(source.getTicketSalesPaymentMiddleWareNewTransactionUrl(), getServiceBaseUrl());
        this.ticketManagementServiceUrl = getUrlByFormat(source.getTicketManagementServiceUrl());
        this.ticketTransferServiceUrl = source.getTicketTransferServiceUrl();
        this.entitlementViewAssemblyServiceUrl = getUrlByFormat(source.getEntitlementViewAssemblyServiceUrl());
        this.lexVasServiceUrl = getUrlByFormat(source.getLexVasServiceUrl());
        this.ticketSalesLexVASUrl = source.getTicketSalesLexVASUrl();
        // This is the first of four getDomain-based rewrites, together with the early-entry hybrid
        // entry URL and the two concierge URLs for the service and visit-date entry.
        this.myTicketsUrl = getUrlByRegExpression(source.getMyTicketsUrl(), getDomain());
        this.ticketManagementServiceImageUrl = getUrlByFormat(source.getTicketManagementServiceImageUrl());
        this.mediaServiceUrl = getUrlByFormat(source.getMediaServiceUrl());
        this.facialPassServiceBaseUrl = getUrlByFormat(source.getFacialPassServiceBaseUrl());
        this.facialHtmlBaseUrl = getUrlByFormat(source.getFacialHtmlBaseUrl());
        // Kept as given, even though it is a base URL like the facial ones that go through
        // getUrlByFormat.
        this.ticketAndPasServiceBaseUrl = source.getTicketAndPasServiceBaseUrl();
        this.earlyEntryEntitlementUrl = getUrlByFormat(source.getEarlyEntryEntitlementUrl());
        this.earlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl =
                getUrlByRegExpression(source.getEarlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl(), getDomain());
        this.earlyAccessCoreServiceUrl = getUrlByFormat(source.getEarlyAccessCoreServiceUrl());
        this.disneyConciergeServiceUrl = getUrlByRegExpression(source.getDisneyConciergeServiceUrl(), getDomain());
        this.disneyConciergeServiceSelectVisitDateHybridEntryUrl =
                getUrlByRegExpression(source.getDisneyConciergeServiceSelectVisitDateHybridEntryUrl(), getDomain());
        this.disneyConciergeServiceFacilityInfoUrl =
                getUrlByRegExpression(source.getDisneyConciergeServiceFacilityInfoUrl(), getServiceBaseUrl());
    }

    public String getTicketSalesProductServiceUrl() {
        return ticketSalesProductServiceUrl;
    }

    public String getTicketSalesCreateOrderUrl() {
        return ticketSalesCreateOrderUrl;
    }

    public String getTicketSalesExpressCheckoutUrl() {
        return ticketSalesExpressCheckoutUrl;
    }

    public String getTicketSalesCancelOrderUrl() {
        return ticketSalesCancelOrderUrl;
    }

    public String getTicketSalesRemoteConfigUrl() {
        return ticketSalesRemoteConfigUrl;
    }

    @Override
    public String getTicketSalesTosFreezeOrderUrl() {
        return ticketSalesTosFreezeOrderUrl;
    }

    @Override
    public String getTicketSalesTosCreateOrderUrl() {
        return ticketSalesTosCreateOrderUrl;
    }

    @Override
    public String getTicketSalesTosGetOrderUrl() {
        return ticketSalesTosGetOrderUrl;
    }

    @Override public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
        return ticketSalesPaymentMiddleWareNewTransactionUrl;
    }

    @Override
    public String getTicketSalesDatedTicketProductsServiceUrl() {
        return ticketSalesDatedTicketProductsServiceUrl;
    }

    public String getTickeratorSessionUrl() {
        return tickeratorSessionServiceUrl;
    }

    public String getProductFinderUrl() {
        return productFinderUrl;
    }

    public String getBookingUrl() {
        return bookingServiceUrl;
    }

    @Override public String getTicketManagementServiceUrl() {
        return ticketManagementServiceUrl;
    }

    @Override public String getEntitlementViewAssemblyServiceUrl() {
        return entitlementViewAssemblyServiceUrl;
    }

    public String getLexVasServiceUrl() {
        return lexVasServiceUrl;
    }

    public String getTicketTransferServiceUrl() {
        return ticketTransferServiceUrl;
    }

    public String getMyTicketsUrl() {
        // An absent or empty template yields null rather than an empty string, so callers must
        // null-check; passing a null format to String.format would otherwise throw
        // NullPointerException.
        if (StringUtils.nullOrEmpty(myTicketsUrl)) {
            return null;
        }
        // Simplified Chinese uses the default path; other languages get the "en/" segment
        return String.format(myTicketsUrl,
                isSimplifiedChinese() ? "" : "en/");
    }

    public String getTicketManagementServiceImageUrl() {
        return ticketManagementServiceImageUrl;
    }

    @Override
    public String getMediaServiceUrl() {
        return mediaServiceUrl;
    }

    @Override
    public String getTicketAndPasServiceBaseUrl() {
        return ticketAndPasServiceBaseUrl;
    }

    @Override
    public String getEarlyEntryEntitlementUrl() {
        return earlyEntryEntitlementUrl;
    }

    @Override
    public String getEarlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl() {
        return earlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl;
    }
    
    @Override
    public String getEarlyAccessCoreServiceUrl() {
        return earlyAccessCoreServiceUrl;
    }
    
    @Override
    public String getDisneyConciergeServiceUrl() {
        return disneyConciergeServiceUrl;
    }
    
    @Override
    public String getDisneyConciergeServiceSelectVisitDateHybridEntryUrl() {
        return disneyConciergeServiceSelectVisitDateHybridEntryUrl;
    }
    
    @Override
    public String getDisneyConciergeServiceFacilityInfoUrl() {
        return disneyConciergeServiceFacilityInfoUrl;
    }
    
    /**
     * Copied unchanged in the constructor, unlike lexVasServiceUrl, which goes through
     * getUrlByFormat.
     */
    public String getTicketSalesLexVASUrl() {
        return ticketSalesLexVASUrl;
    }

    /**
     * Both facial URLs are produced by getUrlByFormat in the copy constructor.
     */
    @Override public String getFacialPassServiceBaseUrl() {
        return facialPassServiceBaseUrl;
    }

    @Override public String getFacialHtmlBaseUrl() {
        return facialHtmlBaseUrl;
    }
}
