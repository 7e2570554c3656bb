/*
 * Keeps one shared map from annual-pass type to its block-out dates, filled from the schedule
 * store. Each update walks the given entitlements and resolves each annual pass to a park-hours
 * filter. It maps that filter to a block-out schedule type and queries schedules in a window that
 * starts yesterday and spans numberOfDays days. The window must be set before an update to affect
 * it, since it is read only while dates are fetched.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.FilterParkHours;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class APBlockoutManagerImpl implements APBlockoutManager {

	private ScheduleDAO scheduleDAO;

	/**
	 * Never cleared: entries persist across updates and are replaced only when the same pass type
	 * is processed again.
	 */
	private Map<String, List<Date>> masterAnnualPassBlockOutMap;

	/**
	 * Default window length; with 100 the query runs from yesterday to 99 days from now.
	 */
	private Integer numberOfDays = 100;


	@Inject
	public APBlockoutManagerImpl(ScheduleDAO scheduleDAO) {
		this.scheduleDAO = scheduleDAO;
		this.masterAnnualPassBlockOutMap = Maps.newHashMap();
	}

	public void updateAnnualPassBlockOutMap(List<Entitlement> passEntitlements) throws IllegalArgumentException {
		for (Entitlement entitlement : passEntitlements) {

			// Other entitlement kinds are skipped; two passes of the same type both query again
			// and the later result wins.
			if (entitlement instanceof AnnualPassEntitlement) {
				AnnualPassEntitlement passEntitlement = ((AnnualPassEntitlement) entitlement);
				masterAnnualPassBlockOutMap.put(passEntitlement.getPassType(), getPassBlockOutDates(FilterParkHours.getAssociateFilterParkHourValue(passEntitlement
						.getPassType())));
			}
		}
	}

	/**
	 * Returns the live map itself, so later updates are visible through any reference already
	 * handed out.
	 */
	public Map<String, List<Date>> getAnnualPassBlockOutMap() {
		return masterAnnualPassBlockOutMap;
	}

	public void setNumberOfDays(Integer numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	/**
	 * This method returns a list of Dates blockouts for the passType
	 */
	private List<Date> getPassBlockOutDates(FilterParkHours passType) {
		List<Date> blockOutDates = Lists.newArrayList();
		Schedule.ScheduleType scheduleType = getScheduleFromPassType(passType);
		GregorianCalendar calendar = new GregorianCalendar();
		// Starting one day back includes yesterday; adding numberOfDays, e.g. 41, then puts the
		// end 40 days after today.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Date startDate = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, numberOfDays);
		Date endDate = calendar.getTime();
		try {
			List<Schedule> schedules = scheduleDAO.findByScheduleType(scheduleType, startDate, endDate);
			for (Schedule schedule : schedules) {
				blockOutDates.add(new Date(schedule.getStartDate()));
			}
		} catch (Exception e) {
			// On failure the pass type still gets an entry, mapped to an empty list rather than
			// left absent.
			DLog.e(e, "Error getting schedule type");
			// discard any partially collected dates
			blockOutDates = Lists.newArrayList();
		}
		return blockOutDates;
	}

	final static Schedule.ScheduleType getScheduleFromPassType(FilterParkHours passType) {
		Schedule.ScheduleType scheduleType;
		// A null filter throws here, before the query's try block, so the exception escapes the
		// update loop and leaves earlier entries in place.
		if (passType == null) {
			throw new NullPointerException("null FilterParkHours passType found in DLREntitlementsManagerImpl");
		}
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
		// Any other filter value maps to UNKNOWN, which is still queried like the rest.
		default:
			scheduleType = Schedule.ScheduleType.UNKNOWN;
		}
		return scheduleType;
	}
}
