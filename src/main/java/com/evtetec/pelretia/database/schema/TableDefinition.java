/*
 * Declares the app's relational schema as Java objects. Each nested Table subclass registers its
 * columns through addColumn calls in its field initializers and passes its name and table
 * constraints to the Table constructor; many of those constraints are foreign keys to Facilities,
 * and some subclasses then register indexes. DefaultDatabase creates every table through addTable
 * in its own field initializers and afterwards collects each table's index statements. One static
 * DATABASE instance is shared program-wide, and Tables re-exposes its table objects as static
 * constants. Several tables also supply SQL strings with ? placeholders that callers bind in
 * order.
 */
package com.evtetec.pelretia.database.schema;

import java.util.List;

public final class TableDefinition {

    /**
     * Built once when TableDefinition is initialized; the Tables constants and any direct use read
     * this same instance, so every caller shares the same table and column objects.
     */
    public final static DefaultDatabase DATABASE = new DefaultDatabase();

    public final static class Tables {

        /**
         * Delegates to the shared DATABASE, so the result is whatever DefaultDatabase registered
         * through addTable rather than the constants declared in this class.
         */
        public static List<Table> values() {
            return DATABASE.getTables();
        }

        /**
         * Reading any of these constants initializes TableDefinition first, which constructs
         * DATABASE, so from outside code these fields are already set when read.
         */
        public final static FacilityTable FACILITIES = DATABASE.FACILITIES;

        public final static LocationsTable LOCATIONS = DATABASE.LOCATIONS;

        public final static FacilityFacetTable FACILITY_FACETS = DATABASE.FACILITY_FACETS;

        public final static ScheduleTable SCHEDULES = DATABASE.SCHEDULES;

        /**
         * Same ScheduleTable class as SCHEDULES but a separate database table, so both have
         * identical columns, foreign key and indexes.
         */
        public final static ScheduleTable TEMP_SCHEDULES = DATABASE.TEMP_SCHEDULES;

        public final static AppearanceTable APPEARANCES = DATABASE.APPEARANCES;

        public final static CharacterTable CHARACTERS = DATABASE.CHARACTERS;

        public final static AddressTable ADDRESSES = DATABASE.ADDRESSES;

        public final static FacilityViewAreaTable FACILITY_VIEW_AREA_TABLE = DATABASE.FACILITY_VIEW_AREAS;

        public final static FacilityBuildingsLocationTable FACILITY_BUILDING_LOCATION_TABLE = DATABASE.FACILITY_BUILDING_LOCATION;

        public final static AvatarTable AVATARS = DATABASE.AVATARS;

        public final static MealPeriodsTable MEAL_PERIODS = DATABASE.MEAL_PERIODS;
        
        public final static ProductsTable PRODUCTS = DATABASE.PRODUCTS;
        
        public final static FacetGroupsTable FACET_GROUPS = DATABASE.FACET_GROUPS;
        
        public final static FacilityPoliciesTable FACILITY_POLICIES = DATABASE.FACILITY_POLICIES;
    }

    /**
     * Registers all tables of the app's database; the tables are created as field initializers so
     * each one is reachable both by name and through getTables.
     */
    public static final class DefaultDatabase extends Database {

        public DefaultDatabase() {
            super(150);

            // Java runs the field initializers below right after super(150) returns and before
            // this loop, so getTables already holds every table here even though the fields are
            // declared after the constructor.
            for (Table table : getTables()) {
                // Each table's constructor has already made its addIndex calls by now, so its
                // index statement reflects them all.
                addIndexes(table.getCreateIndexesStatement());
            }
        }

        /**
         * Each initializer keeps the table that addTable returns, so the field and the registered
         * entry are the same object.
         */
        public final FacilityTable FACILITIES = addTable(new FacilityTable());

        public final LocationsTable LOCATIONS = addTable(new LocationsTable());

        public final FacilityFacetTable FACILITY_FACETS = addTable(new FacilityFacetTable());

        public final ScheduleTable SCHEDULES = addTable(new ScheduleTable());

        /**
         * Uses the named constructor, giving TempSchedules the same columns, foreign key and
         * indexes as Schedules.
         */
        public final ScheduleTable TEMP_SCHEDULES = addTable(new ScheduleTable("TempSchedules"));

        public final AppearanceTable APPEARANCES = addTable(new AppearanceTable());

        public final CharacterTable CHARACTERS = addTable(new CharacterTable());

        public final AddressTable ADDRESSES = addTable(new AddressTable());

        public final FacilityViewAreaTable FACILITY_VIEW_AREAS = addTable(new FacilityViewAreaTable());
        
        public final FacilityBuildingsLocationTable FACILITY_BUILDING_LOCATION = addTable(new FacilityBuildingsLocationTable());

        public final AvatarTable AVATARS = addTable(new AvatarTable());

        public final MealPeriodsTable MEAL_PERIODS = addTable(new MealPeriodsTable());
        
        public final ProductsTable PRODUCTS = addTable(new ProductsTable());
        
        public final FacetGroupsTable FACET_GROUPS = addTable(new FacetGroupsTable());
        
        public final FacilityPoliciesTable FACILITY_POLICIES = addTable(new FacilityPoliciesTable());
    }
    
    /**
     * Holds no foreign key or index; its rows are matched by
     * FacilityFacetTable.getUpdateOrderStatement on facitity_type, facet_category and
     * facet_url_friendly_id, and the matching row's _id becomes a facet's facet_order.
     */
    public static class FacetGroupsTable extends Table {

    	/**
    	 * The SQL name facitity_type appears literally in the FacilityFacets REPLACE query, so
    	 * renaming it here requires changing that string too.
    	 */
    	public final Column COLUMN_FACILITY_TYPE = addColumn("facitity_type", "TEXT");
    	
    	public final Column COLUMN_FACET_CATEGORY = addColumn("facet_category", "TEXT");
    	
    	public final Column COLUMN_FACET_CATEGORY_LEGEND = addColumn("facet_category_legend", "TEXT");
    	
    	public final Column COLUMN_FACET_URL_FRIENDLY_ID = addColumn("facet_url_friendly_id", "TEXT");
    	
    	public final Column COLUMN_FACET_VALUE = addColumn("facet_value", "TEXT");
    	
    	public final Column COLUMN_FACET_GROUPING = addColumn("grouping", "TEXT");
    	
        FacetGroupsTable() {
            super("FacetGroups");
        }
    }
    
    public static class FacilityPoliciesTable extends Table {

    	public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "TEXT");
    	
    	public final Column COLUMN_POLICY_ID = addColumn("policy_id", "TEXT");
    	
    	public final Column COLUMN_POLICY_NAME = addColumn("policy_name", "TEXT");
    	
    	public final Column COLUMN_POLICY_GROUP = addColumn("policy_group", "TEXT");

    	public final Column COLUMN_POLICY_DESCRIPTION_TYPE = addColumn("policy_description_type", "TEXT");

    	public final Column COLUMN_POLICY_DESCRIPTION_TEXT = addColumn("policy_description_text", "TEXT");
    	
        FacilityPoliciesTable() {
            super("FacilityPolicies",
                  "FOREIGN KEY(facility_id) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");
            // The column fields are initialized right after super returns, so COLUMN_FACILITY_ID
            // is already set when it is indexed; the index serves lookups and the delete by
            // facility id.
            addIndex(COLUMN_FACILITY_ID);
        }
        
        /**
         * Table and column names are hard-coded and have to stay equal to the name passed to super
         * and to COLUMN_FACILITY_ID; callers bind one value, the facility id.
         */
        public String getDeleteStatementByFacilityId() {
            return "DELETE FROM FacilityPolicies WHERE facility_id = ?";
        }
    }

    public static final class FacilityTable extends Table {

        /**
         * With ON CONFLICT REPLACE, inserting a row whose id already exists removes the old row
         * and stores the new one instead of failing, so reloading a facility overwrites it.
         */
        public final Column COLUMN_FACILITY_ID = addColumn("id", "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        public final Column COLUMN_NAME = addColumn("name", "TEXT NOT NULL");

        public final Column COLUMN_TYPE = addColumn("type", "TEXT NOT NULL");

        public final Column COLUMN_URL = addColumn("url", "TEXT");

        public final Column COLUMN_SMALL_THUMB = addColumn("small_thumb_url", "TEXT");

        public final Column COLUMN_DETAIL_IMAGE = addColumn("detail_image_url", "TEXT");

        public final Column COLUMN_DIGITAL_REDEMPTION_IMAGE = addColumn("digital_redemption_url", "TEXT");

        public final Column COLUMN_DESCRIPTION = addColumn("description", "TEXT");

        public final Column COLUMN_ANCESTOR_DESTINATION_ID = addColumn("ancestor_destination_id", "TEXT");

        public final Column COLUMN_ANCESTOR_LAND = addColumn("ancestor_land", "TEXT");

        public final Column COLUMN_ANCESTOR_ENTERTAINMENT_VENUE = addColumn("ancestor_entertainment_venue", "TEXT");

        public final Column COLUMN_ANCESTOR_THEME_PARK = addColumn("ancestor_theme_park", "TEXT");

        public final Column COLUMN_ANCESTOR_WATER_PARK = addColumn("ancestor_water_park", "TEXT");

        public final Column COLUMN_ANCESTOR_RESORT = addColumn("ancestor_resort", "TEXT");

        public final Column COLUMN_ANCESTOR_RESORT_AREA = addColumn("ancestor_resort_area", "TEXT");

        public final Column COLUMN_ANCESTOR_DESTINATION = addColumn("ancestor_destination", "TEXT");

        public final Column COLUMN_ALTERNATE_IDENTIFIER = addColumn("alternate_identifier", "TEXT");

        public final Column COLUMN_SUB_TYPE = addColumn("sub_type", "TEXT");

        public final Column COLUMN_PRICE_RANGE = addColumn("price_range", "TEXT");

        public final Column COLUMN_RESORT_GROUPING = addColumn("resort_grouping", "TEXT");

        public final Column COLUMN_PRIMARY_LOCATION_LAT = addColumn("primary_location_lat", "REAL");

        public final Column COLUMN_PRIMARY_LOCATION_LNG = addColumn("primary_location_lng", "REAL");
        
        public final Column COLUMN_ANCESTOR_FACILITY = addColumn("ancestor_facility", "TEXT");
        
        public final Column COLUMN_ANCESTOR_FACILITY_TYPE = addColumn("ancestor_facility_type", "TEXT");
        
        public final Column COLUMN_PHONE = addColumn("phone", "TEXT");
        
        public final Column COLUMN_FAST_PASS = addColumn("fast_pass", "INTEGER");
        
        public final Column COLUMN_FAST_PASS_PLUS = addColumn("fast_pass_plus", "INTEGER");
        
        public final Column COLUMN_DISNEY_OWNED = addColumn("disney_owned", "INTEGER");
        
        public final Column COLUMN_SPONSOR_NAME = addColumn("sponsor_name", "TEXT");
        
    	public final Column COLUMN_DURATION = addColumn("duration", "TEXT");
        
    	public final Column COLUMN_START_DATE = addColumn("start_date", "TEXT");

    	public final Column COLUMN_END_DATE = addColumn("end_date", "TEXT");

        FacilityTable() {
            super("Facilities");
            // Only resort_grouping gets an explicit index; the UNIQUE constraint on id already
            // makes SQLite keep an automatic index on that column.
            addIndex(COLUMN_RESORT_GROUPING);
        }

        /**
         * Uses LIKE rather than =, so the bound value may carry wildcards: binding "abc%" deletes
         * every facility whose id starts with "abc", and "_" matches any single character.
         */
        public String getVirtualFacilityDeleteStatementById() {
            return "DELETE from Facilities WHERE id like ?";
        }
    }

    public static class LocationsTable extends Table {

        /**
         * This table names the column facilityId, unlike facility_id in several other tables; the
         * delete statement below has to use the same spelling.
         */
        public final Column COLUMN_FACILITY_ID = addColumn("facilityId", "VARCHAR");

        public final Column COLUMN_NAME = addColumn("name", "VARCHAR");

        public final Column COLUMN_LONGITUDE = addColumn("longitude", "DOUBLE");

        public final Column COLUMN_LATITUDE = addColumn("latitude", "DOUBLE");

        LocationsTable() {
            super("Locations",
                    "FOREIGN KEY(`facilityId`) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");

            addIndex(COLUMN_FACILITY_ID);
        }

        public String getDeleteStatementByFacilityId() {
            return "DELETE FROM Locations WHERE facilityId = ?";
        }

    }

    public static class FacilityFacetTable extends Table {

        // parent facility id
        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "VARCHAR");

        public final Column COLUMN_FACET_ID = addColumn("facet_id", "VARCHAR");

        public final Column COLUMN_FACET_URL_FRIENDLY_ID = addColumn("facet_url_friendly_id", "VARCHAR");

        public final Column COLUMN_FACET_VALUE = addColumn("facet_value", "VARCHAR");

        public final Column COLUMN_FACET_CATEGORY = addColumn("facet_category", "VARCHAR");

        public final Column COLUMN_FACET_SUB_CATEGORY = addColumn("facet_sub_category", "VARCHAR");
        
        public final Column COLUMN_FACET_ORDER = addColumn("facet_order", "INTEGER");
        
        FacilityFacetTable() {
            super("FacilityFacets",
                    "FOREIGN KEY(`facility_id`) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");

            addIndex(COLUMN_FACILITY_ID);
        }

        /**
         * Callers bind the facility id; the table name and column spelled here must match the
         * constructor and COLUMN_FACILITY_ID.
         */
        public String getDeleteStatementByFacilityId() {
            return "DELETE FROM FacilityFacets WHERE facility_id = ?";
        }
        
        // Rewrites every facet row, taking its order from the id of the matching FacetGroups row
        public String getUpdateOrderStatement() {
            // REPLACE INTO with no column list fills columns by position, so the selected values
            // must follow this table's column order, and adding a column here requires extending
            // the select. The inner join leaves out facet rows whose facility_id has no Facilities
            // row, so their order is not touched. The left join keeps unmatched facets but sets
            // their facet_order to NULL. Example: a facet of a facility whose type matches a
            // FacetGroups row with _id 7 on type, category and url-friendly id gets facet_order 7.
            return "REPLACE INTO FacilityFacets SELECT FF.\"_id\", FF.facility_id, FF.facet_id, FF.facet_url_friendly_id, FF.facet_value, FF.facet_category, FF.facet_sub_category, FG.\"_id\" AS facet_order FROM FacilityFacets AS FF INNER JOIN Facilities AS F ON F.id = FF.facility_id LEFT JOIN FacetGroups AS FG ON FG.facitity_type = F.type AND FG.facet_category = FF.facet_category AND FG.facet_url_friendly_id = FF.facet_url_friendly_id";
        }
    }

    public static class ScheduleTable extends Table {

        public final Column COLUMN_FACILITY_ID = addColumn("facilityId", "VARCHAR");

        public final Column COLUMN_TYPE = addColumn("type", "VARCHAR");

        public final Column COLUMN_DATE = addColumn("date", "VARCHAR");

        public final Column COLUMN_START_TIME = addColumn("startTime", "VARCHAR");

        public final Column COLUMN_END_TIME = addColumn("endTime", "VARCHAR");

        /**
         * Delegates to the named constructor so the default table and TempSchedules share one
         * setup path.
         */
        ScheduleTable() {
            this("Schedules");
        }

        ScheduleTable(final String tableName) {

            // Unlike the other Facilities references, deleting a facility sets facilityId to NULL
            // here instead of deleting the schedule rows.
            super(tableName,
                    "FOREIGN KEY(`facilityId`) REFERENCES Facilities ( id ) ON DELETE SET NULL ON UPDATE CASCADE");

            // The composite index serves lookups by facility and date together; the second index
            // covers lookups by facility alone.
            addIndex(COLUMN_FACILITY_ID, COLUMN_DATE);
            addIndex(COLUMN_FACILITY_ID);

        }

    }

    public static class CharacterTable extends Table {

        public final Column COLUMN_BANNER_URL = addColumn("bannerUrl", "VARCHAR");

        public final Column COLUMN_THUMBNAIL_URL = addColumn("thumbnailUrl", "VARCHAR");

        /**
         * UNIQUE makes characterId usable as the parent key of the Appearances foreign key.
         */
        public final Column COLUMN_CHARACTER_ID = addColumn("characterId", "VARCHAR UNIQUE");

        public final Column COLUMN_DESCRIPTION = addColumn("description", "VARCHAR");

        public final Column COLUMN_NAME = addColumn("name", "VARCHAR");

        public final Column COLUMN_AVATAR_SMALL = addColumn("avatarSmall", "VARCHAR");

        public final Column COLUMN_AVATAR_LARGE = addColumn("avatarLarge", "VARCHAR");

        CharacterTable() {
            super("Characters");
        }
    }
    
    public static class AppearanceTable extends Table {
        public final Column COLUMN_CHARACTER_ID = addColumn("characterId", "VARCHAR");
        public final Column COLUMN_FACLITY_ID = addColumn("facilityId", "VARCHAR");
        public final Column COLUMN_START_TIME = addColumn("startTime", "VARCHAR");
        public final Column COLUMN_END_TIME = addColumn("endTime", "VARCHAR");
        public final Column COLUMN_LOCATION_NAME = addColumn("locationName", "VARCHAR");
        public final Column COLUMN_LONGITUDE = addColumn("longitude", "VARCHAR");
        public final Column COLUMN_LATITUDE = addColumn("latitude", "VARCHAR");
        public final Column COLUMN_ANCESTOR_LAND_ID = addColumn("ancestorLandId", "VARCHAR");

        AppearanceTable() {
            // The characterId reference has no ON DELETE action, so with foreign keys enforced a
            // character that still has appearances cannot be deleted; the facilityId and
            // ancestorLandId references cascade deletes from Facilities.
            super("Appearances", "FOREIGN KEY(`characterId`) REFERENCES Characters ( characterId ) ON UPDATE CASCADE"
                    + ",FOREIGN KEY(`facilityId`) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE"
                    + ",FOREIGN KEY(`ancestorLandId`) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");

            // One index per referenced column, so lookups through any of the three foreign keys
            // can use an index.
            addIndex(COLUMN_FACLITY_ID);
            addIndex(COLUMN_CHARACTER_ID);
            addIndex(COLUMN_ANCESTOR_LAND_ID);
        }
    }

    public static class AddressTable extends Table {

        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "VARCHAR");

        public final Column COLUMN_FIRST_LINE = addColumn("firstLine", "VARCHAR");

        public final Column COLUMN_SECOND_LINE = addColumn("secondLine", "VARCHAR");

        public final Column COLUMN_CITY = addColumn("city", "VARCHAR");

        public final Column COLUMN_STATE = addColumn("state", "VARCHAR");

        public final Column COLUMN_COUNTRY = addColumn("country", "VARCHAR");

        public final Column COLUMN_POSTAL_CODE = addColumn("postalCode", "VARCHAR");

        /**
         * Unlike the other facility-keyed tables, no index is added on facility_id.
         */
        AddressTable() {
            super("Addresses",
                    "FOREIGN KEY(`facility_id`) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");


        }

        public String getDeleteStatementByFacilityId() {
            return "DELETE FROM Addresses WHERE facility_id = ?";
        }

    }

    public static class FacilityViewAreaTable extends Table {

        /*Facility Id*/
        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "VARCHAR");

        /*ID for the ViewArea*/
        public final Column ID = addColumn("id", "VARCHAR");

        /*Name of the ViewArea*/
        public final Column NAME = addColumn("name", "VARCHAR");
        
        /**
         * Stored as REAL, while Locations keeps its coordinates as DOUBLE and Appearances keeps
         * them as VARCHAR.
         */
        public final Column LOCATION_LAT = addColumn("location_lat", "REAL");

        public final Column LOCATION_LNG = addColumn("location_lng", "REAL");

        FacilityViewAreaTable() {
            super("FacilityViewAreas",
                    "FOREIGN KEY(facility_id) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");

            addIndex(COLUMN_FACILITY_ID);
        }

        public String getDeleteStatementByFacilityId() {
            return "DELETE FROM FacilityViewAreas WHERE facility_id = ?";
        }
    }

    public static class FacilityBuildingsLocationTable extends Table {

        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "VARCHAR");

        public final Column ID = addColumn("id", "VARCHAR");

        public final Column NAME = addColumn("name", "VARCHAR");

        public final Column LOCATION_LAT = addColumn("location_lat", "REAL");

        public final Column LOCATION_LNG = addColumn("location_lng", "REAL");

        /**
         * There is no delete-by-facility statement here; these rows are removed with their
         * facility only through the ON DELETE CASCADE clause, when foreign keys are enforced.
         */
        FacilityBuildingsLocationTable() {
            super("FacilityBuildingsLocation",
                    "FOREIGN KEY(facility_id) REFERENCES Facilities ( id ) ON DELETE CASCADE ON UPDATE CASCADE");

            addIndex(COLUMN_FACILITY_ID);
        }

    }
    
    public static class AvatarTable extends Table {

        public final Column COLUMN_AVATAR_ID = addColumn("avatarId", "VARCHAR");

        public final Column COLUMN_MEDIA_KEY = addColumn("mediaKey", "VARCHAR");

        public final Column COLUMN_AVATAR_NAME = addColumn("avatarName", "VARCHAR");

        public final Column COLUMN_URL = addColumn("url", "VARCHAR");

        AvatarTable() {
            // The UNIQUE pair lets one avatarId appear with several media keys but allows each
            // (avatarId, mediaKey) pair only once; a duplicate insert fails unless the insert
            // itself picks another conflict mode.
            super("Avatars", "UNIQUE (`avatarId`, `mediaKey`)");
        }

    }

    public static class MealPeriodsTable extends Table {

        public final Column COLUMN_ID = addColumn("id", "VARCHAR");

        public final Column COLUMN_FACILITY_ID = addColumn("facilityId", "VARCHAR");

        public final Column COLUMN_MEAL_TYPE = addColumn("mealType", "VARCHAR");

        public final Column COLUMN_PRICE = addColumn("price", "VARCHAR");

        public final Column COLUMN_EXPERIENCE = addColumn("experience", "VARCHAR");

        public final Column COLUMN_SCHEDULE_TYPE = addColumn("scheduleType", "VARCHAR");

        public final Column COLUMN_DATE = addColumn("date", "VARCHAR");

        public final Column COLUMN_START_TIME = addColumn("startTime", "VARCHAR");

        public final Column COLUMN_END_TIME = addColumn("endTime", "VARCHAR");

        MealPeriodsTable() {
            super("MealPeriods",
                    "FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE CASCADE");

            // COLUMN_ID gets its own index, and the (facilityId, date) index serves per-facility,
            // per-date lookups.
            addIndex(COLUMN_ID);
            addIndex(COLUMN_FACILITY_ID, COLUMN_DATE);
        }

        public String getUpdateStatement() {
            StringBuilder stb = new StringBuilder();
            // Produces UPDATE followed by the table's name field, then SET mealType=?
            // ,experience=? ,price=? WHERE facilityId=? AND id=?, so callers bind five values in
            // that order; experience comes before price, unlike the column declaration order.
            stb.append("UPDATE").append(" ").append(name).append(" SET ")
                    .append(COLUMN_MEAL_TYPE.getColumnName()).append("=? ,").append(COLUMN_EXPERIENCE.getColumnName())
                    .append("=? ,").append(COLUMN_PRICE.getColumnName()).append("=? WHERE ")
                    .append(COLUMN_FACILITY_ID.getColumnName()).append("=? AND ").append(COLUMN_ID.getColumnName())
                    .append("=?");

            return stb.toString();
        }
    }
    
    public static class ProductsTable extends Table {

        public final Column COLUMN_ID = addColumn("id", "VARCHAR");

        public final Column COLUMN_FACILITY_ID = addColumn("facilityId", "VARCHAR");

        public final Column COLUMN_PRODUCT_TYPE = addColumn("type", "VARCHAR");

        public final Column COLUMN_MIN_PARTY_SIZE = addColumn("minPartySize", "INTEGER");

        public final Column COLUMN_MAX_PARTY_SIZE = addColumn("maxPartySize", "INTEGER");

        public final Column COLUMN_PREPAID = addColumn("prePaid", "INTEGER");

        public final Column COLUMN_SCHEDULE_TYPE = addColumn("scheduleType", "VARCHAR");

        public final Column COLUMN_DATE = addColumn("date", "VARCHAR");

        public final Column COLUMN_START_TIME = addColumn("startTime", "VARCHAR");

        public final Column COLUMN_END_TIME = addColumn("endTime", "VARCHAR");

        ProductsTable() {
            super("Products",
                    "FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE CASCADE");

            // Only facilityId is indexed here, while MealPeriods also indexes its id column.
            addIndex(COLUMN_FACILITY_ID);
        }

        public String getUpdateStatement() {
            StringBuilder stb = new StringBuilder();
            // Produces UPDATE followed by the table's name field, then SET type=? ,minPartySize=?
            // ,maxPartySize=? ,prePaid=? WHERE facilityId=? AND id=?, so callers bind six values
            // in that order; scheduleType, date and the time columns are left unchanged.
            stb.append("UPDATE").append(" ").append(name).append(" SET ")
                    .append(COLUMN_PRODUCT_TYPE.getColumnName()).append("=? ,")
                    .append(COLUMN_MIN_PARTY_SIZE.getColumnName()).append("=? ,")
                    .append(COLUMN_MAX_PARTY_SIZE.getColumnName()).append("=? ,")
                    .append(COLUMN_PREPAID.getColumnName()).append("=? WHERE ")
                    .append(COLUMN_FACILITY_ID.getColumnName()).append("=? AND ").append(COLUMN_ID.getColumnName())
                    .append("=?");

            return stb.toString();
        }
    }
}
