/*
 * Binds date header rows. It parses the item's date string with Time's service formatter, then
 * shows the weekday (or a today or tomorrow label) and a month-day line formatted with the
 * my_plan_list_date_format pattern. In Simplified Chinese a separate weekday view is shown with a
 * leading space and no comma; in other languages the weekday is followed by a comma.
 * onBindViewHolder stores the context before calling setDateHeader, which reads it.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPlanDateHeaderAdapter<T extends DLRFastPassDateHeaderViewType>
        implements DelegateAdapter<MyPlanDateHeaderAdapter.DateViewHolder, T> {

    private final Time time;
    /**
     * Taken once from Time and reused for every parse.
     */
    private final SimpleDateFormat sdfServerTimeFormat;
    /**
     * Assigned on each bind before setDateHeader runs, because setDateHeader reads it for strings
     * and the date pattern.
     */
    private Context context;

    public MyPlanDateHeaderAdapter(Time time) {
        this.time = time;
        this.sdfServerTimeFormat = time.getServiceDateFormatter();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new DateViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, T dateViewType) {
        try {
            context = holder.itemView.getContext();
            // The shadow is hidden for every date header, whether or not the parse succeeds.
            holder.bottomShadow.setVisibility(View.GONE);
            // On a parse failure the weekday, Chinese weekday and month-day views are all hidden.
            Date date = sdfServerTimeFormat.parse(dateViewType.date);
            setDateHeader(holder, date);
        } catch (ParseException e) {
            holder.headerWeekText.setVisibility(View.GONE);
            holder.headerMonthDayText.setVisibility(View.GONE);
            holder.headerWeekCNText.setVisibility(View.GONE);
        }
    }

    private void setDateHeader(DateViewHolder holder, Date date) {
        // The formatters work on the clone, while isToday and isTomorrow use the original's
        // milliseconds.
        Date cloneDate = (Date) date.clone();
        // "EEEE" gives the full weekday name, so a non-Chinese row reads, for example, "Monday,".
        String dayOfWeek = time.createFormatter("EEEE").format(cloneDate);

        if (MyPlanStringUtils.isSimplifiedChinese()) {
            holder.headerWeekText.setVisibility(View.GONE);
            holder.headerWeekCNText.setVisibility(View.VISIBLE);
            holder.headerWeekCNText.setText(" " + dayOfWeek);

            // Today is checked before tomorrow, and either label replaces the weekday name.
            if (time.isToday(date.getTime())) {
                holder.headerWeekCNText.setText(" " + context.getString(R.string
                        .fp_common_today_date_header));
            } else if (DateTimeUtil.INSTANCE.isTomorrow(date.getTime(), time)) {
                holder.headerWeekCNText.setText(" " + context.getString(R.string
                        .fp_common_tomorrow_date_header));
            }
        } else {
            holder.headerWeekText.setVisibility(View.VISIBLE);
            holder.headerWeekCNText.setVisibility(View.GONE);
            holder.headerWeekText.setText(dayOfWeek + ",");


            if (time.isToday(date.getTime())) {
                holder.headerWeekText.setText(context.getString(R.string
                        .fp_common_today_date_header));
            } else if (DateTimeUtil.INSTANCE.isTomorrow(date.getTime(), time)) {
                holder.headerWeekText.setText(context.getString(R.string
                        .fp_common_tomorrow_date_header));
            }
        }

        // Built on each bind from a localized pattern resource.
        SimpleDateFormat myPlanDateFormat = time.createFormatter(context.getString(R
                .string.my_plan_list_date_format));
        // Made visible again explicitly, because an earlier parse failure may have hidden it on
        // this recycled holder.
        holder.headerMonthDayText.setVisibility(View.VISIBLE);
        holder.headerMonthDayText.setText(myPlanDateFormat.format(cloneDate));
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerWeekText;
        private final TextView headerMonthDayText;
        private final View bottomShadow;
        private final TextView headerWeekCNText;

        DateViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.myplan_week_date_header, viewGroup, false));

            headerWeekText = (TextView) itemView.findViewById(R.id.week_day);
            headerMonthDayText = (TextView) itemView.findViewById(R.id.month_day);
            bottomShadow = itemView.findViewById(R.id.fp_header_item_bottom_line);
            headerWeekCNText = (TextView) itemView.findViewById(R.id.week_day_cn);
        }
    }
}
