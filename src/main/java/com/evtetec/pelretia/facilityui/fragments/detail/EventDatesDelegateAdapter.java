/*
 * Fills a facet row with an event's date range under a fixed header. When both start and end dates
 * exist, each is reformatted from the service date format into the events_date_format pattern and
 * combined through a display format string. If either date is missing, the value shows a
 * not-available message instead.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class EventDatesDelegateAdapter extends FacilityFacetDelegateAdapter {

  private final Time time;

  @Inject
  public EventDatesDelegateAdapter(Context context, Time time) {
    super(context, null);
    this.time = time;
  }

  @Override
  public void onBindViewHolder(FacetViewHolder viewHolder, FinderDetailViewModel viewModel) {
    // The cast requires the bound finder item to be a FacilityFinderItem.
    FacilityFinderItem finderItem = (FacilityFinderItem) viewModel.getFinderItem();

    viewHolder.header.setText(R.string.finder_detail_events_dates_header);
    SimpleDateFormat serviceDateFormat = time.getServiceDateFormatter();

    String formattedDate;
    if (finderItem.getStartDate() != null && finderItem.getEndDate() != null) {
      // This is built only when both dates are present, since the other branch never formats a
      // date.
      SimpleDateFormat resultDateFormat = time.createFormatter(context.getString(R.string.events_date_format));

      String startDate = Time.formatDate(finderItem.getStartDate(), serviceDateFormat, resultDateFormat);
      String endDate = Time.formatDate(finderItem.getEndDate(), serviceDateFormat, resultDateFormat);

      formattedDate = context.getString(R.string.events_dates_subtext_display_format, startDate, endDate);
    } else {
      formattedDate = context.getString(R.string.finder_detail_events_dates_not_available);
    }

    viewHolder.value.setText(formattedDate);
  }

}
