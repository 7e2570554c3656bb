/*
 * Gives the temporarily-closed facility status by overriding the hooks of
 * FacilityStatusTemplateStrategy. The localized label and the orange text color are read from the
 * Resources captured at construction, and the target schedule type is fixed.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;

import javax.inject.Inject;

public class TemporarilyCloseStrategy extends FacilityStatusTemplateStrategy {

    private final Resources resources;

    @Inject
    public TemporarilyCloseStrategy(final Context context) {
        resources = context.getResources();
    }

    @Override
    protected String getStatusText() {
        return resources.getString(R.string.temporarily_closed);
    }

    @Override
    protected int getColorRes() {
        // Despite the method name, Resources.getColor returns the resolved color value, not a
        // resource id.
        return resources.getColor(R.color.text_orange);
    }

    @Override
    public Schedule.ScheduleType getTargetScheduleType(SchedulesEvent schedulesEvent) {
        // schedulesEvent is ignored, so every call answers CLOSED_FOR_TEMPORARILY_EVENT.
        return Schedule.ScheduleType.CLOSED_FOR_TEMPORARILY_EVENT;
    }
}
