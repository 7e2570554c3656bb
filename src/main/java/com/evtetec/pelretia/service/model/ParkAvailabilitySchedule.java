/*
 * Groups the schedule data for one availability entry: park schedules, time periods, specific
 * times, a no-tickets flag and guest conflicts. All fields are final and set in the constructor,
 * and the lists are kept as given, with no null or empty checks.
 */
package com.evtetec.pelretia.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParkAvailabilitySchedule implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Gson maps this field to the singular JSON key "parkSchedule", even though it holds a list.
	 */
	@SerializedName("parkSchedule")
	private final List<ParkSchedule> parkSchedules;
	private final List<TimePeriod> timePeriods;
	private final List<SpecificTimes> specificTimes;
	/**
	 * Primitive boolean, so it is false unless the constructor is passed true.
	 */
	private final boolean noTickets;
	private final List<GuestConflicts> guestConflicts;

	public ParkAvailabilitySchedule(List<ParkSchedule> parkSchedules, List<TimePeriod> timePeriods,
			List<SpecificTimes> specificTimes, boolean noTickets, List<GuestConflicts> guestConflicts) {
		this.parkSchedules = parkSchedules;
		this.timePeriods = timePeriods;
		this.specificTimes = specificTimes;
		this.noTickets = noTickets;
		this.guestConflicts = guestConflicts;
	}

	public List<ParkSchedule> getParkSchedules() {
		return parkSchedules;
	}

	public List<TimePeriod> getTimePeriods() {
		return timePeriods;
	}

	public List<SpecificTimes> getSpecificTimes() {
		return specificTimes;
	}

	public boolean isNoTickets() {
		return noTickets;
	}

	public List<GuestConflicts> getGuestConflicts() {
		return guestConflicts;
	}

}
