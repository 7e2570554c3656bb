/*
 * Holds a calendar day's drawable and the text styles for its unselected and selected states, and
 * builds the fixed set of four such bundles.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.product.manager;

import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.google.common.collect.Lists;

import java.util.List;

public final class DatedCalendarResourceBundle {
	
	/**
	 * Android resource IDs held as boxed Integers; the factory only ever passes R constants.
	 */
	private final Integer 	drawableResourceId;
	private final Integer	nonSelectedFontStyle;
	private final Integer 	selectedFontStyle;
	
	/**
	 * The list order is value, regular, peak, then unavailable day. All four share the same two
	 * text styles and differ only in drawable, so callers must tell them apart by list position or
	 * drawable.
	 */
	public static List<DatedCalendarResourceBundle> createResourceBundleList() {
		
		final List<DatedCalendarResourceBundle> datedCalendarResources = Lists.newArrayList();
    	
    	DatedCalendarResourceBundle datedCalendarResourceForValueDay = new DatedCalendarResourceBundle(R.drawable.ts_value_day_selector, R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D);
    	DatedCalendarResourceBundle datedCalendarResourceForRegularDay = new DatedCalendarResourceBundle(R.drawable.ts_regular_day_selector, R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D);
    	DatedCalendarResourceBundle datedCalendarResourceForPeakDay = new DatedCalendarResourceBundle(R.drawable.ts_peak_day_selector, R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D);
    	DatedCalendarResourceBundle datedCalendarResourceForNonAvailableDay = new DatedCalendarResourceBundle(R.drawable.ts_unavailable_day, R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D);
    	
    	datedCalendarResources.add(datedCalendarResourceForValueDay);
    	datedCalendarResources.add(datedCalendarResourceForRegularDay);
    	datedCalendarResources.add(datedCalendarResourceForPeakDay);
    	datedCalendarResources.add(datedCalendarResourceForNonAvailableDay);
    	
    	return datedCalendarResources;
	}
	
	/**
	 * Private, so instances come only from createResourceBundleList.
	 */
	private DatedCalendarResourceBundle(Integer drawableResourceId, Integer nonSelectedFontStyle, Integer selectedFontStyle) {
		super();
		this.drawableResourceId = drawableResourceId;
		this.nonSelectedFontStyle = nonSelectedFontStyle;
		this.selectedFontStyle = selectedFontStyle;
	}
	
	public Integer getDrawableResourceId() {
		return drawableResourceId;
	}

	public Integer getNonSelectedFontStyle() {
		return nonSelectedFontStyle;
	}

	public Integer getSelectedFontStyle() {
		return selectedFontStyle;
	}
}
