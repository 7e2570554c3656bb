/*
 * Holds one cell's look and behaviour as fixed values: text appearances, background and selection
 * color resources, visibility, enabled, selectable and focusable flags, the header flag and
 * optional accessibility texts. The Builder starts from a visible, enabled, selectable and
 * focusable date cell, and build copies its current values into a new instance.
 * MonthCellStyleFactory picks instances per date, MonthCellView reads them to draw and describe a
 * cell, and MonthCellRecyclerView checks isSelectable before forwarding a selection.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.text.SpannableString;

import com.evtetec.pelretia.support.R;

/**
 * This entity is responsible for holding the style of a cell.
 *
 * Check the {@link MonthCellStyleFactory} for instantiation.
 * Check {@link MonthCellView} for visual mapping.
 */
public class MonthCellViewStyle {

	/**
	 * A resource id that MonthCellView treats as a color when it resolves to one and as a drawable
	 * otherwise.
	 */
	private final int background;
	private final int fontStyle;
	private final int selectedFontStyle;
	/**
	 * Used as a fill when isSelectionFilled is true and as a stroke otherwise.
	 */
	private final int selectionColor;
	private final boolean isVisible;
	private final boolean isEnabled;
	/**
	 * Gates selection in MonthCellRecyclerView.setSelectDate.
	 */
	private final boolean isSelectable;
	/**
	 * Sets both the cell's accessibility importance and its focusability.
	 */
	private final boolean isFocusable;
	/**
	 * Header cells skip selection, description and click setup and use the header bottom margin.
	 */
	private final boolean isHeader;
	private final boolean isSelectionFilled;
	private final String categoryName;
	/**
	 * Filled from the builder's value field.
	 */
	private final String priceValue;
	private final String accessibilityFormattedPrice;
	private final String accessibilitySuffix;
	private final SpannableString legendFormattedPrice;

	private MonthCellViewStyle(Builder builder) {
		this.fontStyle = builder.fontStyle;
		this.selectedFontStyle = builder.selectedFontStyle;
		this.isVisible = builder.isVisible;
		this.isEnabled = builder.isEnabled;
		this.isSelectable = builder.isSelectable;
		this.isFocusable = builder.isFocusable;
		this.isHeader = builder.isHeader;
		this.categoryName = builder.categoryName;
		this.priceValue = builder.value;
		this.legendFormattedPrice = builder.legendFormattedPrice;
		this.accessibilityFormattedPrice = builder.accessibilityFormattedPrice;
		this.accessibilitySuffix = builder.accessibilitySuffix;
        this.background = builder.background;
        this.selectionColor = builder.selectionColor;
        this.isSelectionFilled = builder.isSelectionFilled;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isSelectable() {
		return isSelectable;
	}

	public boolean isFocusable() {
		return isFocusable;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getAccessibilityFormattedPrice() {
		return accessibilityFormattedPrice;
	}

	public String getAccessibilitySuffix() {
		return accessibilitySuffix;
	}

    public int getBackground() {
        return background;
    }

    public int getSelectedFontStyle() {
        return selectedFontStyle;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public boolean isSelectionFilled() {
        return isSelectionFilled;
    }

    /**
     * Defaults describe an ordinary date cell: visible, enabled, selectable, focusable,
     * CalendarDate text and CalendarMonthSelectedDate text when selected.
     */
    public static class Builder {

		private String value;
		private SpannableString legendFormattedPrice;
		private String accessibilityFormattedPrice;
		private String accessibilitySuffix;
        /**
         * Public, so it can also be assigned directly instead of through selectionColor(int).
         */
        public int selectionColor = R.color.calendar_selection_background;
		private int fontStyle = R.style.CalendarDate;
		private int selectedFontStyle = R.style.CalendarMonthSelectedDate;
		/**
		 * False by default, so selection shows as a stroke around the plain background.
		 */
		private boolean isSelectionFilled;
        /**
         * -1 means no background resource was chosen.
         */
        private int background = -1;
		private boolean isVisible = true;
		private boolean isSelectable = true;
		private boolean isFocusable = true;
		private boolean isHeader = false;
		private boolean isEnabled = true;
		private String categoryName;

		public Builder background(int background) {
			this.background = background;
			return this;
		}

		public Builder fontStyle(int fontStyle) {
			this.fontStyle= fontStyle;
			return this;
		}

		public Builder selectedFontStyle(int fontStyle) {
			this.selectedFontStyle = fontStyle;
			return this;
		}

		public Builder selectionColor(int selectionColor) {
			this.selectionColor = selectionColor;
			return this;
		}

		public Builder isSelectionFilled(boolean isSelectionFilled) {
			this.isSelectionFilled = isSelectionFilled;
			return this;
		}

		public Builder visible(boolean visible) {
			isVisible = visible;
			return this;
		}

		public Builder enabled(boolean enabled) {
			isEnabled = enabled;
			return this;
		}

		public Builder selectable(boolean selectable) {
			isSelectable = selectable;
			return this;
		}

		public Builder focusable(boolean focusable) {
			isFocusable = focusable;
			return this;
		}

		public Builder header(boolean header) {
			isHeader = header;
			return this;
		}

		public Builder categoryName(String categoryName) {
			this.categoryName = categoryName;
			return this;
		}

		/**
		 * Stored in the style as priceValue.
		 */
		public Builder value(String value) {
			this.value = value;
			return this;
		}

		public Builder legendFormattedPrice(SpannableString legendFormattedPrice) {
			this.legendFormattedPrice = legendFormattedPrice;
			return this;
		}

		public Builder accessibilityFormattedPrice(String accessibilityFormattedPrice) {
			this.accessibilityFormattedPrice = accessibilityFormattedPrice;
			return this;
		}

		public Builder accessibilitySuffix(String accessibilitySuffix) {
			this.accessibilitySuffix = accessibilitySuffix;
			return this;
		}

		/**
		 * Copies the builder's current values, so changing the builder afterwards does not alter
		 * this style.
		 */
		public MonthCellViewStyle build() {
			return new MonthCellViewStyle(this);
		}
	}
}
