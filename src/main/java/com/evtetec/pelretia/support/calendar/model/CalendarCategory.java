/*
 * A read-only set of display and selection settings for one calendar category, built only through
 * its Builder. The Builder starts from defaults, its chained setters overwrite single values, and
 * build copies them into a new instance, failing if no CalendarCategoryInformation was given.
 */
package com.evtetec.pelretia.support.calendar.model;

import com.evtetec.pelretia.support.R;
import com.google.common.base.Preconditions;

public final class CalendarCategory {
    /**
     * The legend and price data of this category; non-null once construction succeeds.
     */
    private CalendarCategoryInformation calendarCategoryInformation;
    private int boxBackground;
    private int fontStyle;
    private int selectedFontStyle;
    private boolean selectable;
    private int selectionColor;
    private boolean selectionFilled;

    private CalendarCategory() {

    }

    private CalendarCategory(Builder builder) {
        // Preconditions.checkNotNull throws NullPointerException here, so build fails unless
        // calendarCategoryInformation was set.
        Preconditions.checkNotNull(builder.calendarCategoryInformation);
        this.calendarCategoryInformation = builder.calendarCategoryInformation;
        this.boxBackground = builder.boxBackground;
        this.fontStyle = builder.fontStyle;
        if (selectedFontStyle == -1)
            this.selectedFontStyle = builder.fontStyle;
        else
            this.selectedFontStyle = builder.selectedFontStyle;
        this.selectable = builder.selectable;
        this.selectionColor = builder.selectionColor;
        this.selectionFilled = builder.selectionFilled;
    }

    public CalendarCategoryInformation getCalendarCategoryInformation() {
        return calendarCategoryInformation;
    }

    public int getBoxBackground() {
        return boxBackground;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getSelectedFontStyle() {
        return selectedFontStyle;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public boolean isSelectionFilled() {
        return selectionFilled;
    }

    public static final class Builder {
        private CalendarCategoryInformation calendarCategoryInformation;
        /**
         * A value of -1 marks boxBackground and fontStyle as not chosen, while the selected style
         * and selection colour default to library resources.
         */
        private int boxBackground = -1;
        private int fontStyle = -1;
        private int selectedFontStyle = R.style.CalendarMonthSelectedDate;
        /**
         * New categories can be selected and draw an unfilled selection unless told otherwise.
         */
        private boolean selectable = true;
        private int selectionColor = R.color.calendar_selection_background;
        private boolean selectionFilled = false;

        public Builder() {

        }

        public Builder boxBackground(int boxBackground) {
            this.boxBackground = boxBackground;
            return this;
        }

        public Builder fontStyle(int fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        public Builder selectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        public Builder selectionFilled(boolean selectionFilled) {
            this.selectionFilled = selectionFilled;
            return this;
        }

        public Builder calendarCategoryInformation(CalendarCategoryInformation calendarCategoryInformation) {
            this.calendarCategoryInformation = calendarCategoryInformation;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several categories.
         */
        public CalendarCategory build() {
            return new CalendarCategory(this);
        }
    }
}
