/*
 * Holds a database helper and a query template for building locations. The template selects id,
 * name, longitude and latitude from the building location table for rows whose name is in a given
 * list and whose facility id matches.
 */
package com.evtetec.pelretia.facility.dao;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.TableDefinition;

import javax.inject.Inject;

public class BuildingLocationDAO {

  /**
   * The first %s is the name list inside IN ('...'), the second the facility id compared as a
   * quoted string.
   */
  private static final String BUILDING_LOCATION_BY_NAME_AND_FACILITYID_QUERY = "SELECT "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.ID.getColumnName() + ", "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME.getColumnName() + ", "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LNG.getColumnName() + ", "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LAT.getColumnName() + "  FROM "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.name + " WHERE "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME.getColumnName()
      + " IN ('%s') AND "
      + TableDefinition.Tables.FACILITY_BUILDING_LOCATION_TABLE.COLUMN_FACILITY_ID.getColumnName()
      + " = '%s'";
  private final DisneySqliteOpenHelper helper;

  @Inject
  BuildingLocationDAO(DisneySqliteOpenHelper helper) {
    this.helper = helper;
  }
}
