package com.evtetec.pelretia.fastpassui.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Delegate adapter implementation to bind date headers in a RecyclerView, using relative labels (today, tomorrow)
 * where possible and an optional end date. A custom layout resource can be supplied at the constructor; it has to
 * contain the ids looked up by DateViewHolder.
 */
public class DateHeaderAdapter<T extends DateHeaderViewType> implements DelegateAdapter<DateHeaderAdapter.DateViewHolder, T> {

    protected final Context context;
    private final Time time;
    /**
     * Parses the date strings held by DateHeaderViewType. An unparsable string makes binding skip
     * the whole update.
     */
    private final SimpleDateFormat sdfServerTimeFormat;
    private final int layoutResource;

    /**
     * Constructor of the adapter using the default date header layout.
     *
     * @param context
     * @param time
     */
    public DateHeaderAdapter(Context context, Time time) {
        this(context, time, R.layout.fp_date_header);
    }

    /**
     * Constructor of the adapter using a custom layout.
     *
     * @param context
     * @param time
     * @param layoutResource
     */
    public DateHeaderAdapter(Context context, Time time, int layoutResource) {
        this.context = context;
        this.time = time;
        sdfServerTimeFormat = time.getServiceDateFormatter();
        this.layoutResource = layoutResource;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DateViewHolder(parent, layoutResource);
    }


    @Override
    public void onBindViewHolder(DateViewHolder holder, T dateHeaderViewType) {
        try {
            // On ParseException the holder keeps the text from any previous binding and is not
            // animated.
            Date formattedDate = sdfServerTimeFormat.parse(dateHeaderViewType.date);
            // A range is drawn only when endDate differs from date. DateHeaderViewType starts with
            // both equal.
            boolean equalDates = dateHeaderViewType.endDate != null && dateHeaderViewType.endDate.equals(dateHeaderViewType.date);

            // This must run before setEndDateHeader. It hides the end-date views and writes the
            // full start date, which setEndDateHeader reads back and then shows the views again.
            setFirstDateHeader(holder, formattedDate);

            if (!equalDates && holder.checkEnDatePresence()) {
                Date endDate = sdfServerTimeFormat.parse(dateHeaderViewType.endDate);
                setEndDateHeader(holder, formattedDate, endDate);
            }

            // Activate animation if processing succeeds
            holder.setAnimate(true);
        } catch (ParseException e) {
            DLog.e("Error parsing dates");
        }
    }

    /**
     * Shows the date range, with the end date as a relative label (today, tomorrow) when possible.
     *
     * @param dateHeaderViewHolder
     * @param startDate
     * @param endDate
     */
    private void setEndDateHeader(DateViewHolder dateHeaderViewHolder, Date startDate, Date endDate) {

        // a start date in the past is shown as today
        Date shownStartDate = startDate.before(time.getNowTrimed()) ? time.getNowTrimed() : startDate;

        // The trailing comma is part of the day text, so the layout adds no separator between day
        // and date.
        String dayString = time.formatDate(endDate, "EEE,");
        String monthYearString = time.formatDate(endDate, "MMM d, yyyy");

        // This requires a layout with the end-date views and the separator, so onBindViewHolder
        // calls it only when checkEnDatePresence holds.
        dateHeaderViewHolder.headerMonthEndYearText.setVisibility(View.VISIBLE);
        dateHeaderViewHolder.headerMonthEndYearText.setText(monthYearString);
        //set the start date
        String monthYearStartDate = time.formatDate(shownStartDate, "MMM d");
        // Keeps the full "MMM d, yyyy" start text from setFirstDateHeader before it is replaced by
        // the short start date. It is restored when the range collapses to one date.
        String monthYearEndDate = dateHeaderViewHolder.headerMonthYearText.getText().toString();
        dateHeaderViewHolder.headerMonthYearText.setText(monthYearStartDate);

        dateHeaderViewHolder.scoreSeparator.setVisibility(View.VISIBLE);
        dateHeaderViewHolder.headerEndDayText.setVisibility(View.VISIBLE);
        dateHeaderViewHolder.headerMonthYearText.setVisibility(View.VISIBLE);

        if (time.isToday(endDate.getTime())) {
            if (startDate.before(time.getNowTrimed())) {
                //start date already passed and end date is today: keep the previous single date text
                dateHeaderViewHolder.headerMonthYearText.setText(monthYearEndDate);
                dateHeaderViewHolder.headerEndDayText.setVisibility(View.GONE);
                dateHeaderViewHolder.scoreSeparator.setVisibility(View.GONE);
            } else {
                dateHeaderViewHolder.headerEndDayText.setText(context.getString(R.string.common_today));
            }
        } else if (TimeUtility.isTomorrow(endDate.getTime(), time)) {
            dateHeaderViewHolder.headerEndDayText.setText(context.getString(R.string.common_tomorrow));
        } else {
            dateHeaderViewHolder.headerEndDayText.setText(dayString);
        }
    }

    /**
     * Used to set the start date and hide the end date views if available
     *
     * @param dateHeaderViewHolder
     * @param formattedDate
     */
    private void setFirstDateHeader(DateViewHolder dateHeaderViewHolder, Date formattedDate) {

        String dayString = time.formatDate(formattedDate, "EEE,");
        String monthYearString = time.formatDate(formattedDate, "MMM d, yyyy");

        dateHeaderViewHolder.headerMonthYearText.setVisibility(View.VISIBLE);
        dateHeaderViewHolder.headerMonthYearText.setText(monthYearString);

        // End-date views are hidden only when the layout has all three of them; other layouts skip
        // this.
        if (dateHeaderViewHolder.checkEnDatePresence()) {

            dateHeaderViewHolder.headerMonthEndYearText.setVisibility(View.GONE);
            dateHeaderViewHolder.scoreSeparator.setVisibility(View.GONE);
            dateHeaderViewHolder.headerEndDayText.setVisibility(View.GONE);
        }

        if (time.isToday(formattedDate.getTime())) {
            dateHeaderViewHolder.headerDayText.setText(context.getString(R.string.fp_common_today_date_header));
        } else if (TimeUtility.isTomorrow(formattedDate.getTime(), time)) {
            dateHeaderViewHolder.headerDayText.setText(context.getString(R.string.fp_common_tomorrow_date_header));
        } else if (formattedDate.before(time.getNowTrimed())) {
            dateHeaderViewHolder.headerDayText.setText(context.getString(R.string.fp_common_today_date_header));
            dateHeaderViewHolder.headerMonthYearText.setVisibility(View.GONE);
        } else {
            dateHeaderViewHolder.headerDayText.setText(dayString);
        }
    }

    /**
     * This class uses the internal non-custom ids and layout of the library to work, so if you create your own layout,
     * please meet the same ids and layout structure or otherwise use your own holder implementation.
     */
    public static class DateViewHolder extends AnimateRecyclerViewHolder {
        /**
         * Initialised after super(), so itemView exists. A custom layout may omit the end day
         * view; only the day and month-year views are required.
         */
        private final TextView headerDayText = (TextView) itemView.findViewById(R.id.fp_header_item_day);;
        private final TextView headerEndDayText = (TextView) itemView.findViewById(R.id.fp_header_item_end_day);;
        private final TextView headerMonthYearText;
        private final TextView headerMonthEndYearText;
        private final TextView scoreSeparator;

        public DateViewHolder(ViewGroup parent, int layoutResource) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
            if (headerDayText == null) {
                throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_day id when you use it with custom layout");
            }
            headerMonthYearText = (TextView) itemView.findViewById(R.id.fp_header_item_month_year);
            headerMonthEndYearText = (TextView) itemView.findViewById(R.id.fp_header_item_end_month_year);
            if (headerMonthYearText == null) {
                throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_month_year id when you use it with custom layout");
            }
            // Optional view. checkEnDatePresence reports whether all three end-date views exist.
            scoreSeparator = (TextView) itemView.findViewById(R.id.score_separator);
        }

        public boolean checkEnDatePresence() {

            return scoreSeparator != null && headerEndDayText != null && headerMonthEndYearText != null;
        }
    }
}
