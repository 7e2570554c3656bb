/*
 * Supplies one page per month of a date range to a recycler view, plus one trailing message page
 * when the end-of-calendar setting is on. The constructor builds a style factory once from the
 * configuration's categories. It also records which category each built style came from, so a date
 * can later be mapped back to its category through the style the factory picks for it. Binding
 * reuses one Calendar field, moving it to the range start plus the position in months before
 * handing it to the month holder. The same selection manager is passed into every month page, so
 * selection state lives outside the pages.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.calendar.CalendarCategoryAdapter;
import com.evtetec.pelretia.support.calendar.configurations.CalendarConfiguration;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.calendar.model.DateRange;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the view presentation of the months. Provide wrapping months to a recycler view.
 */
public class MonthModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the trailing message page. It is negative so it can never clash with month
     * types, which are the month positions themselves, 0 and up.
     */
    private static final int TYPE_MESSAGE_VIEW = -1;

    private final DateRange dateRange;
    private final PeekingLayoutParamsBuilder peekingLayoutParamsBuilder;
    private final MonthModeRecyclerView.SelectionManager selectionManager;

    private MonthCellStyleFactory monthCellStyleFactory;
    private final CalendarConfiguration configuration;
    /**
     * Keyed by the built style and valued by the category it was built from. This lets a style
     * chosen by the factory be turned back into its category.
     */
    private final Map<MonthCellViewStyle, CalendarCategory> calendarViewDataMap = new HashMap<>();

    private final CalendarCategoryAdapter calendarCategoryAdapter;
    /**
     * Scratch Calendar reused on every bind. Each bind resets it from the range start, so an
     * earlier bind leaves no offset behind.
     */
    private final Calendar focusedMonth;
    private final int itemCount;
    private final int monthCount;

    MonthModeAdapter(final DateRange dateRange,
                     final MonthModeRecyclerView.SelectionManager selectionManager,
                     final CalendarConfiguration configuration,
                     final PeekingLayoutParamsBuilder peekingLayoutParamsBuilder) {
        this.dateRange = dateRange;
        this.selectionManager = selectionManager;
        this.configuration = configuration;
        this.calendarCategoryAdapter = configuration.getAdapter();
        this.focusedMonth = (Calendar) dateRange.getStart().clone();
        // One is added so the start month counts as a page alongside the months that follow it up
        // to the end.
        this.monthCount = MonthModel.getMonthsSinceDate(dateRange.getStart(), dateRange.getEnd()) + 1;
        // With the message on, one position is appended after the last month. For example, 12
        // months gives 13 items, with position 12 as the message.
        this.itemCount = configuration.isEndOfCalendarOn()? monthCount + 1 : monthCount;
        this.peekingLayoutParamsBuilder = peekingLayoutParamsBuilder;
        // Must run after calendarCategoryAdapter is assigned, because building the styles reads
        // it.
        buildCalendarStyleFactory(configuration, dateRange);
    }

    /** Return the statement is item a month cell. */
    boolean isItemMonthType(final int position) {
        // Months map to their own non-negative type and the message maps to -1, so the sign alone
        // tells the two apart.
        return getItemViewType(position) >= 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType != TYPE_MESSAGE_VIEW) {
            MonthCellRecyclerView monthCellRecyclerView = new MonthCellRecyclerView(parent.getContext());
            monthCellRecyclerView.setSelectionManager(selectionManager);
            viewHolder = new MonthViewHolder(monthCellRecyclerView);
        } else {

            // Only the message page gets margin params, taken from the peeking builder for the
            // parent's current width. Month pages are created here with no layout params.
            ViewGroup.MarginLayoutParams peekingLayoutParams = peekingLayoutParamsBuilder.getMarginLayoutParams(parent.getWidth(), -1);
            CalendarMessageView calendarMessageView = new CalendarMessageView(parent.getContext());
            calendarMessageView.setLayoutParams(peekingLayoutParams);
            viewHolder = new MessageViewHolder(calendarMessageView);

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() != TYPE_MESSAGE_VIEW) {
            // The month is reset to the start before adding, so the shown month is always start
            // plus position. For example, start in November and position 3 gives February of the
            // next year, since Calendar.add rolls the year over.
            focusedMonth.setTime(dateRange.getStart().getTime());
            focusedMonth.add(Calendar.MONTH, position);
            ((MonthViewHolder) holder).init(focusedMonth, monthCellStyleFactory, position, monthCount);
        } else {
            ((MessageViewHolder) holder).setContent(configuration.getEndOfCalendarTitle(), configuration.getEndOfCalendarDescription());
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Every month position is its own view type, so RecyclerView only reuses a month holder
        // for the same position.
        return position >= monthCount ? TYPE_MESSAGE_VIEW : position;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private class MonthViewHolder extends RecyclerView.ViewHolder {

        private final MonthCellRecyclerView monthView;

        MonthViewHolder(final View itemView) {
            super(itemView);
            this.monthView = (MonthCellRecyclerView) itemView;
        }

        public void init(final Calendar calendar, final MonthCellStyleFactory monthCellStyleFactory, final int position, final int monthCount) {
            monthView.init(configuration, calendar, monthCellStyleFactory, position, monthCount, configuration.isEndOfCalendarOn());
        }
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {

        private final CalendarMessageView calendarMessageView;

        MessageViewHolder(final View itemView) {
            super(itemView);
            this.calendarMessageView = (CalendarMessageView) itemView;
        }

        void setContent(final int title, final int description) {
            this.calendarMessageView.setTitle(title);
            this.calendarMessageView.setDescription(description);
        }
    }


    /**
     * Counted from the range start the same way binding counts. The result is not clamped to the
     * item count.
     */
    int findMonthPosition(final Calendar date) {
        return MonthModel.getMonthsSinceDate(dateRange.getStart(), date);
    }


    /**
     * A linear search by value, since the map is keyed by style. With no match it returns the last
     * entry visited, which may hold another category, or null on an empty map. Callers must
     * therefore recheck the value.
     */
    private Map.Entry<MonthCellViewStyle, CalendarCategory> findViewDataForCategory(final CalendarCategory category) {
        Iterator<Map.Entry<MonthCellViewStyle, CalendarCategory>> it = calendarViewDataMap.entrySet().iterator();
        Map.Entry<MonthCellViewStyle, CalendarCategory> entry = null;
        while (it.hasNext() && (entry == null || !category.equals(entry.getValue())) ) {
            entry = it.next();
        }
        return entry;
    }

    /**
     * Re-fetches the date ranges of each configured category and pushes them into the existing
     * factory under the style recorded at construction. Categories with no recorded style are
     * passed over.
     */
    void updateStyles() {
        for (final CalendarCategory category:  configuration.getCalendarCategoryList()) {
            final List<DateRange> dateRangeList = calendarCategoryAdapter.getDateRangeListForCategory(category.getCalendarCategoryInformation());
            Map.Entry<MonthCellViewStyle, CalendarCategory> entry = findViewDataForCategory(category);
            if (entry != null && category.equals(entry.getValue())) {
                monthCellStyleFactory.updateDate(entry.getKey(), dateRangeList);
            }
        }
    }

    /**
     * The same built style serves as the factory's style for the category's dates and as the key
     * in calendarViewDataMap.
     */
    private MonthCellViewStyle getCalendarViewData(final CalendarCategory calendarCategory) {
        final CalendarCategoryInformation categoryInformation = calendarCategory.getCalendarCategoryInformation();

        return new MonthCellViewStyle.Builder().selectable(calendarCategory.isSelectable())
                .categoryName(categoryInformation.getCategoryName())
                .value(categoryInformation.getPriceValue())
                .legendFormattedPrice(categoryInformation.getLegendFormattedPrice())
                .accessibilityFormattedPrice(categoryInformation.getAccessibilityFormattedPrice())
                .accessibilitySuffix(categoryInformation.getAccessibilitySuffix())
                .background(calendarCategory.getBoxBackground())
                .fontStyle(calendarCategory.getFontStyle())
                .selectedFontStyle(calendarCategory.getSelectedFontStyle())
                .selectionColor(calendarCategory.getSelectionColor())
                .isSelectionFilled(calendarCategory.isSelectionFilled())
                .build();
    }

    /**
     * Each category adds its date ranges and style to the builder. Without a category adapter, a
     * category gets an empty range list.
     */
    private void buildCalendarStyleFactory(final CalendarConfiguration configuration, final DateRange dateRange) {
        MonthCellStyleFactory.Builder builder = new MonthCellStyleFactory.Builder().locale(configuration.getLocale())
                .dateRange(dateRange);
        for (final CalendarCategory calendarCategory: configuration.getCalendarCategoryList()) {
            final CalendarCategoryInformation calendarCategoryInformation = calendarCategory.getCalendarCategoryInformation();
            final List<DateRange> dateRangeList = calendarCategoryAdapter != null ?
                    calendarCategoryAdapter.getDateRangeListForCategory(calendarCategoryInformation) : Lists.<DateRange>newArrayList();
            final MonthCellViewStyle calendarViewData = getCalendarViewData(calendarCategory);
            builder.categoryStyle(dateRangeList, calendarViewData);
            calendarViewDataMap.put(calendarViewData, calendarCategory);
        }

        if (configuration.getDefaultCalendarCategory() != null) {
            // The default category's style is given to the builder but never put into
            // calendarViewDataMap.
            builder.defaultDateStyle(getCalendarViewData(configuration.getDefaultCalendarCategory()));
        }

        this.monthCellStyleFactory = builder.build();
    }

    CalendarCategory findCalendarCategory(final Calendar calendar) {
        // Asks the factory which style applies to the date and returns the category that style was
        // built from. It gives null when the style is not a key in the map.
        return calendarViewDataMap.get(monthCellStyleFactory.getStyleType(calendar));
    }

    public void clearSelection(final boolean notifyAdapter) {
        selectionManager.clearSelection(notifyAdapter);
    }
}
