/*
 * Order categories with their service names. Gson maps the three annotated constants from those
 * names, while NONE has no annotation and matches only by its constant name.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum OrderCategory implements Serializable {
	@SerializedName("SeasonalPass")
	SEASONALPASS("SeasonalPass"),
	@SerializedName("AnnualPass")
	ANNUALPASS("AnnualPass"),
	@SerializedName("ThemePark")
	THEMEPARK("ThemePark"),
	NONE("None"),
	;

	private String categoryName;

	private OrderCategory(String name) {
		this.categoryName = name;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
