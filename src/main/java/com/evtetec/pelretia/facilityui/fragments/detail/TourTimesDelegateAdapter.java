/*
 * Fills the shared facet row with a tour-times heading and today's operating schedules, and builds
 * a spoken description alongside the visible text. An empty schedule list shows a no-hours
 * message. Schedules that DateTimeUtil reports as spanning 24 hours show the open-24-hours string.
 * Otherwise each schedule becomes one line with its start and end time.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Delegate adapter for rendering a tour time header and today's operating schedules.
 */
public class TourTimesDelegateAdapter extends FacilityFacetDelegateAdapter {

    /**
     * Passed to DateTimeUtil so that each schedule time is formatted as 12-hour or 24-hour.
     */
    private final Time time;

    @Inject
    public TourTimesDelegateAdapter(Context context, Time time) {
        // The superclass holds the context used here for strings and formatting; its second
        // argument is null.
        super(context, null);
        this.time = time;
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel props) {
        StringBuilder displayTime = new StringBuilder();
        List<Schedule> scheduleList = props.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING);

        final String heading = context.getString(R.string.finder_detail_tour_times);
        holder.header.setText(heading);

        ContentDescriptionBuilder contentDescBuilder = new ContentDescriptionBuilder(context);
        contentDescBuilder.appendWithSeparator(heading);

        if (scheduleList.isEmpty()) {
            String noHours = context.getString(R.string.finder_detail_no_hours);
            holder.value.setText(noHours);
            contentDescBuilder.appendWithSeparator(noHours);
        } else if (DateTimeUtil.schedulesSpan24Hours(scheduleList)) {
            String open24Hours = context.getString(R.string.finder_detail_open_24_hours);
            holder.value.setText(open24Hours);
            contentDescBuilder.appendWithSeparator(open24Hours);
        } else {
            List<String> dates = new ArrayList<>();
            List<String> accessibleDates = new ArrayList<>();

            for (Schedule schedule : scheduleList) {
                String openDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
                String closeDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

                String date = openDate;
                String accessibleDate = openDate;
                // When start and end format to the same text, only one time is shown. Otherwise,
                // for a 9:00 AM to 5:00 PM schedule, the visible line is the two times joined by
                // the separator from DateTimeUtil, and the spoken form fills the
                // hours_opens_closes template with both times.
                if (!openDate.equals(closeDate)) {
                    String timeSeparator = DateTimeUtil.getTimeSeparator(context);
                    date = openDate + timeSeparator + closeDate;

                    accessibleDate = String.format(context.getString(R.string.hours_opens_closes),
                            openDate, closeDate);
                }
                dates.add(date);
                accessibleDates.add(accessibleDate);
            }

            if (dates.size() > 0) {
                // Visible times go one per line, while the spoken times are joined with commas so
                // they read as one sentence.
                displayTime.append(FinderAdapterUtils.joinListWithLinebreaks(dates));
                contentDescBuilder.appendWithSeparator(FinderAdapterUtils.joinListWithCommas(accessibleDates));
            }

            holder.value.setText(displayTime.toString());
            holder.itemView.setContentDescription(contentDescBuilder.toString());
        }
    }

}
