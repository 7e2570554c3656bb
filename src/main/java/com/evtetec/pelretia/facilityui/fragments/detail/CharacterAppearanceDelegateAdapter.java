/*
 * Fills a facet row with today's character appearance times. The header comes from a plural
 * resource keyed on the number of appearances. Each appearance's start and end are reformatted
 * from the service time format into the device's 12- or 24-hour format, and the results go one per
 * line into the value view. The same header, followed by a comma-joined spoken form of every time
 * range, becomes the whole row's content description.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.model.CharacterFinderItem;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

public class CharacterAppearanceDelegateAdapter extends FacilityFacetDelegateAdapter {

  private final Time time;

  @Inject
  public CharacterAppearanceDelegateAdapter(Context context, Time time) {
    super(context, null);
    this.time = time;
  }

  @Override
  public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel viewModel) {
    // The cast assumes this adapter is bound only to rows whose finder item is a
    // CharacterFinderItem; any other item type throws ClassCastException here.
    CharacterFinderItem item = (CharacterFinderItem) viewModel.getFinderItem();

    List<Appearance> appearances = item.getAppearances();
    SimpleDateFormat serviceTimeFormat = time.getServiceTimeFormatter();
    SimpleDateFormat resultTimeFormat = DateTimeUtil.get12or24HourDateFormat(context, time);
    // The count picks the plural form, so one appearance and three appearances can get different
    // header wording; no format arguments are passed.
    String header = context.getResources()
        .getQuantityString(R.plurals.finder_detail_today_appearances, appearances.size());

    holder.header.setText(header);

    ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);
    contentDescription.appendWithSeparator(header);

    // These are parallel arrays indexed like appearances: one holds the visible text and one the
    // spoken text. Two appearances give two value lines and two comma-joined phrases in the
    // description.
    String[] formattedTimes = new String[appearances.size()];
    String[] formattedTimesDescription = new String[appearances.size()];
    for (int i = 0; i < appearances.size(); i++) {
      Appearance appearance = appearances.get(i);

      String start = Time.formatDate(appearance.getStartTime(), serviceTimeFormat, resultTimeFormat);
      String end = Time.formatDate(appearance.getEndTime(), serviceTimeFormat, resultTimeFormat);

      formattedTimes[i] = context.getString(R.string.events_dates_subtext_display_format, start, end);
      formattedTimesDescription[i] = String.format(context.getString(R.string.hours_opens_closes), start, end);
    }

    String appendedAppearanceTimeDescription = FinderAdapterUtils.joinArrayWithCommas(formattedTimesDescription);
    contentDescription.appendWithSeparator(appendedAppearanceTimeDescription);

    holder.value.setText(FinderAdapterUtils.joinArrayWithLinebreaks(formattedTimes));
    holder.itemView.setContentDescription(contentDescription.toString());
  }

}
