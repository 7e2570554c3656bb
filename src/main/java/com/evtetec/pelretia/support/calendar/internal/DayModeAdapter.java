/*
 * Feeds a horizontal list with one cell per day from the start to the end of a date range, showing
 * each day's number and header text, a category-based background and a spoken description. A day's
 * category is the first configured category whose adapter-supplied ranges contain it, else the
 * default category. Taps and programmatic selection both pass through markSelectedDate, which may
 * ask the date-selected listener to accept the date before storing it and redrawing all cells.
 * After an accepted selection the selection handler scrolls or reacts, so setDateSelectionHandler
 * must be called before any selection can be accepted.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.calendar.DisneyCalendarView;
import com.evtetec.pelretia.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.evtetec.pelretia.support.util.ViewUtil;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adapter to populate the Day Mode
 */
public class DayModeAdapter extends RecyclerView.Adapter<DayModeAdapter.DayViewHolder> {

    private final Context context;
    private final DateRange dateRange;
    private final List<CalendarCategory> calendarCategoryList;
    /**
     * Fixed at construction as the day count the calendar utilities return for start to end, plus
     * one so the end day also gets a cell; if that count is 2, there are 3 cells.
     */
    private final int itemCount;
    /**
     * The three formatters are built from configured pattern resources, each with the configured
     * locale and time zone: header text, day number and spoken date.
     */
    private final SimpleDateFormat dateHeaderFormatter;
    private final SimpleDateFormat dateNumberFormatter;
    private final SimpleDateFormat accessibleDateFormatter;
    private final CalendarCategory defaultCalendarCategory;

    /**
     * Static, so each new adapter overwrites the value shared by all instances; it is passed to
     * every click listener created in onBindViewHolder.
     */
    private static int debounceInterval;

    private DateSelectionHandler dateSelectionHandler;
    /**
     * Currently selected day, or null; compared by day during binding to decide which cell is
     * drawn as selected.
     */
    private Calendar selectedDate;
    private CalendarCategoryAdapter calendarCategoryAdapter;
    /**
     * May be null, in which case markSelectedDate accepts every date without asking.
     */
    private DisneyCalendarView.OnDateSelectedListener onDateSelectedListener;

    public DayModeAdapter(final Context context, final DateRange dateRange,
                          final CalendarConfiguration configuration) {
        this.context = context;
        this.dateRange = dateRange;
        this.calendarCategoryList = configuration.getCalendarCategoryList();

        final Locale locale = configuration.getLocale();
        final TimeZone timeZone = configuration.getTimeZone();

        this.dateHeaderFormatter = new SimpleDateFormat(context.getResources()
                .getString(configuration.getDayModeDateHeaderFormatId()),
                locale);
        this.dateHeaderFormatter.setTimeZone(timeZone);

        this.dateNumberFormatter = new SimpleDateFormat(context.getResources()
                .getString(configuration.getDateFormatId()),
                locale);
        this.dateNumberFormatter.setTimeZone(timeZone);

        this.accessibleDateFormatter = new SimpleDateFormat(context.getResources()
                .getString(configuration.getAccessibleDateFormatId()),
                locale);
        this.accessibleDateFormatter.setTimeZone(timeZone);

        this.calendarCategoryAdapter = configuration.getAdapter();
        this.defaultCalendarCategory = configuration.getDefaultCalendarCategory();

        this.itemCount = DisneyCalendarUtils.calculateDaysBetween(dateRange.getStart(), dateRange.getEnd()) + 1;
        debounceInterval =  context.getResources().getInteger(R.integer.debounce_interval);
    }

    public void setOnDateSelectedListener(final DisneyCalendarView.OnDateSelectedListener calendarListener) {
        this.onDateSelectedListener = calendarListener;
    }

    void setDateSelectionHandler(final DateSelectionHandler dateSelectionHandler) {
        this.dateSelectionHandler = dateSelectionHandler;
    }

    Calendar getSelectedDate() {
        return selectedDate;
    }

    /**
     * Null input does nothing. A date whose category is not selectable clears the selection and
     * redraws without notifying anyone; otherwise the date goes through markSelectedDate and, only
     * if accepted, the handler scrolls to it.
     */
    void setSelectedDate(final Calendar selectedDate, final boolean notifyClient) {
        if (selectedDate != null) {
            final CalendarCategory newSelectedCalendarCategory = getDayCategory(selectedDate);
            // The category information is null when neither a configured category nor a default
            // category applies.
            final CalendarCategoryInformation newCalendarCategoryInformation = newSelectedCalendarCategory != null
                    ? newSelectedCalendarCategory.getCalendarCategoryInformation() : null;
            // category is not selectable
            if (newSelectedCalendarCategory != null && !newSelectedCalendarCategory.isSelectable()) {
                this.selectedDate = null;
                notifyDataSetChanged();
            } else {
                // category is selectable
                if (markSelectedDate(newCalendarCategoryInformation, selectedDate, notifyClient)) {
                    dateSelectionHandler.scrollToDate(selectedDate);
                }
            }
        }
    }

    /**
     * Maps a date to its cell index, clamping dates before the range to 0 and dates after it to
     * the last cell; with a 10-day range, a date past the end gives 9.
     */
    int findPositionForDate(Calendar calendar) {
        if (dateRange.getStart().after(calendar)) {
            return 0;
        }
        if (dateRange.getEnd().before(calendar)) {
            return getItemCount() - 1;
        }
        return DisneyCalendarUtils.calculateDaysBetween(dateRange.getStart(), calendar);
    }

    /**
     * Drops the selection and tells the listener it was cleared; notifyClient only controls
     * whether the cells are redrawn.
     */
    public void clearSelection(final boolean notifyClient) {
        this.selectedDate = null;
        this.onDateSelectedListener.onSelectionCleared();
        if (notifyClient) {
            notifyDataSetChanged();
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.calendar_day_layout, viewGroup, false);
        return new DayViewHolder(view);
    }

    /**
     * Every visual property is reset on each bind, because a recycled holder still carries the
     * text, background and click listener of the day it showed before.
     */
    @Override
    public void onBindViewHolder(final DayViewHolder viewHolder, final int position) {
        // Works on a clone, so the range's start calendar is never moved; position 0 is the start
        // day and position 4 is four days later.
        viewHolder.calendarDate = (Calendar) dateRange.getStart().clone();
        viewHolder.calendarDate.add(Calendar.DAY_OF_YEAR, position);
        final Date currentDate = viewHolder.calendarDate.getTime();
        viewHolder.dayNumber.setText(dateNumberFormatter.format(currentDate));
        viewHolder.dayName.setText(dateHeaderFormatter.format(currentDate));

        final CalendarCategory calendarCategory = getDayCategory(viewHolder.calendarDate);
        viewHolder.calendarCategory = calendarCategory;
        final int backgroundBoxResourceId = getCategoryColor(calendarCategory);

        // Defaults for a day with no category: style id -1, selectable, and the plain date
        // background as the selected-circle color.
        int textAppearanceStyleResId = -1;
        boolean isSelectable = true;
        int backgroundDateColor = R.color.calendar_day_date_background;
        final ContentDescriptionBuilder contentDescriptionBuilder =
                new ContentDescriptionBuilder(context).append(accessibleDateFormatter.format(currentDate));

        // Selection is matched by day through the calendar utilities, and selectedDate may be null
        // here.
        final boolean isSelected = DisneyCalendarUtils.isTheSameDay(viewHolder.calendarDate, selectedDate);
        if (calendarCategory != null) {
            isSelectable = calendarCategory.isSelectable();
            textAppearanceStyleResId = calendarCategory.getFontStyle();
            backgroundDateColor = calendarCategory.getSelectionColor();
        }
        // Passes the builder and both flags to the utility that adds the state wording to the
        // spoken description.
        DisneyCalendarUtils.getDateSuffix(contentDescriptionBuilder, isSelectable, isSelected);

        viewHolder.itemView.setContentDescription(contentDescriptionBuilder.toString());

        // The selected day gets an oval in its category's selection color and the selected text
        // style; other days get their box color and their category's text style.
        if (isSelected) {
            setSelectedDateBackground(viewHolder.dayNumber, ContextCompat.getColor(context, backgroundDateColor));
            ViewUtil.setTextAppearance(viewHolder.dayNumber, R.style.CalendarDaySelectedDate);
        } else {
            viewHolder.dayNumber.setBackgroundColor(ContextCompat.getColor(context, backgroundBoxResourceId));
            ViewUtil.setTextAppearance(viewHolder.dayNumber, textAppearanceStyleResId);
        }
        // Text size is set after the appearance, because a text appearance can carry its own size
        // that would otherwise replace this dimension.
        viewHolder.dayNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.calendar_day_mode_cell_text_size));

        // Copied into a final local so the listener keeps this bind's date even after the holder
        // is rebound to another day.
        final Calendar calendarDate = viewHolder.calendarDate;
        viewHolder.itemView.setOnClickListener(new DebouncedOnClickListener(debounceInterval) {
            @Override
            public void onDebouncedClick(final View view) {
                CalendarCategoryInformation calendarCategoryInformation = null;
                if (calendarCategory != null) {
                    // When a listener is set, a tap on a non-selectable day is reported and the
                    // day is not selected.
                    if (!calendarCategory.isSelectable() && onDateSelectedListener != null) {
                        onDateSelectedListener.onNonSelectableDateTapped();
                        return;
                    }
                    calendarCategoryInformation =  calendarCategory.getCalendarCategoryInformation();
                }
                // Only an accepted selection moves the list to the tapped view and notifies the
                // handler.
                if (markSelectedDate(calendarCategoryInformation, calendarDate, true)) {
                    dateSelectionHandler.onDayViewSelected(view, calendarDate);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Returns the first category in list order that has any range containing the date, so
     * overlapping ranges resolve to the earlier category; with no category adapter or no match,
     * the configured default is returned.
     */
    private CalendarCategory getDayCategory(final Calendar calendar) {
        if (calendarCategoryAdapter != null) {
            for (final CalendarCategory calendarCategory : calendarCategoryList) {
                for (final DateRange dateRange : calendarCategoryAdapter
                        .getDateRangeListForCategory(calendarCategory.getCalendarCategoryInformation())) {
                    if (DisneyCalendarUtils.isDateInRange(dateRange, calendar)) {
                        return calendarCategory;
                    }
                }
            }
        }
        return defaultCalendarCategory;
    }

    /**
     * The color argument is an ARGB value that the caller has already resolved from its resource.
     */
    private void setSelectedDateBackground(final View view, final int backgroundDateColor) {
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new OvalShape());
        backgroundDrawable.setIntrinsicHeight(view.getHeight());
        backgroundDrawable.setIntrinsicWidth(view.getHeight());
        backgroundDrawable.getPaint().setColor(backgroundDateColor);
        view.setBackground(backgroundDrawable);
    }

    /**
     * Returns a color resource id: the category's box background when it is not -1 and resolves to
     * a color resource, else the plain date background, so a non-color resource never reaches
     * setBackgroundColor.
     */
    private int getCategoryColor(final CalendarCategory calendarCategory) {
        int id = R.color.calendar_day_date_background;
        if (calendarCategory != null) {
            final int backgroundBoxResourceId = calendarCategory.getBoxBackground();
            if (backgroundBoxResourceId != -1
                    && DisneyCalendarUtils.isColorResource(context, backgroundBoxResourceId)) {
                id = backgroundBoxResourceId;
            }
        }
        return id;
    }

    /**
     * Asks the listener only when notifyClient is true and a listener is set; otherwise the date
     * is accepted. An accepted date replaces the selection and redraws every cell, while a
     * rejected one leaves the old selection in place. Returns whether the date was accepted.
     */
    private boolean markSelectedDate(final CalendarCategoryInformation newCalendarCategoryInformation,
                                     final Calendar selectedDate, final boolean notifyClient) {
        boolean markDate = true;
        if (notifyClient && onDateSelectedListener != null) {
            markDate = onDateSelectedListener.onDateSelected(selectedDate, newCalendarCategoryInformation);
        }
        if (markDate) {
            this.selectedDate = selectedDate;
            notifyDataSetChanged();
        }
        return markDate;
    }

    /**
     * View holder to populate a day mode item.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        TextView dayNumber, dayName;
        /**
         * Day shown by this holder, replaced by a fresh clone on each bind.
         */
        Calendar calendarDate;
        /**
         * Category found for this day at bind time.
         */
        CalendarCategory calendarCategory;

        DayViewHolder(final View itemView) {
            super(itemView);
            dayName = itemView.findViewById(R.id.calendar_day_name);
            dayNumber = itemView.findViewById(R.id.calendar_day_number);
        }

        Calendar getCalendarDate() {
            // Returns a clone so callers cannot move the holder's own date.
            return (Calendar) calendarDate.clone();
        }
    }

    /**
     * Callback set by the hosting list: onDayViewSelected runs after an accepted tap, scrollToDate
     * after an accepted programmatic selection.
     */
    interface DateSelectionHandler {

        void onDayViewSelected(View view, Calendar calendarDate);

        void scrollToDate(final Calendar calendarDate);
    }
}
