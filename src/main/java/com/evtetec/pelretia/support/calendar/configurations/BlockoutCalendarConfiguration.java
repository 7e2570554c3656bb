/*
 * Builds a calendar configuration whose categories are non-selectable colored boxes, with the
 * legend always shown. Each call to goodToGoCategoryInformation or closeCategoryInformation
 * appends one category, so call order sets list order. The good-to-go category is also stored as
 * the default that the configuration receives.
 */
package com.evtetec.pelretia.support.calendar.configurations;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;

public final class BlockoutCalendarConfiguration extends DefaultCalendarConfiguration {

  public static final class Builder extends BaseBuilder<Builder> {

    public Builder goodToGoCategoryInformation(CalendarCategoryInformation calendarCategoryInformation) {
      // If this is called twice, two entries are appended and the later one replaces the default.
      this.defaultCalendarCategory = new CalendarCategory.Builder()
        .boxBackground(R.color.snowball_good_to_go_green)
        .fontStyle(R.style.Avenir_Roman_B2_W)
        .selectable(false)
        .calendarCategoryInformation(calendarCategoryInformation)
        .build();
      this.calendarCategoryList.add(defaultCalendarCategory);
      return this;
    }

    public Builder closeCategoryInformation(CalendarCategoryInformation calendarCategoryInformation) {
      CalendarCategory calendarCategory =
              new CalendarCategory.Builder()
              .boxBackground(R.color.snowball_default_grey)
              .fontStyle(R.style.Avenir_Roman_B2_W)
              .selectable(false)
              .calendarCategoryInformation(calendarCategoryInformation)
              .build();
      this.calendarCategoryList.add(calendarCategory);
      return this;
    }

    public BlockoutCalendarConfiguration build() {
      return new BlockoutCalendarConfiguration(this);
    }
  }

  private BlockoutCalendarConfiguration(Builder builder) {
    super(builder);
    // This is set after super, so it overrides the builder's false showLegend default.
    showLegend = true;
  }
}
