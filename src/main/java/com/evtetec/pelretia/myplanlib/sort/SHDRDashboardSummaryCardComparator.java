/*
 * Orders My Plan cards for the dashboard through one ComparisonChain that tries its keys in turn:
 * start day, then start date-time with nulls last, then early entry orders first and by
 * confirmation number. Next come standard parties first, non-standard DPA cards first, return end
 * day with missing ends first, fewer experiences first, and names starting with a Chinese
 * character first. The last keys are the collated experience name, DPA bundles first, and larger
 * parties first. The shared Time supplies both the calendar and the service date formatter used
 * for formatting and parsing days.
 */
package com.evtetec.pelretia.myplanlib.sort;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.FastPassBaseModel;
import com.evtetec.pelretia.myplanlib.models.StandardParty;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class SHDRDashboardSummaryCardComparator implements Comparator<FastPassBaseModel> {
    private static final Collator stringComparator = 
    		Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
    private Time time;
       
	public SHDRDashboardSummaryCardComparator(Time time) {
		this.time = time;
	}

	@Override
	public int compare(FastPassBaseModel pre, FastPassBaseModel post) {
		// The chain stops at the first key that differs, so a later key matters only when all
		// earlier keys tie; moving a key changes the displayed order.
		return ComparisonChain.start()
                .compare(
                		getCalendarFromBaseModelStartDate(pre),
                		getCalendarFromBaseModelStartDate(post))
                .compare(
                		pre.getStartDateTime(),
                		post.getStartDateTime(),
                		Ordering.natural().nullsLast())
                .compareTrueFirst(
                		isEarlyEntry(pre),
                		isEarlyEntry(post))
                .compare(
                		getEarlyEntryNumber(pre), 
                		getEarlyEntryNumber(post))
                .compareTrueFirst(
                		(pre instanceof StandardParty),
                		(post instanceof StandardParty))
                .compareTrueFirst(
                		isNonStandardDPA(pre),
                		isNonStandardDPA(post))
                .compare(
                		getCalendarFromBaseModelEndDate(pre),
                		getCalendarFromBaseModelEndDate(post),
                		new Comparator<Calendar>() {
                			// A missing end date sorts before a present one, and two missing ends
                			// tie. Every card that is not a non-standard party with a parsable
                			// return end counts as missing.
                			@Override
							public int compare(Calendar pre, Calendar post) {
								if (pre == null && post != null) {
	                    			return -1;
	                    		} else if (pre != null && post == null) {
	                    			return 1;
	                    		} else if (pre == null && post == null) {
	                    			return 0;
	                    		} else {
	                    			return pre.compareTo(post);
	                    		}
							}
                		})
				.compare(
						getNonStandardExpSize(pre),
						getNonStandardExpSize(post))
				.compareTrueFirst(
						SimplifiedChineseSorter.isChineseCharStart(getExperienceName(pre)),
						SimplifiedChineseSorter.isChineseCharStart(getExperienceName(post)))
				.compare(
						getExperienceNameIgnoreCase(pre),
						getExperienceNameIgnoreCase(post),
						stringComparator)
                .compareTrueFirst(
                		isDPABundle(pre),
                		isDPABundle(post))
                .compare(getPartySize(post), getPartySize(pre))
                .result();
	}

	/**
	 * Cards that are not early entry orders get an empty string and tie on this key, so only early
	 * entry orders compare by confirmation number.
	 */
	private String getEarlyEntryNumber(BaseModel baseModel) {
		return isEarlyEntry(baseModel)
				? ((SHDREarlyEntryOrder) baseModel).getConfirmationNumber()
				: "";
	}

	/**
	 * A non-standard party counts its experiences, and any other card counts as 1. So when earlier
	 * keys tie, a non-standard card with 2 experiences sorts after a standard card.
	 */
	private int getNonStandardExpSize(FastPassBaseModel pre) {
    	if (pre instanceof DLRFastPassNonStandardPartyModel) {
			return ((DLRFastPassNonStandardPartyModel) pre).getExperiences().size();
		}

		return 1;
	}

    private String getExperienceNameIgnoreCase(FastPassBaseModel baseModel) {
		return SimplifiedChineseSorter.formatIgnoreCase(getExperienceName(baseModel));
	}

	/**
	 * A standard DLR party uses its facility's name, and a non-standard party uses the first
	 * facility in its list. An absent facility gives an empty string, and any other type also
	 * gives an empty string after an error log.
	 */
	private String getExperienceName(FastPassBaseModel baseModel) {
		String experienceName = "";

		if (baseModel instanceof DLRFastPassStandardParty) {

			DLRFastPassStandardParty dlrPre = (DLRFastPassStandardParty) baseModel;
			experienceName = dlrPre.getFacility().isPresent()
					? ((Facility) dlrPre.getFacility().get()).getName()
					: "";
		} else if (baseModel instanceof DLRFastPassNonStandardPartyModel) {

			DLRFastPassNonStandardPartyModel dlrPre = (DLRFastPassNonStandardPartyModel) baseModel;
			experienceName = ((Optional) dlrPre.getFacilities().get(0)).isPresent()
					? ((Facility) ((Optional) dlrPre.getFacilities().get(0)).get()).getName()
					: "";
		} else {
			DLog.e("Not supported type for sorting by name: %s", baseModel);
		}

		return experienceName;
	}

	private boolean isNonStandardDPA(FastPassBaseModel baseModel) {
        return (baseModel instanceof DLRFastPassNonStandardPartyModel)
        		&& ((DLRFastPassNonStandardPartyModel) baseModel).isDPA();
    }

    /**
     * Only a non-standard DPA card can count as a bundle, so the cast runs only after
     * isNonStandardDPA has passed.
     */
    private boolean isDPABundle(FastPassBaseModel baseModel) {
        return isNonStandardDPA(baseModel)
        		&& ((DLRFastPassNonStandardPartyModel) baseModel).isDPABundle();
    }

    private boolean isEarlyEntry(BaseModel baseModel) {
    	return baseModel instanceof SHDREarlyEntryOrder;
    }

    
    /**
     * Starts from the Time calendar. A card with a start date-time is reduced to its day by
     * formatting it with the service date formatter and parsing the result back. Without a start
     * date-time, the card is handled as a non-standard party.
     */
    public Calendar getCalendarFromBaseModelStartDate(FastPassBaseModel baseModel) {
        final Calendar today = time.getCalendar();
        
        if (baseModel.getStartDateTime() != null) {
        	// model with a start date
        	today.setTime(getDateFromString(
        			time.getServiceDateFormatter().format(baseModel.getStartDateTime())).get());
        } else {
        	DLRFastPassNonStandardPartyModel nonStandardModel = ((DLRFastPassNonStandardPartyModel)baseModel);
        	try {
        		// non-standard party without a start date: use the return start date,
        		// or today when that date has already passed
        		final Optional<String> returnStartString = nonStandardModel.getReturnStartDateOptional();
        		String newDateString = returnStartString.isPresent() ? returnStartString.get() : "";

        		// The move to today applies only when both the return start and the return end are
        		// present and the start parses. For example, a return start of yesterday becomes
        		// today's date string, so a past window sorts as today.
        		if (!Strings.isNullOrEmpty(newDateString)) {
        			if (nonStandardModel.getReturnEndDateOptional().isPresent()) {
        				Date returnStartDate = getReturnStartDate(nonStandardModel.getReturnStartDateOptional());
                        if (returnStartDate != null
                                    && returnStartDate.before(today.getTime())) {
                            newDateString = time.getServiceDateFormatter().format(today.getTime());
                        }
        			}
        		}

        		// An empty or unparsable string leaves the calendar at today.
        		Optional<Date> optionalDate = getDateFromString(newDateString);
        		today.setTime(optionalDate.or(today.getTime()));
        		return today;
        	} catch (IllegalStateException e) {
        		// Logs the first experience's facility id, then falls through and returns the
        		// calendar as it stood.
        		DLog.e("error with NS FP with fac id "
        				         + ((Experience) nonStandardModel.getExperiences().get(0)).getFacilityId());
        	}
        }

		String dateString = null;
		Strings.isNullOrEmpty(dateString);
		return today;
    }

	/**
	 * Parses with the card model's own date helper instead of getDateFromString, and returns null
	 * when the string is absent or unparsable.
	 */
	private Date getReturnStartDate(Optional<String> returnStartDate) {
		if (returnStartDate.isPresent()) {
			Optional<Date> optStartDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
					returnStartDate.get(), time);
			return optStartDate.isPresent() ? optStartDate.get() : null;
		}
		return null;
	}

	/**
	 * Uses a fresh Calendar.getInstance instead of the Time calendar, and returns null unless the
	 * card is a non-standard party whose return end parses.
	 */
	public Calendar getCalendarFromBaseModelEndDate(FastPassBaseModel baseModel) {
        
        final Calendar today = Calendar.getInstance();
        
        if (baseModel instanceof DLRFastPassNonStandardPartyModel) {
        	if (((DLRFastPassNonStandardPartyModel) baseModel).getReturnEndDateOptional().isPresent()) {
                final String dateString = ((DLRFastPassNonStandardPartyModel) baseModel).getReturnEndDateOptional().get();
                
                if (getDateFromString(dateString).isPresent()) {
                    today.setTime(getDateFromString(dateString).get());
                } else {
                	DLog.e("getDateFromString " + dateString + " was not present");
                	return null;
                }
                return today;
        	}
        }
        return null;
    }
    
    /**
     * A null string makes checkNotNull throw NullPointerException, which is not caught here; only
     * ParseException maps to absent.
     */
    public Optional<Date> getDateFromString(final String dateString) {
        try {
            Preconditions.checkNotNull(dateString);
            Date date = time.getServiceDateFormatter().parse(dateString);
            return Optional.of(date);
        } catch (ParseException e) {
            return Optional.absent();
        }
    }

	/**
	 * Counts standard or non-standard entitlements, and returns -1 for other types. The chain
	 * passes post before pre, so a party of 4 sorts ahead of a party of 2.
	 */
	private int getPartySize(FastPassBaseModel baseModel) {
		if(baseModel instanceof StandardParty) {
			return ((StandardParty)baseModel).getStandardEntitlements().size();
		} else if(baseModel instanceof DLRFastPassNonStandardPartyModel) {
			return ((DLRFastPassNonStandardPartyModel)baseModel).getNonStandardEntitlements().size();
		}
		return -1;
	}
}
