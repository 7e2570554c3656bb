/*
 * Environment settings, one string getter per setting: mostly service URLs by their names, plus an
 * authorization client id. Implementations decide every value, and nothing here validates their
 * form.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

public interface TicketsAndPassesEnvironment {

    public String getProfileServiceBaseUrl();

    public String getServiceBaseUrl();

    public String getAuthzClientId();
    
    public String getTicketAndPasServiceBaseUrl();
    
    public String getTicketManagementServiceUrl();
    
    public String getEntitlementViewAssemblyServiceUrl();
    
    public String getEarlyAccessCoreServiceUrl();

    public String getEarlyEntryEntitlementUrl();

    public String getDisneyConciergeServiceUrl();

    public String getEarlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl();

    public String getDisneyConciergeServiceFacilityInfoUrl();

    public String getMediaServiceUrl();

    public String getDisneyConciergeServiceSelectVisitDateHybridEntryUrl();

    public String getTickeratorSessionUrl();

    public String getTicketTransferServiceUrl();

    /**
     * The "My tickets" web page of the guest's language.
     */
    public String getMyTicketsUrl();


}
