/*
 * Shows a facility's duration as readable text under a Duration header. The finder item's duration
 * string, in hours:minutes form, is split and parsed. It is then rendered as a decimal hour count,
 * a plural hours string or a plural minutes string. Missing, malformed or non-numeric input leaves
 * both header and value blank.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.google.common.base.Strings;
import com.google.common.primitives.Ints;

import javax.inject.Inject;

public class EntertainmentDurationDelegateAdapter extends FacilityFacetDelegateAdapter {

  @Inject
  public EntertainmentDurationDelegateAdapter(Context context) {
    super(context, null);
  }

  @Override
  public void onBindViewHolder(FacetViewHolder viewHolder, FinderDetailViewModel viewModel) {
    FacilityFinderItem finderItem = (FacilityFinderItem) viewModel.getFinderItem();

    String finderDurationValue = finderItem.getDuration();
    // Cleared before any early return so a recycled holder never keeps a previous item's duration.
    viewHolder.header.setText("");
    viewHolder.value.setText("");
    // Only the first two pieces are used, so "1:30:00" still reads as 1 hour 30 minutes. "90",
    // with no colon, gives one piece and returns here.
    String times[] = Strings.isNullOrEmpty(finderDurationValue) ? null : finderDurationValue.split(":");
    if (times == null || times.length < 2) {
      return;
    }
    // tryParse returns null rather than throwing on text such as "1h", which is logged and leaves
    // the row blank.
    Integer hours = Ints.tryParse(times[0]);
    Integer minutes = Ints.tryParse(times[1]);

    if (hours == null || minutes == null) {
      DLog.w("%s could not be parsed as entertainment duration", finderItem.getDuration());
      return;
    }

    StringBuilder durationText = new StringBuilder();
    // "1:30" gives 1 + 30/60 = 1.5, formatted "1.5", so the result is "1.5 hours".
    // "2:00" uses the hours plural. "0:45" uses the minutes plural, "45 minutes".
    if (hours != 0) {
      if (minutes != 0) {
        float durationFloat = hours + (float) minutes / 60;
        String durationInDecimal = String.format("%.1f", durationFloat);
        // Whole duration with a single fractional digit, whatever separator the locale uses
        durationText.append(durationInDecimal).append(" ")
            .append(context.getResources().getString(R.string.hours));
      } else {
        String duration = context.getResources().getQuantityString(R.plurals.hours, hours, hours);
        durationText.append(duration);
      }
    } else {
      String duration = context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
      durationText.append(duration);
    }

    viewHolder.header.setText(R.string.duration);
    viewHolder.value.setText(durationText.toString());
  }

}
