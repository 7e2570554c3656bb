/*
 * Binds today's meal periods into a vertical container. Each bind clears the container, then
 * inflates one schedule row per meal period showing the meal type, a start-to-end time range, a
 * price range and the experience. The time range is reformatted from service time into the
 * device's 12- or 24-hour format, and the price range is the text inside the price's parentheses.
 * Each row gets its own accessibility description built from the same pieces. The last row's
 * separator is hidden so separators appear only between rows.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facility.model.MealPeriod;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.font.DisneyFonts;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

public class DiningMealPeriodsDelegateAdapter
    implements DelegateAdapter<DiningMealPeriodsDelegateAdapter.MealPeriodsViewHolder, FinderDetailViewModel> {

  private final Context context;
  private final Time time;

  @Inject
  public DiningMealPeriodsDelegateAdapter(Context context, Time time) {
    super();
    this.context = context;
    this.time = time;
  }

  @Override
  public MealPeriodsViewHolder onCreateViewHolder(ViewGroup parent) {
    return new MealPeriodsViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(MealPeriodsViewHolder viewHolder, FinderDetailViewModel viewModel) {
    List<MealPeriod> mealPeriods = viewModel.getMealPeriodsForToday();

    ViewGroup container = viewHolder.mealPeriodsContainer;
    // Clearing first keeps a rebound, recycled holder from stacking a previous item's rows on top
    // of the new ones.
    container.removeAllViews();

    if (!mealPeriods.isEmpty()) {
      // This starts as the container only as a placeholder; with a non-empty list the loop always
      // replaces it with the final row's separator before that separator is hidden.
      View lastMealPeriodView = viewHolder.mealPeriodsContainer;

      viewHolder.mealPeriodsContainer.setVisibility(View.VISIBLE);
      ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(context);

      Typeface avenirHeavyTypeface = DisneyFonts.getAvenirHeavyTypeface(context);
      Typeface avenirRomanTypeface = DisneyFonts.getAvenirRomanTypeface(context);

      for (MealPeriod mealPeriod : mealPeriods) {
        // A fresh builder is made for each row, so each row's description holds only its own meal
        // type, schedule, price and experience.
        contentDescription = new ContentDescriptionBuilder(context);
        View mealPeriodView = LayoutInflater.from(context).inflate(
            R.layout.finder_detail_dining_meal_period_schedule, null);
        viewHolder.mealPeriodsContainer.addView(mealPeriodView);

        TextView mealPeriodNameTextView = (TextView) mealPeriodView.findViewById(R.id.finder_detail_meal_period_name);
        TextView mealPeriodScheduleTextView = (TextView) mealPeriodView
            .findViewById(R.id.finder_detail_meal_period_schedule);
        TextView mealPeriodPriceTextView = (TextView) mealPeriodView.findViewById(R.id.finder_detail_meal_period_price);
        TextView mealPeriodTypeTextView = (TextView) mealPeriodView.findViewById(R.id.finder_detail_meal_period_type);
        View mealPeriodSeparator = mealPeriodView.findViewById(R.id.finder_detail_meal_period_separator);

        SimpleDateFormat serviceTimeFormat = time.getServiceTimeFormatter();
        SimpleDateFormat resultTimeFormat = time.createFormatter(DateTimeUtil.get12or24HourStringFormat(context));

        mealPeriodNameTextView.setText(mealPeriod.getMealType());
        mealPeriodNameTextView.setTypeface(avenirRomanTypeface);
        contentDescription.appendWithSeparator(mealPeriod.getMealType());

        String schedule = Time.formatDate(mealPeriod.getStartTime(), serviceTimeFormat, resultTimeFormat);
        // Start and end are joined with the locale-aware separator from DateTimeUtil; the
        // accessible form of the whole string, not the raw text, goes into the description.
        schedule += DateTimeUtil.getTimeSeparator(context);
        schedule += Time.formatDate(mealPeriod.getEndTime(), serviceTimeFormat, resultTimeFormat);
        mealPeriodScheduleTextView.setText(schedule);
        mealPeriodScheduleTextView.setTypeface(avenirHeavyTypeface);
        contentDescription.appendWithSeparator(FinderAdapterUtils.getAccessibleSchedule(context, schedule));

        // This is an empty string when the price is null, empty or has no parenthesised part.
        String mealPeriodPrice = getMealPeriodPriceRange(mealPeriod.getPrice());
        mealPeriodPriceTextView.setText(mealPeriodPrice);
        contentDescription.appendWithSeparator(mealPeriodPrice);

        mealPeriodTypeTextView.setText(mealPeriod.getExperience());
        mealPeriodPriceTextView.setTypeface(avenirRomanTypeface);
        contentDescription.appendWithSeparator(mealPeriod.getExperience());

        mealPeriodView.setContentDescription(contentDescription.toString());

        lastMealPeriodView = mealPeriodSeparator;
      }

      // The separator of the last meal period is hidden
      lastMealPeriodView.setVisibility(View.GONE);
    }
  }

  /**
   * Splits on every '(' or ')', so the text inside the first pair of parentheses lands at index 1;
   * for example "A (B)" splits into "A " and "B". Null or empty input gives an empty array instead
   * of throwing.
   */
  private String[] getMealPeriodPriceValues(String price) {
    if (Strings.isNullOrEmpty(price)) {
      return new String[0];
    }
    return price.split("[\\(\\)]");
  }

  /**
   * Takes index 1 of the split, the first parenthesised part. "A (B)" gives "B", while "A" alone
   * splits into one element and gives "".
   */
  private String getMealPeriodPriceRange(String mealPeriodPrice) {
    String[] mealPeriodPriceValues = getMealPeriodPriceValues(mealPeriodPrice);
    if (mealPeriodPriceValues != null && mealPeriodPriceValues.length >= 2) {
      return mealPeriodPriceValues[1];
    }
    return "";
  }

  /**
   * Holds the inflated meal periods layout and the container that onBindViewHolder fills; rows are
   * created during bind, not here.
   */
  public static class MealPeriodsViewHolder extends RecyclerView.ViewHolder {

    ViewGroup mealPeriodsContainer;

    public MealPeriodsViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.finder_detail_dining_meal_periods, parent, false));
      mealPeriodsContainer = ((ViewGroup) itemView.findViewById(R.id.finder_detail_dining_meal_periods_container));
    }

  }

}
