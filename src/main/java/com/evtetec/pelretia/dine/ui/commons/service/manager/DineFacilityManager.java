/*
 * Declares facility lookups by facility ID: the facility itself, its meal periods for a given
 * DineTime and its operating schedules. Each method carries @UIEvent and returns a ResponseEvent
 * subclass whose type argument fixes the payload type. The interface extends CacheContextModifier
 * with itself as the type argument.
 */
package com.evtetec.pelretia.dine.ui.commons.service.manager;

import com.evtetec.pelretia.dine.ui.commons.ResponseEvent;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.util.List;

public interface DineFacilityManager extends CacheContextModifier<DineFacilityManager> {

    @UIEvent
    DiningFacilityRetrieveEvent retrieveDiningFacility(String diningFacilityId);

    @UIEvent
    MealPeriodRetrieveEvent retrieveMealPeriodsForFacility(String diningFacilityId, DineTime dineTime);

    @UIEvent
    ScheduleRetrieveEvent retrieveOperatingSchedulesForFacility(String diningFacilityId);

    /**
     * Each of these empty nested classes only fixes the payload type: one DiningFacility, one
     * MealPeriod, or a list of Schedule.
     */
    public static class DiningFacilityRetrieveEvent extends ResponseEvent<DiningFacility> {}

    public static class MealPeriodRetrieveEvent extends ResponseEvent<MealPeriod> {}

    public static class ScheduleRetrieveEvent extends ResponseEvent<List<Schedule>> {}

}
