/*
 * Works out which guest, the signed-in user or one of their managed guests, a scanned entitlement
 * should be linked to, and runs the remote validate, assign, commit and transfer calls for it.
 * getEntitlementInfo must run first, because it opens the ticket session and stores the park and
 * session in fields that assignEntitlement later reads. lookupEntitlementOwner compares names
 * case-insensitively, first with the user's profile and then with each managed guest. If no name
 * matches, it creates a managed guest and searches again. Service failures are usually returned
 * inside result or event objects rather than thrown, though lookupEntitlementOwner does throw
 * them.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.service.model.fnf.GroupClassificationType;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestName;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.ServiceException;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.LinkedTicket;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This is a link manager implementation for Tickets &amp; Passes
 */
@Deprecated
@Singleton
public class TicketsAndPassesLinkManagerImpl implements TicketsAndPassesLinkManager {

    private static final int AP_TYPE_PREMIER_ID_LENGTH = 20;
    private static final String AP_TYPE_PREMIER = "PREMIER";

    /**
     * Compared exactly and case-sensitively with the transfer payload's status, so any other
     * spelling or case counts as a failed transfer.
     */
    private static final String TRANSFERRED = "transferred";
    /**
     * Key in an entitlement's links map whose href points at product information; it is the only
     * source of the entitlement's name.
     */
    private static final String KEY_PRODUCT_LINK = "pelretiaProduct";

    private final UserApiClient userApiClient;
    private final TicketsAndPassesApiClient ticketsAndPassesApiClient;
    private final FriendsAndFamilyApiClient friendsAndFamilyApiClient;
    /**
     * Set only by getEntitlementInfo and read by assignEntitlement, so an assignment uses the park
     * from the most recent lookup. This class is a singleton, so every caller shares this value.
     */
    private DisneyThemePark disneyThemePark;
    /**
     * Replaced on every getEntitlementInfo call, so the session always belongs to the last barcode
     * looked up.
     */
    private TickeratorSession tickeratorSession;

    @Inject
    public TicketsAndPassesLinkManagerImpl(UserApiClient userApiClient,
                                          TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                          FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.userApiClient = userApiClient;
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

    @Override
    public String lookupEntitlementOwner(String guestId, GuestName usingNameInfo,
                                         LinkingEntitlement entitlement, DisneyThemePark disneyThemePark) throws IOException, ServiceException {
        // The matched id comes from the user service's formatted xid, which need not be the same
        // string as guestId.
        String xid = matchEntitlementWithUser(guestId, usingNameInfo, entitlement, disneyThemePark);
        if (xid != null) {
            return xid;
        }

        // Only reached when the user's own name differs from the given name, or when the user's
        // renewal check returned null.
        xid = matchEntitlementWithFriends(guestId, usingNameInfo, entitlement, disneyThemePark);
        if (xid != null) {
            return xid;
        }

        // The new managed guest gets plan view-all access, the travelling-party group and the name
        // typed in, so that the search after it can match on that name.
        Friend.Builder friend = (Friend.Builder) new Friend.Builder()
                .setAccessClassification(AccessClassificationType.PLAN_VIEW_ALL)
                .setGroupClassification(GroupClassificationType.TRAVELLING_PARTY)
                .setFirstName(usingNameInfo.getGuestFirstName())
                .setLastName(usingNameInfo.getGuestLastName());

        // no matching guest found, create a managed guest with the given name and match again
        friendsAndFamilyApiClient.createManagedGuest(guestId, new Friend(friend));

        // The search runs again against a fresh, uncached list so the guest just created can be
        // found; it can still return null if that guest's affiliations rule the entitlement out.
        return matchEntitlementWithFriends(guestId, usingNameInfo, entitlement, disneyThemePark);
    }

    @Override
    public TicketsAndPassesAssignEntitlement assignEntitlement(String xid, LinkingEntitlement entitlement,
                                                               String entitlementBarcodeReadable,
                                                               String aGuestIdentifier) {
        TicketsAndPassesAssignEntitlement assignEntitlement;

        try {
            // The entitlement id is kept so it can be compared with the id the commit returns
            // below.
            String commitCodeFirstTime = entitlement.getEntitlementId();

            assignEntitlement = ticketsAndPassesApiClient.assignEntitlement(entitlementBarcodeReadable, "xid",
                    aGuestIdentifier, commitCodeFirstTime, disneyThemePark.getDisneyThemeParkKey());

            // A failed assignment is returned as the service gave it, with no commit attempted.
            if (assignEntitlement.isSuccess()) {
                // a successful assignment is committed through the session, the committed entitlement
                // has to match the assigned one
                EntitlementData sessionEntitlement = ticketsAndPassesApiClient.commitSession(entitlementBarcodeReadable,
                        disneyThemePark.getDisneyThemeParkKey());
                String commitCodeSecondTime = sessionEntitlement.getEntitlementId();

                // If the ids differ, the successful assignment result is replaced with a failure,
                // so callers never see success for an assignment that was not committed.
                if (!commitCodeFirstTime.equals(commitCodeSecondTime)) {
                    assignEntitlement = new TicketsAndPassesAssignEntitlement("Failed to commit the assignment",
                            "the entitlement has been assigned but the session failed to commit the " + "assignment!");
                }
            }
        } catch (IOException e) {
            e.getMessage();
            // Exceptions become result objects here, so callers must check the returned object
            // instead of catching anything.
            assignEntitlement = new TicketsAndPassesAssignEntitlement("Exception", "cause:" + e.getCause());
        } catch (JsonParseException e) {
            assignEntitlement = new TicketsAndPassesAssignEntitlement("Exception",
                    "Exception parsing assignEntitlement Json response");
        }

        return assignEntitlement;
    }

    @Override
    public TicketTransferEvent reassignEntitlement(String ownerGuestId,
                                                   String loggedInGuestId,
                                                   LinkingEntitlement entitlement,
                                                   String scannedBarcode,
                                                   String toGuestId) {
        // The event carries one of three outcomes: false, the transfer payload, or the
        // IOException.
        TicketTransferEvent event = new TicketTransferEvent();

        try {
            String entitlementId = entitlement.getEntitlementId();

            TicketTransfer.Builder ticketTransferBuilder = new TicketTransfer.Builder()
                    .setEntitlementId(entitlementId)
                    .setGuestIdentifier(ownerGuestId)
                    .setToGuestId(scannedBarcode);
            // The owned-guest id is added only when the owner is someone other than the signed-in
            // guest; a guest moving their own entitlement sends no owned-guest id.
            if (!ownerGuestId.equals(loggedInGuestId)) {
                ticketTransferBuilder.setOwnedGuestId(toGuestId);
            }

            TicketTransfer ticketTransfer = ticketTransferBuilder.build();
            Response<TicketTransferResponse> ticketTransferResponse = ticketsAndPassesApiClient.requestTicketTransfer
                    (ticketTransfer);

            // A null response, a null payload, or any status other than "transferred" all give the
            // same false result, so callers cannot tell these cases apart.
            if (ticketTransferResponse == null || ticketTransferResponse.getPayload() == null || !ticketTransferResponse.getPayload().getStatus().equals(TRANSFERRED)) {
                event.setResult(false);
            }
            else {
                event.setResult(ticketTransferResponse.getPayload());
            }
        } catch (IOException e) {
            event.setException(e);
        }

        return event;
    }


    /**
     * Returns null only for null data. The name stays null when there is no "pelretiaProduct" link.
     * Otherwise it costs one extra product request. All four description fields are empty strings.
     */
    private LinkingEntitlement getEntitlement(EntitlementData entitlementData, DisneyThemePark disneyThemePark) throws
            IOException {
        LinkingEntitlement entitlement = null;
        String name = null;
        if (entitlementData != null) {
            Map<String, EntitlementData.Link> links = entitlementData.getLinks().orNull();
            if (links != null && links.get(KEY_PRODUCT_LINK) != null) {
                // The product name comes from a second request that follows the link's href; an
                // IOException from it goes up to getEntitlementInfo.
                name = ticketsAndPassesApiClient.retrieveProductInformation(links.get(KEY_PRODUCT_LINK)
                        .getHref()).getName();
            }
            String desc = "";
            entitlement = new LinkingAnnualPass(entitlementData.getEntitlementId(), name, desc, desc, desc, desc);
        }
        return entitlement;
    }

    private String getEntitlementDesc(EntitlementData entitlementData) {
        String desc = "";
        // Only the first linked ticket's description is used. It returns an empty string when the
        // list is missing or empty, or when the first ticket or its description is null.
        List<LinkedTicket> linkedTickets = entitlementData.getLinkedTickets().orNull();
        if (linkedTickets != null && linkedTickets.size() > 0 && linkedTickets.get(0) != null && linkedTickets.get(0).getTicketDesc() != null) {
            desc = linkedTickets.get(0).getTicketDesc();
        }
        return desc;
    }

    private String matchEntitlementWithUser(String xid, GuestName usingNameInfo,
                                            LinkingEntitlement entitlement, DisneyThemePark disneyThemePark)
            throws IOException, ServiceException {
        // A profile without a name is treated as a service error and not as a name mismatch.
        PersonName profileName = userApiClient.getProfile(xid).getName();
        if (profileName == null) {
            throw new ServiceException("Name cannot be null in the profile of the user!");
        }
        String givenName = profileName.getFirstName().orNull();
        String familyName = profileName.getLastName().orNull();
        // Both names must match under equalStrings, so "Ann"/"LEE" matches "ann"/"Lee", but a null
        // first name never matches an empty one.
        if (equalStrings(givenName, usingNameInfo.getGuestFirstName()) &&
                equalStrings(familyName, usingNameInfo.getGuestLastName())) {
            String formattedXid = userApiClient.getUserIds(xid).getFormattedXid();
            // Affiliations are fetched without the cache so that a pass bought recently is taken
            // into account.
            Affiliations affiliations = userApiClient.noCache().getAffiliations(xid,
                    disneyThemePark.getDisneyThemeParkKey());

            return matchEntitlementToGuestAffiliations(formattedXid, affiliations.getAffiliationsList(),
                    entitlement.getCalendarId());
        }

        return null;
    }

    /**
     * Returns xid unless the guest already holds a non-expired affiliation of the same pass type
     * that is not renewable; in that case it returns null. calendarId must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    private String matchEntitlementToGuestAffiliations(String xid, List<Affiliations.Affiliation> affiliationList, String calendarId)
            throws IOException {
        // A null or empty affiliation list means the guest holds nothing that conflicts, so xid is
        // returned.
        if (affiliationList != null && affiliationList.size() != 0) {
            Affiliations.Affiliation renewableAffiliation = null;
            for (Affiliations.Affiliation affiliation : affiliationList) {
                // compare the entitlement's calendar id with the pass type of the guest's affiliation
                if (calendarId.equalsIgnoreCase(affiliation.getPassType()) && !affiliation.isExpired()) {
                    if (affiliation.isRenewable()) {
                        // if guest has more than one renewable affiliation we keep the last one
                        renewableAffiliation = affiliation;
                    } else {
                        // match is found and it is not a renewable affiliation
                        return null;
                    }
                }
            }

            if (renewableAffiliation != null && !renewableAffiliation.isRenewable()) {
                return null;
            }
        }

        return xid;
    }

    /**
     * Returns the xid of the first managed guest whose first and last names both match, after the
     * same affiliation check, or null if none match.
     */
    private String matchEntitlementWithFriends(String xid, GuestName usingNameInfo,
                                               LinkingEntitlement entitlement,
                                               DisneyThemePark disneyThemePark) throws IOException, ServiceException {
        // The list is read without the cache, which lets lookupEntitlementOwner find a managed
        // guest it has just created.
        List<ManagedGuestAffiliation> friends = userApiClient.noCache()
                .getManagedGuestsAffiliations(xid, disneyThemePark.getDisneyThemeParkKey());

        String givenName = usingNameInfo.getGuestFirstName();
        String familyName = usingNameInfo.getGuestLastName();
        for (ManagedGuestAffiliation friendAffiliation : friends) {
            ManagedGuestAffiliation.ManagedGuestProfile friendProfile = friendAffiliation.getProfile();
            // A profile or name that is missing on any guest reached before a match aborts the
            // whole search with a ServiceException, even if a later guest would have matched.
            if (friendProfile == null) {
                throw new ServiceException("Profile cannot be null in the guest affiliation!");
            }
            ManagedGuestAffiliation.ManagedGuestProfileName friendName = friendProfile.getManagedGuestProfileName();
            if (friendName == null) {
                throw new ServiceException("Name cannot be null in the managed guest profile!");
            }
            if (equalStrings(givenName, friendName.getFirstName()) &&
                    equalStrings(familyName, friendName.getLastName())) {
                return matchEntitlementToGuestAffiliations(friendProfile.getXid(), friendAffiliation.getAffiliations(),
                        entitlement.getCalendarId());
            }
        }

        return null;
    }

    /**
     * Unlike getTickeratorSessionId, this fails with an IOException instead of returning null when
     * the session or its id is missing.
     */
    private String getSessionId() throws IOException {
        if (tickeratorSession == null) {
            throw new IOException("tickeratorSession cannot be null!");
        }
        String sessionId = tickeratorSession.getSessionId();
        if (sessionId == null) {
            throw new IOException("SessionId cannot be null!");
        }
        return sessionId;
    }

    private boolean equalStrings(String a, String b) {
        // True when both values are null, or when they are equal ignoring case; for example
        // ("a","A") gives true and (null,"") gives false.
        return a == null && b == null || a != null && a.equalsIgnoreCase(b);
    }

    @Override
    public EntitlementInfoDataEvent getEntitlementInfo(String xid, String barcode,
                                                       final DisneyThemePark disneyThemePark) {
        EntitlementInfoDataEvent event;
        try {
            // The park is stored before any remote call, so later assignEntitlement calls use it
            // even if this lookup then fails.
            this.disneyThemePark = disneyThemePark;
            tickeratorSession = ticketsAndPassesApiClient.createSession(xid, disneyThemePark.getDisneyThemeParkKey());
            String tickeratorSessionId = getTickeratorSessionId();
            // A missing session or id is reported as an error event before any validation call is
            // made.
            if (tickeratorSessionId == null) {
                return new EntitlementInfoDataEvent(new Throwable("tickeratorSession or SessionId cannot be null!"));
            }

            TicketsAndPassesValidateEntitlement validateEntitlement =
                    ticketsAndPassesApiClient.validateEntitlement(tickeratorSessionId, barcode,
                            disneyThemePark.getDisneyThemeParkKey());

            if (validateEntitlement != null) {

                if (validateEntitlement.getStatus() != null && validateEntitlement.getStatus() == TicketsAndPassesValidateEntitlement
                        .Status.VALIDATED) {
                    // The three will-call types stop here with the flag event and no entitlement,
                    // before the session is read.
                    if (validateEntitlement.getEntitlementType() != null && (validateEntitlement.getEntitlementType
                            () == TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLSF || (validateEntitlement
                            .getEntitlementType() == TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLATS) ||
                            (validateEntitlement
                                    .getEntitlementType() == TicketsAndPassesValidateEntitlement.EntitlementType
                                    .WILLCALLNS))) {
                        // not supported will call barcodes, no entitlement retrieved no ticket
                        event = new EntitlementInfoDataEvent(true); // do not retrieve linked tickets in this case
                    } else {
                        // Validation successfully done, no problem with entitlement
                        EntitlementData sessionEntitlement = ticketsAndPassesApiClient.retrieveSession
                                (tickeratorSessionId, disneyThemePark.getDisneyThemeParkKey());

                        // An entitlement linked to more than one ticket also gets the flag event;
                        // one ticket, or no list at all, goes on to be built.
                        if (sessionEntitlement.getLinkedTickets().isPresent() && sessionEntitlement.getLinkedTickets
                                ().get().size() > 1) {
                            // it is not currently supported to validate an entitlement with several tickets linked to it
                            event = new EntitlementInfoDataEvent(true); // do not retrieve linked tickets in this case
                        } else {
                            LinkingEntitlement entitlement = getEntitlement(sessionEntitlement, disneyThemePark);
                            if (entitlement != null) {
                                // the barcode has been validated and its entitlement retrieved
                                event = new EntitlementInfoDataEvent(entitlement, validateEntitlement, tickeratorSessionId);
                            } else {
                                event = new EntitlementInfoDataEvent(new Throwable("EntitlementData is null response"));
                            }
                        }
                    }
                } else {
                    String errorMessage = "Entitlement not valid, status: " + validateEntitlement.getStatus() + " is " +
                            "not: " + TicketsAndPassesValidateEntitlement.Status.VALIDATED;
                    // The event carries the validation result itself, so the caller can read which
                    // status was returned.
                    event = new EntitlementInfoDataEvent(validateEntitlement);
                }
            } else {
                event = new EntitlementInfoDataEvent(new Throwable("Entitlement not Validated! Cause: null response"));
            }
        } catch (IOException e) {
            // IOException and JsonParseException, including those from getEntitlement's product
            // request, are wrapped in an error event rather than thrown.
            event = new EntitlementInfoDataEvent(e);
        } catch (JsonParseException e) {
            event = new EntitlementInfoDataEvent(e);
        }

        return event;
    }

    private String getTickeratorSessionId() {
        // Returns null if either the session or its id is missing, so the caller needs only one
        // null check.
        return tickeratorSession != null && tickeratorSession.getSessionId() != null ?  tickeratorSession.getSessionId() : null;
    }
}
