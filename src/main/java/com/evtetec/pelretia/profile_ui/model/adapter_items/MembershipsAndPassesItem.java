/*
 * Holds a person's name parts, avatar URL, full name and list of affiliation rows for one recycler
 * entry, and supplies a mapper that turns server affiliations into those rows. The five name parts
 * are fixed at construction from either a UserMinimumProfile or a managed guest name. The avatar,
 * full name and affiliation list start null and are filled in later through setters.
 * transformAffiliationForModel returns a Guava Function that switches on the affiliation type,
 * picks title, description, sub-description and icon from resources and server fields, and passes
 * them to createAffiliationItem. getViewType reports 5.
 */
package com.evtetec.pelretia.profile_ui.model.adapter_items;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.model.Affiliations;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.google.common.base.Function;

import java.util.List;

public class MembershipsAndPassesItem implements RecyclerViewType {

    /**
     * Neither constructor sets this, so it stays null until setAvatarURL is called.
     */
    private String avatarURL;

    /**
     * Null until setListAffiliations is called.
     */
    private List<AffiliationItem> listAffiliations;

    /**
     * Null until setUserFullName is called.
     */
    private String userFullName;

    /**
     * The five final name parts are copied from whichever source object the constructor receives
     * and cannot change afterwards.
     */
    private final String title;

    private final String firstName;

    private final String middleName;

    private final String lastName;

    private final String suffix;

    /**
     * Param constructor of MembershipsAndPassesItem
     *
     * @param userMinimumProfile profile holding the name parts
     */
    public MembershipsAndPassesItem(UserMinimumProfile userMinimumProfile) {

        // Each value is stored as the profile returns it, so a null name part from the profile
        // stays null here.
        this.title = userMinimumProfile.getTitle();
        this.firstName = userMinimumProfile.getFirstName();
        this.middleName = userMinimumProfile.getMiddleName();
        this.lastName = userMinimumProfile.getLastName();
        this.suffix = userMinimumProfile.getSuffix();
    }

    /**
     * Param constructor of MembershipsAndPassesItem
     *
     * @param managedGuestProfileName managed guest name holding the name parts
     */
    public MembershipsAndPassesItem(ManagedGuestAffiliation.ManagedGuestProfileName managedGuestProfileName) {

        // Fills the same five name parts as the profile constructor, so callers read one shape
        // whether the item was built from a UserMinimumProfile or a managed guest name.
        this.title = managedGuestProfileName.getTitle();
        this.firstName = managedGuestProfileName.getFirstName();
        this.middleName = managedGuestProfileName.getMiddleName();
        this.lastName = managedGuestProfileName.getLastName();
        this.suffix = managedGuestProfileName.getSuffix();
    }

    /**
     * Get the title
     */

    public String getTitle() {

        return title;
    }

    /**
     * Get the firstName
     */

    public String getFirstName() {

        return firstName;
    }

    /**
     * Get the middleName
     */

    public String getMiddleName() {

        return middleName;
    }

    /**
     * Get the lastName
     */

    public String getLastName() {

        return lastName;
    }

    /**
     * Get the suffix
     */

    public String getSuffix() {

        return suffix;
    }

    /**
     * Get the AvatarURL
     */

    public String getAvatarURL() {

        return avatarURL;
    }

    /**
     * Set the AvatarURL
     */

    public void setAvatarURL(String avatarURL) {

        this.avatarURL = avatarURL;
    }

    /**
     * Get the userFullName
     */

    public String getUserFullName() {

        return userFullName;
    }

    /**
     * Set the userFullName
     */

    public void setUserFullName(String userFullName) {

        this.userFullName = userFullName;
    }

    /**
     * Get the list Affiliations
     */

    public List<AffiliationItem> getListAffiliations() {

        // Returns the stored reference itself, so changes made through the returned list show up
        // in this item.
        return listAffiliations;
    }

    /**
     * Set the list Affiliations
     */

    public void setListAffiliations(List<AffiliationItem> listAffiliations) {

        // Keeps the caller's list reference instead of copying it.
        this.listAffiliations = listAffiliations;
    }

    /**
     * Returns a function that maps a server affiliation to the item shown in the list.
     */

    public static Function<Affiliations.Affiliation, AffiliationItem>
    transformAffiliationForModel(final Context context,
                                 final Time time) {
        // Each call builds a new anonymous Function that captures context and time; every apply
        // uses them for string lookups and date formatting.
        return new Function<Affiliations.Affiliation, AffiliationItem>() {
            @Override
            public AffiliationItem apply(final Affiliations.Affiliation affiliationFromServer) {
                // The server sends the type as a string. Enum.valueOf turns it into a constant
                // before any case runs, and throws IllegalArgumentException for a name that
                // matches no constant or NullPointerException for null.
                final Affiliations.Affiliation.AffiliationType affiliationType =
                        Affiliations.Affiliation.AffiliationType
                                .valueOf(affiliationFromServer.getAffiliationType());

                // Shared locals that each case assigns as needed. Every case returns at once, so
                // no case falls through to the next.
                String title;
                String description;
                String subDescription;
                int resourceIconId;
                AffiliationItem noItem;

                switch (affiliationType) {
                    // The seven geographic cases follow one pattern: a region-specific title, the
                    // shared geographic_affiliation_description text, no sub-description and a
                    // region icon.
                    case FL_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_florida);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_florida;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case CANADA_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_canada);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_canada;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case TX_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_texas);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_texas;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case CAL_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_california);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_california;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case SOCAL_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_so_california);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_socal;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    // NOCAL_RESIDENT has its own title but reuses the ic_affiliation_california
                    // icon that CAL_RESIDENT uses.
                    case NOCAL_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_no_california);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_california;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case BAJA_RESIDENT:
                        title = context
                                .getString(R.string.geographic_affiliation_title_baja_california);

                        description = context
                                .getString(R.string.geographic_affiliation_description);
                        resourceIconId = R.drawable.ic_affiliation_baja;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case DVC:
                        title = context
                                .getString(R.string.disney_vacation_club_title);
                        // The description is the disney_vacation_club_description string with the
                        // member club id appended directly and no separator added here. If the
                        // resource reads P and the id is 42, the result is P42. A null id leaves
                        // the description null.
                        description = affiliationFromServer.getMemberClubId() != null ? context
                                .getString(R.string.disney_vacation_club_description) + affiliationFromServer
                                .getMemberClubId() : null;

                        resourceIconId = R.drawable.ic_affiliation_dvc;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);
                    case PASSHOLDER:
                        // The title starts as the wdw variant and switches to the dlr variant only
                        // when the sites list contains exactly the string DLR.
                        title = context.getString(R.string.annual_passholder_title_wdw);
                        List<String> sites = affiliationFromServer.getSites();
                        if (sites.contains("DLR")) {
                            title = context.getString(R.string.annual_passholder_title_dlr);
                        }

                        // The expiry line is annual_passholder_expires followed by the end date
                        // passed through Time.formatDate with the service and full date
                        // formatters. A null end date leaves subDescription null.
                        subDescription = affiliationFromServer.getValidityEndDate() != null ? context
                                .getString(R.string.annual_passholder_expires) + Time
                                .formatDate(affiliationFromServer.getValidityEndDate(), time
                                        .getServiceDateFormatter(), time.getFullDateFormatter()) : null;

                        resourceIconId = R.drawable.ic_affiliation_ap;

                        // Unlike the other cases, the description slot holds the server's pass
                        // name and the sub-description holds the expiry line.
                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, affiliationFromServer.getPassName(), subDescription, resourceIconId);
                    // Only the title and icon are filled; description and sub-description are
                    // passed as null.
                    case MAIN_ENTRANCE_PASS:
                        title = context.getString(R.string.main_entrance_passholder_title);
                        description = null;
                        subDescription = null;
                        resourceIconId = R.drawable.ic_affiliation_mep;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, subDescription, resourceIconId);
                    case CASTAWAYCLUB:
                        // The level is capitalised by StringUtils.capitalizeFirstLetter and
                        // inserted as the format argument of castaway_club_title.
                        title = context
                                .getString(R.string.castaway_club_title,
                                        StringUtils.capitalizeFirstLetter(affiliationFromServer.getLevel()));
                        // Follows the same append-or-null rule as the DVC case, but reads
                        // getClubId instead of getMemberClubId.
                        description = affiliationFromServer.getClubId() != null ? context
                                .getString(R.string.castaway_club_description) + affiliationFromServer
                                .getClubId() : null;

                        resourceIconId = R.drawable.ic_affiliation_castaway;

                        return createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                title, description, null, resourceIconId);

                    // Reached only for enum constants not listed above. The row falls back to the
                    // fragment_title_memberships_and_passes title and the default_avatar icon,
                    // still with the raw type string.
                    default:
                        noItem = createAffiliationItem(affiliationFromServer.getAffiliationType(),
                                context
                                        .getString(R.string.fragment_title_memberships_and_passes),
                                null, null, R.drawable.default_avatar);

                        return noItem;

                }
            }
        };
    }

    /**
     * Every branch of the mapper ends here, so each item keeps the raw server type string
     * alongside the resolved texts and icon.
     */
    private static AffiliationItem createAffiliationItem(final String affiliationType,
                                                         final String title,
                                                         final String description,
                                                         final String subDescription,
                                                         final int resourceIcon) {

        final AffiliationItem affiliationItem = new AffiliationItem();
        affiliationItem.setAffiliationType(affiliationType);
        affiliationItem.setTitle(title);
        affiliationItem.setDescription(description);
        affiliationItem.setResourceIconId(resourceIcon);
        affiliationItem.setSubDescription(subDescription);

        return affiliationItem;
    }

    @Override
    public int getViewType() {

        // Returns the constant 5 on every call, whatever data the item holds.
        return 5;
    }
}
