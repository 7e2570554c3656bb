/*
 * Binds the hours row, reusing FacetViewHolder from FacilityFacetDelegateAdapter. It takes today's
 * OPERATING and SPECIAL_TICKETING_EVENT schedules from the view model and shows one of three
 * things: the no-hours text, the open-24-hours text, or a formatted list of times. The content
 * description repeats the header followed by the same visible text.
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

public class FacilityScheduleDelegateAdapter extends FacilityFacetDelegateAdapter {

  /**
   * Passed to DateTimeUtil for each time it formats.
   */
  private final Time time;

  @Inject
  public FacilityScheduleDelegateAdapter(final Context context, final Time time) {
    super(context,null);
    this.time = time;
  }

  @Override
  public void onBindViewHolder(final FacetViewHolder holder, final FinderDetailViewModel viewModel) {

    List<Schedule> schedules = viewModel.getScheduleTypeForToday(Schedule.ScheduleType.OPERATING,
        Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

    String hoursHeaderText = context.getString(R.string.finder_detail_hours);
    holder.header.setText(hoursHeaderText);

    ContentDescriptionBuilder sbContentDescription = new ContentDescriptionBuilder(context);
    sbContentDescription.appendWithSeparator(hoursHeaderText);

    if (schedules.isEmpty()) {
      holder.value.setText(R.string.finder_detail_no_hours);
      sbContentDescription.appendWithSeparator(context.getString(R.string.finder_detail_no_hours));
    } else {
      // The 24-hour check runs before any formatting, so schedules that span the whole day show
      // one label instead of times.
      if (DateTimeUtil.schedulesSpan24Hours(schedules)) {
        String open24 = context.getString(R.string.finder_detail_open_24_hours);
        holder.value.setText(open24);
        sbContentDescription.appendWithSeparator(open24);
      } else {
        // there is at least one schedule and hours are specific times, so display hours
        List<String> hours = new ArrayList<>();
        // One start-to-end range anywhere in the list switches the whole list to line breaks. For
        // example, two ranges show one per line, while three single times join with commas.
        boolean scheduleSpansTime = false;
        for (Schedule schedule : schedules) {
          long start = schedule.getStartDate();
          long end = schedule.getEndDate();
          String startTime = DateTimeUtil.formatDate12or24Hour(context, time, start);
          // Equal start and end mark a single moment, shown without a separator or end time.
          if(start == end ){
            hours.add(startTime);
          }
          else {
            String endTime = DateTimeUtil.formatDate12or24Hour(context, time, end);
            hours.add(startTime + DateTimeUtil.getTimeSeparator(context) + endTime);
            scheduleSpansTime = true;
          }
        }
        String hoursStringList;
        if (scheduleSpansTime) {
          hoursStringList = FinderAdapterUtils.joinListWithLinebreaks(hours);
        } else {
          hoursStringList = FinderAdapterUtils.joinListWithCommas(hours);
        }
        holder.value.setText(hoursStringList);
        sbContentDescription.appendWithSeparator(hoursStringList);
      }
    }

    holder.itemView.setContentDescription(sbContentDescription.toString());
  }
}
