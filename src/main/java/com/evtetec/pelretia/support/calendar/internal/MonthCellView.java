/*
 * Draws one square grid cell as text. bind sets the label and accessibility importance, applies
 * the style through stylize, and for date cells also sets the selected state, a spoken
 * description, focusability and clickability. stylize picks visibility, text appearance, a
 * background that is either a state list made from color resources or a drawable resource, and
 * margins that differ for header cells.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;
import com.evtetec.pelretia.support.util.ViewUtil;

class MonthCellView extends TextView {

	public MonthCellView(Context context) {
		this(context, null);
	}

	public MonthCellView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonthCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//enforce square shape
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}

    private void stylize(MonthCellViewStyle style, boolean isSelected) {

		// INVISIBLE, not GONE, keeps hidden out-of-month cells in their slots so the week columns
		// stay aligned.
		setVisibility(style.isVisible() ? VISIBLE : INVISIBLE);

		if (isSelected) {
			ViewUtil.setTextAppearance(this, style.getSelectedFontStyle());
		} else {
			ViewUtil.setTextAppearance(this, style.getFontStyle());
		}

        // A color background becomes a state list pairing a selection look with the plain
        // background; any other id is loaded as a drawable and gets no selection look from here.
        if (DisneyCalendarUtils.isColorResource(getContext(), style.getBackground())) {
            // When the selection color is not a color resource, -1 is passed on in its place.
            int selection = DisneyCalendarUtils.isColorResource(getContext(), style.getSelectionColor()) ?
                    style.getSelectionColor() : -1;

            setBackground(getColorBackground(style.getBackground(), selection, style.isSelectionFilled()));
        } else {
            setBackground(ContextCompat.getDrawable(getContext(), style.getBackground()));
        }

		int defaultMonthDateMargin = getContext().getResources()
				.getDimensionPixelSize(R.dimen.calendar_month_date_margin);

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Header cells get a separate bottom margin to set the gap above the first week.
		if (style.isHeader()) {
			params.setMargins(defaultMonthDateMargin, defaultMonthDateMargin, defaultMonthDateMargin, getContext()
					.getResources().getDimensionPixelSize(R.dimen.calendar_week_header_margin_bottom));
		} else {
			params.setMargins(defaultMonthDateMargin, defaultMonthDateMargin, defaultMonthDateMargin,
					defaultMonthDateMargin);
		}
		setLayoutParams(params);

		setGravity(Gravity.CENTER);
	}

	/**
	 * Header cells only get their text, accessibility importance and styling; selection,
	 * description, focus and click setup apply to date cells.
	 */
	public void bind(String label, String accessibilityLabel, MonthCellViewStyle style, boolean isSelected) {
		setText(label);
		setImportantForAccessibility(style.isFocusable() ? IMPORTANT_FOR_ACCESSIBILITY_YES
				: IMPORTANT_FOR_ACCESSIBILITY_NO);

		stylize(style, isSelected);
		if (!style.isHeader()) {
			setSelected(isSelected);
			// Headers pass a null label, so no content description is built for them.
			if (!TextUtils.isEmpty(accessibilityLabel)) {
				ContentDescriptionBuilder contentDescription = new ContentDescriptionBuilder(getContext());
				// Spoken order is the date, then the category name, price and suffix when present,
				// then the state text added by getDateSuffix.
				contentDescription.appendWithSeparator(accessibilityLabel);
				if (!TextUtils.isEmpty(style.getCategoryName())) {
					contentDescription.appendWithSeparator(style.getCategoryName());
				}
				if (!TextUtils.isEmpty(style.getAccessibilityFormattedPrice())) {
					contentDescription.appendWithSeparator(style.getAccessibilityFormattedPrice());
				}
				if (!TextUtils.isEmpty(style.getAccessibilitySuffix())) {
					contentDescription.appendWithSeparator(style.getAccessibilitySuffix());
				}
				DisneyCalendarUtils.getDateSuffix(contentDescription, style.isSelectable(), isSelected);
				setContentDescription(contentDescription.toString());
			}
			setFocusable(style.isFocusable());
			// Clickable follows enabled, not selectable, so a disabled-looking but enabled date
			// still receives clicks.
			setClickable(style.isEnabled());
		}
	}

    /**
     * With a filled selection, the first drawable is filled with the selection color and has no
     * stroke; otherwise it keeps the background color and uses the selection color as the stroke.
     * The second drawable is the plain background.
     */
    private Drawable getColorBackground(int backgroundColor, int selectionColor,
                                       boolean selectionFilled) {

        return ViewUtil.makeStateListDrawable(
                getColorDrawable(selectionFilled ? selectionColor : backgroundColor, selectionFilled ? -1 : selectionColor),
                getColorDrawable(backgroundColor, -1));
    }

    private Drawable getColorDrawable(int background, int selectionColor) {
        // The size comes from the current width and height, which are 0 when the cell is bound
        // before its first layout.
        GradientDrawable box =  ViewUtil.getDrawableBox(getContext(), background, selectionColor, R.dimen.calendar_month_selected_date_stroke_width);
        box.setSize(getWidth(), getHeight());
        return box;
    }
}
