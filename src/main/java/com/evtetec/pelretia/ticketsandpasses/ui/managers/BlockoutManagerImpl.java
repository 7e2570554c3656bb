/*
 * Builds and holds a map from blockout calendar id to blocked-out dates for annual pass
 * entitlements. updateAnnualPassBlockOutMap walks the entitlements, converts each eligible
 * calendar id to a FilterParkHours value and then to a Schedule.ScheduleType, and asks
 * AnnualPassBlockoutManager for that schedule's blockout dates using a day count of 180.
 * getAnnualPassBlockOutDateMap returns whatever earlier updates put in the map, so it holds
 * nothing until an update has run.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.FilterParkHours;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@Deprecated
public class BlockoutManagerImpl implements BlockoutManager {

    private AnnualPassBlockoutManager annualPassBlockoutManager;
    /**
     * Day count passed to loadBlockoutDates for every calendar.
     */
    private int numberOfDays = 180;
    /**
     * Keyed by calendar id; entries persist across updates, and a repeated id overwrites the
     * earlier dates.
     */
    private Map<String, List<Date>> masterAnnualPassBlockOutDateMap;
    private Map<String, Map<CalendarInfo, DayParams>> masterAnnualPassBlockOutDayParamsMap;
    private Time time;

    /**
     * Constructor.
     * @param annualPassBlockoutManager Manager used to fetch blockout dates.
     */
    @Inject
    public BlockoutManagerImpl(AnnualPassBlockoutManager annualPassBlockoutManager, Time time) {
        this.annualPassBlockoutManager = annualPassBlockoutManager;
        this.time = time;
        this.masterAnnualPassBlockOutDateMap = Maps.newHashMap();
        this.masterAnnualPassBlockOutDayParamsMap = Maps.newHashMap();
    }

    @Override
    public void updateAnnualPassBlockOutMap(List<Entitlement> entitlementListReq){
        Schedule.ScheduleType scheduleType;
        FilterParkHours filterParkHours;
        // A null list throws NullPointerException here, because the enhanced for loop dereferences
        // it.
        for (Entitlement entitlement : entitlementListReq) {
            try {
                // Only BlockoutCalendar entitlements whose fetch type is SCHEDULE_DAO are loaded;
                // other entitlements are skipped and leave the map unchanged.
                if (entitlement instanceof BlockoutCalendar) {
                    BlockoutCalendar entitlementBlockout = (BlockoutCalendar)entitlement;
                    if(entitlementBlockout.getFetchType().equals(BlockoutCalendar.FetchType.SCHEDULE_DAO)) {
                        // A null or unrecognised calendar id throws IllegalArgumentException here,
                        // and the catch below turns it into a log line. The loop then moves on, so
                        // one unsupported pass does not stop the rest.
                        filterParkHours = FilterParkHours.getAssociateFilterParkHourValue(entitlementBlockout.getCalendarId());
                        scheduleType = getScheduleFromPassType(filterParkHours);
                        List<Date> blockoutDates = annualPassBlockoutManager.loadBlockoutDates(scheduleType, numberOfDays);
                        // Put replaces any dates already stored for this id, so two entitlements
                        // sharing a calendar id leave only one entry.
                        masterAnnualPassBlockOutDateMap.put(entitlementBlockout.getCalendarId(), blockoutDates);
                    }
                }
            } catch (IllegalArgumentException iAException){
                DLog.e("Found unsupported pass type!");
            }
        }
    }

    @Override
    public Map<String, List<Date>> getAnnualPassBlockOutDateMap(){
        // Returns the field itself, not a copy, so a reference obtained earlier shows later
        // updates.
        return masterAnnualPassBlockOutDateMap;
    }

    /**
     * Returns associate Schedule.ScheduleType value associated with given pass type.
     * @param passType Given FilterParkHours enum.
     * @throws NullPointerException if passType is null.
     */
    static final Schedule.ScheduleType getScheduleFromPassType(FilterParkHours passType) {
        // Null is rejected explicitly before the switch, so the exception carries a message.
        if (passType == null) {
            throw new NullPointerException("null FilterParkHours passType found in DLREntitlementsManagerImpl");
        }
        Schedule.ScheduleType scheduleType;
        // Each category maps to its own blockout schedule type; for example, PLATPLUS yields
        // BLOCK_OUT_MDX_PLATINUM_PLUS.
        switch (passType) {
            case PREMIER:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_PREMIER;
                break;
            case SOCAL:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_SOCAL;
                break;
            case SOCAL_SELECT:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_SOCAL_SELECT;
                break;
            case DELUXE:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_DELUXE;
                break;
            case SIGNATURE:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_SIGNATURE;
                break;
            case SIGNATURE_PLUS:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_SIGNATURE_PLUS;
                break;
            case PLATINUM:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_PLATINUM;
                break;
            case AFT4NEW:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_EPCOT_AFTER_FOUR;
                break;
            case SILVER:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_SILVER;
                break;
            case PLATPLUS:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_PLATINUM_PLUS;
                break;
            case GOLD:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_GOLD;
                break;
            case WEEKDAY_SELECT:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_WEEKDAY_SELECT;
                break;
            case WATER_PARK:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_WATER_PARKS;
                break;
            case WATER_PARK_AFTER_TWO:
                scheduleType = Schedule.ScheduleType.BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO;
                break;
            // Only UNKNOWN_PASS reaches this branch and gets UNKNOWN. The FilterParkHours string
            // lookup never returns that value, so calls from updateAnnualPassBlockOutMap never
            // take this branch.
            default:
                scheduleType = Schedule.ScheduleType.UNKNOWN;
                break;
        }
        return scheduleType;
    }
}
