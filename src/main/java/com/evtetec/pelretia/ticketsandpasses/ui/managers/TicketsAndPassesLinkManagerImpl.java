/*
 * Links an annual pass to a guest through a ticketing session: createTickeratorSession stores a
 * session, getAnnualPassInfo reads that session's id to validate a scanned QR code and build the
 * pass details, and assignEntitlement resolves the pass owner, then assigns and commits the pass
 * in the given session. The owner is resolved by comparing the pass's first and last name,
 * ignoring case, with the signed-in user and then with the user's managed guests; a new managed
 * guest is created when nobody carries that name. IOException and JsonParseException, plus
 * ServiceException in assignEntitlement, are caught and returned inside result objects instead of
 * being thrown.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.service.model.fnf.GroupClassificationType;
import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.Product;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TicketsAndPassesLinkManagerImpl implements TicketsAndPassesLinkManager {

    /**
     * Set only by createTickeratorSession and read by getAnnualPassInfo, so a session must be
     * created before pass info can be fetched; with singleton scope one instance, and so one
     * stored session, is shared by every caller in that scope.
     */
    private TickeratorSession tickeratorSession;

    private final UserApiClient userApiClient;
    private final TicketsAndPassesApiClient ticketsAndPassesApiClient;
    private final FriendsAndFamilyApiClient friendsAndFamilyApiClient;

    @Inject
    public TicketsAndPassesLinkManagerImpl(final UserApiClient userApiClient,
            final TicketsAndPassesApiClient ticketsAndPassesApiClient,
            final FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
        this.userApiClient = userApiClient;
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
    }

    /**
     * On success the new session replaces the stored one. On failure the error is set on the
     * event, and the event still carries whatever session was stored before, which is null if none
     * was ever created.
     */
    @Override
    public TicketsAndPassesLinkManager.TickeratorSessionDataEvent createTickeratorSession(final String identityToken) {
        TickeratorSessionDataEvent tickeratorSessionDataEvent = new TickeratorSessionDataEvent();
        try {
            tickeratorSession = ticketsAndPassesApiClient.createSession(identityToken);
        } catch (IOException e) {
            tickeratorSessionDataEvent.setErrorTickeratorSession(e);
            DLog.e(e, "Error fetching profile");
        } catch (JsonParseException e) {
            tickeratorSessionDataEvent.setErrorTickeratorSession(e);
            DLog.e(e, "Error Parsing profile Json response");
        }

        tickeratorSessionDataEvent.setTickeratorSession(tickeratorSession);

        return tickeratorSessionDataEvent;
    }

    /**
     * The pass barcode serves as the entitlement id. A successful assignment is followed by a
     * commit of the same session, and the commit only counts if it returns that same entitlement
     * id. Every failure, including an unresolved owner, is returned as a result built from a title
     * and a message, never thrown.
     */
    @Override
    public TicketsAndPassesAssignEntitlement assignEntitlement(final String identityToken,
            final AnnualPassEntitlement annualPassEntitlement, final String sessionId,
            final DisneyThemePark disneyThemePark) {

        TicketsAndPassesAssignEntitlement ticketsAndPassesAssignEntitlement;

        try {
            final String entitlementId = annualPassEntitlement.getBarcode();
            String xid = lookupEntitlementOwner(identityToken, annualPassEntitlement, disneyThemePark);
            // Null means no owner could be resolved, for example because the matching person holds
            // an active non-renewable pass of the same type; throwing sends this case to the
            // ServiceException handler below.
            if (null == xid) {
                throw new ServiceException("No owner found for the entitlement!");
            }

            ticketsAndPassesAssignEntitlement = ticketsAndPassesApiClient
                    .assignEntitlement(sessionId, "xid", xid,
                            entitlementId, identityToken);
            boolean success = ticketsAndPassesAssignEntitlement.isSuccess();

            if (success) {
                DLog.i("committing the session after the entitlement assignment has been successful!");
                // commit the session so the assignment takes effect
                Entitlement entitlement = ticketsAndPassesApiClient.commitSession(sessionId, identityToken);

                // the entitlement has been assigned but the committed session doesn't return the same entitlement id
                if (!entitlementId.equals(entitlement.getEntitlementId())) {
                    // Replaces the successful assignment result, so the caller sees a failure even
                    // though the assignment call itself succeeded.
                    DLog.w("the assignment failed to commit!");
                    ticketsAndPassesAssignEntitlement = new TicketsAndPassesAssignEntitlement("Failed to commit the assignment", "the entitlement has been assigned but the session failed to commit the assignment!");
                }
            }
        } catch (IOException e) {
            DLog.e("Exception in assignEntitlement : %s", e.getMessage());
            // Only the exception's cause is put in the message, so an IOException created without
            // a cause gives "cause:null".
            ticketsAndPassesAssignEntitlement = new TicketsAndPassesAssignEntitlement("Exception", "cause:" + e.getCause());
        } catch (JsonParseException jsonParseException) {
            DLog.e("Exception parsing assignEntitlement Json response");
            ticketsAndPassesAssignEntitlement = new TicketsAndPassesAssignEntitlement("Exception", "Exception parsing assignEntitlement Json response");
        } catch( ServiceException serviceException ) {
            DLog.e("Unexpected service error: %s", serviceException.toString());
            ticketsAndPassesAssignEntitlement = new TicketsAndPassesAssignEntitlement("Exception", serviceException.getMessage());

        }

        return ticketsAndPassesAssignEntitlement;
    }

    /**
     * Order is user, then existing managed guests, then create-and-retry. Example: the pass owner
     * is "ana lee" and the user is "Ana Lee" with an active non-renewable pass of the same type.
     * The user match yields null, no guest matches, and isOwnerKnown returns true because of the
     * user's name, so no guest is created and null is returned. The isOwnerKnown check stops a
     * duplicate guest from being created for someone already on the account.
     */
    private  String lookupEntitlementOwner( final String identityToken,
                                            final AnnualPassEntitlement annualPassEntitlement,
                                            final DisneyThemePark disneyThemePark) throws IOException, ServiceException {

        String xid = matchEntitlementWithUser( identityToken, annualPassEntitlement, disneyThemePark);
        if( null == xid ) {
            xid = matchEntitlementWithFriends( identityToken, annualPassEntitlement, disneyThemePark);
            // A managed guest is created only when neither the user nor any managed guest carries
            // the owner's name.
            if( null == xid && !isOwnerKnown( identityToken, annualPassEntitlement, disneyThemePark ) ) {
                // if entitlement doesn't belong to any of our friends, add them as a managed guest and try again
                final Friend.Builder builder = (Friend.Builder) new Friend.Builder()
                        .setAccessClassification(AccessClassificationType.PLAN_VIEW_ALL)
                        .setGroupClassification(GroupClassificationType.TRAVELLING_PARTY)
                        .setFirstName(annualPassEntitlement.getOwnerFirstName())
                        .setLastName(annualPassEntitlement.getOwnerLastName());
                // The retry below fetches the managed guests again and can match this new guest by
                // the same first and last name.
                friendsAndFamilyApiClient.createManagedGuest(identityToken, new Friend(builder));

                // if after adding the entitlement owner as a managed guest we still can't find a match, return null
                xid = matchEntitlementWithFriends(identityToken, annualPassEntitlement, disneyThemePark);
            }
        }
        return xid;
    }

    /**
     * Null-safe, case-insensitive equality: (null, null) is true, ("Lee", "LEE") is true, and
     * ("Lee", null) or (null, "Lee") is false.
     */
    private boolean equalStrings( final String str1, final String str2 ) {
        return ((null == str1) && (null == str2)) || ((null != str1) && str1.equalsIgnoreCase((str2)));
    }

    /**
     * Answers only whether the owner's name is already present, with no pass-type checks. Unlike
     * matchEntitlementWithFriends, it skips guests whose profile or name is null instead of
     * throwing.
     */
    private boolean isOwnerKnown( final String identityToken,
                                  final AnnualPassEntitlement annualPassEntitlement,
                                  final DisneyThemePark disneyThemePark ) throws IOException, ServiceException {
        final PersonName userName = userApiClient.getProfile(identityToken).getName();
        if (null != userName && equalStrings(userName.getFirstName().orNull(), annualPassEntitlement.getOwnerFirstName())
                && equalStrings(userName.getLastName().orNull(), annualPassEntitlement.getOwnerLastName())) {
            return true;
        }
        for (final ManagedGuestAffiliation guest : userApiClient.noCache()
                .getManagedGuestsAffiliations(identityToken, disneyThemePark.getDisneyThemeParkKey())) {
            final ManagedGuestAffiliation.ManagedGuestProfile profile = guest.getProfile();
            final ManagedGuestAffiliation.ManagedGuestProfileName name =
                    (null == profile) ? null : profile.getManagedGuestProfileName();
            if (null != name && equalStrings(annualPassEntitlement.getOwnerFirstName(), name.getFirstName())
                    && equalStrings(annualPassEntitlement.getOwnerLastName(), name.getLastName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws ServiceException when the profile has no name. When the names match, it starts from
     * the user's formatted xid and then lets the user's own affiliations for the park veto it.
     */
    private  String matchEntitlementWithUser(
            final String identityToken,
            final AnnualPassEntitlement annualPassEntitlement,
            final DisneyThemePark disneyThemePark ) throws IOException, ServiceException {

        String xid = null;
        Profile userProfile = userApiClient.getProfile(identityToken);
        PersonName userProfilePersonName = userProfile.getName();
        if(null == userProfilePersonName ) {
            throw new ServiceException("Name cannot be null in the profile of the user!");
        }
        final String userProfileFirstName = userProfilePersonName.getFirstName().orNull();
        final String userProfileLastName = userProfilePersonName.getLastName().orNull();
        if(equalStrings(userProfileFirstName, annualPassEntitlement.getOwnerFirstName()) && equalStrings(userProfileLastName,annualPassEntitlement.getOwnerLastName())) {

            final UserIdentification userIdentification = userApiClient.getUserIds(identityToken);
            xid = userIdentification.getFormattedXid();
            final Affiliations affiliations =userApiClient.noCache().getAffiliations(identityToken,disneyThemePark.getDisneyThemeParkKey()) ;
            final List<Affiliations.Affiliation> affiliationList = affiliations.getAffiliationsList();
            xid = matchEntitlementToGuestAffiliations( xid, affiliationList, annualPassEntitlement );

        }

        return xid;

    }

    /**
     * Returns the given xid unless an unexpired affiliation with the same pass type, compared
     * ignoring case, cannot be renewed; a null or empty list keeps the xid. The entitlement's pass
     * type must be non-null. Example: for a "gold" pass, an expired non-renewable "Gold"
     * affiliation is skipped and an active renewable "Gold" keeps the xid, but an active
     * non-renewable "Gold" gives null.
     */
    private String matchEntitlementToGuestAffiliations( String xid, List<Affiliations.Affiliation> affiliationList, AnnualPassEntitlement annualPassEntitlement) throws IOException {
        if (null != affiliationList && 0 != affiliationList.size() )
        {
            Affiliations.Affiliation matchingAffiliation = null;
            for (final Affiliations.Affiliation affiliation : affiliationList) {
                if (annualPassEntitlement.getPassType().equalsIgnoreCase(affiliation.getPassType()) && !affiliation.isExpired()) {
                    matchingAffiliation = affiliation;
                    // an active pass of the same type that can't be renewed blocks the assignment
                    if (!affiliation.isRenewable()) {
                        return null;
                    }
                }
            }
            if( null !=matchingAffiliation && !matchingAffiliation.isRenewable() )
            {
                xid = null;
            }
        }
        return xid;
    }


    /**
     * The first guest whose names match wins; the loop breaks even if the affiliation check then
     * turns that guest's xid into null. Any guest with a null profile or name reached before a
     * match aborts the whole lookup with ServiceException.
     */
    private  String matchEntitlementWithFriends(
            final String identityToken,
            final AnnualPassEntitlement annualPassEntitlement,
            final DisneyThemePark disneyThemePark
            ) throws IOException, ServiceException {

        String xid = null;
        final List<ManagedGuestAffiliation> managedGuestAffiliationList = userApiClient.noCache()
                .getManagedGuestsAffiliations(identityToken,disneyThemePark.getDisneyThemeParkKey());
        final String annualPassHolderFName = annualPassEntitlement.getOwnerFirstName();
        final String annualPassHolderLName = annualPassEntitlement.getOwnerLastName();

        for (final ManagedGuestAffiliation managedGuestAffiliation : managedGuestAffiliationList) {

            final ManagedGuestAffiliation.ManagedGuestProfile managedGuestProfile = managedGuestAffiliation.getProfile();
            if(null == managedGuestProfile ) {
                throw new ServiceException("Profile cannot be null in the guest affiliation!");
            }
            ManagedGuestAffiliation.ManagedGuestProfileName managedGuestProfileName = managedGuestProfile.getManagedGuestProfileName();
            if (null == managedGuestProfileName)
                throw new ServiceException("Name cannot be null in the managed guest profile!");
            if (equalStrings( annualPassHolderFName, managedGuestProfileName.getFirstName() ) &&
                    equalStrings(annualPassHolderLName, managedGuestProfileName.getLastName()) ) {
                xid = managedGuestProfile.getXid();
                List<Affiliations.Affiliation> affiliationList = managedGuestAffiliation.getAffiliations();
                xid = matchEntitlementToGuestAffiliations( xid, affiliationList, annualPassEntitlement );
                break;
            }

        }

        return xid;

    }

    /**
     * Three outcomes: a null validation response gives an error event, a status other than
     * VALIDATED gives an event holding that response, and VALIDATED gives the full pass details
     * read from the retrieved session.
     */
    @Override
    public AnnualPassInfoDataEvent getAnnualPassInfo(final String identityToken, final String qrCode) {

        AnnualPassInfoDataEvent baseEventInfo;

        try {

            // Throws IOException when no session has been created yet; the IOException handler
            // below turns this into an error event.
            final String sessionId = getSessionId();
            final TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement = ticketsAndPassesApiClient.validateEntitlement(sessionId, identityToken, qrCode);

            // Handle null, non validated or an error
            if (null == ticketsAndPassesValidateEntitlement) {

                baseEventInfo = new AnnualPassInfoDataEvent(new Throwable("Entitlement not Validated! Cause: null response"));

            } else if (ticketsAndPassesValidateEntitlement.getStatus() != TicketsAndPassesValidateEntitlement.Status.VALIDATED) {

                DLog.i("Annual Pass not valid, status: " + ticketsAndPassesValidateEntitlement.getStatus() + " is not: " + TicketsAndPassesValidateEntitlement.Status.VALIDATED);
                baseEventInfo = new AnnualPassInfoDataEvent(ticketsAndPassesValidateEntitlement);

            } else {

                DLog.i("Annual Pass validated");
                // retrieve the session after the validation and read the entitlements' information
                final Entitlement entitlement = ticketsAndPassesApiClient.retrieveSession(sessionId, identityToken);
                // Stays empty when a non-PREMIER entitlement has no pelretiaProduct link.
                String name = "";

                // For "PREMIER" tickets the name comes from the ticket description. All other
                // tickets need an extra product lookup through the pelretiaProduct link.
                if (entitlement.getTicketType() != null && entitlement.getTicketType().equals("PREMIER") ) {
                    name = entitlement.getTicketDesc();
                } else {
                    // When no link is found under this name, the product request is skipped.
                    Entitlement.Link productLink = entitlement.getLinks().get("pelretiaProduct");
                    if (null != productLink) {
                        final Product product = ticketsAndPassesApiClient.retrieveProductInformation(productLink.getHref());
                        name = product.getName();
                    }
                }

                final AnnualPassEntitlement annualPassEntitlement = new AnnualPassEntitlement(entitlement, name, null);

                // The session id travels in the event so it can be passed back to
                // assignEntitlement for the same session.
                baseEventInfo = new AnnualPassInfoDataEvent(annualPassEntitlement, ticketsAndPassesValidateEntitlement, sessionId);
            }
        } catch (IOException e) {
            baseEventInfo = new AnnualPassInfoDataEvent(e);
            DLog.e(e, "Error getting Annual Pass Information");
        } catch (JsonParseException jsonParseException) {
            baseEventInfo = new AnnualPassInfoDataEvent(jsonParseException);
            DLog.e(jsonParseException, "Error parsing Annual Pass Information Json response");
        }

        return baseEventInfo;
    }

    /**
     * Both checks throw IOException so that a missing session reaches getAnnualPassInfo's
     * IOException handler and becomes an error event.
     */
    private String getSessionId( ) throws IOException {

        if( null == tickeratorSession ){
            throw new IOException("tickeratorSession cannot be null!");
        }

        final String sessionId = tickeratorSession.getSessionId();
        if (sessionId == null ) {
            throw new IOException("SessionId cannot be null!");
        }

        return sessionId;
    }
}
