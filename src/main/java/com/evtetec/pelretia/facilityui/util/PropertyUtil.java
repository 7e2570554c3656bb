/*
 * Helper functions for finder screens over parks and facilities. They narrow properties to theme
 * parks, check whether any park is open, and classify a finder item as a standby pass, Premier
 * Access or coupon facility. Standby pass data comes from objects cached in shared preferences:
 * the virtual queuing list in the remote config, and the standby pass schedule. Entries in both
 * are matched to items by the first segment of a semicolon-separated facility id.
 */
package com.evtetec.pelretia.facilityui.util;

import android.text.TextUtils;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.DSPSchedule;
import com.evtetec.pelretia.facility.model.OperationSchedule;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.google.common.collect.ArrayListMultimap;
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

    public static List<Property> getThemeParks(List<Property> properties) {
        // Keeps properties whose facility id contains "theme-park" anywhere, as a substring rather
        // than an exact match.
        List<Property> themeParks = filterProperty(properties, "theme-park");
        return themeParks;
    }

    private static List<Property> filterProperty(List<Property> properties, final String id) {
        List<Property> filterProperties = Lists.newArrayList(Iterables.filter(properties, new Predicate<Property>() {

            @Override
            public boolean apply(Property property) {
                // Every property must have a non-null facility id, or contains throws
                // NullPointerException; the result is a new list.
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

        // Stops at the first open park; an empty list yields false.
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
        // Only ids with three or more segments are cut down: "a;b;c" gives "a", while "a;b" and
        // "a" come back unchanged.
        String[] s = encodedFacilityId.split(";");
        if (s != null && s.length > 2) {
            return s[0];
        } else {
            return encodedFacilityId;
        }
    }

    public static List<String> filterStandbyPassFacilitiesWithRemoteConfig(final Context context) {
        // Reads the cached remote config stored under its class's simple name, getting null when
        // nothing is cached.
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context,
                RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        List<String> returnList = Lists.newArrayList();
        // If any level is missing, the method returns an empty list. It never returns null, and
        // the result is always a fresh list the caller may change.
        if (remoteConfig != null && remoteConfig.getValues() != null && remoteConfig.getValues().getVirtualQueuingFacilities() != null) {
            returnList.addAll(remoteConfig.getValues().getVirtualQueuingFacilities());
        }
        return returnList;
    }

    public static String getStandbyPass(FinderItem item, Context context) {
        String standbyPassString = null;
        // The item needs a non-null type, and its child id must appear in the virtual queuing
        // list. Otherwise the result is null rather than an empty string.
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

    /**
     * True when the item (or the facility it belongs to) has Premier Access products.
     */
    public static boolean isDPAFacility(ArrayListMultimap<String, RelatedTickets> tickets, FinderItem item) {
        // An item qualifies when tickets are listed under either its id or its alternative id.
        // ArrayListMultimap.get returns an empty list for a missing key, so absent ids simply
        // don't match.
        return item != null && tickets != null
                && (!tickets.get(item.getId()).isEmpty() || !tickets.get(item.getAlternativeId()).isEmpty());
    }

    /**
     * True when the item has coupon products.
     */
    public static boolean isCouponFacility(ArrayListMultimap<String, String> coupons, FinderItem item) {
        return item != null && coupons != null
                && (!coupons.get(item.getId()).isEmpty() || !coupons.get(item.getAlternativeId()).isEmpty());
    }

    public static boolean isDPAFacilityForMap(FacilityDAO facilityDAO, FinderItem item) {
        // Runs the same test against every facility's tickets loaded from the DAO; the overload
        // below takes them from the UI manager instead.
        return item != null && isDPAFacility(facilityDAO.findAllFacilityTickets(), item);
    }

    public static boolean isDPAFacilityForMap(FacilityUIManager facilityUIManager, FinderItem item) {
        return item != null && isDPAFacility(facilityUIManager.findAllFacilityTickets(), item);
    }

    public static boolean isCouponFacilityForMap(FacilityDAO facilityDAO, FinderItem item) {
        return item != null && isCouponFacility(facilityDAO.findAllFacilityCoupons(), item);
    }

    public static boolean isCouponFacilityForMap(FacilityUIManager facilityUIManager, FinderItem item) {
        return item != null && isCouponFacility(facilityUIManager.findAllFacilityCoupons(), item);
    }

    /**
     * Today's standby pass window of a standby pass facility ("start-end", from the standby pass
     * schedule cached in shared preferences); null when it has none.
     */
    public static String getDSPTimeSlot(FinderItem item, Context context) {
        OperationSchedule schedule = findDSPSchedule(item, context);
        // A schedule with a blank start or end time is treated as no schedule.
        if (schedule == null || TextUtils.isEmpty(schedule.getStartTime()) || TextUtils.isEmpty(schedule.getEndTime())) {
            return null;
        }
        // For example, start "09:00" and end "18:00" are joined around the time separator
        // resource.
        return schedule.getStartTime() + context.getString(R.string.time_separator) + schedule.getEndTime();
    }

    /**
     * How the standby pass row offers passes: 1 while the facility's window is operating, 2 when it
     * has a window that is not operating (availability decides), 0 for no window.
     */
    public static int getDSPHiddenType(FinderItem item, Context context) {
        OperationSchedule schedule = findDSPSchedule(item, context);
        if (schedule == null) {
            return 0;
        }
        return schedule.getIsOperating() ? 1 : 2;
    }

    private static OperationSchedule findDSPSchedule(FinderItem item, Context context) {
        // Only facilities in the virtual queuing list are looked up; a null item or null context
        // returns null at once.
        if (item == null || context == null || !isStandbyPassFacility(item.getId(), context)) {
            return null;
        }
        DSPSchedule dspSchedule = SharedPreferenceUtility.getObject(context,
                DSPSchedule.class.getSimpleName(), null, DSPSchedule.class);
        if (dspSchedule == null || dspSchedule.getOperationSchedules() == null) {
            return null;
        }
        String childId = getChildId(item.getId());
        for (OperationSchedule schedule : dspSchedule.getOperationSchedules()) {
            // Both ids are reduced with getChildId before comparing, and the first matching entry
            // wins.
            if (schedule != null && schedule.getFacilityId() != null
                    && childId.equals(getChildId(schedule.getFacilityId()))) {
                return schedule;
            }
        }
        return null;
    }
}
