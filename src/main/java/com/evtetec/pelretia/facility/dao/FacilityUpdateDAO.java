/*
 * Writes facility sync data into the local SQLite database and removes it again. insertFacilities
 * walks a list of facility DTOs. It gives each facility its own transaction and reuses one set of
 * compiled statements, which the helpers clear and rebind for each row; a failing facility is
 * reported to the crash helper and the loop moves on. Beside the facility row, it rewrites
 * locations, facets, address, view areas and policies by delete-then-insert, adds child rows with
 * ids of the form "location:facility", and upserts restaurant meal periods and products. The other
 * public methods store seed data (tickets, coupons, categories, ordering, distances, versions)
 * only after a table-existence check whose positive answers are cached in one shared list, and
 * coordinates pass through a conversion chosen by configuration.
 */
package com.evtetec.pelretia.facility.dao;

import static com.google.common.base.Preconditions.checkNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration.CoordinateSystemType;
import com.evtetec.pelretia.database.DisneyCursor;
import com.evtetec.pelretia.database.DisneyDatabase;
import com.evtetec.pelretia.database.DisneySqlStatement;
import com.evtetec.pelretia.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.pelretia.database.schema.Column;
import com.evtetec.pelretia.database.schema.SeedTables;
import com.evtetec.pelretia.database.schema.Table;
import com.evtetec.pelretia.database.schema.TableDefinition.Tables;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.business.ReportWriter;
import com.evtetec.pelretia.facility.dto.CouponDTO;
import com.evtetec.pelretia.facility.dto.DescriptionDTO.DescriptionType;
import com.evtetec.pelretia.facility.dto.FacetDTO;
import com.evtetec.pelretia.facility.dto.FacetGroupDTO;
import com.evtetec.pelretia.facility.dto.FacilitiesIdDTO;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.dto.FacilityDTO;
import com.evtetec.pelretia.facility.dto.FacilityDTO.DataFacilityType;
import com.evtetec.pelretia.facility.dto.LocationDTO;
import com.evtetec.pelretia.facility.dto.LocationDTO.Coordinate;
import com.evtetec.pelretia.facility.dto.LocationDTO.CoordinateKey;
import com.evtetec.pelretia.facility.dto.MealPeriodDTO;
import com.evtetec.pelretia.facility.dto.MediaDTO.MediaType;
import com.evtetec.pelretia.facility.dto.PolicyDTO;
import com.evtetec.pelretia.facility.dto.PriceDTO;
import com.evtetec.pelretia.facility.dto.ProductDTO;
import com.evtetec.pelretia.facility.dto.ProductVersionDTO;
import com.evtetec.pelretia.facility.dto.RestaurantScheduleDTO;
import com.evtetec.pelretia.facility.dto.TicketsDTO;
import com.evtetec.pelretia.facility.dto.TicketsFacilityDTO;
import com.evtetec.pelretia.facility.dto.ViewAreaDTO;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.CouponDescription;
import com.evtetec.pelretia.facility.model.CouponProductLabel;
import com.evtetec.pelretia.facility.model.CouponTagGroup;
import com.evtetec.pelretia.facility.model.DSP;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.TicketsDescriptions;
import com.evtetec.pelretia.facility.util.CoordinateUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Data Access Object for the Facility SQLite DB.
 * <p>
 * This class wraps the functionality to add and remove new Facilities into the database.
 */
public class FacilityUpdateDAO {

  /**
   * Names of the tables already confirmed to exist in the database.
   */
  private final List<String> validTables = new ArrayList<String>();

  /**
   * Source of the readable and writable database handles; public methods ask it for a handle on
   * each call instead of keeping one in a field.
   */
  private DisneySqliteOpenHelperWrapper sqliteOpenHelper;

  /**
   * Receives exceptions that are caught and handled here (failed deletes, failed facility inserts,
   * out-of-range coordinates) so they are reported without stopping the caller.
   */
  private CrashHelper crashHelper;

  /**
   * Read on each coordinate conversion to decide whether coordinates are converted to the BD
   * system before they are stored.
   */
  private FacilityServicesConfiguration facilityServiceConfiguration;

  // Sync Report Dependencies
  private ReportWriter syncReportWriter;

  /**
   * Three of the four dependencies are null-checked and fail construction when missing; the report
   * writer may be null, and each write to it below is guarded by its own null check.
   */
  @Inject
  public FacilityUpdateDAO(DisneySqliteOpenHelperWrapper sqliteOpenHelper, ReportWriter syncReportWriter,
      CrashHelper crashHelper, FacilityServicesConfiguration facilityServiceConfiguration) {
    this.sqliteOpenHelper = checkNotNull(sqliteOpenHelper);
    this.syncReportWriter = syncReportWriter;
    this.crashHelper = checkNotNull(crashHelper);
    this.facilityServiceConfiguration = checkNotNull(facilityServiceConfiguration);
  }

  /**
   * returns a {@link DisneyCursor} for the cache ids of all facilities that have no ancestor facility.
   * @param cacheId unused.
   * @return the query cursor to use.
   */
  public DisneyCursor getAllFacilitiesCacheId(String cacheId) {

    // Selects the alternate identifier of each facility row whose ancestor-facility column is
    // NULL. insertVirtualLocation binds the parent facility id into that column, so child rows
    // written with a non-null parent id are left out.
    String rootQuery = "select alternate_identifier from Facilities";
    rootQuery += " where " + Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY.getQualifiedColumnName() + " IS NULL";
    DisneyDatabase database = sqliteOpenHelper.getReadableDatabase();
    // The cursor is handed to the caller, which has to close it; nothing here closes it.
    return database.rawQuery(rootQuery);
    
  }

  /**
   * Deletes the given facilities, their virtual facilities, view areas and building locations from Sqlite.
   *
   */
  public void deleteFacilities(List<String> facilityIdsToDelete) {
    // A null or empty list returns before a database handle is opened, so no DELETE statement is
    // built.
    if (facilityIdsToDelete == null || facilityIdsToDelete.isEmpty()) {
      return;
    }

    try {
      // No transaction is opened here; the four deletes below run one after another, each on its
      // own.
      DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();

      // Removes the facility rows themselves, matched on the facility-id column.
      deleteFacilitiesForTable(database, Tables.FACILITIES.name, Tables.FACILITIES.COLUMN_FACILITY_ID,
          facilityIdsToDelete);
      // The same ids matched on the ancestor-facility column remove the child rows whose parent is
      // one of these facilities, such as the "location:facility" rows written by
      // insertVirtualLocation.
      deleteFacilitiesForTable(database, Tables.FACILITIES.name, Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY,
          facilityIdsToDelete);
      // View areas and building locations are keyed by facility id; each helper first checks that
      // its table exists.
      deleteViewAreasForTable(database, facilityIdsToDelete);
      deleteBuildingLocationsForTable(database, facilityIdsToDelete);

    } catch (RuntimeException e) {
      // The message lists every requested id joined as "a, b, c", and the wrapper keeps the
      // original exception as its cause; nothing is rethrown, so the caller gets no sign that the
      // delete failed.
      String failedFacilities = Joiner.on(", ").join(facilityIdsToDelete);
      String errorMsg = String.format("Failed to Delete facilities %s: ", failedFacilities);
      RuntimeException re = new RuntimeException(errorMsg, e);
      crashHelper.logHandledException(re);
    }
  }

  /**
   * Generic "delete where column IN (ids)", used for facilities and also for tickets and coupons
   * keyed by product type id; it does nothing when the table is missing. Example: ids ["F1", null,
   * "F2"] give args ["F1", "F2"] and the clause "<column> IN (?,?)".
   */
  private void deleteFacilitiesForTable(DisneyDatabase database, String tableName, Column idColumn,
      List<String> facilityIdsToDelete) {
    if (isTableValid(database, tableName)) {
      String[] conditionArgs = toInArgs(facilityIdsToDelete);
      String whereAssertion = idColumn.getColumnName() + " IN (" + inPlaceholders(conditionArgs.length) + ")";
      // The (Object) casts let the wrapper be tested against and cast to Android's SQLiteDatabase;
      // when it is one, the delete goes through the instrumentation helper, otherwise through the
      // wrapper's own delete.
      if (!((Object) database instanceof SQLiteDatabase)) {
        database.delete(tableName, whereAssertion, conditionArgs);
      } else {
        SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, tableName, whereAssertion, conditionArgs);
      }
    }
  }

  /**
   * Answers from the validTables cache when the name is there, otherwise asks sqlite_master. Only
   * positive answers are cached, so a missing table is queried again on each call and a table
   * created later is found then. A null database or any exception gives the result reached so far,
   * which is false unless the name was cached.
   */
  private boolean isTableValid(DisneyDatabase database, String tableName) {
    DisneyCursor cursor = null;
    boolean isValid = false;
    try {
      if (validTables.contains(tableName)) {
        isValid = true;
        // even thought table is valid - do not exit here because we need a shared code to close the cursor
      } else if (database == null) {
        cursor = null;
      } else {
        // The table name is bound as a parameter instead of being concatenated into the SQL.
        cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
            new String[] {tableName});
        if (cursor != null && cursor.getCount() > 0) {
          isValid = true;
          // Adds to the shared cache; later calls for this name skip the query.
          validTables.add(tableName);
        } else {
          isValid = false;
        }
      }
      // Without a cursor there is nothing to close, so the answer is returned here; the finally
      // block still runs.
      if (cursor == null) {
        return isValid;
      }
    } catch (Exception e) {
      // do nothing
      return isValid;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return isValid;
  }

  /**
   * Same IN-list delete as deleteFacilitiesForTable, fixed to the view-area table and its
   * facility-id column.
   */
  private void deleteViewAreasForTable(DisneyDatabase database, List<String> facilityIdsToDelete) {
    String tableName = Tables.FACILITY_VIEW_AREA_TABLE.name;
    if (isTableValid(database, tableName)) {
      String[] conditionArgs = toInArgs(facilityIdsToDelete);
      String whereAssertion = Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.getColumnName()
          + " IN (" + inPlaceholders(conditionArgs.length) + ") ";
      if (!((Object) database instanceof SQLiteDatabase)) {
        database.delete(tableName, whereAssertion, conditionArgs);
      } else {
        SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, tableName, whereAssertion, conditionArgs);
      }
    }
  }

  /**
   * Same IN-list delete, fixed to the building-location table and its facility-id column.
   */
  private void deleteBuildingLocationsForTable(DisneyDatabase database, List<String> facilityIdsToDelete) {
    String tableName = Tables.FACILITY_BUILDING_LOCATION_TABLE.name;
    if (isTableValid(database, tableName)) {
      String[] conditionArgs = toInArgs(facilityIdsToDelete);
      String whereAssertion = Tables.FACILITY_BUILDING_LOCATION_TABLE.COLUMN_FACILITY_ID.getColumnName()
          + " IN (" + inPlaceholders(conditionArgs.length) + ") ";
      if (!((Object) database instanceof SQLiteDatabase)) {
        database.delete(tableName, whereAssertion, conditionArgs);
      } else {
        SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, tableName, whereAssertion, conditionArgs);
      }
    }
  }

  /**
   * Deletes every facet-group row stored for one facility type, so
   * insertOrUpdateFacetGroupsForFacilityType can then write the complete new set for that type.
   */
  private void deleteFacetGroupsForFacilityType(DisneyDatabase database, String facilityType) {
    String tableName = Tables.FACET_GROUPS.name;
    if (isTableValid(database, tableName)) {
      String whereAssertion = Tables.FACET_GROUPS.COLUMN_FACILITY_TYPE.getColumnName() + " = ? ";
      String[] conditionArgs = {facilityType};
      if (!((Object) database instanceof SQLiteDatabase)) {
        database.delete(tableName, whereAssertion, conditionArgs);
      } else {
        SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, tableName, whereAssertion, conditionArgs);
      }
    }
  }

  /**
   * Inserts Facilities into the Sqlite database.
   *
   * @param facilities the facilities to persist.
   */
  public void insertFacilities(List<FacilityDTO> facilities) {
    // A null list returns at once; an empty list still compiles and closes every statement without
    // writing a row.
    if (facilities == null) {
      return;
    }
    // Each statement below is compiled once and reused for every facility in the loop; each helper
    // calls clearBindings before it binds, so values from the previous row do not carry over.
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    DisneySqlStatement facilityREPLACEInsert = database.compileStatement(Tables.FACILITIES.getInsertStatement());
    DisneySqlStatement locationREPLACEInsert = database.compileStatement(Tables.LOCATIONS.getInsertStatement());
    DisneySqlStatement facetREPLACEInsert = database.compileStatement(Tables.FACILITY_FACETS.getInsertStatement());
    DisneySqlStatement addressREPLACEInsert = database.compileStatement(Tables.ADDRESSES.getInsertStatement());

    // The delete statements bind only the facility id, which lets the helpers replace a facility's
    // child rows by delete-then-insert.
    DisneySqlStatement locationDelete = database.compileStatement(Tables.LOCATIONS.getDeleteStatementByFacilityId());
    DisneySqlStatement facetDelete =
        database.compileStatement(Tables.FACILITY_FACETS.getDeleteStatementByFacilityId());
    DisneySqlStatement addressDelete =
        database.compileStatement(Tables.ADDRESSES.getDeleteStatementByFacilityId());

    // When we get a new Guestservice id, we delete the old ones.
    DisneySqlStatement deleteVirtualLocations = database
        .compileStatement(Tables.FACILITIES.getVirtualFacilityDeleteStatementById());

    //Statement for restaurants
    DisneySqlStatement mealPeriodREPLACEInsert =
        database.compileStatement(Tables.MEAL_PERIODS.getInsertStatement());
    // Restaurant rows are written update-first: the update statement is tried, and the insert runs
    // only when no row changed.
    DisneySqlStatement mealPeriodUpsert =
        database.compileStatement(Tables.MEAL_PERIODS.getUpdateStatement());
    DisneySqlStatement productREPLACEInsert =
        database.compileStatement(Tables.PRODUCTS.getInsertStatement());
    DisneySqlStatement productUpsert =
        database.compileStatement(Tables.PRODUCTS.getUpdateStatement());

    //Statement for View Areas
    DisneySqlStatement viewAreaREPLACEInsert =
        database.compileStatement(Tables.FACILITY_VIEW_AREA_TABLE.getInsertStatement());

    // Runs only when the facility sends view areas, because the delete sits inside
    // insertViewAreaFacility; a facility without them keeps its earlier view-area rows.
    DisneySqlStatement viewAreaDelete =
        database.compileStatement(Tables.FACILITY_VIEW_AREA_TABLE.getDeleteStatementByFacilityId());

    //Statement for policies
    DisneySqlStatement policiesREPLACEInsert =
        database.compileStatement(Tables.FACILITY_POLICIES.getInsertStatement());

    // Like the view-area delete, this runs only for a non-empty policy list, so a facility with no
    // policies keeps its stored ones.
    DisneySqlStatement policiesDelete =
        database.compileStatement(Tables.FACILITY_POLICIES.getDeleteStatementByFacilityId());

    // Each facility runs in its own transaction, so a bad facility does not undo the ones before
    // it.
    for (FacilityDTO facilityDTO : facilities) {
      database.beginTransaction();
      try {
        DataFacilityType facilityType = facilityDTO.getType();
        // A facility without a type is skipped: the continue still passes through finally, which
        // ends the transaction without marking it successful, and nothing has been written for
        // that facility.
        if (facilityType == null) {
          DLog.w("Facility Id %s is missing facility type", facilityDTO.getId());
          if (syncReportWriter != null) {
            syncReportWriter.writeLine("   insert ERROR missing facility TYPE");
          }
          continue;
        }

        // Insert facility, location, facet, address
        insertFacility(facilityREPLACEInsert, facilityDTO);
        // Locations, facets and address are each rewritten (the facility's rows are deleted, then
        // the new ones inserted) right after the facility row.
        insertLocation(locationREPLACEInsert, locationDelete, facilityDTO);
        insertFacilityFacet(facetREPLACEInsert, facetDelete, facilityDTO);
        insertAddress(addressREPLACEInsert, addressDelete, facilityDTO);
        // Price rows go into the facet table, so this must run after insertFacilityFacet, whose
        // delete of the facility's facet rows would otherwise remove them.
        insertPricesAsFacets(facetREPLACEInsert, facilityDTO);

        // Deal with new virtual facilities
        if (facilityType == DataFacilityType.GUEST_SERVICE) {
          // For guest services the virtual rows with ids ending in ":<facility id>" are removed
          // first, then a row is written for each primary location, even when there is only one.
          deleteAllVirtualLocationsForGuestService(deleteVirtualLocations, facilityDTO);
          insertPrimaryLocationsAsVirtualLocations(facilityREPLACEInsert, facilityDTO, true);
        } else {
          // Other types get virtual rows only when they have more than one primary location.
          insertPrimaryLocationsAsVirtualLocations(facilityREPLACEInsert, facilityDTO, false);
        }
        // Virtual rows reuse the facility insert statement, so insertFacility must have executed
        // before this. Each helper clears bindings before binding again. Run after the guest
        // service delete, which removes every virtual row of the facility.
        insertDPAPointsLocation(facilityREPLACEInsert, facilityDTO);
        // Entertainment facilities also get one virtual row per vantage point.
        if (facilityType == DataFacilityType.ENTERTAINMENT) {
          insertVirtualLocationForEntertainment(facilityREPLACEInsert, facilityDTO);
        }

        // Restaurants have additional insert requirements
        if (facilityType == DataFacilityType.RESTAURANT) {
          // Meal periods and products both finish with a cleanup delete of this facility's rows
          // whose ids are not in the incoming list.
          insertRestaurantMealPeriods(database, mealPeriodREPLACEInsert, mealPeriodUpsert, facilityDTO);
          insertRestaurantProducts(database, productREPLACEInsert, productUpsert, facilityDTO);
        }

        // View areas and policies are written only when the lists are non-null and non-empty.
        List<ViewAreaDTO> viewingAreas = facilityDTO.getViewingAreas();
        if (viewingAreas != null && !viewingAreas.isEmpty()) {
          // View Area
          insertViewAreaFacility(viewAreaREPLACEInsert, viewAreaDelete, viewingAreas, facilityDTO);
        }

        List<PolicyDTO> policies = facilityDTO.getPolicies();
        if (policies != null && !policies.isEmpty()) {
          // Policies
          insertFacilictyPolicies(policiesREPLACEInsert, policiesDelete, policies, facilityDTO);
        }

        // Marking success has to stay the last step of the try; an exception before it skips the
        // mark, and endTransaction then ends the transaction without it.
        database.setTransactionSuccessful();
        if (syncReportWriter != null) {
          syncReportWriter.writeLine("   inserted:" + facilityDTO.getName());
        }
      } catch (RuntimeException e) {
        // A failed facility is logged and the sync goes on with the next one
        String errorMsg = String.format("Failed to Sync %s (%s): ", facilityDTO.getId(), facilityDTO.getName());
        // The failure is wrapped in the private checked exception with the facility id and name,
        // e.g. "Failed to Sync F1 (Main Street): ", and is only handed to the crash helper, not
        // thrown.
        FacilitySyncInsertException exception = new FacilitySyncInsertException(errorMsg, e);
        crashHelper.logHandledException(exception);

        if (syncReportWriter != null) {
          syncReportWriter.writeLine("   insert ERROR exception:" + e.getMessage());
        }
      } finally {
        database.endTransaction();
      }
    }
    // Statements are closed only after the whole loop, because a failed facility does not stop
    // them from being reused for the next one.
    closeStatements(facilityREPLACEInsert, locationREPLACEInsert, facetREPLACEInsert, addressREPLACEInsert, locationDelete,
        facetDelete, addressDelete, deleteVirtualLocations, mealPeriodREPLACEInsert, mealPeriodUpsert, productREPLACEInsert,
        productUpsert, viewAreaREPLACEInsert, viewAreaDelete, policiesREPLACEInsert, policiesDelete);
  }

  /**
   * Closes the statements in the given order; every argument has to be a compiled statement, since
   * a null entry would throw on close.
   */
  private static void closeStatements(DisneySqlStatement... statements) {
    for (DisneySqlStatement statement : statements) {
      statement.close();
    }
  }

  /**
   * Binds the facility columns from the DTO, including both primary-location columns, and then
   * executes the insert. insertVirtualLocation reuses the same statement later for child rows.
   */
  private void insertFacility(DisneySqlStatement insertStatement, FacilityDTO facility) {
    insertStatement.clearBindings();
    insertStatement.bindString(Tables.FACILITIES.COLUMN_FACILITY_ID, facility.getId());
    insertStatement.bindString(Tables.FACILITIES.COLUMN_NAME, facility.getName());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_TYPE,
        (facility.getType() == null ? null : facility.getType().getType()));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_URL, facility.getWebLink());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_PHONE, facility.getPhone());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_SMALL_THUMB,
        facility.getImageUrl(MediaType.SMALL_THUMB));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_DETAIL_IMAGE,
        facility.getImageUrl(MediaType.DETAIL_HERO));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_DIGITAL_REDEMPTION_IMAGE,
        facility.getImageUrl(MediaType.DIGITAL_REDEMPTION));
    insertStatement
        .bindStringOrNull(Tables.FACILITIES.COLUMN_DESCRIPTION, facility
            .getDescription(DescriptionType.SHORT_DESCRIPTION));
    // The destination ancestor is written twice, into the destination-id column here and into the
    // destination ancestor column below.
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_DESTINATION_ID,
        facility.getAncestor(DataFacilityType.DESTINATION));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_LAND,
        facility.getAncestor(DataFacilityType.LAND));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_THEME_PARK,
        facility.getAncestor(DataFacilityType.THEME_PARK));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_WATER_PARK,
        facility.getAncestor(DataFacilityType.WATER_PARK));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT,
        facility.getAncestor(DataFacilityType.RESORT));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT_AREA,
        facility.getAncestor(DataFacilityType.RESORT_AREA));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE,
        facility.getAncestor(DataFacilityType.ENTERTAINMENT_VENUE));
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_DESTINATION,
        facility.getAncestor(DataFacilityType.DESTINATION));
    
    // The cache id goes into the alternate-identifier column, which getAllFacilitiesCacheId reads
    // back.
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_ALTERNATE_IDENTIFIER, facility.getCacheId());

    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_SPONSOR_NAME, facility.getSponsorName());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_SUB_TYPE, facility.getSubType());

    // Some facilities are missing certain facets
    FacetDTO priceRangeFacet = getFacetByGroup(facility, "priceRange");
    // Both lookups fall back to an empty FacetDTO when the group is absent, so the getters below
    // are called without a null check.
    FacetDTO resortActivityGroupingFacet = getFacetByGroup(facility, "resortActivityGrouping");

    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_PRICE_RANGE, priceRangeFacet.getName());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_RESORT_GROUPING,
        resortActivityGroupingFacet.getUrlFriendlyId());

    // Boolean flags are stored as 1 or 0.
    insertStatement.bindLong(Tables.FACILITIES.COLUMN_FAST_PASS, facility.hasFastPass() ? 1 : 0);
    insertStatement.bindLong(Tables.FACILITIES.COLUMN_FAST_PASS_PLUS, facility.hasFastPassPlus() ? 1 : 0);
    insertStatement.bindLong(Tables.FACILITIES.COLUMN_DISNEY_OWNED, facility.hasDisneyOwned() ? 1 : 0);

    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_DURATION, facility.getDuration());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_START_DATE, facility.getStartDate());
    insertStatement.bindStringOrNull(Tables.FACILITIES.COLUMN_END_DATE, facility.getEndDate());

    // Has to run before execute, because it binds the primary-location latitude and longitude.
    addPrimaryLocationToSqlStatement(insertStatement, facility);

    insertStatement.execute();
  }
  
  /**
   * The facility's view-area rows are deleted first and the list is then inserted in full, one row
   * per area. Latitude and longitude are stored as given, without the coordinate conversion used
   * for facilities.
   */
  private void insertViewAreaFacility(DisneySqlStatement insertStatement, DisneySqlStatement deleteStatement,
      List<ViewAreaDTO> viewingAreaList, FacilityDTO facilityDTO) {
    deleteStatement.clearBindings();
    deleteStatement.bindString(Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID, facilityDTO.getId());
    deleteStatement.execute();

    for (ViewAreaDTO area: viewingAreaList) {
      insertStatement.clearBindings();
      insertStatement.bindString(Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID, facilityDTO.getId());
      insertStatement.bindString(Tables.FACILITY_VIEW_AREA_TABLE.ID, area.getId());
      insertStatement.bindString(Tables.FACILITY_VIEW_AREA_TABLE.NAME, area.getName());
      insertStatement.bindDouble(Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT, area.getLatitude());
      insertStatement.bindDouble(Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG, area.getLongitude());
      insertStatement.execute();
    }
  }

  /**
   * Same delete-then-insert for policies; id, name and group go through bindString, while the
   * description type and text may be null.
   */
  private void insertFacilictyPolicies(DisneySqlStatement insertStatement, DisneySqlStatement deleteStatement,
      List<PolicyDTO> policiesList, FacilityDTO facilityDTO) {
    deleteStatement.clearBindings();
    deleteStatement.bindString(Tables.FACILITY_POLICIES.COLUMN_FACILITY_ID, facilityDTO.getId());
    deleteStatement.execute();

    for (PolicyDTO policies: policiesList) {
      insertStatement.clearBindings();
      insertStatement.bindString(Tables.FACILITY_POLICIES.COLUMN_FACILITY_ID, facilityDTO.getId());
      insertStatement.bindString(Tables.FACILITY_POLICIES.COLUMN_POLICY_ID, policies.getId());
      insertStatement.bindString(Tables.FACILITY_POLICIES.COLUMN_POLICY_NAME, policies.getName());
      insertStatement.bindString(Tables.FACILITY_POLICIES.COLUMN_POLICY_GROUP, policies.getGroup());

      insertStatement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TYPE, policies.getType());
      insertStatement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TEXT, policies.getText());

      insertStatement.execute();
    }
  }

  /**
   * Returns the first facet whose group equals the given name, e.g. facets grouped
   * ["entertainment", "priceRange"] looked up with "priceRange" give the second. Because the call
   * is group.equals, a facet with a null group is simply no match.
   */
  private FacetDTO getFacetByGroup(FacilityDTO facility, String group) {
    List<FacetDTO> facets = facility.getFacets();
    if (facets != null) {
      for (FacetDTO facet : facets) {
        if (group.equals(facet.getGroup())) {
          return facet;
        }
      }
    }

    // find no facet, then return an empty one.
    return new FacetDTO();
  }

  /**
   * Chooses one point for the facility's primary-location columns. Resort areas, entertainment
   * venues, water parks and theme parks use the guest entrance or, failing that, the midpoint of
   * the north-east and south-west bounds; other types use the guest entrance only.
   */
  private void addPrimaryLocationToSqlStatement(DisneySqlStatement insertStatement, FacilityDTO facility) {
    DataFacilityType facilityType = facility.getType();
    // 0, 0 is the value stored when no coordinate is found or when validation rejects the result.
    double lat = 0;
    double lng = 0;

    if (facilityType == DataFacilityType.RESORT_AREA || facilityType == DataFacilityType.ENTERTAINMENT_VENUE
        || facilityType == DataFacilityType.WATER_PARK || facilityType == DataFacilityType.THEME_PARK) {

      Coordinate entranceCoord = facility.getPrimaryLocation(CoordinateKey.GUEST_ENTRANCE);

      if (entranceCoord != null) {
        lat = entranceCoord.getLatitude();
        lng = entranceCoord.getLongitude();
      } else {
        final Coordinate northCoord = facility.getPrimaryLocation(CoordinateKey.NORTH_EAST_BOUND);
        final Coordinate southCoord = facility.getPrimaryLocation(CoordinateKey.SOUTH_WEST_BOUND);

        if (northCoord != null && southCoord != null) {
          // The latitude midpoint is a plain average, e.g. bounds 28.3 and 28.5 give 28.4.
          lat = (southCoord.getLatitude() + northCoord.getLatitude()) / 2;

          // must take the date line into account in longitude calculation
          double currentLng = northCoord.getLongitude();
          double nextLng = southCoord.getLongitude();
          // A south-west longitude not greater than the north-east one means an ordinary box:
          // north-east -81.5 and south-west -81.6 average to -81.55.
          if (southCoord.getLongitude() <= currentLng) {
            lng = (currentLng + nextLng) / 2;
          } else {
            // crosses dateline - a non-positive north-east longitude is shifted by 360
            if (currentLng > 0) {
              // A south-west longitude above a positive north-east one is still averaged as is,
              // e.g. 10 and 20 give 15.
              lng = (currentLng + nextLng) / 2;
            } else {
              // Example: north-east -170 and south-west 170 give (-170 + 360 + 170) / 2 = 180.
              lng = (currentLng + 360 + nextLng) / 2;
            }
          }
        }
      }

    } else {
      Coordinate entranceCoord = facility.getPrimaryLocation(CoordinateKey.GUEST_ENTRANCE);
      if (entranceCoord != null) {
        lat = entranceCoord.getLatitude();
        lng = entranceCoord.getLongitude();
      } else {
        // The facility row is still written; its primary location stays 0, 0.
        DLog.w("The Facility %s is missing GUEST_ENTRANCE", facility.getId());
        if (syncReportWriter != null) {
          syncReportWriter.writeLine("   insert WARNING facility is missing a GUEST_ENTRANCE");
        }
      }
    }

    // Check our coordinates and validate/set them
    if (lat != 0 && lng != 0) {
      // Conversion and validation run only when both values are non-zero, so a point with exactly
      // zero latitude or longitude is stored unconverted.
      double[] locationCoords = convertCoordinates(lat, lng);
      lat = locationCoords[0];
      lng = locationCoords[1];
      // A converted point that fails the range check is reported to the crash helper and replaced
      // by 0, 0 instead of being stored.
      if (!LatitudeLongitude.isLatitudeLongitudeValid(lat, lng)) {
        String error = String.format("The location %s %s has wrong coordinates: %.4f %.4f", facility.getName(),
            facility.getId(), locationCoords[0], locationCoords[1]);
        crashHelper.logHandledException(new RuntimeException(error));
        lat = lng = 0;
      }
    }
    insertStatement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LAT, lat);
    insertStatement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LNG, lng);
  }

  /**
   * Only area types and destinations keep bound rows in the locations table; other types return
   * before the delete, so any location rows they already have are left as they are.
   */
  private void insertLocation(DisneySqlStatement insertStatement, DisneySqlStatement deleteStatement,
      FacilityDTO facility) {
    
    final DataFacilityType facilityType = facility.getType();
    boolean isEligible = facilityType == DataFacilityType.RESORT_AREA || facilityType == DataFacilityType.ENTERTAINMENT_VENUE
          || facilityType == DataFacilityType.WATER_PARK || facilityType == DataFacilityType.THEME_PARK 
          || facilityType == DataFacilityType.DESTINATION;
    if (!isEligible) {
      return;
    }
    deleteStatement.clearBindings();
    // Position 1 is the only placeholder of the delete-by-facility-id statement.
    deleteStatement.bindString(1, facility.getId());
    deleteStatement.execute();

    // Two rows are written, one for each bound, each named after its coordinate key.
    insertLocationHelper(insertStatement, facility, CoordinateKey.NORTH_EAST_BOUND);
    insertLocationHelper(insertStatement, facility, CoordinateKey.SOUTH_WEST_BOUND);
  }

  /**
   * When the facility has no coordinate for the key, the row is still inserted, with latitude and
   * longitude left unbound after clearBindings.
   */
  private void insertLocationHelper(DisneySqlStatement insertStatement, FacilityDTO facility, CoordinateKey coordKey) {
    insertStatement.clearBindings();
    insertStatement.bindString(Tables.LOCATIONS.COLUMN_FACILITY_ID, facility.getId());
    insertStatement.bindString(Tables.LOCATIONS.COLUMN_NAME, coordKey.getName());
    Coordinate coord = facility.getPrimaryLocation(coordKey);
    if (coord != null) {
      // Bounds pass through the same optional conversion as the primary location, but no range
      // check is done here.
      double[] convertedCoords = convertCoordinates(coord.getLatitude(), coord.getLongitude());
      insertStatement.bindDouble(Tables.LOCATIONS.COLUMN_LATITUDE, convertedCoords[0]);
      insertStatement.bindDouble(Tables.LOCATIONS.COLUMN_LONGITUDE, convertedCoords[1]);
    }
    insertStatement.execute();
  }

  /**
   * Replaces the facility's facets: it deletes them by facility id, then inserts one row per
   * facet; a null list leaves the facility with no facet rows.
   */
  private void insertFacilityFacet(DisneySqlStatement insertStatement, DisneySqlStatement deleteStatement,
      FacilityDTO facility) {
    deleteStatement.clearBindings();
    deleteStatement.bindString(1, facility.getId());
    deleteStatement.execute();

    List<FacetDTO> facets = facility.getFacets();

    if (facets != null) {
      for (FacetDTO facet : facets) {
        insertStatement.clearBindings();
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACILITY_ID, facility.getId());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_ID, facet.getFacetId());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID, facet.getUrlFriendlyId());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_VALUE, facet.getName());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_CATEGORY, facet.getGroup());
        insertStatement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY, facet.getSubGroup());
        insertStatement.execute();
      }
    }
  }

  /**
   * Replaces the facility's address: the old row is deleted even when the DTO has no address, so a
   * missing address clears the stored one.
   */
  private void insertAddress(DisneySqlStatement insertStatement, DisneySqlStatement deleteStatement, FacilityDTO facility) {
    deleteStatement.clearBindings();
    deleteStatement.bindString(1, facility.getId());
    deleteStatement.execute();

    Address address = facility.getAddress();

    if (address != null) {
      insertStatement.clearBindings();
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_FACILITY_ID, facility.getId());
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_CITY, address.getCity());
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_COUNTRY, address.getCountry());
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_FIRST_LINE, address.getFirstLine());
      // A missing second line is stored as an empty string rather than NULL.
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_SECOND_LINE, address
          .getSecondLine() == null ? "" : address.getSecondLine());
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_POSTAL_CODE, address.getPostalCode());
      insertStatement.bindString(Tables.ADDRESSES.COLUMN_STATE, address.getState());
      insertStatement.execute();
    }
  }

  /**
   * Each price becomes a facet row in category "priceAsFacet", with the price type as facet id and
   * the value "<currency> <amount>", e.g. "USD 12.50"; the disclaimer goes into the sub-category.
   * The URL-friendly id is left unbound.
   */
  private void insertPricesAsFacets(DisneySqlStatement insertStatement, FacilityDTO facility) {
    List<PriceDTO> priceList = facility.getPrices();
    if (priceList != null) {
      for (PriceDTO price : priceList) {
        insertStatement.clearBindings();
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACILITY_ID, facility.getId());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_ID, price.getType());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_VALUE, price.getCurrency() + " " + price.getAmount());
        insertStatement.bindString(Tables.FACILITY_FACETS.COLUMN_FACET_CATEGORY, "priceAsFacet");
        insertStatement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY, price.getPriceDisclaimer());
        insertStatement.execute();
      }
    }
  }

  private void deleteAllVirtualLocationsForGuestService(DisneySqlStatement deleteVirtualLocations,
      FacilityDTO facilityDTO) {
    // Returns without deleting when either argument is null.
    if (facilityDTO == null || deleteVirtualLocations == null) {
      return;
    }
    // clearing all old virtual entries from the table. Virtual ids are in format locationID:facilityID
    String delId = String.format(Locale.US, "%%:%s", facilityDTO.getId());
    deleteVirtualLocations.clearBindings();
    deleteVirtualLocations.bindString(1, delId);
    deleteVirtualLocations.execute();
  }

  private void insertPrimaryLocationsAsVirtualLocations(DisneySqlStatement facilityREPLACEInsert,
      FacilityDTO facilityDTO, boolean isGuestService) {

    // Example: a guest service with one primary location gets one virtual row; a restaurant with
    // one gets none, and with two it gets two.
    List<LocationDTO> primaryLocationList = facilityDTO.getLocationByType("primaryLocation");

    if (isGuestService || primaryLocationList.size() > 1) {
      insertVirtualLocation(facilityREPLACEInsert, facilityDTO, primaryLocationList, "point-of-interest");
    }
  }

  private void insertVirtualLocationForEntertainment(DisneySqlStatement facilityREPLACEInsert,
      FacilityDTO facilityDTO) {

    List<LocationDTO> VantagePointList = facilityDTO.getLocationByType("vantagePoint");
    insertVirtualLocation(facilityREPLACEInsert, facilityDTO, VantagePointList, "point-of-interest");
  }

  private void insertDPAPointsLocation(DisneySqlStatement facilityREPLACEInsert, FacilityDTO facilityDTO) {

    // dpaPoint rows are written for facilities of any type whenever the list is non-null, with
    // "dpaPoint" as the row type.
    final List<LocationDTO> DPAPointList = facilityDTO.getLocationByType("dpaPoint");
    if (DPAPointList != null) {
      insertVirtualLocation(facilityREPLACEInsert, facilityDTO, DPAPointList, "dpaPoint");
    }
  }

  /**
   * Writes one facilities-table row per location through the facility insert statement. The id has
   * the form "<location id>:<facility id>", e.g. "L7:F1", and the name comes from the location.
   * Images, description, phone, link and sub-type are copied from the parent, and ancestors come
   * from the location. The parent id and type fill the ancestor-facility columns, which
   * deleteFacilities and getAllFacilitiesCacheId depend on.
   */
  private void insertVirtualLocation(DisneySqlStatement statement, FacilityDTO facility,
      List<LocationDTO> primaryLocationList, String virtualFacilityType) {

    if (statement == null || facility == null) {
      return;
    }

    for (LocationDTO location : primaryLocationList) {

      statement.clearBindings();
      String virtualId = String.format(Locale.US, "%s:%s", location.getId(), facility.getId());
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_FACILITY_ID, virtualId);
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_NAME, location.getName());

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_TYPE, virtualFacilityType);
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_SMALL_THUMB,
          facility.getImageUrl(MediaType.SMALL_THUMB));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DETAIL_IMAGE,
          facility.getImageUrl(MediaType.DETAIL_HERO));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DIGITAL_REDEMPTION_IMAGE,
          facility.getImageUrl(MediaType.DIGITAL_REDEMPTION));

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DESCRIPTION, facility
          .getDescription(DescriptionType.SHORT_DESCRIPTION));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_DESTINATION_ID,
          facility.getAncestor(DataFacilityType.DESTINATION));

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_SUB_TYPE, facility.getSubType());
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_PHONE, facility.getPhone());

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_URL, facility
          .getWebLink());

      double lat = 0;
      double lng = 0;
      // Only the location's guest entrance gives a point; without it the row is stored at 0, 0.
      Coordinate entranceCoord = location.getCoordinateForKey(CoordinateKey.GUEST_ENTRANCE);

      if (entranceCoord != null) {
        double[] locationCoords = convertCoordinates(entranceCoord.getLatitude(),
            entranceCoord.getLongitude());
        lat = locationCoords[0];
        lng = locationCoords[1];
        // Check our coordinates and validate/set them
        if (!LatitudeLongitude.isLatitudeLongitudeValid(lat, lng)) {
          String error = String.format("The location %s %s has wrong coordinates: %.4f %.4f", facility.getName(),
              facility.getId(), locationCoords[0], locationCoords[1]);
          crashHelper.logHandledException(new RuntimeException(error));
          lat = lng = 0;
        }
      }

      statement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LAT, lat);
      statement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LNG, lng);

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_LAND,
          location.getAncestor(DataFacilityType.LAND));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_THEME_PARK,
          location.getAncestor(DataFacilityType.THEME_PARK));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_WATER_PARK,
          location.getAncestor(DataFacilityType.WATER_PARK));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT,
          location.getAncestor(DataFacilityType.RESORT));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT_AREA,
          location.getAncestor(DataFacilityType.RESORT_AREA));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE,
          location.getAncestor(DataFacilityType.ENTERTAINMENT_VENUE));
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_DESTINATION,
          location.getAncestor(DataFacilityType.DESTINATION));

      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY, facility.getId());
      // The parent's type is dereferenced directly; insertFacilities skips facilities with a null
      // type before reaching this.
      statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY_TYPE, facility.getType().getType());
      statement.execute();
    }

  }

  /**
   * Upserts the restaurant's products and then deletes the facility's products that are no longer
   * listed. A null product list skips both steps, so the stored products stay.
   */
  private void insertRestaurantProducts(DisneyDatabase database, DisneySqlStatement insertStatement,
      DisneySqlStatement updateStatement, FacilityDTO facilityDTO) {
    List<ProductDTO> products = facilityDTO.getProducts();

    // Ids are gathered before any write, so the cleanup keeps every listed product, including ones
    // that insert no rows below.
    List<String> updatedProductIDs = Lists.newArrayList();

    if (products != null) {
      for (ProductDTO product : products) {
        updatedProductIDs.add(product.getId());
      }

      // iterate over products to deal with 'update'|'insert'
      for (ProductDTO productDTO : products) {
        List<RestaurantScheduleDTO> scheduleDTOList = productDTO.getSchedules();

        // 'Update' the corresponding products (if it already exists in the table)
        boolean shouldUpdate = updateProduct(facilityDTO, productDTO, updateStatement);
        // An update that changed a row ends the work for that product and its schedule rows are
        // not rewritten; only when no row matched is one row inserted per schedule.
        if (!shouldUpdate && scheduleDTOList != null && !scheduleDTOList.isEmpty()) {

          // Need to insert the product once per schedule
          for (RestaurantScheduleDTO schedule : scheduleDTOList) {
            insertStatement.clearBindings();
            // Each schedule row repeats the product fields: a product with three schedules becomes
            // three rows with the same product id, differing in schedule type, times and date.
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_ID, productDTO.getId());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_FACILITY_ID, facilityDTO.getId());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_PRODUCT_TYPE, productDTO.getType());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE, productDTO.getMinPartySize());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE, productDTO.getMaxPartySize());

            insertStatement.bindLong(Tables.PRODUCTS.COLUMN_PREPAID, productDTO.isPrePaid() ? 1 : 0);

            insertStatement.bindString(Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE, schedule.getType());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_START_TIME, schedule.getStartTime());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_END_TIME, schedule.getEndTime());
            insertStatement.bindString(Tables.PRODUCTS.COLUMN_DATE, schedule.getDate());

            insertStatement.execute();
          }
        } else {
          // reached when the product was updated or has no schedules to insert
          DLog.w("The product %s for facility %s has no schedules and has been omitted.", productDTO.getId(),
              facilityDTO.getId());
        }
      }
      // Now delete all no longer needed products of this facility
      cleanRemovedProducts(database, facilityDTO.getId(), updatedProductIDs);
    }
  }

  /**
   * Update product details.
   *
   * @param facilityDTO     facility data transfer object
   * @param productDTO      product data transfer object
   * @param updateStatement update disney sql statement
   * @return true if any row has been updated
   */
  private boolean updateProduct(FacilityDTO facilityDTO, ProductDTO productDTO, DisneySqlStatement updateStatement) {
    // Positions 1 to 4 carry the new values and 5 and 6 the keys (facility id, product id); they
    // have to match the placeholder order of Tables.PRODUCTS.getUpdateStatement().
    updateStatement.clearBindings();
    updateStatement.bindString(1, productDTO.getType());
    updateStatement.bindString(2, productDTO.getMinPartySize());
    updateStatement.bindString(3, productDTO.getMaxPartySize());
    updateStatement.bindLong(4, productDTO.isPrePaid() ? 1 : 0);

    updateStatement.bindString(5, facilityDTO.getId());
    updateStatement.bindString(6, productDTO.getId());
    // True when at least one row changed, which tells insertRestaurantProducts to skip the insert.
    return updateStatement.executeUpdateDelete() > 0;

  }

  /**
   * Clean removed products.
   *
   * @param database         disney database object
   * @param facilityId       facility id
   * @param updatedProductID list of update product ids
   */
  private void cleanRemovedProducts(DisneyDatabase database, String facilityId, List<String> updatedProductID) {
    // Produce the arguments of the products to process;
    String[] idArgs = toInArgs(updatedProductID);

    // Build the where assertion (DELETE WHERE FACILITY_ID="" AND PRODUCT_ID NOT IN ("productID_1","productID_2",...productID_n))
    String whereAssertion = Tables.PRODUCTS.COLUMN_FACILITY_ID.getColumnName() + "=? AND "
        + Tables.PRODUCTS.COLUMN_ID.getColumnName() + " NOT IN (" + inPlaceholders(idArgs.length) + ") ";


    // The facility id takes the first placeholder and the kept ids follow: facility "F1" with
    // products ["P1", "P2"] gives args ["F1", "P1", "P2"] for "...=? AND ... NOT IN (?,?)". With
    // no ids, toInArgs supplies one value so the list is never empty.
    String[] conditionArgs = new String[idArgs.length + 1];
    conditionArgs[0] = facilityId;
    System.arraycopy(idArgs, 0, conditionArgs, 1, idArgs.length);
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.delete(Tables.PRODUCTS.name, whereAssertion, conditionArgs);
    } else {
      SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, Tables.PRODUCTS.name, whereAssertion,
          conditionArgs);
    }
  }

  /**
   * Same update-first pattern as products, except that the cleanup runs even for a null list,
   * which passes it no kept ids.
   */
  private void insertRestaurantMealPeriods(DisneyDatabase database,
      DisneySqlStatement insertStatement, DisneySqlStatement updateStatement, FacilityDTO facilityDTO) {
    List<MealPeriodDTO> mealPeriodDTOList = facilityDTO.getMealPeriods();

    List<String> updatedMealPeriodIDs = Lists.newArrayList();
    if (mealPeriodDTOList != null) {
      // Prepare list of ids of meal periods to be processed
      for (MealPeriodDTO mealPeriod : mealPeriodDTOList) {
        updatedMealPeriodIDs.add(mealPeriod.getId());
      }

      // iterate over modified/inserted meal periods, perform 'update' or 'insert' operation
      for (MealPeriodDTO mealPeriod : mealPeriodDTOList) {
        List<RestaurantScheduleDTO> scheduleDTOList = mealPeriod.getSchedules();
        // 'Update' the corresponding Meal Period (if it already exists in the table)
        boolean shouldUpdate = updateMealPeriod(facilityDTO, mealPeriod, updateStatement);
        // As with products, rows are inserted (one per schedule) only when the update matched no
        // row.
        if (!shouldUpdate && scheduleDTOList != null && !scheduleDTOList.isEmpty()) {

          // Need to insert all Meal Period + Schedules for the current Meal Period
          for (RestaurantScheduleDTO schedule : scheduleDTOList) {
            insertStatement.clearBindings();
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_ID, mealPeriod.getId());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_FACILITY_ID, facilityDTO.getId());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE, mealPeriod.getMealType());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_PRICE, mealPeriod.getPrice());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_EXPERIENCE, mealPeriod.getExperience());

            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE, schedule.getType());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_START_TIME, schedule.getStartTime());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_END_TIME, schedule.getEndTime());
            insertStatement.bindString(Tables.MEAL_PERIODS.COLUMN_DATE, schedule.getDate());

            insertStatement.execute();
          }
        } else {
          // reached when the meal period was updated or has no schedules to insert
          DLog.w("The meal period %s for facility %s has no schedules and has been omitted.", mealPeriod.getId(),
              facilityDTO.getId());
        }
      }
    }
    // Now delete all no longer needed Meal Periods of this facility
    cleanRemovedMealPeriods(database, facilityDTO.getId(), updatedMealPeriodIDs);
  }

  /**
   * Update meal period details.
   *
   * @param facilityDTO facility data transfer object
   * @param mealDTO     meal data transfer object
   * @param updateStatement update disney sql statement
   * @return true if any row has been modified
   */
  private boolean updateMealPeriod(FacilityDTO facilityDTO, MealPeriodDTO mealDTO, DisneySqlStatement updateStatement) {
    // Positions are meal type, experience, price, then facility id and meal period id as keys;
    // they have to match Tables.MEAL_PERIODS.getUpdateStatement().
    updateStatement.clearBindings();
    updateStatement.bindString(1, mealDTO.getMealType());
    updateStatement.bindString(2, mealDTO.getExperience());
    updateStatement.bindString(3, mealDTO.getPrice());
    updateStatement.bindString(4, facilityDTO.getId());
    updateStatement.bindString(5, mealDTO.getId());
    return updateStatement.executeUpdateDelete() > 0;
  }

  /**
   * Remove all meal periods except the ones from updateMealPeriodIDs list
   *
   * @param database           disney database object
   * @param facilityId         facility id
   * @param updateMealPeriodIDs list of ids
   */
  private void cleanRemovedMealPeriods(DisneyDatabase database,
      String facilityId, List<String> updateMealPeriodIDs) {
    // Produce the arguments of the meal periods;
    String[] idArgs = toInArgs(updateMealPeriodIDs);

    // Build the where assertion (DELETE WHERE FACILITY_ID="" AND MEAL_PERIOD_ID NOT IN ("mealPeriodID_1","mealPeriodID_2",...mealPeriodID_n))
    String whereAssertion = Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.getColumnName() + "=? AND "
        + Tables.MEAL_PERIODS.COLUMN_ID.getColumnName() + " NOT IN (" + inPlaceholders(idArgs.length) + ") ";


    // Built like the product cleanup: facility id first, then the ids to keep.
    String[] conditionArgs = new String[idArgs.length + 1];
    conditionArgs[0] = facilityId;
    System.arraycopy(idArgs, 0, conditionArgs, 1, idArgs.length);
    if (!((Object) database instanceof SQLiteDatabase)) {
      database.delete(Tables.MEAL_PERIODS.name, whereAssertion, conditionArgs);
    } else {
      SQLiteInstrumentation.delete((SQLiteDatabase) (Object) database, Tables.MEAL_PERIODS.name, whereAssertion,
          conditionArgs);

    }
  }

  /**
   * Inserts FacetGroups into the Sqlite database.
   *
   * @param facetGroups the facet groups to persist.
   */
  public void insertOrUpdateFacetGroupsForFacilityType(List<FacetGroupDTO> facetGroups, String facilityType) {
    // Replaces every facet-group row of one facility type: the type's rows are deleted, then one
    // row is inserted per facet of each group, carrying the group's key, legend and grouping. No
    // transaction is opened here.
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    DisneySqlStatement facetGroupREPLACEInsert = database.compileStatement(Tables.FACET_GROUPS.getInsertStatement());
    deleteFacetGroupsForFacilityType(database, facilityType);

    // The group list and each group's facet list are iterated without null checks, so neither may
    // be null.
    for (FacetGroupDTO facetGroup : facetGroups) {
      List<FacetDTO> facetList = facetGroup.getFacets();
      for (FacetDTO facet : facetList) {
        facetGroupREPLACEInsert.clearBindings();
        facetGroupREPLACEInsert.bindString(Tables.FACET_GROUPS.COLUMN_FACILITY_TYPE, facilityType);
        facetGroupREPLACEInsert.bindString(Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY, facetGroup.getFacetGroupKey());
        facetGroupREPLACEInsert.bindString(Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY_LEGEND, facetGroup.getLegend());
        facetGroupREPLACEInsert.bindString(Tables.FACET_GROUPS.COLUMN_FACET_URL_FRIENDLY_ID, facet.getUrlFriendlyId());
        facetGroupREPLACEInsert.bindString(Tables.FACET_GROUPS.COLUMN_FACET_VALUE, facet.getName());
        facetGroupREPLACEInsert.bindStringOrNull(Tables.FACET_GROUPS.COLUMN_FACET_GROUPING, facetGroup.getGrouping());
        facetGroupREPLACEInsert.execute();
      }
    }
    facetGroupREPLACEInsert.close();
  }

  public void reOrderFacets() {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    // Runs the single reorder statement from Tables.FACILITY_FACETS; it binds nothing.
    DisneySqlStatement statement = database.compileStatement(Tables.FACILITY_FACETS.getUpdateOrderStatement());
    statement.execute();
    statement.close();
  }

  /**
   * Records the client and current version ids the assemble service sent for one product type.
   * Does nothing without a type or when the seed table is missing.
   */
  public void insertAssembleProductionVersion(ProductVersionDTO productVersion) {
    // The handle is opened before the checks; a null version, a null type or a missing table
    // returns without writing.
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (productVersion == null || productVersion.getType() == null
        || !isSeedTableValid(database, SeedTables.PRODUCT_VERSIONS)) {
      return;
    }
    // Compiled for this one row and closed right after it is written.
    DisneySqlStatement statement = database.compileStatement(SeedTables.PRODUCT_VERSIONS.getInsertStatement());
    statement.clearBindings();
    statement.bindString(SeedTables.PRODUCT_VERSIONS.COLUMN_TYPE, productVersion.getType());
    statement.bindStringOrNull(SeedTables.PRODUCT_VERSIONS.COLUMN_CLIENT_VERSION_ID,
        productVersion.getClientVersionId());
    statement.bindStringOrNull(SeedTables.PRODUCT_VERSIONS.COLUMN_CURRENT_VERSION_ID,
        productVersion.getCurrentVersionId());
    statement.execute();
    statement.close();
  }

  /**
   * Replaces all finder categories with the given list, keeping its order. Categories without a
   * key are skipped.
   */
  public void insertAssembleFacilityCategories(List<FacilityCategoryDTO> categories) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (categories == null || !isSeedTableValid(database, SeedTables.FACILITY_CATEGORIES)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.FACILITY_CATEGORIES.getInsertStatement());
    // The delete and all the inserts run in one transaction, which is marked successful only after
    // the last insert.
    database.beginTransaction();
    try {
      database.delete(SeedTables.FACILITY_CATEGORIES.name, null);
      // The order counts only stored categories, so for [A, B without key, C], A gets 0 and C gets
      // 1.
      int order = 0;
      for (FacilityCategoryDTO category : categories) {
        if (category == null || category.getKey() == null) {
          continue;
        }
        statement.clearBindings();
        statement.bindString(SeedTables.FACILITY_CATEGORIES.COLUMN_KEY, category.getKey());
        statement.bindStringOrNull(SeedTables.FACILITY_CATEGORIES.COLUMN_NAME, category.getName());
        statement.bindStringOrNull(SeedTables.FACILITY_CATEGORIES.COLUMN_ICON, category.getIcon());
        statement.bindStringOrNull(SeedTables.FACILITY_CATEGORIES.COLUMN_IMAGE, category.getImage());
        statement.bindStringOrNull(SeedTables.FACILITY_CATEGORIES.COLUMN_DISABLED_IMAGE, category.getDisabledImage());
        statement.bindLong(SeedTables.FACILITY_CATEGORIES.COLUMN_CATEGORY_ORDER, order++);
        statement.execute();
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Replaces the facilities listed under every category with those of the given list, each with
   * the order the service gave it. Facilities without an id are skipped.
   */
  public void insertAssembleFacilitiesOrder(List<FacilityCategoryDTO> categories) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (categories == null || !isSeedTableValid(database, SeedTables.FACILITIES_ORDER)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.FACILITIES_ORDER.getInsertStatement());
    database.beginTransaction();
    try {
      // All rows go at once, so categories absent from the list lose their facility ordering.
      database.delete(SeedTables.FACILITIES_ORDER.name, null);
      for (FacilityCategoryDTO category : categories) {
        if (category == null || category.getKey() == null || category.getFacilities() == null) {
          continue;
        }
        for (FacilitiesIdDTO facility : category.getFacilities()) {
          if (facility == null || facility.getId() == null) {
            continue;
          }
          statement.clearBindings();
          statement.bindString(SeedTables.FACILITIES_ORDER.COLUMN_CATEGORY_KEY, category.getKey());
          statement.bindString(SeedTables.FACILITIES_ORDER.COLUMN_FACILITY_ID, facility.getId());
          // The order is the one the service gave each facility, not its position in the list.
          statement.bindLong(SeedTables.FACILITIES_ORDER.COLUMN_FACILITY_ORDER, facility.getOrder());
          statement.execute();
        }
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Deletes the tickets with the given product type ids and their facility links.
   */
  public void deleteTickets(List<String> productTypeIds) {
    if (productTypeIds == null || productTypeIds.isEmpty()) {
      return;
    }
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    // Reuses the IN-list delete for ticket rows and ticket-facility links whose product type id is
    // listed; each delete is skipped when its table is missing.
    deleteFacilitiesForTable(database, SeedTables.TICKETS.name, SeedTables.TICKETS.COLUMN_PRODUCT_TYPE_ID,
        productTypeIds);
    deleteFacilitiesForTable(database, SeedTables.TICKET_FACILITIES.name,
        SeedTables.TICKET_FACILITIES.COLUMN_PRODUCT_TYPE_ID, productTypeIds);
  }

  /**
   * Inserts or replaces one row per ticket, keyed by product type id.
   */
  public void insertAssembleTickets(List<TicketsDTO> tickets) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (tickets == null || !isSeedTableValid(database, SeedTables.TICKETS)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.TICKETS.getInsertStatement());
    database.beginTransaction();
    try {
      for (TicketsDTO ticket : tickets) {
        // insertTicket skips null tickets and tickets without a product type id.
        insertTicket(statement, ticket);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Replaces the facility links of each ticket with the facilities it lists.
   */
  public void insertAssembleTicketsFacilities(List<TicketsDTO> tickets) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (tickets == null || !isSeedTableValid(database, SeedTables.TICKET_FACILITIES)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.TICKET_FACILITIES.getInsertStatement());
    database.beginTransaction();
    try {
      for (TicketsDTO ticket : tickets) {
        if (ticket == null || ticket.getProductTypeId() == null) {
          continue;
        }
        // The ticket's existing links are removed first, so a ticket whose facility list is null
        // ends up with no links; facilities without an id are skipped.
        database.delete(SeedTables.TICKET_FACILITIES.name,
            SeedTables.TICKET_FACILITIES.COLUMN_PRODUCT_TYPE_ID.getColumnName() + " = ?", ticket.getProductTypeId());
        if (ticket.getFacilities() == null) {
          continue;
        }
        for (TicketsFacilityDTO facility : ticket.getFacilities()) {
          if (facility != null && facility.getId() != null) {
            insertTicketFacility(statement, ticket, facility.getId(), facility.getType());
          }
        }
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Tickets from a facility's detail: stored like the assemble tickets.
   */
  public void insertDetailAssembleTickets(List<TicketsDTO> tickets) {
    // Delegates unchanged, with the same table check and transaction.
    insertAssembleTickets(tickets);
  }

  /**
   * Links each ticket from a facility's detail to the single facility it names, replacing an
   * earlier link of the same pair.
   */
  public void insertDetailAssembleTicketsFacilities(List<TicketsDTO> tickets) {
    // Unlike insertAssembleTicketsFacilities, only the one ticket-facility pair is deleted, so the
    // ticket's other links stay; the new link has no facility type.
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (tickets == null || !isSeedTableValid(database, SeedTables.TICKET_FACILITIES)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.TICKET_FACILITIES.getInsertStatement());
    database.beginTransaction();
    try {
      for (TicketsDTO ticket : tickets) {
        if (ticket == null || ticket.getProductTypeId() == null || ticket.getFacilityId() == null) {
          continue;
        }
        database.delete(SeedTables.TICKET_FACILITIES.name,
            SeedTables.TICKET_FACILITIES.COLUMN_PRODUCT_TYPE_ID.getColumnName() + " = ? AND "
                + SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_ID.getColumnName() + " = ?",
            ticket.getProductTypeId(), ticket.getFacilityId());
        insertTicketFacility(statement, ticket, ticket.getFacilityId(), null);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Makes the given tickets the only ones linked to the facility, storing each ticket too.
   */
  public void updateRelatedTickets(List<TicketsDTO> tickets, String facilityId) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (tickets == null || facilityId == null || !isSeedTableValid(database, SeedTables.TICKETS)
        || !isSeedTableValid(database, SeedTables.TICKET_FACILITIES)) {
      return;
    }
    DisneySqlStatement ticketStatement = database.compileStatement(SeedTables.TICKETS.getInsertStatement());
    DisneySqlStatement linkStatement = database.compileStatement(SeedTables.TICKET_FACILITIES.getInsertStatement());
    database.beginTransaction();
    try {
      // Every link of the facility is removed first, so tickets left out of the list are unlinked
      // while their ticket rows stay. Example: F1 linked to T1 and T2, list [T2, T3], gives links
      // T2 and T3.
      database.delete(SeedTables.TICKET_FACILITIES.name,
          SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_ID.getColumnName() + " = ?", facilityId);
      for (TicketsDTO ticket : tickets) {
        if (ticket == null || ticket.getProductTypeId() == null) {
          continue;
        }
        insertTicket(ticketStatement, ticket);
        insertTicketFacility(linkStatement, ticket, facilityId, null);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      ticketStatement.close();
      linkStatement.close();
    }
  }

  /**
   * Removes every ticket link of the facility; the tickets themselves stay.
   */
  public void deleteFacilityTickets(String facilityId) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    // A null id or a missing table deletes nothing.
    if (facilityId != null && isSeedTableValid(database, SeedTables.TICKET_FACILITIES)) {
      database.delete(SeedTables.TICKET_FACILITIES.name,
          SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_ID.getColumnName() + " = ?", facilityId);
    }
  }

  /**
   * Deletes the coupons with the given product type ids, with their tags and facility links.
   */
  public void deleteCoupons(List<String> productTypeIds) {
    if (productTypeIds == null || productTypeIds.isEmpty()) {
      return;
    }
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    // Reuses the IN-list delete for the coupon table, coupon tags and coupon-facility links, each
    // skipped when its table is missing.
    deleteFacilitiesForTable(database, SeedTables.COUPONS.name, SeedTables.COUPONS.COLUMN_PRODUCT_TYPE_ID,
        productTypeIds);
    deleteFacilitiesForTable(database, SeedTables.COUPON_TAGS.name, SeedTables.COUPON_TAGS.COLUMN_PRODUCT_TYPE_ID,
        productTypeIds);
    deleteFacilitiesForTable(database, SeedTables.COUPON_FACILITIES.name,
        SeedTables.COUPON_FACILITIES.COLUMN_PRODUCT_TYPE_ID, productTypeIds);
  }

  /**
   * Inserts or replaces one row per coupon, keyed by product type id.
   */
  public void insertAssembleCouponsFacilities(List<CouponDTO> coupons) {
    // Writes only rows of the coupon table; links to facilities are written by
    // updateRelatedCoupons.
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (coupons == null || !isSeedTableValid(database, SeedTables.COUPONS)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.COUPONS.getInsertStatement());
    database.beginTransaction();
    try {
      for (CouponDTO coupon : coupons) {
        insertCoupon(statement, coupon);
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Replaces the tags of each coupon with its tag groups.
   */
  public void insertAssembleCouponTagsFacilities(List<CouponDTO> coupons) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (coupons == null || !isSeedTableValid(database, SeedTables.COUPON_TAGS)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.COUPON_TAGS.getInsertStatement());
    database.beginTransaction();
    try {
      for (CouponDTO coupon : coupons) {
        if (coupon == null || coupon.getProductTypeId() == null) {
          continue;
        }
        // A coupon's old tags are deleted before its tags are inserted, so a coupon whose tag
        // groups are null ends up with no tags.
        database.delete(SeedTables.COUPON_TAGS.name,
            SeedTables.COUPON_TAGS.COLUMN_PRODUCT_TYPE_ID.getColumnName() + " = ?", coupon.getProductTypeId());
        if (coupon.getTagGroups() == null) {
          continue;
        }
        for (CouponTagGroup tag : coupon.getTagGroups()) {
          if (tag == null) {
            continue;
          }
          statement.clearBindings();
          statement.bindString(SeedTables.COUPON_TAGS.COLUMN_PRODUCT_TYPE_ID, coupon.getProductTypeId());
          statement.bindStringOrNull(SeedTables.COUPON_TAGS.COLUMN_TAG_ID, tag.getId());
          statement.bindStringOrNull(SeedTables.COUPON_TAGS.COLUMN_TAG_LABEL,
              tag.getNames() != null && tag.getNames().getTagLabel() != null
                  ? tag.getNames().getTagLabel().getText() : null);
          statement.bindLong(SeedTables.COUPON_TAGS.COLUMN_DISPLAY_ORDER, tag.getDisplayOrder());
          statement.bindStringOrNull(SeedTables.COUPON_TAGS.COLUMN_COLOR, tag.getColor());
          statement.execute();
        }
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Makes the given coupons the only ones linked to the facility, storing each coupon too.
   */
  public void updateRelatedCoupons(List<CouponDTO> coupons, String facilityId) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (coupons == null || facilityId == null || !isSeedTableValid(database, SeedTables.COUPONS)
        || !isSeedTableValid(database, SeedTables.COUPON_FACILITIES)) {
      return;
    }
    DisneySqlStatement couponStatement = database.compileStatement(SeedTables.COUPONS.getInsertStatement());
    DisneySqlStatement linkStatement = database.compileStatement(SeedTables.COUPON_FACILITIES.getInsertStatement());
    database.beginTransaction();
    try {
      // Every coupon link of the facility is removed first, so coupons left out of the list are
      // unlinked, while their coupon rows stay.
      database.delete(SeedTables.COUPON_FACILITIES.name,
          SeedTables.COUPON_FACILITIES.COLUMN_FACILITY_ID.getColumnName() + " = ?", facilityId);
      for (CouponDTO coupon : coupons) {
        if (coupon == null || coupon.getProductTypeId() == null) {
          continue;
        }
        insertCoupon(couponStatement, coupon);
        linkStatement.clearBindings();
        linkStatement.bindString(SeedTables.COUPON_FACILITIES.COLUMN_PRODUCT_TYPE_ID, coupon.getProductTypeId());
        linkStatement.bindString(SeedTables.COUPON_FACILITIES.COLUMN_FACILITY_ID, facilityId);
        // The link takes the coupon's own display order.
        linkStatement.bindLong(SeedTables.COUPON_FACILITIES.COLUMN_DISPLAY_ORDER, coupon.getDisplayOrder());
        linkStatement.execute();
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      couponStatement.close();
      linkStatement.close();
    }
  }

  /**
   * Removes every coupon link of the facility; the coupons themselves stay.
   */
  public void deleteFacilityCoupons(String facilityId) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    // A null id or a missing table deletes nothing.
    if (facilityId != null && isSeedTableValid(database, SeedTables.COUPON_FACILITIES)) {
      database.delete(SeedTables.COUPON_FACILITIES.name,
          SeedTables.COUPON_FACILITIES.COLUMN_FACILITY_ID.getColumnName() + " = ?", facilityId);
    }
  }

  /**
   * Writes one row holding only the product type id; a null object, null id or missing table
   * writes nothing.
   */
  public void insertDetailFacilitiesDSP(DSP dsp) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (dsp == null || dsp.getProductTypeId() == null || !isSeedTableValid(database, SeedTables.FACILITY_DSP)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.FACILITY_DSP.getInsertStatement());
    statement.clearBindings();
    statement.bindString(SeedTables.FACILITY_DSP.COLUMN_PRODUCT_TYPE_ID, dsp.getProductTypeId());
    statement.execute();
    statement.close();
  }

  /**
   * Stores the distance of each facility that has one, replacing the one stored before.
   */
  public void updateFacilityDistances(List<Facility> facilities) {
    DisneyDatabase database = sqliteOpenHelper.getWritableDatabase();
    if (facilities == null || !isSeedTableValid(database, SeedTables.FACILITY_DISTANCES)) {
      return;
    }
    DisneySqlStatement statement = database.compileStatement(SeedTables.FACILITY_DISTANCES.getInsertStatement());
    database.beginTransaction();
    try {
      for (Facility facility : facilities) {
        // Facilities without an id or distance are skipped, and the rest share one transaction.
        if (facility == null || facility.getId() == null || facility.getDistance() == null) {
          continue;
        }
        statement.clearBindings();
        statement.bindString(SeedTables.FACILITY_DISTANCES.COLUMN_FACILITY_ID, facility.getId());
        statement.bindString(SeedTables.FACILITY_DISTANCES.COLUMN_DISTANCE, facility.getDistance());
        statement.execute();
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      statement.close();
    }
  }

  /**
   * Shared by insertAssembleTickets and updateRelatedTickets; title and description are the text
   * of their description entries, or NULL when either level is missing.
   */
  private void insertTicket(DisneySqlStatement statement, TicketsDTO ticket) {
    if (ticket == null || ticket.getProductTypeId() == null) {
      return;
    }
    TicketsDescriptions descriptions = ticket.getDescriptions();
    statement.clearBindings();
    statement.bindString(SeedTables.TICKETS.COLUMN_PRODUCT_TYPE_ID, ticket.getProductTypeId());
    statement.bindStringOrNull(SeedTables.TICKETS.COLUMN_PLU, ticket.getPlu());
    statement.bindStringOrNull(SeedTables.TICKETS.COLUMN_CATEGORY_ID, ticket.getCategoryId());
    statement.bindStringOrNull(SeedTables.TICKETS.COLUMN_PRICE, ticket.getPrice());
    statement.bindLong(SeedTables.TICKETS.COLUMN_AVAILABLE_COUNT, ticket.getAvailableCount());
    statement.bindStringOrNull(SeedTables.TICKETS.COLUMN_TITLE,
        descriptions != null && descriptions.getTitle() != null ? descriptions.getTitle().getText() : null);
    statement.bindStringOrNull(SeedTables.TICKETS.COLUMN_DESCRIPTION,
        descriptions != null && descriptions.getDescription() != null ? descriptions.getDescription().getText() : null);
    statement.execute();
  }

  /**
   * Callers check the ticket and its product type id beforehand; the facility type may be null.
   */
  private void insertTicketFacility(DisneySqlStatement statement, TicketsDTO ticket, String facilityId,
      String facilityType) {
    statement.clearBindings();
    statement.bindString(SeedTables.TICKET_FACILITIES.COLUMN_PRODUCT_TYPE_ID, ticket.getProductTypeId());
    statement.bindStringOrNull(SeedTables.TICKET_FACILITIES.COLUMN_CATEGORY_ID, ticket.getCategoryId());
    statement.bindString(SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_ID, facilityId);
    statement.bindStringOrNull(SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_TYPE, facilityType);
    statement.execute();
  }

  /**
   * Shared by insertAssembleCouponsFacilities and updateRelatedCoupons; label, title and picture
   * each come from one description entry through labelText.
   */
  private void insertCoupon(DisneySqlStatement statement, CouponDTO coupon) {
    if (coupon == null || coupon.getProductTypeId() == null) {
      return;
    }
    CouponDescription descriptions = coupon.getDescriptions();
    statement.clearBindings();
    statement.bindString(SeedTables.COUPONS.COLUMN_PRODUCT_TYPE_ID, coupon.getProductTypeId());
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_CATEGORY_ID, coupon.getCategoryId());
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_PRICE, coupon.getPrice());
    statement.bindLong(SeedTables.COUPONS.COLUMN_AVAILABLE_COUNT, coupon.getAvailableCount());
    statement.bindLong(SeedTables.COUPONS.COLUMN_DISPLAY_ORDER, coupon.getDisplayOrder());
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_ITEM_LINK, coupon.getItemlink());
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_LABEL,
        descriptions != null ? labelText(descriptions.getProductLabel()) : null);
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_TITLE,
        descriptions != null ? labelText(descriptions.getMarketingTitle()) : null);
    statement.bindStringOrNull(SeedTables.COUPONS.COLUMN_PICTURE,
        descriptions != null ? labelText(descriptions.getProductMainPicture()) : null);
    statement.execute();
  }

  private static String labelText(CouponProductLabel label) {
    return label != null ? label.getText() : null;
  }

  /**
   * The seed tables come with the copied seed database. Without it they are missing, and their
   * data is dropped with a warning.
   */
  private boolean isSeedTableValid(DisneyDatabase database, Table table) {
    // A table that is present logs nothing; a missing one logs this warning on each call, since
    // isTableValid caches only tables it found.
    if (isTableValid(database, table.name)) {
      return true;
    }
    DLog.w("Table %s is missing; the seed database was not copied", table.name);
    return false;
  }

  /**
   * Method that converts latitue and longitude coordinates into BD format if {@link CoordinateSystemType} is set to
   * {@code BD}
   *
   * @param latitude  latitude coordinate
   * @param longitude longitude coordinate
   * @return coordinates array in format [latitude, longitude] converted to BD type of coordinate system.
   */
  private double[] convertCoordinates(double latitude, double longitude) {
    double[] locationCoords;
    // Under BD the conversion is left to CoordinateUtil.convertWGSToBD; otherwise a new
    // two-element array holds the inputs unchanged, e.g. (28.4, -81.5) gives [28.4, -81.5].
    if (CoordinateSystemType.BD == facilityServiceConfiguration.getCoordinateSystemType()) {
      locationCoords = CoordinateUtil.convertWGSToBD(latitude, longitude);
    } else {
      locationCoords = new double[2];
      locationCoords[0] = latitude;
      locationCoords[1] = longitude;
    }
    return locationCoords;
  }

  /**
   * Drops null ids and, when none remain, adds one value so the IN list has at least one entry.
   * Example: ["A", null, "B"] gives ["A", "B"], and [null] gives a one-element array.
   */
  private static String[] toInArgs(List<String> ids) {
    List<String> args = new ArrayList<String>();
    for (String id : ids) {
      if (id != null) {
        args.add(id);
      }
    }
    if (args.isEmpty()) {
      args.add("");
    }
    return args.toArray(new String[args.size()]);
  }

  /**
   * Joins "?" placeholders with commas: 3 gives "?,?,?" and 0 gives an empty string; callers pass
   * lengths from toInArgs, which are at least 1.
   */
  private static String inPlaceholders(int count) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < count; i++) {
      builder.append(i == 0 ? "?" : ",?");
    }
    return builder.toString();
  }

  /**
   * Checked wrapper that carries a facility insert failure, with the facility id and name in its
   * message, to the crash helper; no code here throws it.
   */
  private static class FacilitySyncInsertException extends Exception {
    private static final long serialVersionUID = 1L;

    public FacilitySyncInsertException(String msg, Throwable t) {
      super(msg, t);
    }
  }
}
