/*
 * Defines the ten tables the seed database ships with as Table objects, each built once when the
 * class loads. Each table declares its columns and their SQL constraints, and some also add
 * indexes. values() lists all ten in one fixed order for code that walks every seed table. Six of
 * the tables have a key column declared UNIQUE ON CONFLICT REPLACE, so writing a row again with
 * the same key replaces the stored row instead of failing.
 */
package com.evtetec.pelretia.database.schema;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Tables that come with the seed database, next to the ones {@link TableDefinition} creates: the
 * finder categories and product data of the assemble and upsell services, and the walking
 * distances. The seed file (see DisneySqliteOpenHelper#init) holds exactly these tables and their
 * indexes, at schema version 0, so onCreate still adds the {@link TableDefinition} tables on the
 * first open.
 */
public final class SeedTables {

    /**
     * Each table is one shared instance, and its columns are reached through it, e.g.
     * SeedTables.TICKETS.COLUMN_PLU.
     */
    public final static FacilityCategoriesTable FACILITY_CATEGORIES = new FacilityCategoriesTable();

    public final static FacilitiesOrderTable FACILITIES_ORDER = new FacilitiesOrderTable();

    public final static ProductVersionsTable PRODUCT_VERSIONS = new ProductVersionsTable();

    public final static TicketsTable TICKETS = new TicketsTable();

    public final static TicketFacilitiesTable TICKET_FACILITIES = new TicketFacilitiesTable();

    public final static CouponsTable COUPONS = new CouponsTable();

    public final static CouponTagsTable COUPON_TAGS = new CouponTagsTable();

    public final static CouponFacilitiesTable COUPON_FACILITIES = new CouponFacilitiesTable();

    public final static FacilityDSPTable FACILITY_DSP = new FacilityDSPTable();

    public final static FacilityDistancesTable FACILITY_DISTANCES = new FacilityDistancesTable();

    private SeedTables() {
    }

    /**
     * Builds an immutable list in declaration order, from FacilityCategories to FacilityDistances;
     * callers cannot add or remove tables through it.
     */
    public static List<Table> values() {
        return ImmutableList.<Table>of(FACILITY_CATEGORIES, FACILITIES_ORDER, PRODUCT_VERSIONS, TICKETS,
                TICKET_FACILITIES, COUPONS, COUPON_TAGS, COUPON_FACILITIES, FACILITY_DSP, FACILITY_DISTANCES);
    }

    /**
     * The finder categories, in the order the service lists them.
     */
    public static final class FacilityCategoriesTable extends Table {

        /**
         * Column fields are initialised in declaration order right after the Table constructor
         * runs, so this is the order in which addColumn receives them. Inserting category_key 'a'
         * twice leaves one row, holding the second insert's values.
         */
        public final Column COLUMN_KEY = addColumn("category_key", "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        public final Column COLUMN_NAME = addColumn("name", "TEXT");

        public final Column COLUMN_ICON = addColumn("icon", "TEXT");

        public final Column COLUMN_IMAGE = addColumn("image", "TEXT");

        public final Column COLUMN_DISABLED_IMAGE = addColumn("disabled_image", "TEXT");

        /**
         * The category's position, stored as INTEGER so that ORDER BY on it sorts numerically.
         */
        public final Column COLUMN_CATEGORY_ORDER = addColumn("category_order", "INTEGER");

        FacilityCategoriesTable() {
            super("FacilityCategories");
        }
    }

    /**
     * The facilities listed under each category, with their position in it.
     */
    public static final class FacilitiesOrderTable extends Table {

        /**
         * There is no unique constraint here, so the same category and facility pair can be stored
         * more than once.
         */
        public final Column COLUMN_CATEGORY_KEY = addColumn("category_key", "TEXT");

        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "TEXT");

        public final Column COLUMN_FACILITY_ORDER = addColumn("facility_order", "INTEGER");

        FacilitiesOrderTable() {
            super("FacilitiesOrder");
            // Runs after the column initialisers, so COLUMN_CATEGORY_KEY already exists when it is
            // indexed; the index speeds queries that filter by category_key.
            addIndex(COLUMN_CATEGORY_KEY);
        }
    }

    /**
     * The version last received for each product type: facility, ticket or coupon.
     */
    public static final class ProductVersionsTable extends Table {

        /**
         * One row per type: storing versions for a type that is already present replaces its row.
         */
        public final Column COLUMN_TYPE = addColumn("type", "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        public final Column COLUMN_CLIENT_VERSION_ID = addColumn("client_version_id", "TEXT");

        public final Column COLUMN_CURRENT_VERSION_ID = addColumn("current_version_id", "TEXT");

        ProductVersionsTable() {
            super("ProductVersions");
        }
    }

    public static final class TicketsTable extends Table {

        /**
         * Tickets are keyed by product_type_id, so a ticket that is sent again replaces the stored
         * one.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id",
                "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        public final Column COLUMN_PLU = addColumn("plu", "TEXT");

        public final Column COLUMN_CATEGORY_ID = addColumn("category_id", "TEXT");

        /**
         * Price is TEXT, so SQL comparison or ORDER BY on it is textual, e.g. '10' sorts before
         * '9'.
         */
        public final Column COLUMN_PRICE = addColumn("price", "TEXT");

        public final Column COLUMN_AVAILABLE_COUNT = addColumn("available_count", "INTEGER");

        public final Column COLUMN_TITLE = addColumn("title", "TEXT");

        public final Column COLUMN_DESCRIPTION = addColumn("description", "TEXT");

        TicketsTable() {
            super("Tickets");
        }
    }

    /**
     * Links tickets to the facilities they are offered at.
     */
    public static final class TicketFacilitiesTable extends Table {

        /**
         * A ticket may link to many facilities, so product_type_id is not unique here.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id", "TEXT");

        public final Column COLUMN_CATEGORY_ID = addColumn("category_id", "TEXT");

        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "TEXT");

        public final Column COLUMN_FACILITY_TYPE = addColumn("facility_type", "TEXT");

        TicketFacilitiesTable() {
            super("TicketFacilities");
            // With both columns indexed, filtering by ticket or by facility can each use an index.
            addIndex(COLUMN_PRODUCT_TYPE_ID);
            addIndex(COLUMN_FACILITY_ID);
        }
    }

    public static final class CouponsTable extends Table {

        /**
         * Keyed and replaced on duplicate in the same way as TicketsTable.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id",
                "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        public final Column COLUMN_CATEGORY_ID = addColumn("category_id", "TEXT");

        public final Column COLUMN_PRICE = addColumn("price", "TEXT");

        public final Column COLUMN_AVAILABLE_COUNT = addColumn("available_count", "INTEGER");

        public final Column COLUMN_DISPLAY_ORDER = addColumn("display_order", "INTEGER");

        public final Column COLUMN_ITEM_LINK = addColumn("item_link", "TEXT");

        public final Column COLUMN_LABEL = addColumn("label", "TEXT");

        public final Column COLUMN_TITLE = addColumn("title", "TEXT");

        public final Column COLUMN_PICTURE = addColumn("picture", "TEXT");

        CouponsTable() {
            super("Coupons");
        }
    }

    public static final class CouponTagsTable extends Table {

        /**
         * One coupon can carry several tags, so product_type_id repeats across rows.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id", "TEXT");

        public final Column COLUMN_TAG_ID = addColumn("tag_id", "TEXT");

        public final Column COLUMN_TAG_LABEL = addColumn("tag_label", "TEXT");

        public final Column COLUMN_DISPLAY_ORDER = addColumn("display_order", "INTEGER");

        public final Column COLUMN_COLOR = addColumn("color", "TEXT");

        CouponTagsTable() {
            super("CouponTags");
            // Indexed so that fetching the tags of one coupon can use it.
            addIndex(COLUMN_PRODUCT_TYPE_ID);
        }
    }

    /**
     * Links coupons to the facilities they are offered at.
     */
    public static final class CouponFacilitiesTable extends Table {

        /**
         * Unlike TicketFacilities, only facility_id is indexed here, not product_type_id.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id", "TEXT");

        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "TEXT");

        public final Column COLUMN_DISPLAY_ORDER = addColumn("display_order", "INTEGER");

        CouponFacilitiesTable() {
            super("CouponFacilities");
            addIndex(COLUMN_FACILITY_ID);
        }
    }

    public static final class FacilityDSPTable extends Table {

        /**
         * The table holds only this key column, so a row's presence is its whole content, and
         * inserting an existing id still leaves one row.
         */
        public final Column COLUMN_PRODUCT_TYPE_ID = addColumn("product_type_id",
                "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        FacilityDSPTable() {
            super("FacilityDSP");
        }
    }

    /**
     * The walking distance from the guest to each facility, as the path service reports it.
     */
    public static final class FacilityDistancesTable extends Table {

        /**
         * One distance per facility: a new value for a facility replaces the old row.
         */
        public final Column COLUMN_FACILITY_ID = addColumn("facility_id", "TEXT NOT NULL UNIQUE ON CONFLICT REPLACE");

        /**
         * Stored as TEXT, so sorting by it in SQL is textual unless it is cast, e.g. '100' sorts
         * before '20'.
         */
        public final Column COLUMN_DISTANCE = addColumn("distance", "TEXT");

        FacilityDistancesTable() {
            super("FacilityDistances");
        }
    }
}
