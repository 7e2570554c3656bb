/*
 * Binds one park-hours row: the park name, the park icon and up to three schedule slots. Each slot
 * shows a schedule label and either a refurbishment label or a formatted start–end time range. The
 * view holder inflates the row layout once and keeps the slot groups, name views and time views in
 * parallel arrays indexed 0 to 2, which onBindViewHolder fills in order. Times are parsed with the
 * service time formatter from Time and then reformatted for 12- or 24-hour display.
 */
package com.evtetec.pelretia.fastpassui.park_hours.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassParkHourSchedule;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkHour;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FastPassParkHoursRowAdapter implements
    DelegateAdapter<FastPassParkHoursRowAdapter.FastPassParkHoursViewHolder, FastPassParkHour> {

  private final Context context;
  /**
   * Provides the service time formatter and is also passed to DateTimeUtil when schedule times are
   * formatted.
   */
  private final com.evtetec.pelretia.commons.Time time;

  public FastPassParkHoursRowAdapter(Context context, com.evtetec.pelretia.commons.Time time) {
    this.context = context;
    this.time = time;
  }

  @Override
  public FastPassParkHoursViewHolder onCreateViewHolder(ViewGroup parent) {
    return new FastPassParkHoursViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(FastPassParkHoursViewHolder viewHolder, FastPassParkHour item) {
    viewHolder.nameView.setText(item.getParkInformation().getParkNameLabel());
    viewHolder.imageView.setImageResource(item.getParkInformation().getParkIcon());
    // Holders are recycled, so every slot is hidden first; otherwise a park with fewer schedules
    // would keep slots left visible by a previous row.
    hideSchedules(viewHolder.groups);
    final List<FastPassParkHourSchedule> schedules = item.getSchedules();
    if (schedules != null) {
      // At most three schedules are shown, one per slot. With five schedules only indices 0 to 2
      // appear; with one schedule, slots 1 and 2 stay hidden.
      for (int i = 0; i < schedules.size() && i < 3; i++) {
        viewHolder.groups[i].setVisibility(View.VISIBLE);
        FastPassParkHourSchedule schedule = schedules.get(i);
        viewHolder.sched_names[i].setText(schedule.getParkTypeLabel());
        if (schedule.isClosed()) {
          viewHolder.sched_times[i].setText(R.string.refurbishment_hours_label);
        } else {
          // Start and end are formatted separately, and a time that fails to parse becomes a
          // single space rather than stopping the bind.
          viewHolder.sched_times[i].setText(context.getString(R.string.fastpass_detail_arrive_between,
            formatTime(schedule.getStartTime()), formatTime(schedule.getEndTime())));
        }
      }
    }
  }

  public class FastPassParkHoursViewHolder extends AnimateRecyclerViewHolder {

    private final TextView nameView;
    private final ImageView imageView;
    /**
     * These are parallel arrays: index i in groups, sched_names and sched_times belongs to the
     * same slot.
     */
    private final LinearLayout[] groups;
    private final TextView[] sched_names;
    private final TextView[] sched_times;

    public FastPassParkHoursViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_park_hours_row, parent, false));
      nameView = (TextView) itemView.findViewById(R.id.name);
      imageView = (ImageView) itemView.findViewById(R.id.list_image);
      groups = new LinearLayout[]{
        (LinearLayout) itemView.findViewById(R.id.sched_0),
        (LinearLayout) itemView.findViewById(R.id.sched_1),
        (LinearLayout) itemView.findViewById(R.id.sched_2),
      };
      sched_names = new TextView[]{
        (TextView) itemView.findViewById(R.id.sched_0_name),
        (TextView) itemView.findViewById(R.id.sched_1_name),
        (TextView) itemView.findViewById(R.id.sched_2_name),
      };
      sched_times = new TextView[]{
        (TextView) itemView.findViewById(R.id.sched_0_time),
        (TextView) itemView.findViewById(R.id.sched_1_time),
        (TextView) itemView.findViewById(R.id.sched_2_time),
      };
    }
  }

  /**
   * All three slots are set GONE, so a park with no schedules shows none of them.
   */
  private void hideSchedules(LinearLayout[] schedules) {
    for (int i = 0; i < schedules.length; i++) {
      LinearLayout v = schedules[i];
      v.setVisibility(View.GONE);
    }
  }

  private String formatTime(String time) {
    SimpleDateFormat timeFormatter = this.time.getServiceTimeFormatter();
    try {
      return DateTimeUtil.formatDate12or24Hour(context, this.time, timeFormatter.parse(time));
    } catch (ParseException e) {
      // A parse failure returns a blank string instead of throwing, so the row still shows the
      // rest of its text.
      return " ";
    }
  }
}
