/*
 * Gives the inclement-weather closed status by overriding the hooks of
 * FacilityStatusTemplateStrategy. The localized label and the orange color come from Resources
 * captured at construction, and the target schedule type is constant.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;

import javax.inject.Inject;

public class WeatherCloseStrategy extends FacilityStatusTemplateStrategy {

    private final Resources resources;

    @Inject
    public WeatherCloseStrategy(final Context context) {
        resources = context.getResources();
    }

    @Override
    protected String getStatusText() {
        return resources.getString(R.string.closed_for_inclement_weather);
    }

    @Override
    protected int getColorRes() {
        // Returns the resolved color value, not a resource id, despite the getColorRes name.
        return resources.getColor(R.color.text_orange);
    }

    @Override
    public Schedule.ScheduleType getTargetScheduleType(SchedulesEvent schedulesEvent) {
        // The schedules event is not consulted, so the answer never varies.
        return Schedule.ScheduleType.CLOSED_FOR_WEATHER_EVENT;
    }
}
