/*
 * Binds the show-times row. It reads today's OPERATING, PERFORMANCE_TIME and
 * SPECIAL_TICKETING_EVENT schedules and shows one of three things: a no-events text, an
 * open-24-hours text, or a comma-separated list of times. When showing the list, it also shows a
 * next-show panel and a badge. Visible text and spoken text are built side by side: a range is
 * shown with the time separator but spoken with the hours_opens_closes format. The next show is
 * the earliest single-time schedule that starts after the current time.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FacilityShowTimesDelegateAdapter implements DelegateAdapter<FacilityShowTimesDelegateAdapter.ShowTimesViewHolder, FinderDetailViewModel> {

  /**
   * Field initialisers run after super() inflates the layout, so each lookup sees the inflated
   * itemView.
   */
  public class ShowTimesViewHolder extends RecyclerView.ViewHolder {
    TextView header = (TextView) itemView.findViewById(R.id.finderitem_row_facet_header);
    TextView value = (TextView) itemView.findViewById(R.id.finderitem_row_facet_value);
    LinearLayout nextLayout = (LinearLayout) itemView.findViewById(R.id.finder_detail_next_facet);
    TextView nextHeader = (TextView) itemView.findViewById(R.id.finder_detail_next_facet_heading);
    TextView nextValue = (TextView) itemView.findViewById(R.id.finder_detail_next_facet_text);
    TextView disneyFastPass = (TextView) itemView.findViewById(R.id.finderitem_row_disney_fastpass);

    public ShowTimesViewHolder(final ViewGroup root) {
      super(LayoutInflater.from(root.getContext()).inflate(R.layout.finderitem_row_facet_showtimes, root, false));
    }
  }

  private final Context context;
  private final Time time;

  @Inject
  public FacilityShowTimesDelegateAdapter(final Context context, final Time time) {
    this.context = context;
    this.time = time;
  }

  @Override
  public ShowTimesViewHolder onCreateViewHolder(ViewGroup root) {
    return new ShowTimesViewHolder(root);
  }

  @Override
  public void onBindViewHolder(final ShowTimesViewHolder holder, final FinderDetailViewModel viewModel) {

    String showTimesHeaderText = context.getString(R.string.finder_detail_show_times);
    // The colon is added only to the visible header; the spoken header has none.
    holder.header.setText(showTimesHeaderText + context.getString(R.string.colon));

    ContentDescriptionBuilder sbContentDescription = new ContentDescriptionBuilder(context);
    sbContentDescription.appendWithSeparator(showTimesHeaderText);

    List<Schedule> filteredSchedules = viewModel.getScheduleTypeForToday(
        Schedule.ScheduleType.OPERATING, Schedule.ScheduleType.PERFORMANCE_TIME,
        Schedule.ScheduleType.SPECIAL_TICKETING_EVENT);

    // These two lists stay index-aligned, with one entry per schedule, in visible and spoken form.
    ArrayList<String> showTimesList = new ArrayList<>();
    ArrayList<String> showTimesContentDescriptionList = new ArrayList<>();

    // The panel is hidden up front so a reused holder does not keep the previous item's next show;
    // it is shown again only when one is found.
    holder.nextLayout.setVisibility(View.GONE);
    if (filteredSchedules.isEmpty()) {
      String finder_detail_entertainment_no_events_for_today =
          context.getString(R.string.finder_detail_entertainment_no_events_for_today);
      holder.value.setText(finder_detail_entertainment_no_events_for_today);
      sbContentDescription.appendWithSeparator(finder_detail_entertainment_no_events_for_today);
    } else {
      if (DateTimeUtil.schedulesSpan24Hours(filteredSchedules)) {
        String open24 = context.getString(R.string.finder_detail_open_24_hours);
        holder.value.setText(open24);
        sbContentDescription.appendWithSeparator(open24);
      } else {
        // The current time comes from the static Time.getNow(), while formatting uses the injected
        // time field.
        long currentTime = Time.getNow().getTime();
        Schedule nextShowSchedule = null;
        for (Schedule schedule : filteredSchedules) {
          long start = schedule.getStartDate();
          long end = schedule.getEndDate();
          String startTime = DateTimeUtil.formatDate12or24Hour(context, time, start);
          if (start == end) {
            showTimesList.add(startTime);
            showTimesContentDescriptionList.add(startTime);
          } else {
            String endTime = DateTimeUtil.formatDate12or24Hour(context, time, end);
            showTimesList.add(startTime + DateTimeUtil.getTimeSeparator(context) + endTime);
            // The format string receives the start and end, in that order.
            showTimesContentDescriptionList.add(String.format((context.getString(R.string.hours_opens_closes)), startTime, endTime));
          }

          // the next show is the earliest single-time schedule still ahead of now
          if (schedule.getStartDate() == schedule.getEndDate() && currentTime < schedule.getStartDate() &&
              (nextShowSchedule == null || schedule.getStartDate() < nextShowSchedule.getStartDate())) {
            // Example: at 14:00, single-time shows at 11:00, 15:00 and 18:00 give 15:00. 11:00 is
            // past, and 18:00 is not earlier than 15:00. Ranges never qualify, and a show starting
            // exactly now is skipped because the comparison is strict.
            nextShowSchedule = schedule;
          }
        }
        // If no single-time show lies ahead, the panel stays hidden from the reset above.
        if (nextShowSchedule != null) {
          holder.nextLayout.setVisibility(View.VISIBLE);
          holder.nextValue.setText(DateTimeUtil.formatDate12or24Hour(context, time, nextShowSchedule.getStartDate()));
        }

        // The spoken list is joined first, and then the variable is reused for the visible list.
        String showTimesStringList = FinderAdapterUtils.joinListWithCommas(showTimesContentDescriptionList);
        sbContentDescription.appendWithSeparator(showTimesStringList);

        showTimesStringList = FinderAdapterUtils.joinListWithCommas(showTimesList);

        holder.value.setText(showTimesStringList);

        // The badge shows only for ENTERTAINMENT items whose hasFastPass() is true; the else
        // branch hides it again on reused holders.
        if ((viewModel.getFinderItem().getType() == Facility.FacilityDataType.ENTERTAINMENT) && viewModel.getFinderItem().hasFastPass()) {
          holder.disneyFastPass.setVisibility(View.VISIBLE);
        }
        else {
          holder.disneyFastPass.setVisibility(View.GONE);
        }
      }
    }

    // Set on every path, so the description always starts with the header and then holds whichever
    // text was chosen.
    holder.itemView.setContentDescription(sbContentDescription.toString());
  }
}
