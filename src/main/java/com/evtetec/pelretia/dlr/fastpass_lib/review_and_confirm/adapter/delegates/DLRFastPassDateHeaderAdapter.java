/*
 * Fills a date header row from a view model holding a start date string and an end date string,
 * both parsed with the service date format from Time. The bind first writes the single-date
 * header. If the dates differ and the layout has the end-date views, it then overwrites part of
 * that header with a start–end range. The range step reads back the month text the first step
 * wrote, so the two must run in that order. Today and tomorrow labels come from the Time and
 * TimeUtility checks on the parsed dates.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.fastpassui.util.TimeUtility;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DLRFastPassDateHeaderAdapter<T extends DLRFastPassDateHeaderViewType> implements
		DelegateAdapter<DLRFastPassDateHeaderAdapter.DateViewHolder, T> {

	private final Time time;

	private final SimpleDateFormat sdfServerTimeFormat;

	protected final Context context;

	private final int layoutResource;

	public DLRFastPassDateHeaderAdapter(Context context, Time time, int layoutResourceId){
		this.context = context;
		this.time = time;
		// Taken once from Time and reused for every bind.
		sdfServerTimeFormat = time.getServiceDateFormatter();
		layoutResource = layoutResourceId;
	}
	
	@Override
	public DateViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DateViewHolder(parent, layoutResource);
	}

	@Override
	public void onBindViewHolder(DateViewHolder holder, T viewModel) {
		try {
			Date startDate = sdfServerTimeFormat.parse(viewModel.date);
			// Equal strings count as one day; the default view type sets endDate to date, so a
			// range shows only after endDate has been given another value.
			boolean hasSameDate = viewModel.endDate != null && viewModel.endDate.equals(viewModel.date);
			setFirstDateHeader(holder, startDate);
			if (!hasSameDate && holder.checkEndDatePresence()) {
				Date endDate = sdfServerTimeFormat.parse(viewModel.endDate);
				setEndDateHeader(holder, startDate, endDate);
			}
			// Reached only when both parses succeed; on a ParseException the error is logged and
			// the holder keeps the text it already had.
			holder.setAnimate(true);
		} catch (ParseException e) {
			DLog.e("Error parsing dates");
		}
	}

	private void setEndDateHeader(DateViewHolder holder, Date startDate, Date endDate) {
		// The range shown starts at the later of startDate and getNowTrimed(), so a range that
		// began in the past is shown as starting from that value.
		Date currentTimeStamp = startDate.before(time.getNowTrimed()) ? time.getNowTrimed() : startDate;
		String finalEndDateStringDayWeek = time.formatDate(endDate, "EEE,");
		String finalEndDateStringMonthYear = time.formatDate(endDate, "MMM d, yyyy");
		holder.headerMonthEndYearText.setVisibility(View.VISIBLE);
		holder.headerMonthEndYearText.setText(finalEndDateStringMonthYear);

		String startDateAbbrv = time.formatDate(currentTimeStamp, "MMM d");

		// Keeps the text setFirstDateHeader wrote, so it can be put back below when the range
		// collapses to a single day.
		String startMonthYear = holder.headerMonthYearText.getText().toString();
		holder.headerMonthYearText.setText(startDateAbbrv);
		holder.scoreSeparator.setVisibility(View.VISIBLE);
		holder.headerEndDayText.setVisibility(View.VISIBLE);
		holder.headerMonthYearText.setVisibility(View.VISIBLE);

		if (time.isToday(endDate.getTime())) {
			// When the end is today and the start is past, the row shows only the first-header
			// text, with the end label and separator hidden.
			if (startDate.before(time.getNowTrimed())) {
				holder.headerMonthYearText.setText(startMonthYear);
				holder.headerEndDayText.setVisibility(View.GONE);
				holder.scoreSeparator.setVisibility(View.GONE);
			} else {
				holder.headerEndDayText.setText(context.getString(R.string.common_today));
			}

		} else if (TimeUtility.isTomorrow(endDate.getTime(), time)) {
			holder.headerEndDayText.setText(context.getString(R.string.common_tomorrow));
		} else {
			// Any other end date shows the weekday in the "EEE," pattern beside the "MMM d, yyyy"
			// text.
			holder.headerEndDayText.setText(finalEndDateStringDayWeek);
			holder.headerMonthEndYearText.setText(finalEndDateStringMonthYear);
		}

	}

	protected void setFirstDateHeader(DateViewHolder holder, Date myDate) {
		// The date pattern comes from a string resource, not a constant in code.
		Format formatter = time.createFormatter(context.getResources().getString(R.string.fp_month_day_time_format));
		String s = formatter.format(myDate);
		holder.headerMonthYearText.setVisibility(View.VISIBLE);
		holder.headerMonthYearText.setText(s);

		// Hide the end date views when the layout has them
		if (holder.checkEndDatePresence()) {
			holder.headerMonthEndYearText.setVisibility(View.GONE);
			holder.scoreSeparator.setVisibility(View.GONE);
			holder.headerEndDayText.setVisibility(View.GONE);
		}
		holder.headerDayText.setVisibility(View.VISIBLE);

		if (time.isToday(myDate.getTime())) {
			holder.headerDayText.setText(context.getString(R.string.fp_common_today_date_header));
		} else if (TimeUtility.isTomorrow(myDate.getTime(), time)) {
			holder.headerDayText.setText(context.getString(R.string.fp_common_tomorrow_date_header));
		} else if (myDate.before(time.getNowTrimed())) {
			holder.headerDayText.setText(context.getString(R.string.fp_common_today_date_header));
			holder.headerMonthYearText.setVisibility(View.GONE);
		} else {
			// Dates after tomorrow get no day label, only the formatted date.
			holder.headerDayText.setVisibility(View.GONE);
		}
	}

	protected static class DateViewHolder extends AnimateRecyclerViewHolder {
		public final TextView headerMonthYearText;
		private final TextView headerMonthEndYearText;
		private final TextView headerDayText;
		private final TextView headerEndDayText;
		private final TextView scoreSeparator;

		/**
		 * The day and month views are required, so a custom layout missing either one fails when
		 * the holder is created; the three end-date views are optional and may stay null.
		 */
		DateViewHolder(ViewGroup parent, int layoutResource) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false));
			headerDayText = (TextView) itemView.findViewById(R.id.fp_header_item_day);
			headerEndDayText = (TextView) itemView.findViewById(R.id.fp_header_item_end_day);

			if (headerDayText == null) {
				throw new IllegalArgumentException(
						"DateHeaderAdapter requires fp_header_item_day id when you use it with custom layout");
			}
			headerMonthYearText = (TextView) itemView.findViewById(R.id.fp_header_item_month_year);
			headerMonthEndYearText = (TextView) itemView.findViewById(R.id.fp_header_item_end_month_year);
			if (headerMonthYearText == null) {
				throw new IllegalArgumentException(
						"DateHeaderAdapter requires fp_header_item_month_year id when you use it with custom layout");
			}
			scoreSeparator = (TextView) itemView.findViewById(R.id.score_separator);
		}

		boolean checkEndDatePresence() {
			// True only when all three optional views were found; every end-date access in this
			// adapter runs behind this check.
			return scoreSeparator != null && headerEndDayText != null && headerMonthEndYearText != null;
		}

	}
}
