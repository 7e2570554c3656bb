/*
 * Builds display text for fast pass screens: the location line for an experience or itinerary
 * item, from park, location, facility and view area data, and party member full names from string
 * resources. It also has small string helpers and a TextWatcher whose callbacks do nothing.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassItineraryItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassXPassItem;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class FastPassStringUtils {


    /**
     * @param fastPassItineraryItem
     * @return the DB id of the associated view area facility
     */
    @Deprecated
    public static String getViewAreaFacilityDBId(FastPassItineraryItem fastPassItineraryItem) {
        // Builds the view area key from the item's location id and facility id.
        return getViewAreaFacilityDBId(fastPassItineraryItem.getLocationId(), fastPassItineraryItem.getFacilityId());
    }

    /**
     * @param locationId  Location id.
     * @param facilityDbId Facility DB id.
     * @return the DB id of the associated view area facility
     */
    @Deprecated
    private static String getViewAreaFacilityDBId(String locationId, String facilityDbId) {
        // Key format is location id, colon, facility id; for example "L1" and "F9" give "L1:F9",
        // which must match the keys of the view area map passed to getLocationName.
        return locationId + ":" + facilityDbId;
    }

    /**
     * Starts from the ancestor land of the experience's facility, so facilitiesMap must contain
     * that facility DB id or the call throws NullPointerException.
     */
    public static String getLocationNameByExperience(Map<String, Facility> facilitiesMap, Map<String, ViewArea> viewAreaDBIdMap, Experience experience) {

        String result = facilitiesMap.get(experience.getFacilityDbId()).getAncestorLand();

        // The view area name replaces the land name only when the experience has a view area, the
        // map is non-empty and the map holds the experience's location DB id.
        if(experience.hasViewArea() && !CollectionsUtils.isNullOrEmpty(viewAreaDBIdMap)){
            String  viewAreaFacilityDbId = experience.getLocationDbId();

            if (viewAreaDBIdMap.containsKey(viewAreaFacilityDbId)) {
                result = viewAreaDBIdMap.get(viewAreaFacilityDbId).getName();
            }
        }

        return result;
    }

    /**
     * Gets the location name where the reservation is taking place.
     *
     * @param parkName                                   String representing the name of the park. (Magic Kingdom®)
     * @param locationName                               String representing the name of the location inside the park. (City Hall)
     * @param facility                                   Facility where is the AttractionEntity.
     * @return        String with the location name where the reservation is taking place.
     */
    public static String getLocationName(String parkName,
                                         String locationName,
                                         Facility facility,
                                         FastPassItineraryItem fastPassItineraryItem,
                                         Map<String, Facility> viewAreaDBIdFacilityMap) {
        // Returns an empty string when no name, facility or view area gives a result.
        String result = "";
        List<String> listLocationName = Lists.newArrayList();

        boolean isParkNameEmpty = Strings.isNullOrEmpty(parkName);
        boolean isLocationNameEmpty = Strings.isNullOrEmpty(locationName);

        // With both names present, the location comes first and the park is added only if the
        // location, with its ® signs removed, does not already contain the park name; "City Hall"
        // and "Magic Kingdom®" give both lines, while "Magic Kingdom® Park" and "Magic Kingdom"
        // give only the location.
        if (!isParkNameEmpty && !isLocationNameEmpty) {
            listLocationName.add(locationName);
            String simpleLocationName = locationName.replace("®", "");
            if (!simpleLocationName.contains(parkName)) {
                listLocationName.add(parkName);
            }
        } else if (!isParkNameEmpty) {
            listLocationName.add(parkName);
        } else if (!isLocationNameEmpty) {
            listLocationName.add(locationName);
        }

        // The facility is used only when neither name gave a line; its view area name wins only
        // for FastPassXPassItem items that have a view area, and in that case
        // viewAreaDBIdFacilityMap must not be null.
        if (listLocationName.isEmpty() && (facility != null)) {
            result = facility.getAncestorLand();

            if ((fastPassItineraryItem instanceof FastPassXPassItem) && ((FastPassXPassItem) fastPassItineraryItem).hasViewArea()) {
                String facilityDBId = getViewAreaFacilityDBId(fastPassItineraryItem);
                if (viewAreaDBIdFacilityMap.containsKey(facilityDBId)) {
                    Facility facilityViewArea = viewAreaDBIdFacilityMap.get(facilityDBId);
                    result = facilityViewArea.getName();
                }
            }

        } else if (!listLocationName.isEmpty()) {
            // Each name goes on its own line.
            result = Joiner.on("\n").join(listLocationName);
        }

        return result;
    }

    /**
     * A TextWatcher with empty callbacks, so a subclass overrides only the callback it needs.
     */
    public static class DefaultTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A null column name gives an empty string instead of throwing; otherwise the text is
     * lowercased in the default locale.
     */
    public static String toLowerCase(String col) {
        return col != null ? col.toLowerCase() : "";
    }

    /**
     * Guest passes are named from the serial number; other members get their first and last name
     * in the logged-user or regular format, with the suffix text in front, joined by a space, and
     * skipNulls drops the suffix when there is none. The result is stored on the member.
     */
    public static void setMemberFullName(Context context, FastPassPartyMemberModel member) {
        String fullName;
        if (member.isGuestPass()) {
            fullName = context.getResources().getString(R.string.fp_party_member_full_name_guest_pass, member.getMepSerialNumber());
        } else {
            String suffix = member.getSuffix() != null ?
                    context.getResources().getString(R.string.fp_party_member_suffix, member.getSuffix()) : null;

            fullName = member.isLoggedUser() ?
                    Joiner.on(" ").skipNulls().join(suffix,
                            context.getResources().getString(R.string.fp_party_member_full_name_logged_user, member.getFirstName(), member.getLastName())) :
                    Joiner.on(" ").skipNulls().join(suffix,
                            context.getResources().getString(R.string.fp_party_member_full_name, member.getFirstName(), member.getLastName()));
        }
        member.setFullName(fullName);
    }

    /**
     * Joiner without skipNulls throws NullPointerException if either name is null.
     */
    public static String concatFnameAndLname(String firstName, String lastName){
        return Joiner.on(" ").join(firstName, lastName);
    }

}
