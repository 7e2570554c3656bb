/*
 * Lays out a legend: a centered horizontal row with one entry view per category, in list order,
 * and an optional note text below it. It also receives the month view's category selection and
 * highlights the matching entry. Only entry views are added to the row, because the selection loop
 * casts each child back to an entry view.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.util.ViewUtil;

import java.util.List;

/**
 * A class to store a legend information.
 */
class LegendView extends LinearLayout implements MonthModeRecyclerView.LegendViewSelectionListener {

    /**
     * Held so that selection updates can walk its children after construction.
     */
    private LinearLayout categoryContainer;

    public LegendView(final Context context, final List<CalendarCategory> calendarCategoryList,
                      final int legendCategoryLayoutId, final String exampleMessageLegend) {
        super(context);
        initView(calendarCategoryList, legendCategoryLayoutId, exampleMessageLegend);
    }

    private void initView(final List<CalendarCategory> calendarCategoryList,
                          final int legendCategoryLayoutId, final String exampleMessageLegend) {
        setOrientation(VERTICAL);
        categoryContainer = new LinearLayout(getContext());
        final LayoutParams categoryContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        final int categoryNormalMargin = getResources().getDimensionPixelSize(R.dimen.margin_normal);
        // Normal margin on the left, top and right, with no bottom margin.
        categoryContainerParams.setMargins(categoryNormalMargin, categoryNormalMargin, categoryNormalMargin, 0);
        categoryContainer.setLayoutParams(categoryContainerParams);
        categoryContainer.setOrientation(LinearLayout.HORIZONTAL);
        categoryContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        for (final CalendarCategory calendarCategory : calendarCategoryList) {
            final LegendCategoryView legendCategoryView = new LegendCategoryView(getContext(), calendarCategory, legendCategoryLayoutId);
            categoryContainer.addView(legendCategoryView);
        }
        addView(categoryContainer);
        // isEmpty treats null and an empty string alike, so either one leaves out the note row.
        if (!TextUtils.isEmpty(exampleMessageLegend)) {
            final LinearLayout exampleMessageLinearLayout = new LinearLayout(getContext());
            exampleMessageLinearLayout.setOrientation(HORIZONTAL);
            final TextView exampleMessageTextView = new TextView(getContext());
            exampleMessageTextView.setText(exampleMessageLegend);
            ViewUtil.setTextAppearance(exampleMessageTextView, R.style.Avenir_Roman_C2_D);
            final int legendNotePadding = getResources().getDimensionPixelSize(R.dimen.calendar_legend_note_padding);
            exampleMessageTextView.setPadding(legendNotePadding, 0, legendNotePadding, 0);
            exampleMessageLinearLayout.addView(exampleMessageTextView);
            final int largeMargin = getResources().getDimensionPixelSize(R.dimen.margin_large);
            final LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Large margin on the left and top only.
            messageParams.setMargins(largeMargin, largeMargin, 0, 0);
            exampleMessageLinearLayout.setLayoutParams(messageParams);
            addView(exampleMessageLinearLayout); // add the message of the bottom of the legend
        }
    }

    @Override
    public void onLegendViewSelected(final CalendarCategoryInformation categoryInformation) {
        final int childCount = categoryContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final LegendCategoryView categoryView = (LegendCategoryView) categoryContainer.getChildAt(i);
            categoryView.selectBox(categoryInformation != null
                    && categoryView.getCalendarCategoryInformation().equals(categoryInformation));
        }
    }
}
