/*
 * Binds date headers in a sticky-header list: each item has a start and end date string in the
 * service date format, shown as an optional today/tomorrow label, a month/day text and, for a
 * range, an end month/day behind a separator, plus a spoken content description. onBindViewHolder
 * parses both strings and calls setFirstDateHeader, which resets the holder to a single-date
 * layout. For a range, it then either redraws the header as the end date (when that date is today)
 * or fills the end-date views through setEndDateHeader. onBindStickyHeaderViewHolder reuses that
 * bind and then changes the shadow and animation. All formatting, calendars and "now" come from
 * the injected Time, whose parser is taken once at construction.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewTypeStickyHeaderDelegateAdapter;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DLRMyPlansDateHeaderAdapter<T extends DLRFastPassDateHeaderViewType>
		implements ViewTypeStickyHeaderDelegateAdapter<DLRMyPlansDateHeaderAdapter.DateViewHolder, T> {

	protected final Context context;
	private final int layoutResource;
	private final Time time;
	/**
	 * Parser for item.date and item.endDate, fetched from time once in the constructor and reused
	 * on every bind.
	 */
	private final SimpleDateFormat sdfServerTimeFormat;

	public static class DateViewHolder extends AnimateRecyclerViewHolder {

		//headers
		private final TextView headerDayText;
		private final TextView headerEndDayText;
		private final TextView headerMonthYearText;
		private final TextView headerMonthEndYearText;
		private final TextView scoreSeparator;

		private final View bottomShadow;
		/**
		 * Set to the holder's own hashCode after each bind that parses without error.
		 */
		int key;

		/**
		 * Inflates without attaching to parent. The day and month/day views are required, and a
		 * layout lacking either throws IllegalArgumentException. The end-date views, separator and
		 * bottom line are looked up but may be missing from a custom layout.
		 */
		DateViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

			headerDayText = (TextView) itemView.findViewById(R.id.fp_header_item_day);
			headerEndDayText= (TextView)itemView.findViewById(R.id.fp_header_item_end_day);
			if (headerDayText == null) {
				throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_day id" +
						" when you use it with custom layout");
			}

			headerMonthYearText = (TextView) itemView.findViewById(R.id.fp_header_item_month_year);
			headerMonthEndYearText = (TextView) itemView.findViewById(R.id.fp_header_item_end_month_year);
			if (headerMonthYearText == null) {
				throw new IllegalArgumentException("DateHeaderAdapter requires fp_header_item_month_year id" +
						" when you use it with custom layout");
			}
			scoreSeparator= (TextView)itemView.findViewById(R.id.score_separator);
			bottomShadow = itemView.findViewById(R.id.fp_header_item_bottom_line);
		}

		/**
		 * True only when the separator and both end-date views exist; setFirstDateHeader hides
		 * them only in that case.
		 */
		boolean checkEndDatePresence(){
			if(scoreSeparator!= null && headerEndDayText!= null && headerMonthEndYearText!= null){
				return true;
			}else{
				return false;
			}
		}
	}

	public DLRMyPlansDateHeaderAdapter(Context context, Time time, int layoutResource) {
		this.context = context;
		this.time= time;
		this.sdfServerTimeFormat = time.getServiceDateFormatter();
		this.layoutResource = layoutResource;
	}

	@Override
	public DateViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DateViewHolder(parent, layoutResource);
	}

	@Override
	public void onBindViewHolder(DateViewHolder holder, T item) {
		// A ParseException on either date is logged and ends the bind, so the holder keeps
		// whatever the earlier steps set, and animation and key are not updated.
		try {

			holder.bottomShadow.setVisibility(View.GONE);
			final Date fpGroupDate = sdfServerTimeFormat.parse(item.date);
			// Compares the raw strings, not the parsed dates.
			boolean sameDate= item.date.equals(item.endDate);
			setFirstDateHeader(holder, fpGroupDate, sameDate);
			holder.itemView.setContentDescription(getContentDescriptionForHeaders(fpGroupDate, sameDate));
			if (!sameDate){
				final Date endDate= sdfServerTimeFormat.parse(item.endDate);
				// A range ending today is redrawn as a single "today" header for the end date,
				// overwriting the start text and description set just above.
				if(time.isToday(endDate.getTime())){
					setFirstDateHeader(holder,endDate,true);
					holder.itemView.setContentDescription(getContentDescriptionForHeaders(endDate, true));
				}else{
					setEndDateHeader(holder,endDate);
					holder.itemView.setContentDescription(getContentDescriptionForHeaders(fpGroupDate, endDate));
				}
			}

			holder.setAnimate(true);
			holder.key = holder.hashCode();

		} catch (ParseException e) {
			DLog.e("Error parsing dates: start ["+ item.date+"] or end["+ item.endDate+"]");
		}
	}

	@Override
	public void onBindStickyHeaderViewHolder(DateViewHolder holder, T item) {
		// Binds normally first, so the sticky settings below override the hidden shadow and
		// animation flag set by onBindViewHolder.
		onBindViewHolder(holder, item);
		// sticky headers show the bottom shadow and are not animated
		holder.bottomShadow.setVisibility(View.VISIBLE);
		holder.setAnimate(false);
	}

	/**
	 * Prefix choice: "today" only for a single date, "tomorrow" whether or not it is a range. A
	 * past date reads its weekday and month/day, or today's trimmed date when it is a past range
	 * start. Any other date reads weekday plus month/day. Single dates end with the comma string
	 * and the year. Example: a single future date on the 22nd that is not tomorrow gives weekday,
	 * month/day, "nd", comma, year.
	 */
	private String getContentDescriptionForHeaders(Date fpGroupDate, boolean sameDate) {
		final StringBuffer buffer = new StringBuffer();
		String headerMonth = time.createFormatter(context.getResources().getString
                (R.string.fp_month_day_time_format)).format(fpGroupDate);
		if (time.isToday(fpGroupDate.getTime()) && sameDate) {
			buffer.append(context.getString(R.string.common_today));
			buffer.append(" ");
			buffer.append(headerMonth.concat(getDayNumberSuffix(getDayOfMonth(fpGroupDate))));
		} else if (TimeUtility.isTomorrow(fpGroupDate.getTime(), time)) {
			buffer.append(context.getString(R.string.common_tomorrow));
			buffer.append(" ");
			buffer.append(headerMonth.concat(getDayNumberSuffix(getDayOfMonth(fpGroupDate))));
		} else if (fpGroupDate.before(time.getNowTrimed())) {
			final Date spokenDate = sameDate ? fpGroupDate : time.getNowTrimed();
			buffer.append(time.formatDate(spokenDate, "EEEE MMMM d"));
			buffer.append(getDayNumberSuffix(getDayOfMonth(spokenDate)));
		} else {
			buffer.append(time.formatDate(fpGroupDate, "EEEE"));
			buffer.append(headerMonth.concat(getDayNumberSuffix(getDayOfMonth(fpGroupDate))));
		}
		if(sameDate){
			buffer.append(context.getString(R.string.fp_accessibility_comma));
			buffer.append(time.formatDate(fpGroupDate, "yyyy"));
		}

		return buffer.toString();
	}

	/*
 	* Used for headers having the dates range
 	* */
	private String getContentDescriptionForHeaders(Date fpGroupDate,Date fpGroupEndDate) {
		// Start part is built with sameDate false, so it has no year. If the end is today only
		// that part is returned; otherwise "to", the end weekday, month/day, suffix, comma and
		// year are appended.
		final StringBuffer buffer = new StringBuffer();
		buffer.append(getContentDescriptionForHeaders(fpGroupDate,false));
		final String headerMonth = time.createFormatter(context.getResources().getString
                (R.string.fp_month_day_time_format)).format(fpGroupEndDate);

		if (time.isToday(fpGroupEndDate.getTime())) {
		 return buffer.toString();
		}

		buffer.append(context.getString(R.string.dlr_fp_to_with_spaces));
		buffer.append(time.formatDate(fpGroupEndDate, "EEEE"));
		buffer.append(headerMonth.concat(getDayNumberSuffix(getDayOfMonth(fpGroupEndDate))));
		buffer.append(context.getString(R.string.fp_accessibility_comma));
		buffer.append(time.formatDate(fpGroupEndDate, "yyyy"));
		return buffer.toString();
    }

	/**
	 * The day of the month in this adapter's time zone, the zone the header text is formatted in.
	 */
	private int getDayOfMonth(Date date) {
		Calendar calendar = time.getCalendar();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Ordinal suffix: 11 to 13 take "th" although they end in 1 to 3; other days go by the last
	 * digit, e.g. 21 gives "st", 22 "nd", 23 "rd", 30 "th".
	 */
	private String getDayNumberSuffix(int day) {
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}

	/**
	 * Shows the separator, the month/day view and the end month/day. Both the tomorrow branch and
	 * the final branch set the same end text.
	 */
	private void setEndDateHeader(DateViewHolder holder,Date fpGroupEndDate){
		String headerMonthYear = time.createFormatter(context.getResources().getString
				(R.string.fp_month_day_time_format)).format(fpGroupEndDate);
		holder.headerMonthEndYearText.setVisibility(View.VISIBLE);
		// Captured after setFirstDateHeader has filled this view with the start text.
		String start= holder.headerMonthYearText.getText().toString();
        holder.scoreSeparator.setVisibility(TextView.VISIBLE);
        holder.headerMonthYearText.setVisibility(TextView.VISIBLE);
		// Keeps the start text and hides the end day and separator.
		if (time.isToday(fpGroupEndDate.getTime())) {
			holder.headerMonthYearText.setText(start);
            holder.headerEndDayText.setVisibility(View.GONE);
            holder.scoreSeparator.setVisibility(TextView.GONE);
		} else if (TimeUtility.isTomorrow(fpGroupEndDate.getTime(),time)) {
            holder.headerMonthEndYearText.setText(headerMonthYear);
        } else {
            holder.headerMonthEndYearText.setText(headerMonthYear);
        }
	}

	private void setFirstDateHeader(DateViewHolder holder, Date fpGroupDate, boolean sameDate){
		// The displayed date may be replaced below while fpGroupDate itself is still used for the
		// today/tomorrow checks.
		Date fpGroupHeaderDate = (Date)fpGroupDate.clone();
		Calendar fpGroupCalendar = time.getCalendar();
		fpGroupCalendar.setTime(fpGroupDate);

		// A range whose start is earlier than the current instant shows today's trimmed date, e.g.
		// a range begun yesterday shows today's month/day.
		if (!sameDate && fpGroupCalendar.before(Calendar.getInstance())) {
			fpGroupHeaderDate = time.getNowTrimed();
		}

		String headerMonthYear = time.createFormatter(context.getResources().getString
                (R.string.fp_month_day_time_format)).format(fpGroupHeaderDate);
		holder.headerMonthYearText.setVisibility(View.VISIBLE);
		holder.headerMonthYearText.setText(headerMonthYear);

        // Hides the range views so a recycled holder does not keep a previous range's end date.
        if(holder.checkEndDatePresence()){
            holder.headerMonthEndYearText.setVisibility(View.GONE);
            holder.scoreSeparator.setVisibility(View.GONE);
            holder.headerEndDayText.setVisibility(View.GONE);
        }

		// The day label appears only for a single date that is today or tomorrow; ranges and other
		// dates hide it.
		if (time.isToday(fpGroupDate.getTime()) && sameDate) {
			holder.headerDayText.setVisibility(View.VISIBLE);
			holder.headerDayText.setText(context.getString(R.string.fp_common_today_date_header));
		} else if (TimeUtility.isTomorrow(fpGroupDate.getTime(),time) && sameDate) {
			holder.headerDayText.setVisibility(View.VISIBLE);
			holder.headerDayText.setText(context.getString(R.string.fp_common_tomorrow_date_header));
		} else {
			holder.headerDayText.setVisibility(View.GONE);
		}
	}

}
