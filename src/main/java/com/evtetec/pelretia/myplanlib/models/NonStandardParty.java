/*
 * Holds one non-standard party entitlement as a read-only model built in two steps: callers fill a
 * NonStandardParty.Builder through its chained setters and then call build(). build() rejects a
 * null entitlement type, uses-allowed count, experience list or non-standard entitlement list
 * before the protected constructor takes the builder's values. Show times and return dates that
 * were never set become absent Optionals, so the haShowTime-style checks and the Optional getters
 * can tell set from unset. Dates are copied on the way into the builder and again on the way out
 * of the getters, while the two lists are passed through by reference. A static Guava Predicate
 * lets callers keep only parties whose experience list CollectionsUtils does not report as null or
 * empty.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.Date;
import java.util.List;

public class NonStandardParty extends FastPassBaseModel {

	private static final long serialVersionUID = 1L;

	private final String entitlementType;
	private final String reason;
	private final Optional<Date> showTimeOptional;
	private final Optional<Date> showStartTimeOptional;
	private final Optional<Date> showEndTimeOptional;
	private final Integer usesAllowed;
	private final List<Experience> experiences;
	private final List<NonStandardEntitlement> nonStandardEntitlements;
	private final Optional<String> returnStartDateOptional;
	private final Optional<String> returnEndDateOptional;
	private final String startOperationalDate;
	private final String endOperationalDate;

	/**
	 * Reads every field from a Builder; start, end, order number and status go to the base class.
	 * Each nullable date or return date is wrapped with Optional.of only when it is non-null,
	 * because Guava's Optional.of throws NullPointerException on null; a null becomes
	 * Optional.absent(). The builder's Date is wrapped without another copy, since the builder
	 * already holds its own copy of the caller's Date.
	 */
	protected NonStandardParty(Builder builder) {
		super(builder.startDateTime, builder.endDateTime, builder.myPlanOrderNumber, builder.myPlanStatus);
		this.entitlementType = builder.entitlementType;
		this.reason = builder.reason;
		this.showTimeOptional = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent();
		this.showStartTimeOptional = builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional.<Date>absent();
		this.showEndTimeOptional = builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional.<Date>absent();
		this.usesAllowed = builder.usesAllowed;
		this.experiences = builder.experiences;
		this.nonStandardEntitlements = builder.noStandarEntitlements;
		this.returnStartDateOptional = builder.returnStartDate != null ? Optional.of(builder.returnStartDate) : Optional.<String>absent();
		this.returnEndDateOptional = builder.returnEndDate != null ? Optional.of(builder.returnEndDate) : Optional.<String>absent(); 
		this.startOperationalDate = builder.startOperationalDate;
		this.endOperationalDate = builder.endOperationalDate;
	}

    /**
     * build() reaches the constructor through this method after its null checks.
     */
    private static NonStandardParty newInstance(Builder builder) {
		return new NonStandardParty(builder);
	}

	public String getEntitlementType() {
		return this.entitlementType;
	}

	public String getReason() {
		return this.reason;
	}
	
	/**
	 * Returns a new Date with the same millisecond value on each call, so a caller that changes
	 * the result leaves this model unchanged; returns null when no show time was set, so check
	 * haShowTime first.
	 */
	public Date getShowTime() {
		return this.showTimeOptional.isPresent() ? new Date(showTimeOptional.get().getTime()) : null;
	}

	/**
	 * Same copy-or-null rule as getShowTime, applied to the show start time; getShowEndTime
	 * follows it for the end time.
	 */
	public Date getShowStartTime() {
		return this.showStartTimeOptional.isPresent() ? new Date(this.showStartTimeOptional.get().getTime()) : null;
	}

	public Date getShowEndTime() {
		return this.showEndTimeOptional.isPresent() ? new Date(this.showEndTimeOptional.get().getTime()) : null;
	}

	/**
	 * Never null on an instance made by build(), which rejects a null count.
	 */
	public Integer getUsesAllowed() {
		return this.usesAllowed;
	}

	/**
	 * Returns the list given to withExperiences itself, not a copy; after build() it is non-null
	 * but may be empty.
	 */
	public List<Experience> getExperiences() {
		return this.experiences;
	}
	
	/**
	 * Returns the list given to withNoStandarEntitlements itself; build() guarantees it is
	 * non-null, not that it has elements.
	 */
	public List<NonStandardEntitlement> getNonStandardEntitlements() {
		return this.nonStandardEntitlements;
	}

	/**
	 * True exactly when withShowTime last received a non-null Date; in every other case
	 * getShowTime returns null.
	 */
	public boolean haShowTime() {
		return this.showTimeOptional.isPresent();
	}

	public boolean haShowStartTime() {
		return this.showStartTimeOptional.isPresent();
	}

	public boolean haShowEndTime() {
		return this.showEndTimeOptional.isPresent();
	}

	/**
	 * Absent when setReturnDates was never called or got null for the start; otherwise present
	 * with the string exactly as given.
	 */
	public Optional<String> getReturnStartDateOptional() {
		return this.returnStartDateOptional;
	}

	public Optional<String> getReturnEndDateOptional() {
		return this.returnEndDateOptional;
	}
	
	/**
	 * May be null when setOperationalDates was never called or got null; unlike the return dates,
	 * the operational dates are not wrapped in Optional.
	 */
	public String getStartOperationalDate() {
		return startOperationalDate;
	}

	public String getEndOperationalDate() {
		return endOperationalDate;
	}

	/**
	 * apply returns true only for parties with experiences, so using this with a Guava filter
	 * keeps those parties and drops the rest; because build() rejects a null list, a built party
	 * can fail the check only by having an empty one.
	 */
	public static Predicate<NonStandardParty> filterEntitlementWithoutExperiences() {
		return new Predicate<NonStandardParty>() {
			@Override
			public boolean apply(NonStandardParty nonStandardParty) {
				// A null party argument throws NullPointerException at this call.
				return !CollectionsUtils.isNullOrEmpty(nonStandardParty.getExperiences());
			}
		};
	}

	/**
	 * Three values are fixed by the constructor; every other value comes from a setter that
	 * returns this so calls can be chained, and a later call to the same setter overwrites the
	 * earlier value.
	 */
	public static class Builder {

        private final String entitlementType;
        private final Date startDateTime;
        private final Date endDateTime;
        private String reason;
        private Date showTime;
		private Date showStartTime;
		private Date showEndTime;
        private Integer usesAllowed;
        private List<Experience> experiences;
        private List<NonStandardEntitlement> noStandarEntitlements;
        private String returnStartDate;
		private String returnEndDate;
		private String startOperationalDate;
		private String endOperationalDate;
		private String myPlanOrderNumber;
		private MyPlanCardStatus myPlanStatus;
		
		/**
		 * Copies both dates into new Date objects so later changes to the caller's Dates do not
		 * reach the built party; a null date is kept as null and handed to the base class as is.
		 */
		public Builder(String entitlementType, Date startDate, Date endDate) {
            this.entitlementType = entitlementType;
            this.startDateTime = startDate != null ? new Date(startDate.getTime()): null;
            this.endDateTime = endDate != null ? new Date(endDate.getTime()): null;
		}

		public Builder withReason(String reason) {
			this.reason = reason;
			return this;
		}

		/**
		 * Required: build() throws NullPointerException if this is never called or gets null.
		 */
		public Builder withUsesAllowed(Integer usesAllowed) {
			this.usesAllowed = usesAllowed;
			return this;
		}

		/**
		 * Required in the same way as usesAllowed: a missing or null list makes build() throw.
		 */
		public Builder withNoStandarEntitlements(List<NonStandardEntitlement> noStandarEntitlements) {
			this.noStandarEntitlements= noStandarEntitlements;
			return this;
		}

		public Builder withExperiences(List<Experience> experiences) {
			this.experiences = experiences;
			return this;
		}

		/**
		 * Copies the Date; passing null clears a show time set earlier, so the built party reports
		 * it as absent.
		 */
		public Builder withShowTime(Date showTimeDate) {
			this.showTime = showTimeDate != null ? new Date(showTimeDate.getTime()): null;
			return this;
		}

		public Builder withShowStartTime(Date showStartTimeDate) {
			this.showStartTime = showStartTimeDate != null ? new Date(showStartTimeDate.getTime()): null;
			return this;
		}

		public Builder withShowEndTime(Date showEndTimeDate) {
			this.showEndTime = showEndTimeDate != null ? new Date(showEndTimeDate.getTime()): null;
			return this;
		}

		/**
		 * Sets both return dates together, each one independently nullable: setReturnDates(s,
		 * null) gives a present start Optional holding s and an absent end Optional.
		 */
		public Builder setReturnDates(String returnStartDate, String returnEndDate) {
			this.returnStartDate = returnStartDate;
			this.returnEndDate = returnEndDate;
			return this;
		}

		public Builder setOperationalDates(String startOperationalDate, String endOperationalDate) {
			this.startOperationalDate = startOperationalDate;
			this.endOperationalDate = endOperationalDate;
			return this;
		}

		public Builder withMyPlanOrderNumber(String myPlanOrderNumber) {
			this.myPlanOrderNumber = myPlanOrderNumber;
			return this;
		}

		public Builder withMyPlanStatus(MyPlanCardStatus status) {
			this.myPlanStatus = status;
			return this;
		}

		/**
		 * Checks the four required values in this order, so when several are missing the first
		 * listed one triggers the failure; each check throws NullPointerException without a
		 * message. The dates, reason and optional values are not checked.
		 */
		public NonStandardParty build() {
            Preconditions.checkNotNull(this.entitlementType);
			Preconditions.checkNotNull(this.usesAllowed);
			Preconditions.checkNotNull(this.experiences);
			Preconditions.checkNotNull(this.noStandarEntitlements);

			return newInstance(this);
		}
	}
}
