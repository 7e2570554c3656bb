package com.evtetec.pelretia.facilityui.adapters;

import com.evtetec.pelretia.facilityui.R;

/**
 * Navigation List item style.
 * 
 * Each style bundles the layouts used for the my-location, facility and suggestion items
 * of a navigation list.
 */
public enum NavigationLayoutStyle {
	/**
	 * {@link R.layout#navigation_select_my_location_item} 
	 * {@link R.layout#navigation_select_facility_item}
	 * {@link R.layout#navigation_select_suggestion_item}
	 */
	Select(R.layout.navigation_select_my_location_item, R.layout.navigation_select_facility_item, R.layout.navigation_select_suggestion_item),
	
	/**
	 * {@link R.layout#navigation_select_my_location_item} 
	 * {@link R.layout#navigation_select_list_facility_item}
	 * {@link R.layout#navigation_select_list_suggestion_item}
	 */
	SelectList(R.layout.navigation_select_my_location_item, R.layout.navigation_select_list_facility_item, R.layout.navigation_select_list_suggestion_item)
	
	;
	
	/**
	 * Layout resource ids, one per item kind. Both styles share the same my-location layout.
	 */
	private final int myLocationStyle;
	private final int facilityStyle;
	private final int suggestionStyle;
		
	/**
	 * The order is my-location, facility, suggestion. It must match the argument order in the
	 * constants above.
	 */
	NavigationLayoutStyle(int myLocationStyle, int facilityStyle, int suggestionStyle) {
		this.myLocationStyle = myLocationStyle;
		this.facilityStyle = facilityStyle;
		this.suggestionStyle = suggestionStyle;
	}

	/**
	 * @return the myLocationStyle
	 */
	public final int getMyLocationStyle() {
		return myLocationStyle;
	}

	/**
	 * @return the facilityStyle
	 */
	public final int getFacilityStyle() {
		return facilityStyle;
	}

	/**
	 * @return the suggestionStyle
	 */
	public final int getSuggestionStyle() {
		return suggestionStyle;
	}
	
	
}
