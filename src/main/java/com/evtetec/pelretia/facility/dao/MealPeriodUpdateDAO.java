/*
 * Holds the wrapped database helper and the time source passed to its injected constructor; the
 * class defines no operations of its own.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;

import javax.inject.Inject;

public class MealPeriodUpdateDAO {
	@Inject
	public MealPeriodUpdateDAO(DisneySqliteOpenHelperWrapper databaseHelper, Time time) {
		this.databaseHelper = databaseHelper;
		this.time = time;
	}
	
	private DisneySqliteOpenHelperWrapper databaseHelper;
	private Time time;
}
