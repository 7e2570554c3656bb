/*
 * Answers yes/no questions that gate FastPass screens, using state pushed in through setters:
 * parks, party members, eligible dates, park dates with the selected park, and operational
 * details. Most queries only read fields. hasOnlyPark, however, runs a predicate that also
 * rewrites fastPassParks, isOnlyPark and isBothPark, and getOnlyPark and hasBothParks call it
 * before reading them. Callers must supply data before querying: hasParkHopping dereferences
 * parkDates, and hasOnlyPark iterates members.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassFeatureToggle {
    private List<FastPassParks> parksList;

    private FastPassParks fastPassParks;

    private DLRFastPassOperationalDetails operationalDetails;

    private boolean isOnlyPark;
    private boolean isBothPark;

    private List<FastPassPartyMemberModel> members;
    private DLRFastPassEligibleDates eligibleDates;
    private DLRFastPassParksDates parkDates;

    private boolean showFinderMap;

    private Time time;

    private FastPassPark selectedPark;

    /**
     * Fields are assigned before the emptiness check, so an empty list throws
     * IllegalStateException, while a null list fails on the isEmpty call.
     */
    public DLRFastPassFeatureToggle(Time time, List<FastPassParks> parksList) {
        this.time = time;
        this.parksList = parksList;
        if (parksList.isEmpty()) {
            throw new IllegalStateException("App has no fastpass parks");
        }
    }

    public void setMembers(List<FastPassPartyMemberModel> members) {
        this.members = members;
    }

    public void setEligibleDates(DLRFastPassEligibleDates eligibleDates) {
        Preconditions.checkNotNull(eligibleDates);
        this.eligibleDates = eligibleDates;
    }

    public void setParksAndDates(DLRFastPassParksDates parkDates, FastPassPark selectedPark) {
        this.parkDates = parkDates;
        this.selectedPark = selectedPark;
    }

    private DLRFastPassEligibleDates getEligibleDates() {
        return eligibleDates;
    }

    public List<FastPassParks> getParksList() {
        return parksList;
    }

    /**
     * Returns the resource id of the first park whose name resource id matches the given park's
     * name, and throws IllegalStateException when no park matches.
     */
    public int getParkResourceId(FastPassPark fastPassPark) {
        Preconditions.checkNotNull(fastPassPark, "FastPassPark item == null");
        for (FastPassParks fastPassParks : parksList){
            if (fastPassPark.getName() == fastPassParks.getNameResourceId()){
                return fastPassParks.getParkResourceId();
            }
        }
        throw new IllegalStateException("App don't have this park resource id.");
    }

    /**
     * True when some member's last park entered matches exactly one entry in parksList, or, with a
     * one-park list, when that member has no last park. anyMatch stops at the first match, so the
     * cached park and flags reflect that member, or the last member checked when none match.
     */
    public boolean hasOnlyPark() {
        return FluentIterable.from(members).anyMatch(withPark());
    }

    /**
     * hasOnlyPark runs first and refreshes isBothPark; without it the flag could be left over from
     * an earlier evaluation.
     */
    public boolean hasBothParks() {
        return !hasOnlyPark() && isBothPark;
    }

    /**
     * fastPassParks is set as a side effect of the hasOnlyPark call in this same expression.
     */
    public FastPassParks getOnlyPark() {
        return hasOnlyPark() ? fastPassParks : null;
    }
    
    /**
     * Pre-arrival applies when at least one eligible date exists and the list is not just the
     * current operational date. For example, a single date equal to today gives false, while any
     * two dates give true.
     */
    public boolean hasPreArrival() {
        return getEligibleDates() != null
                && getEligibleDates().getDates() != null
                && getEligibleDates().getDates().size() != 0
                && !(getEligibleDates().getDates().size() == 1 && isNow(getEligibleDates().getDates().get(0)));
    }

    /**
     * True only when the selected park has an entry in parkDates whose time-period list is
     * non-null and empty. A missing selection, entry or list gives false.
     */
    public boolean hasNextAvailable() {
        if (selectedPark == null) {
            return false;
        }
        DLRFastPassPark fpPark = parkDates.getParks().get(selectedPark.getId());

        if (fpPark == null) {
            return false;
        }

        List<TimePeriod> timePeriods = fpPark.getTimePeriods();
        if (timePeriods == null) {
            return false;
        }

        return timePeriods.size() == 0;
    }

    //pre-arrival logic, is today and tomorrow

    public boolean isTodayTomorrow() {
        // Requires exactly two eligible dates, one of them the current operational date and the
        // other tomorrow, in either order. Since && binds tighter than ||, each ordering is tested
        // as its own pair.
        return getEligibleDates() != null
                && getEligibleDates().getDates() != null
                && getEligibleDates().getDates().size() == 2
                && (isNow(getEligibleDates().getDates().get(0)) && (TimeUtility.isTomorrow(getEligibleDates().getDates().get(1).getTime(), time))
                || (isNow(getEligibleDates().getDates().get(1))) && TimeUtility.isTomorrow(getEligibleDates().getDates().get(0).getTime(), time));
    }

    /**
     * parkDates must already be set, because it is read before any other check.
     */
    public boolean hasParkHopping() {
        Map<String, DLRFastPassPark> parks = parkDates.getParks();

        // A null or empty park list is treated as allowing park hopping.
        if (parksList == null || parksList.size() == 0) {
            return true;
        }

        if (parksList.size() == 1) {
            // A single park whose facility id is "shdr" never allows hopping, whatever its
            // conflicts.
            if (parksList.get(0).getFacilityId().equals("shdr")) {
                return false;
            }
        }

        boolean hasWrongParkConflict = false;
        for (FastPassParks parkItem : parksList) {
            DLRFastPassPark fastPassPark = parks.get(parkItem.getFacilityId());
            if (fastPassPark == null) {
                continue;
            }

            List<DLRFastPassPartyMemberConflict> conflicts = fastPassPark.getConflicts();
            if (conflicts == null) {
                continue;
            }
            // The loop stops at the first park with a WRONG_PARK_ENTRY conflict; parks without an
            // entry or with null conflicts are skipped.
            hasWrongParkConflict = FluentIterable.from(conflicts).anyMatch(getHasWrongParkConflictPredicate());
            if (hasWrongParkConflict) {
                break;
            }
        }

        return !hasWrongParkConflict;
    }

    private Predicate<DLRFastPassPartyMemberConflict> getHasWrongParkConflictPredicate() {
        return new Predicate<DLRFastPassPartyMemberConflict>() {
            @Override
            public boolean apply(DLRFastPassPartyMemberConflict conflict) {
                // equals is called on the message, so a conflict with a null message throws here.
                return conflict.getMessage().equals("WRONG_PARK_ENTRY");
            }
        };
    }

    /**
     * Opening day means there is no pre-arrival window but the selected park has an empty list of
     * time periods.
     */
    public boolean isOpeningDay() {
        return !hasPreArrival() && hasNextAvailable();
    }

    public void setOperationalDetails(DLRFastPassOperationalDetails operationalDetails) {
        this.operationalDetails = operationalDetails;
    }

    /**
     * Formats the date with the service date pattern and compares the text with
     * currentOperationalDate. Without operational details, no date counts as today.
     */
    private boolean isNow(Date day) {
        if (operationalDetails == null || operationalDetails.currentOperationalDate == null) {
            return false;
        }

        String dayDate = time.formatDate(day, time.getServiceDateFormatter().toPattern());
        return dayDate.equals(operationalDetails.currentOperationalDate);
    }

    private Predicate<? super FastPassPartyMemberModel> withPark() {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel item) {
                // The cast assumes every member is a DLRFastPassPartyMemberModel; any other
                // subtype throws ClassCastException.
                DLRFastPassPartyMemberModel member = (DLRFastPassPartyMemberModel) item;
                if (member == null) {
                    return false;
                }
                int filteredCount = 0;

                if (parksList != null) {
                    if (member.getLastParkEntered() != null) {
                        // Counts the park entries equal to the member's last park. Each match
                        // overwrites fastPassParks, so the last match wins.
                        for (int i = 0; i < parksList.size(); i++) {
                            if (member.getLastParkEntered().equals(parksList.get(i))) {
                                filteredCount++;
                                fastPassParks = parksList.get(i);
                            }
                        }
                    } else {
                        // A member with no recorded park counts as being in the single park when
                        // only one exists; with several parks the count stays 0.
                        if (parksList.size() == 1) {
                            fastPassParks = parksList.get(0);
                            filteredCount = 1;
                        }
                    }
                    // Example: with two parks, one match sets isOnlyPark true and isBothPark
                    // false, while two matches set isBothPark true and isOnlyPark false.
                    isOnlyPark = filteredCount == 1;
                    isBothPark = filteredCount == parksList.size() && parksList.size() > 1;
                    return isOnlyPark;
                } else {
                    return false;
                }

            }
        };
    }

    public boolean isShowFinderMap() {
        return showFinderMap;
    }

    public void setShowFinderMap(boolean showFinderMap) {
        this.showFinderMap = showFinderMap;
    }

}
