package com.evtetec.pelretia.ticket_sales_ui.product.manager;

import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Class handles resource id from xml to be used in display.
 */
public final class DatedCalendarResourceBundle {

    /**
     * The three fields are boxed resource ids read straight from the generated R class; none is
     * null for the bundles built below.
     */
    private final Integer drawableResourceId;
    private final Integer nonSelectedFontStyle;
    private final Integer selectedFontStyle;

    /**
     * Returns the list of resources for day color coding
     */
    public static List<DatedCalendarResourceBundle> createResourceBundleList() {
        List<DatedCalendarResourceBundle> resourceBundleList = Lists.newArrayList();
        // Entries are added in a fixed order: value, regular, peak, unavailable. Reordering
        // changes which drawable sits at each list index. All four share the same font styles, so
        // only the drawable differs.
        resourceBundleList.add(new DatedCalendarResourceBundle(R.drawable.ts_value_day_selector,
                R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D));
        resourceBundleList.add(new DatedCalendarResourceBundle(R.drawable.ts_regular_day_selector,
                R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D));
        resourceBundleList.add(new DatedCalendarResourceBundle(R.drawable.ts_peak_day_selector,
                R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D));
        resourceBundleList.add(new DatedCalendarResourceBundle(R.drawable.ts_unavailable_day,
                R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B1_D));
        return resourceBundleList;
    }

    /**
     * Private, so bundles only come from createResourceBundleList.
     */
    private DatedCalendarResourceBundle(Integer drawableResourceId, Integer nonSelectedFontStyle, Integer selectedFontStyle) {
        this.drawableResourceId = drawableResourceId;
        this.nonSelectedFontStyle = nonSelectedFontStyle;
        this.selectedFontStyle = selectedFontStyle;
    }

    /**
     * @return drawable resource id for the day.
     */
    public Integer getDrawableResourceId() {
        return drawableResourceId;
    }

    /**
     * @return xml style number for when the date is not selected
     */
    public Integer getNonSelectedFontStyle() {
        return nonSelectedFontStyle;
    }

    /**
     * @return xml style number for when the date is selected
     */
    public Integer getSelectedFontStyle() {
        return selectedFontStyle;
    }
}
