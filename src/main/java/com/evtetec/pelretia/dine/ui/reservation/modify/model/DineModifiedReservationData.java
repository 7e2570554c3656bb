/*
 * Keeps the modified reservation's date and time in a single Calendar. setSelectedDate replaces
 * the whole instant, while setSelectedTime rewrites only the hour and minute and keeps the day.
 * The date and time getters format that Calendar, so one of the two setters must run first. It is
 * Serializable, so it can be carried between screens.
 */
package com.evtetec.pelretia.dine.ui.reservation.modify.model;

import com.evtetec.pelretia.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * This class holds the data selected in the modify reservation flow.
 */
public class DineModifiedReservationData implements Serializable {

	private int mSelectedPartySize;
	/**
	 * Created lazily by either setter and shared by both, so a later setSelectedTime keeps the day
	 * chosen earlier.
	 */
	private Calendar mSelectedDate;
	private List<TimeSliderItem> mAvailableTimes;
	private DineAvailabilityPresenter.Offer mSelectedTimeOffer;
	private DineAvailabilityPresenter mDineAvailabilityPresenter;

	public int getSelectedPartySize() {
		return mSelectedPartySize;
	}

	public void setSelectedPartySize(int selectedPartySize) {
		mSelectedPartySize = selectedPartySize;
	}

	public Date getSelectedDate() {
		return mSelectedDate.getTime();
	}

	public void setSelectedDate(Date selectedDate) {
		// Calendar.getInstance starts at the current moment in the default zone. The passed Date
		// then overwrites it entirely.
		if (mSelectedDate == null) {
			mSelectedDate = Calendar.getInstance();
		}
		mSelectedDate.setTime(selectedDate);
	}

	/**
	 * Only the hour and minute change; seconds and milliseconds stay as they were. For example, a
	 * date at 18:45 followed by setSelectedTime(9, 30) becomes 09:30 on the same day. On a fresh
	 * Calendar the result is today at that time.
	 */
	public void setSelectedTime(int hour, int minute) {
		if (mSelectedDate == null) {
			mSelectedDate = Calendar.getInstance();
		}
		mSelectedDate.set(Calendar.HOUR_OF_DAY, hour);
		mSelectedDate.set(Calendar.MINUTE, minute);
	}

	public String getSelectedTimeString() {
		// Uses a 24-hour, zero-padded pattern, so 6:05 pm gives "18:05".
		return TimeUtility.formatDate(mSelectedDate.getTime(), "HH:mm");
	}

	public String getSelectedDateString() {
		// The pattern gives the full month name, the day without padding and a four-digit year.
		return TimeUtility.formatDate(mSelectedDate.getTime(), "MMMM d, yyyy");
	}

	public List<TimeSliderItem> getAvailableTimes() {
		return mAvailableTimes;
	}
	
	public void setAvailableTimes(List<TimeSliderItem> availableTime) {
		this.mAvailableTimes = availableTime;
	}

	public void setSelectedTimeOffer(DineAvailabilityPresenter.Offer selectedTimeOffer) {
		mSelectedTimeOffer = selectedTimeOffer;
	}

	public DineAvailabilityPresenter.Offer getSelectedTimeOffer() {
		return mSelectedTimeOffer;
	}

	public void setDineAvailabilityPresenter(DineAvailabilityPresenter dineAvailabilityPresenter) {
		this.mDineAvailabilityPresenter = dineAvailabilityPresenter;
	}
}
