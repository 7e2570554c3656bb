/*
 * Sorts dashboard summary cards, given as BaseModel items, into display order using a fixed
 * sequence of tie-breaking keys. compare feeds each model through helpers that derive a start
 * calendar, an end calendar, an experience count, an experience name and a party size. Date
 * strings are parsed with the service date formatter from the injected Time, which also supplies
 * the starting calendar. Standard parties and non-standard party models take different branches in
 * each helper, and a parse failure falls back to a default rather than throwing.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.common;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.StandardParty;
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

public class SHDRDashboardSummaryCardComparator implements Comparator<BaseModel> {

    /**
     * Simplified Chinese string comparison.
     **/
    private static final Collator stringComparator = java.text.Collator.getInstance(Locale.SIMPLIFIED_CHINESE);
    /**
     * Source of both the starting calendar and the service date formatter. Every date conversion
     * in this class goes through it.
     */
    private Time time;

    public SHDRDashboardSummaryCardComparator(Time time) {
        super();
        this.time = time;
    }

    @Override
    public int compare(BaseModel model1, BaseModel model2) {
        // Keys in order: the start calendar, then the raw start date-time with nulls last, then
        // standard parties first, then non-standard DPA first, then the end calendar with nulls
        // first. After that come fewer experiences first, names starting with a Chinese character
        // first, then names compared case-insensitively by the Simplified Chinese collator, then
        // DPA bundles first, and finally larger parties first, because the party-size arguments
        // are swapped.
        return ComparisonChain
                .start()
                .compare(getCalendarFromBaseModelStartDate(model1), getCalendarFromBaseModelStartDate(model2))
                .compare(model1.getStartDateTime(), model2.getStartDateTime(), Ordering.natural().nullsLast())
                .compareTrueFirst(model1 instanceof StandardParty, model2 instanceof StandardParty)
                .compareTrueFirst(isNonStandardDPA(model1), isNonStandardDPA(model2))
                .compare(getCalendarFromBaseModelEndDate(model1), getCalendarFromBaseModelEndDate(model2),
                        new Comparator<Calendar>() {
                            public int compare(Calendar c1, Calendar c2) {
                                // A missing end date orders before any present one. This applies
                                // to standard parties and to non-standard models that have no
                                // return end date.
                                if (c1 == null && c2 != null) {
                                    return -1;
                                } else if (c1 != null && c2 == null) {
                                    return 1;
                                } else if (c1 == null && c2 == null) {
                                    return 0;
                                } else {
                                    return c1.compareTo(c2);
                                }
                            }
                        })
                .compare(getNonStandardExpSize(model1), getNonStandardExpSize(model2))
				.compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(getExperienceName(model1)),
						SimplifiedChineseSorter.isChineseCharStart(getExperienceName(model2)))
				.compare(getExperienceNameIgnoreCase(model1), getExperienceNameIgnoreCase(model2), stringComparator)
				.compareTrueFirst(isDPABundle(model1), isDPABundle(model2)).compare(getPartySize(model2),
						getPartySize(model1)).result();
    }

    /**
     * Anything that is not a non-standard model counts as one experience. A standard party (1)
     * therefore sorts before a three-experience non-standard model (3) when all earlier keys tie.
     */
    private int getNonStandardExpSize(BaseModel baseModel) {
        return baseModel instanceof DLRFastPassNonStandardPartyModel ?
                ((DLRFastPassNonStandardPartyModel) baseModel).getExperiences().size() : 1;
    }

	/**
	 * Ignore the case
	 */
	private String getExperienceNameIgnoreCase(final BaseModel baseModel) {
		return SimplifiedChineseSorter.formatIgnoreCase(getExperienceName(baseModel));
	}

    /**
     * Standard parties use their facility name and non-standard models use their first facility's
     * name. An absent facility, or any other model type, yields an empty name; the other type is
     * also logged.
     */
    private String getExperienceName(BaseModel baseModel) {
        String experienceName = "";
        if (baseModel instanceof DLRFastPassStandardParty) {
            experienceName = ((DLRFastPassStandardParty) baseModel).getFacility().isPresent() ? ((DLRFastPassStandardParty) baseModel)
                    .getFacility().get().getName() : "";
        } else if (baseModel instanceof DLRFastPassNonStandardPartyModel) {
            Optional<Facility> firstExperienceFacility = ((DLRFastPassNonStandardPartyModel) baseModel).getFacilities()
                    .get(0);
            experienceName = firstExperienceFacility.isPresent() ? ((DLRFastPassNonStandardPartyModel) baseModel)
                    .getFacilities().get(0).get().getName() : "";
        } else {
            DLog.e("Not supported type for sorting by name: %s", baseModel);
        }
        return experienceName;
    }

    private boolean isNonStandardDPA(BaseModel baseModel) {
        return baseModel instanceof DLRFastPassNonStandardPartyModel
                && ((DLRFastPassNonStandardPartyModel) baseModel).isDPA();
    }

    /**
     * A bundle must also be a non-standard DPA, so the cast below only runs on non-standard
     * models.
     */
    private boolean isDPABundle(BaseModel baseModel){
        return isNonStandardDPA(baseModel) && ((DLRFastPassNonStandardPartyModel)baseModel).isDPABundle();
    }

    /**
     * When a start date-time exists, it is formatted and re-parsed through the service format, so
     * the calendar holds it only to that format's precision. Otherwise the model is cast to a
     * non-standard party, and its return start date is used.
     */
    public Calendar getCalendarFromBaseModelStartDate(BaseModel model) {
        Calendar cal = time.getCalendar();
        if (model.getStartDateTime() != null) {
            String stringDate = time.getServiceDateFormatter().format(model.getStartDateTime());
            cal.setTime(getDateFromString(stringDate).get());
        } else {
            DLRFastPassNonStandardPartyModel NSModel = (DLRFastPassNonStandardPartyModel) model;
            try {
                Optional<String> dateString = NSModel.getReturnStartDateOptional();
                String dateResult = "";
                if (dateString.isPresent()) {
                    dateResult = dateString.get();
                }
                if (!Strings.isNullOrEmpty(dateResult)) {
                    // If the model also has a return end date and its return start is earlier than
                    // the calendar's initial time, that initial time replaces the start. A window
                    // that has already opened therefore sorts as starting now.
                    if (NSModel.getReturnEndDateOptional().isPresent()
                            && NSModel.getReturnStartDate().before(cal.getTime())) {
                        dateResult = time.getServiceDateFormatter().format(cal.getTime());
                    }
                }
                // If there is no usable return start string, parsing yields absent and the
                // calendar keeps its initial time from Time.
                cal.setTime(getDateFromString(dateResult).or(cal.getTime()));
            } catch (IllegalStateException e) {
                DLog.e("error with NS FP with fac id " + NSModel.getExperiences().get(0).getFacilityId());
            }
        }
        return cal;
    }

    /**
     * Returns null for standard parties, for non-standard models without a return end date, for
     * end dates that fail to parse, and for any other model type. A non-null result is built on
     * Calendar.getInstance, not on the injected Time.
     */
    public Calendar getCalendarFromBaseModelEndDate(BaseModel model) {
        Calendar cal;
        if (model instanceof DLRFastPassStandardParty) {
            return null;
        } else if (model instanceof DLRFastPassNonStandardPartyModel) {
            cal = Calendar.getInstance();
            if (!((DLRFastPassNonStandardPartyModel) model).getReturnEndDateOptional().isPresent()) {
                return null;
            }
            String stringDate = ((DLRFastPassNonStandardPartyModel) model).getReturnEndDateOptional().get();
            if (getDateFromString(stringDate).isPresent()) {
                cal.setTime(getDateFromString(stringDate).get());
                return cal;
            }
            DLog.e("getDateFromString "+stringDate+" was not present");
        }
        return null;
    }

    /**
     * A null argument throws NullPointerException from checkNotNull, because only ParseException
     * is caught. Text that does not fit the service format returns absent.
     */
    public Optional<Date> getDateFromString(String dateToFormat) {
        Optional<Date> dateInDateFormat;
        try {
            Preconditions.checkNotNull(dateToFormat);
            dateInDateFormat = Optional.of(time.getServiceDateFormatter().parse(dateToFormat));
        } catch(ParseException e){
            dateInDateFormat = Optional.absent();
        }
        return dateInDateFormat;
    }

    /**
     * Other model types return -1. Because compare orders this key descending, -1 sorts after any
     * counted party.
     */
    private int getPartySize(BaseModel baseModel) {
        int partySize = -1;
        if (baseModel instanceof StandardParty) {
            partySize = ((StandardParty) baseModel).getStandardEntitlements().size();
        } else if (baseModel instanceof DLRFastPassNonStandardPartyModel) {
            partySize = ((DLRFastPassNonStandardPartyModel) baseModel).getNonStandardEntitlements().size();
        }
        return partySize;
    }
}
