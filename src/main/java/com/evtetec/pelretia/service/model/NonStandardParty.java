package com.evtetec.pelretia.service.model;

import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.Date;
import java.util.List;

/**
 * Instances come only from the Builder, whose build() rejects a null entitlementType, usesAllowed,
 * experiences or entitlement list; everything else is optional.
 */
public class NonStandardParty extends BaseModel {

	private static final long serialVersionUID = 1L;
	private final String entitlementType;
	private final String reason;
	/**
	 * Nullable dates are wrapped in Optional so the ha... methods can test presence without
	 * handing out a Date.
	 */
	private final Optional<Date> showTimeOptional;
	private final Optional<Date> showStartTimeOptional;
	private final Optional<Date> showEndTimeOptional;
	private final Integer usesAllowed;
	private final List<Experience> experiences;
	private final List<NonStandardEntitlement> nonStandardEntitlements;
	//Service Return Dates
	private final Optional<String> returnStartDateOptional;
	private final Optional<String> returnEndDateOptional;
	//Real Operational Dates when party is active	
	private final String startOperationalDate;
	private final String endOperationalDate;


	/**
	 * Show times were already copied by the Builder, so they are wrapped directly instead of
	 * copied again.
	 */
	protected NonStandardParty(final Builder builder) {
	    super(builder.startDateTime, builder.endDateTime);
		this.entitlementType = builder.entitlementType;
		this.reason = builder.reason;
		this.showTimeOptional = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent();
		this.showStartTimeOptional = builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional.<Date>absent();
		this.showEndTimeOptional = builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional.<Date>absent();
		this.usesAllowed = builder.usesAllowed;
		// Both lists are stored by reference, so changes the caller makes after build() show
		// through this instance.
		this.experiences = builder.experiences;
		this.nonStandardEntitlements = builder.noStandarEntitlements;
		this.returnStartDateOptional = builder.returnStartDate != null ? Optional.of(builder.returnStartDate) : Optional.<String>absent();
		this.returnEndDateOptional = builder.returnEndDate != null ? Optional.of(builder.returnEndDate) : Optional.<String>absent();
		this.startOperationalDate = builder.startOperationalDate;
		this.endOperationalDate = builder.endOperationalDate;
	}
	
	/**
	 * Private, so the only path to an instance is build(), which runs the null checks first.
	 */
	private static NonStandardParty newInstance(final Builder builder) {
	    return new NonStandardParty(builder);
	}

	public String getEntitlementType() {
        return entitlementType;
    }

    public String getReason() {
		return reason;
	}

	/**
	 * Returns a fresh copy each call, or null when no show time was set; haShowTime tests presence
	 * without allocating.
	 */
	public Date getShowTime() {
	    return  showTimeOptional.isPresent() ? new Date(showTimeOptional.get().getTime()) : null;
    }

    public Date getShowStartTime() {
        return  showStartTimeOptional.isPresent() ? new Date(showStartTimeOptional.get().getTime()) : null;
    }

    public Date getShowEndTime() {
        return  showEndTimeOptional.isPresent() ? new Date(showEndTimeOptional.get().getTime()) : null;
    }

	public Integer getUsesAllowed() {
		return usesAllowed;
	}



	/**
	 * Never null for a built instance, since build() rejects a null list, but it may be empty.
	 */
	public List<Experience> getExperiences() {
		return experiences;
	}

	/**
	 * Never null for a built instance, since build() rejects a null list, but it may be empty.
	 */
	public List<NonStandardEntitlement> getNonStandardEntitlements() {
		return nonStandardEntitlements;
	}

    public boolean haShowTime() {
        return showTimeOptional.isPresent();
    }

    public boolean haShowStartTime() {
        return showStartTimeOptional.isPresent();
    }

    public boolean haShowEndTime() {
        return showEndTimeOptional.isPresent();
    }
    
    /**
     * Absent rather than null when no return start date was set.
     */
    public Optional<String> getReturnStartDateOptional() {
    	return returnStartDateOptional;
    }

	public Optional<String> getReturnEndDateOptional() {
		return returnEndDateOptional;
	}
	
	public String getStartOperationalDate() {
		return startOperationalDate;
	}

	public String getEndOperationalDate() {
		return endOperationalDate;
	}
	

    /**
     * Keeps only parties whose experience list CollectionsUtils.isEmpty reports as non-empty;
     * intended for Guava filtering of party collections.
     */
    public static Predicate<NonStandardParty> filterEntitlementWithoutExperiences() {

        return new Predicate<NonStandardParty>() {

            @Override
            public boolean apply(NonStandardParty nonStandardParty) {
                return !CollectionsUtils.isEmpty(nonStandardParty.getExperiences());
            }

        };

    }

	/**
	 * Builder class for a NonStandardParty instance.
	 *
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
  
        /**
		 * Creates a Builder for a Non-Standard Party
		 * @param entitlementType the type of the entitlement
		 * @param startDate the entitlement start date
		 * @param endDate the entitlement end date
		 */
        public Builder(final String entitlementType, final Date startDate, final Date endDate) {
        	// The start and end dates are copied so later changes to the caller's Dates do not
        	// leak in; a null date is passed to the base model as null.
        	this.entitlementType = entitlementType;
            this.startDateTime = startDate != null ? new Date(startDate.getTime()) : null;
            this.endDateTime = endDate != null ? new Date(endDate.getTime()) : null;
        }
        
        /**
         * Sets the reason associated with the party
         * @param reason the reason associated with the party
         * @return the builder for a NonStandardParty instance
         */
        public Builder withReason(final String reason) {
        	this.reason = reason;
        	return this;
        }
        
        /**
         * Sets the number of redemptions allowed
         * @param usesAllowed the number of redemptions allowed
         * @return the builder for a NonStandardParty instance
         */
        public Builder withUsesAllowed(final Integer usesAllowed) {
        	this.usesAllowed = usesAllowed;
        	return this;
        }
        
        /**
         * Sets the list Non-Standard Entitlements associated with the party
         * @param noStandarEntitlements the list Non-Standard Entitlements associated with the party
         * @return the builder for a NonStandardParty instance
         */
        public Builder withNoStandarEntitlements(final List<NonStandardEntitlement> noStandarEntitlements) {
        	// The list is held by reference; build() only checks that it is not null.
        	this.noStandarEntitlements = noStandarEntitlements;
        	return this;
        }
        
        /**
         * Sets the list of Experiences associated with the party
         * @param experiences the list of Experiences associated with the party
         * @return the builder for a NonStandardParty instance
         */
        public Builder withExperiences(final List<Experience> experiences) {
        	this.experiences = experiences;
        	return this;
        }
        
        /**
         * Sets the Show time associated with the party Entitlement
         * @param showTime the Show time
         * @return the builder for a NonStandardParty instance
         */
        public Builder withShowTime(final Date showTime) {
        	// Copied here, so the built party never shares this Date with the caller.
        	this.showTime = showTime != null ? new Date(showTime.getTime()) : null;
        	return this;
        }
        
        /**
         * Sets the Show Start Time associated with the party Entitlement
         * @param showStartTime the show start time
         * @return the builder for a NonStandardParty instance
         */
        public Builder withShowStartTime(final Date showStartTime) {
        	this.showStartTime = showStartTime != null ? new Date(showStartTime.getTime()) : null;
        	return this;
        }
        
        /**
         * Sets the Show End Time associated with the party Entitlement
         * @param showEndTime the show end time
         * @return the builder for a NonStandardParty instance
         */
        public Builder withShowEndTime(final Date showEndTime) {
        	this.showEndTime = showEndTime != null ? new Date(showEndTime.getTime()) : null;
        	return this;
        }
        
        /**
         * Sets the return start date and return end date associated with NonStandardParty
         * @param startDate the return start date. Can be null.
         * @param endDate the return end date. Can be null.
         * @return the builder for a NonStandardParty instance
         */
        public Builder setReturnDates(final String startDate, final String endDate) {
        	// Either value may be null; build() turns a null into an absent Optional.
        	this.returnStartDate = startDate;
        	this.returnEndDate = endDate;
        	return this;
        }
        
        
        /**
         * Sets the operational dates of this NonStandardParty.
         * These represents the real dates that the current NonStandardParty is active
         * @param startDate the operational start date
         * @param endDate the operational end date
         * @return the builder for a NonStandardParty instance
         */
        public Builder setOperationalDates(final String startDate, final String endDate) {
        	// Stored as given; build() does not check these values or compare them with each
        	// other.
        	this.startOperationalDate = startDate;
        	this.endOperationalDate = endDate;
        	return this;
        }

        /**
         * Construct a NonStandardParty instance from the builder.
         * @return the NonStandardParty instance
         */
        public NonStandardParty build() {
        	// Each check throws NullPointerException with no message; entitlementType is checked
        	// first, then usesAllowed, then the two lists.
        	Preconditions.checkNotNull(entitlementType);
        	Preconditions.checkNotNull(usesAllowed);
        	Preconditions.checkNotNull(experiences);
        	Preconditions.checkNotNull(noStandarEntitlements);
        	
            return newInstance(this);
        }
        
    }

}
