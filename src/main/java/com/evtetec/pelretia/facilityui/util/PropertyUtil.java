package com.evtetec.pelretia.facilityui.util;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.Property;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

public class PropertyUtil {

    /**
     * Matches by substring, so any facility id containing "theme-park" is kept.
     */
    public static List<Property> getThemeParks(List<Property> properties) {
        List<Property> themeParks = filterProperty(properties, "theme-park");
        return themeParks;
    }

    private static List<Property> filterProperty(List<Property> properties, final String id) {
        // The source list and every facility id must be non-null. The result is a new mutable
        // list.
        List<Property> filterProperties = Lists.newArrayList(Iterables.filter(properties, new Predicate<Property>() {

            @Override
            public boolean apply(Property property) {
                return property.getFacilityId().contains(id);
            }
        }));
        return filterProperties;
    }

    /**
     * Checks if any of the given parks is open.
     */
    public static boolean checkIfParksAreOpen(ScheduleDAO scheduleDAO,
                                              List<ParkHourEntry> parkHoursFacilities,
                                              Time time) {

        boolean isOpen = false;

        // Stops at the first open park. An empty list gives false.
        for (ParkHourEntry parkHour : parkHoursFacilities) {
            if (FinderAdapterUtils
                    .isFacilityOpen(parkHour.getFacilityId(), scheduleDAO, time)) {
                isOpen = true;
                break;
            }
        }

        return isOpen;
    }

    public static String getChildId(String encodedFacilityId){
        // Only ids with at least three ';'-separated parts are reduced to the first part. For
        // example, "a;b;c" gives "a", while "a;b" is returned unchanged.
        String[] s = encodedFacilityId.split(";");
        if (s != null && s.length > 2) {
            return s[0];
        } else {
            return encodedFacilityId;
        }
    }

    public static List<String> filterStandbyPassFacilitiesWithRemoteConfig(final Context context) {
        // Reads the RemoteConfig cached in shared preferences. This does not fetch it.
        RemoteConfig remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(context,
                RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        List<String> returnList = Lists.newArrayList();
        // Any missing level of the config yields an empty list, so callers always get a non-null,
        // fresh list.
        if (remoteConfig != null && remoteConfig.getValues() != null && remoteConfig.getValues().getVirtualQueuingFacilities() != null) {
            returnList.addAll(remoteConfig.getValues().getVirtualQueuingFacilities());
        }
        return returnList;
    }

    public static String getStandbyPass(FinderItem item, Context context) {
        String standbyPassString = null;
        // Ids are compared after getChildId, so composite ids match their first segment. Returns
        // null when the type is null or the facility is not listed.
        if(item.getType() != null && filterStandbyPassFacilitiesWithRemoteConfig(context).contains(getChildId(item.getId()))){
            standbyPassString = context.getString(R.string.common_standby_pass_format);
        }
        return standbyPassString;
    }

    public static boolean isStandbyPassFacility(String facilityId, final Context context) {
       List<String> filterStandbyPass = filterStandbyPassFacilitiesWithRemoteConfig(context);
        if(filterStandbyPass != null) {
            return filterStandbyPass.contains(getChildId(facilityId));
        }
        return false;
    }
}
