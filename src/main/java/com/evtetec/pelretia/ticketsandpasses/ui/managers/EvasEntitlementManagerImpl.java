/*
 * Turns the entitlement list fetched for an account into a UI data event. getRunnables hands out
 * one EntitlementListFetchTask per call and bumps the download counter on the shared FetchResults.
 * getDataEvent then reads that same FetchResults and sorts each entitlement by category: annual
 * passes and theme park tickets get their own models, and any other category is dropped. It also
 * parses the response's blockout dates into calendar ids, dates and names. Those calendars are
 * pushed into CalendarDataManager before its CalendarData instance is read back and attached to
 * the event.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.evtetec.pelretia.ticketsandpasses.service.model.UsageType;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.AssignedGuest;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Description;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.Policy;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ProductInstance;
import com.evtetec.pelretia.ticketsandpasses.utils.CalendarHelper;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesStringUtils;
import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class EvasEntitlementManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

    /**
     * Receives the calendar map in getDataEvent and is then queried for the CalendarData placed on
     * the event.
     */
    private CalendarDataManager calendarDataManager;
    private RemoteConfigApiClient remoteConfigApiClient;

    @Inject
    public EvasEntitlementManagerImpl(UserApiClient userApiClient, AuthenticationManager authenticationManager,
                                      TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                      TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                                      CalendarDataManager calendarDataManager,
                                      FriendsAndFamilyManager friendsAndFamilyManager, CrashHelper crashHelper,
                                      RemoteConfigApiClient remoteConfigApiClient,
                                      TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        super(userApiClient, authenticationManager, ticketsAndPassesApiClient, ticketsAndPassesTmsApiClient,
                friendsAndFamilyManager, crashHelper, ticketsAndPassesConfiguration);
        this.calendarDataManager = calendarDataManager;
        this.remoteConfigApiClient = remoteConfigApiClient;
    }

    /**
     * The task is only created here, not run, so the caller owns its execution. The counter is
     * raised once per task handed out. ticketsSellableOnDate and disneyThemePark pass to the task
     * unchanged.
     */
    @Override
    public List<Runnable> getRunnables(String swid, final Optional ticketsSellableOnDate, FetchResults result, DisneyThemePark disneyThemePark) {
        List<Runnable> downloads = Lists.newArrayList();
        Runnable entitlementListRunnable = new EntitlementListFetchTask(result, swid, disneyThemePark, ticketsSellableOnDate);
        result.downloadRequestsCount++;
        downloads.add(entitlementListRunnable);
        return downloads;
    }

    /**
     * Yields one of three events: empty account, error, or the full entitlement and calendar
     * payload. The empty-account check runs first, so an empty account never reports an error even
     * when isContentComplete is false.
     */
    @Override
    public EntitlementsDataEvent getDataEvent(FetchResults result) {
        EntitlementsDataEvent event;
        //  Edge case - the account has no entitlements
        if (result.isEmptyAccount) {
            event = new EntitlementsDataEvent.Builder()
                    .setIsEmptyAccount(true)
                    .setEntitlements(Lists.<Entitlement> newArrayList())
                    .build();
            //  Edge case - no fetches were successful, return error
        } else if (!result.isContentComplete) {
            event = new EntitlementsDataEvent.Builder()
                    .setError(new Throwable("No fetches successful"))
                    .build();
        } else { //  do all logic and return successful ui event
            List<Entitlement> entitlementList = Lists.newArrayList();
            ListOfEntitlementsResponse listOfEntitlementsResponse = result.listOfEntitlementsResponse;
            CalendarHelper calendarHelper = new CalendarHelper();
            EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();

            // A null response still produces a successful event with no entitlements. The calendar
            // helper is then never fed, yet updateTicketCalendarMap below still runs.
            if (listOfEntitlementsResponse != null) {
                List<EntitlementData> entitlementDataList = listOfEntitlementsResponse.getEntitlements();
                Map<String, ProductInstance> productInstances = listOfEntitlementsResponse.getProductInstances();
                Map<String, Policy> policies = listOfEntitlementsResponse.getPolicies();
                Map<String, List<String>> blockoutDates = listOfEntitlementsResponse.getBlockoutDates();

                if (entitlementDataList != null) {
                    for (EntitlementData entitlementData : entitlementDataList) {
                        // getEntitlementCategoryId returns "" rather than null for a missing
                        // category, so the string switch cannot throw and such entries fall to the
                        // default branch.
                        switch (getEntitlementCategoryId(entitlementData)) {
                            case "AnnualPass":
                                constructAnnualPassEntitlement(entitlementData, entitlementList, productInstances);
                                break;
                            case "ThemePark":
                                constructTicketEntitlement(entitlementData, entitlementList, productInstances, policies);
                                break;
                            default:
                                // No Op for unsupported entitlements
                        }
                    }
                }

                // Parsing runs only for a non-empty map. Otherwise the helper keeps whatever it
                // holds from construction.
                if (!blockoutDates.isEmpty()) {
                    calendarHelper.parseCalendarData(blockoutDates);
                }
            }

            // The manager is updated before its instance is read on the next line, so the event
            // carries the state after this update. containsCalendars is true exactly when that
            // instance is non-null.
            calendarDataManager.updateTicketCalendarMap(entitlementList, new ArrayList<String>(calendarHelper.getCalendarIds()), calendarHelper.getCalendarDates(), calendarHelper.getCalendarNames());
            CalendarData calendarData = calendarDataManager.getCalendarDataInstance();

            builder.setEntitlements(entitlementList)
                    .setListOfEntitlementsResponse(result.listOfEntitlementsResponse)
                    .setIsContentComplete(result.isContentComplete)
                    .setCalendarData(calendarData)
                    .setCalendarIds(new ArrayList<String>(calendarHelper.getCalendarIds()))
                    .setCalendarNames(calendarHelper.getCalendarNames())
                    .setCalendars(calendarHelper.getCalendarDates())
                    .setContainsCalendars(calendarData != null);
            event = builder.build();
        }
        return event;
    }

    /**
     * Appends one TicketEntitlement. Every text field starts as "" so that a missing product
     * instance, name map or policy still yields an entry with blanks. The sku is taken as is and
     * may be null. The product type id becomes the calendar id, and it is only read when a product
     * instance id exists.
     */
    private void constructTicketEntitlement(EntitlementData entitlementData, List<Entitlement> entitlementList, Map<String, ProductInstance> productInstances, Map<String, Policy> policies) {
        String guestNickname = "";
        String ticketName = "";
        String policyTitle = "";
        String policyContent = "";
        String ageGroup = "";
        String productTypeId = "";
        String entitlementId = entitlementData.getVisualId().or("");
        String guestId = entitlementData.getPrimaryGuest().or("");
        String sku = entitlementData.getSku();

        if (entitlementData.getProductInstanceId() != null) {
            String productInstanceId = entitlementData.getProductInstanceId();
            ProductInstance productInstance = productInstances.get(productInstanceId);
            if (entitlementData.getProductTypeId() != null) {
                productTypeId = entitlementData.getProductTypeId();
            }
            if (productInstance != null && productInstance.getNames() != null) {
                Map<String, Name> names = productInstances.get(productInstanceId).getNames();
                Name ticketNamePart1 = names.get("pelretiaMobileCaption");
                Name ticketNamePart2 = names.get("pelretiaMobileName");
                Name ticketNamePart3 = names.get("pelretiaMobileSubCaption");
                String pelretiaMobileCaption = TicketsAndPassesStringUtils.getTicketName(ticketNamePart1);
                String pelretiaMobileName = TicketsAndPassesStringUtils.getTicketName(ticketNamePart2);
                String pelretiaMobileSubCaption = TicketsAndPassesStringUtils.getTicketName(ticketNamePart3);
                // skipNulls drops null parts and trim removes outer spaces. For example, parts "",
                // "Ticket", null join to " Ticket" and trim to "Ticket"; parts "1-Day", "Ticket",
                // null give "1-Day Ticket".
                ticketName = Joiner.on(" ").skipNulls().join(pelretiaMobileCaption, pelretiaMobileName, pelretiaMobileSubCaption).trim();
                // The policy title reuses the ticket name, so it stays "" whenever the names map
                // is absent.
                policyTitle = ticketName;
            }
            if (productInstance != null) {
                ageGroup = productInstance.getAgeGroup().or("");
                // Policy ids that have no entry in the response's policy map are skipped. The rest
                // keep the product instance's order, which decides which description wins in
                // getPolicy. An empty result gives "".
                if (productInstance.getPolicyIds().isPresent() && policies != null) {
                    List<Policy> policiesToGet = Lists.newArrayList();
                    for (String policyId : productInstance.getPolicyIds().get()) {
                        Policy policy = policies.get(policyId);
                        if (policy != null) {
                            policiesToGet.add(policy);
                        }
                    }
                    policyContent = getPolicy(policiesToGet);
                }
            }
        }
        //owner nick name
        AssignedGuest assignedGuest = entitlementData.getAssignedGuest().orNull();
        if (assignedGuest != null) {
            guestNickname = assignedGuest.getNickname().or("");
        }
        entitlementList.add(new TicketEntitlement.Builder()
                .setCalendarId(productTypeId)
                .setOwnerName(guestNickname)
                .setPolicyContent(policyContent)
                .setPolicyTitle(policyTitle)
                .setAgeGroup(ageGroup)
                .setSku(sku)
                .setGuestId(guestId)
                .setEntitlementName(ticketName)
                .setEntitlementId(entitlementId)
                .build());
    }

    /**
     * Appends one AnnualPassEntitlement. The name comes only from the "standardName" entry of the
     * product instance names. Unlike tickets, the product type id (used as pass type) is read even
     * when no product instance id is set. Guest names, guest id, visual id and end date default to
     * "" when absent.
     */
    private void constructAnnualPassEntitlement(EntitlementData entitlementData, List<Entitlement> entitlementList, Map<String, ProductInstance> productInstances) {
        String guestFirstName = "";
        String guestLastName = "";
        String annualPassName = "";
        String productTypeId = "";
        boolean isRenewable = false;
        String entitlementId = entitlementData.getVisualId().or("");
        String sku = entitlementData.getSku();
        String guestId = entitlementData.getPrimaryGuest().or("");
        if (entitlementData.getProductInstanceId() != null) {
            String productInstanceId = entitlementData.getProductInstanceId();
            ProductInstance productInstance = productInstances.get(productInstanceId);
            if (productInstance != null && productInstance.getNames() != null) {
                Name annualPass = productInstance.getNames()
                        .get("standardName");
                annualPassName = TicketsAndPassesStringUtils.getTicketName(annualPass);
            }
        }

        AssignedGuest assignedGuest = entitlementData.getAssignedGuest().orNull();
        if (assignedGuest != null) {
            guestFirstName = assignedGuest.getFirstName().or("");
            guestLastName = assignedGuest.getLastName().or("");
        }

        if (entitlementData.getProductTypeId() != null) {
            productTypeId = entitlementData.getProductTypeId();
        }

        if (entitlementData.isRenewable()) {
            isRenewable = true;
        }
        String validEndDate = entitlementData.getValidEndDate().or("");

        entitlementList.add(new AnnualPassEntitlement.Builder()
                .setFirstName(guestFirstName)
                .setValidEndDate(validEndDate)
                .setLastName(guestLastName)
                .setPassType(productTypeId)
                .setIsRenewable(isRenewable)
                .setEntitlementName(annualPassName)
                .setGuestId(guestId)
                .setEntitlementId(entitlementId)
                .setSku(sku)
                .build());
    }

    /**
     * Returns "" when the category or its id is null; that value matches no case in getDataEvent,
     * so the entitlement is skipped.
     */
    private String getEntitlementCategoryId(EntitlementData entitlementData) {
        String entitlementCategoryId = "";
        if (entitlementData.getCategory() != null && entitlementData.getCategory().getId() != null) {
            entitlementCategoryId = entitlementData.getCategory().getId();
        }
        return entitlementCategoryId;
    }

    /**
     * Scans every description of every policy. A later PELRETIA_MOBILE text replaces an earlier one,
     * and the same holds for PELRETIA_MOBILE_MAGIC_MORNING, so at most one of each survives.
     */
    private String getPolicy(List<Policy> policies) {
        String policyDescription = "";
        String policyComplement = "";
        // Description and complement are kept apart so that the main text always comes first in
        // the output, whatever order the policies appear in.
        StringBuilder returnedPolicyText = new StringBuilder();

        for (Policy policy : policies) {
            if (policy.getDescriptions() != null) {
                // "Later" follows the entry order of each descriptions map, within the policy
                // order given by the caller.
                for (Map.Entry<String, Description> descriptionEntry : policy.getDescriptions().entrySet()) {
                    // Null descriptions and ones without a usage type are passed over.
                    if (descriptionEntry.getValue() != null && descriptionEntry.getValue().getUsageType().isPresent()) {
                        UsageType ticketUsageType = descriptionEntry.getValue().getUsageType().get();
                        switch (ticketUsageType) {
                            case PELRETIA_MOBILE:
                                policyDescription = descriptionEntry.getValue().getText();
                                break;
                            case PELRETIA_MOBILE_MAGIC_MORNING:
                                // The complement carries its own "<br><br>" prefix. For
                                // description "A" and morning text "B" the result is "A<br><br>B";
                                // with no main description it starts with "<br><br>". With
                                // neither, the result is "".
                                policyComplement = "<br><br>" + descriptionEntry.getValue().getText();
                                break;
                            default:
                                // Other usage types are ignored
                        }
                    }
                }
            }
        }
        returnedPolicyText.append(policyDescription);
        returnedPolicyText.append(policyComplement);
        return returnedPolicyText.toString();
    }
}
