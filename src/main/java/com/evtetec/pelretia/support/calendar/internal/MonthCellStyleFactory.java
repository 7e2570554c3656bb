/*
 * Chooses the style for each date cell by a fixed order of checks: outside the shown month gives a
 * hidden style, before today or outside the allowed range gives a disabled style, then today's
 * style, then the first category range that contains the date, and otherwise the default style. A
 * Builder supplies default styles that callers can partly replace, plus the locale and allowed
 * range. The factory keeps the same category map object the Builder filled, and updateDate changes
 * it after construction, so later lookups see the new ranges.
 */
package com.evtetec.pelretia.support.calendar.internal;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.calendar.model.DateRange;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class MonthCellStyleFactory {
    private final MonthCellViewStyle defaultDateStyle;
    private final MonthCellViewStyle dayHeaderStyle;
    private final MonthCellViewStyle notVisibleDateStyle;
    private final MonthCellViewStyle disabledDateStyle;
    private final MonthCellViewStyle todayDateStyle;
    /**
     * Keys compare by identity, because MonthCellViewStyle defines no equals or hashCode; HashMap
     * iteration order is not fixed, so when a date falls in ranges of two styles the winner is not
     * guaranteed.
     */
    private final HashMap<MonthCellViewStyle, List<DateRange>> categoryStyles;
    private final Locale locale;
    /**
     * Dates outside this range get the disabled style even when a category covers them.
     */
    private final DateRange dateRange;

    private MonthCellStyleFactory(Builder builder) {
        this.defaultDateStyle = builder.defaultDateStyle;
        this.dayHeaderStyle = builder.dayHeaderStyle;
        this.notVisibleDateStyle = builder.notVisibleDateStyle;
        this.disabledDateStyle = builder.disabledDateStyle;
        this.todayDateStyle = builder.todayDateStyle;
        this.categoryStyles =  builder.categoryStyles;
        this.locale = builder.locale;
        this.dateRange = builder.dateRange;
    }

    /**
     * Builds a MonthModel around the given date itself and then applies the same rules.
     */
    public MonthCellViewStyle getStyleType(Calendar calendar) {
        return getStyleType(new MonthModel(calendar), calendar);
    }

    /**
     * The order matters: for example, today outside dateRange returns the disabled style and never
     * the today style, and a hidden date from a neighbouring month is never checked against
     * categories.
     */
    public MonthCellViewStyle getStyleType(MonthModel calendarModel, final Calendar calendar) {

        if (calendarModel.isDateFromPreviousMonth(calendar) || calendarModel.isDateFromNextMonth(calendar)) {
            return notVisibleDateStyle;
        }

        if (calendarModel.isDateBeforeToday(calendar) || !DisneyCalendarUtils.isDateInRange(dateRange, calendar)) {
            return disabledDateStyle;
        }

        // The null check lets today fall through to the category and default checks when no today
        // style exists.
        if (calendarModel.isDateToday(calendar) && todayDateStyle != null) {
            return todayDateStyle;
        }

        for (MonthCellViewStyle style : categoryStyles.keySet()) {
            for (DateRange range : categoryStyles.get(style)) {
                if (DisneyCalendarUtils.isDateInRange(range, calendar)) {
                    return style;
                }
            }
        }

        return defaultDateStyle;
    }

    public MonthCellViewStyle getDayHeaderStyle() {
        return dayHeaderStyle;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Replaces any ranges already held for the same style instance; the new list is used from the
     * next getStyleType call on.
     */
    public void updateDate(MonthCellViewStyle categoryStyle, List<DateRange> dateRanges) {
        categoryStyles.put(categoryStyle, dateRanges);
    }

    public static class Builder {
        private HashMap<MonthCellViewStyle, List<DateRange>> categoryStyles = new HashMap<>();
        private MonthCellViewStyle todayDateStyle;
        /**
         * By default a date matching no category looks disabled and cannot be selected;
         * defaultDateStyle replaces this.
         */
        private MonthCellViewStyle defaultDateStyle = new MonthCellViewStyle.Builder().
                fontStyle(R.style.CalendarDisabledDate).
                enabled(false).
                selectable(false).
                focusable(false).
                build();
        private MonthCellViewStyle dayHeaderStyle = new MonthCellViewStyle.Builder().
                fontStyle(R.style.CalendarDayHeader).
                enabled(false).
                selectable(false).
                focusable(false).
                header(true).
                build();
        /**
         * Hidden cells still occupy their grid slot, because MonthCellView sets them INVISIBLE.
         */
        private MonthCellViewStyle notVisibleDateStyle = new MonthCellViewStyle.Builder().
                fontStyle(R.style.CalendarDisabledDate).
                visible(false).
                enabled(false).
                selectable(false).
                focusable(false).
                build();
        /**
         * Left enabled, so the cell stays clickable, but not selectable, so
         * MonthCellRecyclerView.setSelectDate drops the click.
         */
        private MonthCellViewStyle disabledDateStyle = new MonthCellViewStyle.Builder().
                fontStyle(R.style.CalendarDisabledDate).
                selectable(false).
                focusable(false).
                build();

        private Locale locale;
        private DateRange dateRange;

        /**
         * Takes ranges first and style second; passing the same style instance again replaces its
         * ranges.
         */
        public Builder categoryStyle(List<DateRange> dateRanges, MonthCellViewStyle categoryStyle) {
            this.categoryStyles.put(categoryStyle, dateRanges);
            return this;
        }

        public Builder defaultDateStyle(MonthCellViewStyle defaultDateStyle) {
            this.defaultDateStyle = defaultDateStyle;
            return this;
        }

        public Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder dateRange(DateRange dateRange) {
            this.dateRange = dateRange;
            return this;
        }

        /**
         * The built factory shares this builder's category map, so building twice from one builder
         * gives factories that see each other's updateDate changes.
         */
        public MonthCellStyleFactory build() {
            return new MonthCellStyleFactory(this);
        }
    }
}
