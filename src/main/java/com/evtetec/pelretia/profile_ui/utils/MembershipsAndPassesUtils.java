package com.evtetec.pelretia.profile_ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.pelretia.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class contains auxiliary methods to be used as utilities by Linked Memberships And Passes screen
 * which will help to make the main class easier to read
 */
public class MembershipsAndPassesUtils {

    /**
     * Method to filter ManagedGuestAffiliation list and related to it the profile itself, in order to create a list
     * of MembershipsAndPassesItem.
     *
     * @param affiliationsAux
     * @param managedGuestAffiliationWithAffiliationList
     * @param avatarLiteAux
     * @param profileAux
     * @return
     */
    public static List<MembershipsAndPassesItem> getMembershipsAndPassesList(
            final Context context,
            Affiliations affiliationsAux,
            List<ManagedGuestAffiliation> managedGuestAffiliationWithAffiliationList,
            List<Avatar> avatarLiteAux,
            UserMinimumProfile profileAux,
            Time time) {

        // Result order: the signed-in user first (when present), then managed guests sorted by
        // full name.
        List<MembershipsAndPassesItem> listItem = Lists.newArrayList();

        // The user's own entry is added only when the user has at least one affiliation.
        if (affiliationsAux != null && !affiliationsAux.getAffiliationsList().isEmpty()) {
            // Sorts the caller's affiliation list in place.
            Affiliations.sortAffiliationsByType(affiliationsAux.getAffiliationsList());

            MembershipsAndPassesItem primary = new MembershipsAndPassesItem(profileAux);
            primary.setUserFullName(ProfileUtils.getUserFullNameWithMeTag(profileAux, context));

            Avatar avatarThumbnails = profileAux.getAvatar();
            // An empty image URL is stored as null.
            String avatarURL = avatarThumbnails != null && !TextUtils.isEmpty(avatarThumbnails.getImageAvatar())
                    ? avatarThumbnails.getImageAvatar()
                    : null;
            primary.setAvatarURL(avatarURL);
            // The user's entry keeps every affiliation type, including main entrance passes,
            // unlike the guest entries below.
            primary.setListAffiliations(FluentIterable.from(affiliationsAux.getAffiliationsList())
                    .transform(MembershipsAndPassesItem.transformAffiliationForModel(context, time)).toList());

            listItem.add(primary);
        }

        if (managedGuestAffiliationWithAffiliationList != null && !managedGuestAffiliationWithAffiliationList.isEmpty()) {
            // Sorts the caller's list in place, case-insensitively by full name. Every guest
            // profile must have a non-null full name.
            Collections.sort(managedGuestAffiliationWithAffiliationList, new Comparator<ManagedGuestAffiliation>() {
                @Override
                public int compare(final ManagedGuestAffiliation lhs, final ManagedGuestAffiliation rhs) {
                    return lhs.getProfile().getFullName()
                            .compareToIgnoreCase(rhs.getProfile().getFullName());
                }
            });

            for (ManagedGuestAffiliation guest : managedGuestAffiliationWithAffiliationList) {
                // Guests with a null or empty affiliation list get no entry.
                if (guest.getAffiliations() != null && !guest.getAffiliations().isEmpty()) {
                    Affiliations.sortAffiliationsByType(guest.getAffiliations());
                    MembershipsAndPassesItem item = new MembershipsAndPassesItem(guest.getProfile().getManagedGuestProfileName());
                    item.setUserFullName(ProfileUtils.getManagedGuestFullName(guest.getProfile(), context));
                    // Yields null when the guest's avatar id is not found in avatarLiteAux or that
                    // list is null.
                    item.setAvatarURL(AvatarUtils.findAvatar(guest.getProfile().getAvatarId(), avatarLiteAux));
                    // Main entrance passes are dropped for managed guests.
                    item.setListAffiliations(FluentIterable.from(guest.getAffiliations())
                            .filter(new Predicate<Affiliations.Affiliation>() {
                                @Override
                                public boolean apply(final Affiliations.Affiliation affiliation) {
                                    return Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS !=
                                            Affiliations.Affiliation.AffiliationType.valueOf(affiliation.getAffiliationType());
                                }
                            })
                            .transform(MembershipsAndPassesItem.transformAffiliationForModel(context, time)).toList());
                    // A guest whose only affiliations were main entrance passes ends up with an
                    // empty list and is left out.
                    if (!item.getListAffiliations().isEmpty()) {
                        listItem.add(item);
                    }
                }
            }
        }
        return listItem;
    }

    /**
     * This method creates a {@link LinkMEPItem} object to be used as part of a list of Linked Affiliations for a user
     *
     * @param affiliations
     * @return
     */
    public static LinkMEPItem getLinkMEPItem(Affiliations affiliations) {
        boolean mepLinked;
        // Defaults to not linked when affiliations is null or empty.
        LinkMEPItem item = new LinkMEPItem(false);
        if (affiliations != null && !affiliations.getAffiliationsList().isEmpty()) {
            // Linked as soon as any MAIN_ENTRANCE_PASS affiliation exists.
            mepLinked = !affiliations.getAffiliationsByType(Affiliations.Affiliation.AffiliationType.MAIN_ENTRANCE_PASS).isEmpty();
            item.setMepLinked(mepLinked);
        }
        return item;
    }

    /**
     * affiliations itself must be non-null. Types are joined with "|", e.g. "T1" and "T2" give
     * "T1|T2"; an empty or null list gives "None".
     */
    public static String getUserAffiliationsTypes(Affiliations affiliations) {
        if (affiliations.getAffiliationsList() != null && !affiliations.getAffiliationsList().isEmpty()) {
            return TextUtils.join("|", getAffiliationsTypes(affiliations.getAffiliationsList()));
        }
        return "None";
    }


    /**
     * Concatenates all guests' types in list order, keeping duplicates. Gives "None" when there
     * are no guests or none has affiliations. Each guest's affiliation list must be non-null,
     * since FluentIterable.from rejects null.
     */
    public static String getManagedGuestsAffiliationsTypes(List<ManagedGuestAffiliation> managedGuests) {
        List<String> affiliationsTypesList = Lists.newArrayList();
        if (managedGuests != null && !managedGuests.isEmpty()) {
            for (ManagedGuestAffiliation managedGuest : managedGuests) {
                affiliationsTypesList.addAll(getAffiliationsTypes(managedGuest.getAffiliations()));
            }
            if (!affiliationsTypesList.isEmpty()) {
                return TextUtils.join("|", affiliationsTypesList);
            }
        }
        return "None";
    }

    /**
     * Method to get a {@link String} representation of a user affiliations' origins and pass types
     *
     * @param affiliations The user affiliations
     * @return In case the user has affiliations, the origin and pass type of every affiliation of type PASSHOLDER, separated by a pipe,
     *         "None" otherwise
     */
    public static String getUserAffiliationsPassTypeAndOrigin(Affiliations affiliations) {
        // affiliations itself must be non-null.
        if (affiliations.getAffiliationsList() != null && !affiliations.getAffiliationsList().isEmpty()) {
            List<String> affiliationTypeAndOrigin = getAffiliationsTypeAndOriginFilteredByPassholder(affiliations.getAffiliationsList());
            if (affiliationTypeAndOrigin != null && !affiliationTypeAndOrigin.isEmpty()) {
                return TextUtils.join("|", affiliationTypeAndOrigin);
            }
        }
        return "None";
    }

    /**
     * Method to get a {@link String} representation of a managed guests' affiliations' origins and pass types
     *
     * @param managedGuests The list of managed guests
     * @return In case the user managed guests have affiliations, the origin and pass type of every affiliation of type PASSHOLDER, separated by a pipe,
     *         "None" otherwise
     */
    public static String getManagedGuestsAffiliationsPassTypeAndOrigin(List<ManagedGuestAffiliation> managedGuests) {
        // Each guest's affiliation list must be non-null. Entries from all guests are joined in
        // list order with duplicates kept.
        List<String> affiliationsTypesAndOriginList = Lists.newArrayList();
        if (managedGuests != null && !managedGuests.isEmpty()) {
            for (ManagedGuestAffiliation managedGuest : managedGuests) {
                affiliationsTypesAndOriginList.addAll(getAffiliationsTypeAndOriginFilteredByPassholder(managedGuest.getAffiliations()));
            }
            if (!affiliationsTypesAndOriginList.isEmpty()) {
                return TextUtils.join("|", affiliationsTypesAndOriginList);
            }
        }
        return "None";
    }

    private static ImmutableList<String> getAffiliationsTypes(List<Affiliations.Affiliation> affiliations) {
        return FluentIterable.from(affiliations).transform(new Function<Affiliations.Affiliation, String>() {
            @Override
            public String apply(final Affiliations.Affiliation affiliation) {
                return affiliation.getAffiliationType();
            }
        }).toList();
    }

    /**
     * Keeps only PASSHOLDER entries, matched on the raw type string. Origin and pass type are
     * joined with no separator, e.g. "O" and "P" give "OP"; a null part prints as "null".
     */
    private static ImmutableList<String> getAffiliationsTypeAndOriginFilteredByPassholder(List<Affiliations.Affiliation> affiliations) {
        return FluentIterable.from(affiliations).filter(new Predicate<Affiliations.Affiliation>() {
            @Override
            public boolean apply(final Affiliations.Affiliation affiliation) {
                return affiliation.getAffiliationType().equals(Affiliations.Affiliation.AffiliationType.PASSHOLDER.getValue());
            }
        }).transform(new Function<Affiliations.Affiliation, String>() {
            @Override
            public String apply(final Affiliations.Affiliation affiliation) {
                return affiliation.getOrigin() + affiliation.getPassType();
            }
        }).toList();
    }
}
