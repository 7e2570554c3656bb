/*
 * Builds a standard calendar configuration on the shared builder, adding optional day and toggle
 * modes, a main header label and non-selectable categories. Building always appends a white,
 * selection-filled default category after any categories added earlier, and supplies a fallback
 * adapter when none was set.
 */
package com.evtetec.pelretia.support.calendar.configurations;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This class extends the {@link DefaultCalendarConfiguration} for using it as a standard calendar
 */
public final class StandardCalendarConfiguration extends DefaultCalendarConfiguration {

  public static final class Builder extends BaseBuilder<Builder> {

    public Builder dayModeOn() {
      this.dayModeOn = true;
      return this;
    }

    public Builder toggleModeOn() {
      this.toggleModeOn = true;
      return this;
    }

    public Builder mainHeaderLabel(String mainHeaderLabel) {
      this.mainHeaderLabel = mainHeaderLabel;
      return this;
    }

    public Builder nonSelectableCategoryDetail(CalendarCategoryInformation calendarCategoryInformation) {
      // Each call appends one category in the disabled date style, so these entries sit ahead of
      // the default that build adds last.
      this.calendarCategoryList.add(new CalendarCategory.Builder()
              .boxBackground(-1)
              .fontStyle(R.style.CalendarDisabledDate)
              .selectable(false)
              .calendarCategoryInformation(calendarCategoryInformation)
              .build());
      return this;
    }

    public StandardCalendarConfiguration build() {
      CalendarCategoryInformation defaultCalendarDetail = new CalendarCategoryInformation.Builder().build();
      // This replaces any default set earlier on this builder; its information comes from an empty
      // CalendarCategoryInformation builder.
      this.defaultCalendarCategory = new CalendarCategory.Builder()
              .boxBackground(R.color.white)
              .fontStyle(R.style.CalendarDate)
              .selectionFilled(true)
              .calendarCategoryInformation(defaultCalendarDetail)
              .build();
      if (adapter == null) {
        // The anonymous adapter reads this builder's startDate, endDate and
        // defaultCalendarCategory when it is called, not when it is made. For example, a 1 March
        // start and 31 March end give the default category one range from 1 to 31 March. Any other
        // category gets an empty list.
        adapter = new CalendarCategoryAdapter() {
          @Override
          public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation) {
            if (calendarCategoryInformation.equals(defaultCalendarCategory.getCalendarCategoryInformation())) {
              return Lists.newArrayList(new DateRange(startDate, endDate));
            }
            return Lists.newArrayList();
          }
        };
      }
      this.calendarCategoryList.add(this.defaultCalendarCategory);
      return new StandardCalendarConfiguration(this);
    }
  }

  private StandardCalendarConfiguration(Builder builder) {
    super(builder);
  }
}
