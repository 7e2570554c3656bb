/*
 * Builds one legend entry: a box drawn from the category's background, plus text laid out in one
 * of six styles chosen by a numeric layout id. The constructor inflates the layout, keeps the
 * category information for later matching, sets up the box background and then shows and styles
 * the text views for that id. selectBox toggles the box's selected state, which switches its
 * background when the category's box background is a color resource.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.calendar.model.CalendarCategory;
import com.evtetec.pelretia.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.pelretia.support.util.ViewUtil;

/**
 * A class to store the legend look and information about every category.
 */
public class LegendCategoryView extends LinearLayout {

    /**
     * Kept so the legend can match entries against a selected category with equals.
     */
    private CalendarCategoryInformation calendarCategoryInformation;
    /**
     * Color resource passed as the stroke color when the box drawable is built.
     */
    private static final int SELECTION_STROKE_DEFAULT_COLOR = R.color.calendar_selection_background;

    public LegendCategoryView(final Context context, final CalendarCategory calendarCategory,
                              final int legendCategoryLayoutId) {
        super(context);
        initView(calendarCategory, legendCategoryLayoutId);
    }

    public CalendarCategoryInformation getCalendarCategoryInformation() {
        return calendarCategoryInformation;
    }

    /**
     * Relies on the inflated layout having a FrameLayout with id box; changing that view's type
     * breaks the cast.
     */
    public void selectBox(final boolean selectBox) {
        ((FrameLayout) findViewById(R.id.box)).setSelected(selectBox);
    }

    private void initView(final CalendarCategory calendarCategory,
                          final int legendCategoryLayoutId) {
        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Attaches the inflated children to this view so the lookups below find them; each case in
        // the switch makes visible only the text views it uses.
        layoutInflater.inflate(R.layout.legend_category_layout, LegendCategoryView.this, true);

        final TextView sideTextTextView = (TextView) findViewById(R.id.side_text);
        final TextView topTextTextView = (TextView) findViewById(R.id.top_text);
        final TextView bottomTextTextView = (TextView) findViewById(R.id.bottom_text);
        final TextView centerTextTextView = (TextView) findViewById(R.id.bottom_centered_text);

        calendarCategoryInformation = calendarCategory.getCalendarCategoryInformation();
        final String name = calendarCategoryInformation.getCategoryName();
        // The price may be null; cases 4, 5 and 6 fall back or skip the price when it is.
        final SpannableString legendFormattedPrice = calendarCategoryInformation.getLegendFormattedPrice();

        setupBoxBackground(calendarCategory);

        // Ids 1 to 6 are the only accepted values and any other throws. Ids 1, 2 and 6 put the
        // name at the side in differing styles, 3 shows the price at the side with the name on
        // top, and 4 and 5 show the price when present, otherwise the name, below or centered
        // below.
        switch (legendCategoryLayoutId) {
            case 1:
                sideTextTextView.setVisibility(View.VISIBLE);
                sideTextTextView.setText(name);
                ViewUtil.setTextAppearance(sideTextTextView, R.style.Avenir_Heavy_B1_D);
                break;
            case 2:
                sideTextTextView.setVisibility(View.VISIBLE);
                sideTextTextView.setText(name);
                ViewUtil.setTextAppearance(sideTextTextView, R.style.Avenir_Heavy_B1_D_Bold);
                break;
            case 3:
                sideTextTextView.setVisibility(View.VISIBLE);
                sideTextTextView.setText(legendFormattedPrice);
                ViewUtil.setTextAppearance(sideTextTextView, R.style.Avenir_Black_B1_Black);
                topTextTextView.setVisibility(View.VISIBLE);
                topTextTextView.setText(name);
                break;
            case 4:
                bottomTextTextView.setVisibility(View.VISIBLE);
                if (legendFormattedPrice != null) {
                    bottomTextTextView.setText(legendFormattedPrice);
                    ViewUtil.setTextAppearance(bottomTextTextView, R.style.Avenir_Heavy_B1_D_Bold);
                } else {
                    bottomTextTextView.setText(name);
                    ViewUtil.setTextAppearance(bottomTextTextView, R.style.Avenir_Roman_C2_D_Bold);
                }
                break;
            case 5:
                centerTextTextView.setVisibility(View.VISIBLE);
                if (legendFormattedPrice != null) {
                    centerTextTextView.setText(legendFormattedPrice);
                    ViewUtil.setTextAppearance(centerTextTextView, R.style.Avenir_Heavy_B1_D_Bold);
                } else {
                    centerTextTextView.setText(name);
                    ViewUtil.setTextAppearance(centerTextTextView, R.style.Avenir_Roman_C2_D_Bold);
                }
                break;
            // Case 6 adds the price as a line below only when a price exists.
            case 6:
                sideTextTextView.setVisibility(View.VISIBLE);
                sideTextTextView.setText(name);
                ViewUtil.setTextAppearance(sideTextTextView, R.style.Avenir_Heavy_B1_D);
                if (legendFormattedPrice != null) {
                    ViewUtil.setTextAppearance(bottomTextTextView, R.style.Avenir_Roman_C2_D);
                    bottomTextTextView.setVisibility(View.VISIBLE);
                    bottomTextTextView.setText(legendFormattedPrice);
                }
                break;
            default:
                throw new UnsupportedOperationException("The textStyleCategory is not valid");
        }

        // Weight 1 gives each entry an equal share of the row's spare width.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setOrientation(HORIZONTAL);
    }

    /**
     * A color resource yields a state-list background built from a stroked box drawable and a
     * plain fill of the same color, so selectBox changes how the box looks; any other resource id
     * is set directly as the background.
     */
    private void setupBoxBackground(final CalendarCategory calendarCategory) {
        final View boxItemView = findViewById(R.id.box);
        final int backgroundResourceIdCategory = calendarCategory.getBoxBackground();
        if (DisneyCalendarUtils.isColorResource(getContext(), backgroundResourceIdCategory)) {
            final Drawable boxDrawable = ViewUtil.getDrawableBox(getContext(), backgroundResourceIdCategory,
                    SELECTION_STROKE_DEFAULT_COLOR,
                    R.dimen.calendar_month_selected_date_stroke_width);
            final ColorDrawable selectedBackgroundDrawable = new ColorDrawable(
                    ContextCompat.getColor(getContext(), backgroundResourceIdCategory));
            boxItemView.setBackground(ViewUtil.makeStateListDrawable(boxDrawable, selectedBackgroundDrawable));
        } else {
            boxItemView.setBackgroundResource(backgroundResourceIdCategory);
        }
    }
}
