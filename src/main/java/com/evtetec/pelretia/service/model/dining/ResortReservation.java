/*
 * Holds a resort stay's start and end dates, resort id and reservation id as final fields, set
 * once when Builder.build runs the private constructor.
 */
package com.evtetec.pelretia.service.model.dining;

import java.util.Date;

public class ResortReservation {
	private final Date startDate;
	private final Date endDate;
	private final String resortId;
	private final String reservationId;

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getResortId() {
		return resortId;
	}

	public String getReservationId() {
		return reservationId;
	}

	/**
	 * Private, so the Builder is the only way to create an instance, and unset builder fields stay
	 * null. The Date objects are stored by reference, so changing one later changes this object's
	 * dates.
	 */
	private ResortReservation(Builder builder) {
		startDate = builder.startDate;
		endDate = builder.endDate;
		resortId = builder.resortId;
		reservationId = builder.reservationId;
	}

	public static final class Builder {
		private Date startDate;
		private Date endDate;
		private String resortId;
		private String reservationId;

		public Builder startDate(Date startDate) {
			this.startDate = startDate;
			return this;
		}

		public Builder endDate(Date endDate) {
			this.endDate = endDate;
			return this;
		}

		public Builder resortId(String resortId) {
			this.resortId = resortId;
			return this;
		}

		public Builder reservationId(String reservationId) {
			this.reservationId = reservationId;
			return this;
		}

		public ResortReservation build() {
			return new ResortReservation(this);
		}
	}
}
