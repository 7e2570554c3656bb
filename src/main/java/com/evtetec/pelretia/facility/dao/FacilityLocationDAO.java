/*
 * Keeps the injected DisneySqliteOpenHelper as its only state; the class declares no methods
 * beyond its constructor.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;

import javax.inject.Inject;

public class FacilityLocationDAO {
  private DisneySqliteOpenHelper sqliteOpenHelper;

  @Inject
  public FacilityLocationDAO(DisneySqliteOpenHelper sqliteOpenHelper) {
    this.sqliteOpenHelper = sqliteOpenHelper;
  }
}
