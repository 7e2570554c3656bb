/*
 * Builds and caches blockout dates per calendar id for entitlements that carry a blockout
 * calendar. updateAnnualPassBlockOutMap maps each SCHEDULE_DAO calendar id through FilterParkHours
 * to a Schedule.ScheduleType. It then asks AnnualPassBlockoutManager for that schedule's dates and
 * stores them under the calendar id. getAnnualPassBlockOutDateMap returns the very map that
 * updates write into, so callers see later updates, and entries from earlier calls stay until the
 * same id is loaded again.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.manager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.support.monthview_calendar.model.DayParams;
import com.evtetec.pelretia.support.monthview_calendar.utilities.CalendarInfo;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads annual pass blockout dates per calendar id from the schedule data
 */
@Deprecated
public class BlockoutManagerImpl implements BlockoutManager {

    private AnnualPassBlockoutManager annualPassBlockoutManager;
    private Time time;
    /**
     * Keyed by calendar id; put replaces the list for a repeated id, and the shown code never
     * removes entries.
     */
    private Map<String, List<Date>> masterAnnualPassBlockOutDateMap;
    private Map<String, Map<CalendarInfo, DayParams>> masterAnnualPassBlockOutDayParamsMap;
    /**
     * Day count passed to loadBlockoutDates on every load.
     */
    private int numberOfDays = 180;

    /**
     * Both maps start empty, so the getter returns an empty map before any update.
     */
    @Inject
    public BlockoutManagerImpl(AnnualPassBlockoutManager annualPassBlockoutManager,
            Time time){
        this.annualPassBlockoutManager = annualPassBlockoutManager;
        this.time = time;
        masterAnnualPassBlockOutDateMap = Maps.newHashMap();
        masterAnnualPassBlockOutDayParamsMap = Maps.newHashMap();
    }

    @Override
    public void updateAnnualPassBlockOutMap(final List<Entitlement> entitlements) {
        for (Entitlement entitlement : entitlements) {
            // The try sits inside the loop, so one unsupported calendar id skips only that
            // entitlement and the rest still load.
            try {
                if (!(entitlement instanceof BlockoutCalendar)) {
                    continue;
                }
                BlockoutCalendar blockoutCalendar = (BlockoutCalendar)entitlement;
                // SERVICE calendars fall through untouched, keeping any entry already in the map
                // for their id.
                if (blockoutCalendar.getFetchType().equals(BlockoutCalendar.FetchType.SCHEDULE_DAO)) {
                    // Throws IllegalArgumentException for a null or unrecognized id, caught below;
                    // for example, "SOCAL-N" gives SOCAL, which maps to BLOCK_OUT_SOCAL.
                    FilterParkHours filterParkHours = FilterParkHours.getAssociateFilterParkHourValue(blockoutCalendar.getCalendarId());
                    Schedule.ScheduleType scheduleType = getScheduleFromPassType(filterParkHours);
                    List<Date> blockOutDates = annualPassBlockoutManager.loadBlockoutDates(scheduleType, numberOfDays);
                    masterAnnualPassBlockOutDateMap.put(blockoutCalendar.getCalendarId(), blockOutDates);
                }
            }catch (IllegalArgumentException e){//unsupported pass type
                DLog.e("Found unsupported pass type!");
            }
        }
    }

    @Override
    public Map<String, List<Date>> getAnnualPassBlockOutDateMap() {
        return masterAnnualPassBlockOutDateMap;
    }

    /**
     * Translates a tier into its blockout schedule type, for example PLATPLUS to
     * BLOCK_OUT_MDX_PLATINUM_PLUS. A null tier throws NullPointerException, which the catch above
     * does not handle. UNKNOWN_PASS has no case of its own and falls to the default UNKNOWN.
     */
    final static Schedule.ScheduleType getScheduleFromPassType(FilterParkHours passType) {
        if (passType == null) {
            throw new NullPointerException("null FilterParkHours passType found in DLREntitlementsManagerImpl");
        }
        switch (passType) {
            case PREMIER:
                return Schedule.ScheduleType.BLOCK_OUT_PREMIER;
            case SOCAL:
                return Schedule.ScheduleType.BLOCK_OUT_SOCAL;
            case SOCAL_SELECT:
                return Schedule.ScheduleType.BLOCK_OUT_SOCAL_SELECT;
            case DELUXE:
                return Schedule.ScheduleType.BLOCK_OUT_DELUXE;
            case SIGNATURE:
                return Schedule.ScheduleType.BLOCK_OUT_SIGNATURE;
            case SIGNATURE_PLUS:
                return Schedule.ScheduleType.BLOCK_OUT_SIGNATURE_PLUS;
            case PLATINUM:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_PLATINUM;
            case AFT4NEW:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_EPCOT_AFTER_FOUR;
            case SILVER:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_SILVER;
            case PLATPLUS:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_PLATINUM_PLUS;
            case GOLD:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_GOLD;
            case WEEKDAY_SELECT:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_WEEKDAY_SELECT;
            case WATER_PARK:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_WATER_PARKS;
            case WATER_PARK_AFTER_TWO:
                return Schedule.ScheduleType.BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO;
            default:
                return Schedule.ScheduleType.UNKNOWN;
        }
    }
}
