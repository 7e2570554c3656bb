/*
 * Contract for a selectable category: a title resource id and an icon.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

public interface CategorySelectItem {
	int getTitleResourceId();
	int getIcon();
}
