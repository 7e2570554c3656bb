/*
 * Reads facility data from the local SQLite database and maps rows into Facility, FacilityFacet,
 * Address, FacilityPolicy, FacilityDiscount and related model objects. Most facility finders
 * append a WHERE or JOIN clause to FACILITY_QUERY, open a readable database from the injected
 * helper, and run a parameterized raw query. They then hand the cursor to getFacilitiesFromCursor,
 * which maps each row with mapFacilityCursor and closes the cursor. The grouping finders walk a
 * cursor ordered by a category column and emit a group each time that value changes. The schedule
 * finders format the requested date with the injected Time's service formatter so it can be
 * compared with stored schedule dates.
 */
package com.evtetec.pelretia.facility.dao;

import static com.evtetec.pelretia.database.schema.TableDefinition.Tables.ADDRESSES;
import static com.evtetec.pelretia.database.schema.TableDefinition.Tables.FACILITIES;
import static com.evtetec.pelretia.database.schema.TableDefinition.Tables.FACILITY_FACETS;
import static com.evtetec.pelretia.database.schema.TableDefinition.Tables.FACILITY_POLICIES;
import static com.evtetec.pelretia.database.schema.TableDefinition.Tables.SCHEDULES;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Lists.transform;
import static java.lang.String.format;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.database.schema.SeedTables;
import com.evtetec.pelretia.database.schema.Table;
import com.evtetec.pelretia.database.schema.TableDefinition;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.dto.LocationDTO.CoordinateKey;
import com.evtetec.pelretia.facility.model.Address;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Facility.FacilityDataType;
import com.evtetec.pelretia.facility.model.FacilityDiscount;
import com.evtetec.pelretia.facility.model.FacilityDiscount.FacilityDiscountPercentage;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.FacilityFacetGroup;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facility.model.FacilityPolicy.FacilityPolicyGroup;
import com.evtetec.pelretia.facility.model.RelatedTickets;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.Schedule.ScheduleType;
import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * FacilityDAO: handles SQL lookups of database for facilities
 */

public class FacilityDAO {

    /**
     * Source of the readable database that every finder opens per call; nothing here writes
     * through it.
     */
    private DisneySqliteOpenHelper sqliteOpenHelper;

    /**
     * Supplies the service date formatter that turns a Date into the string form stored in
     * schedule rows.
     */
    private Time time;

    /**
     * Builds one correlated subselect that looks up the facility name for an ancestor id column,
     * aliased as that column plus "_name". For "ancestor_land" it yields "(select name from
     * facilities where id=F.ancestor_land) as ancestor_land_name, ". Because the fragment ends in
     * a comma, another column must always follow it in the projection.
     */
    private static String ancestorName(String name) {
        // The F alias is required: the subselect refers to the outer facilities row through it.
        return String.format("(select name from facilities where id=F.%s) as %s, ", name, name + "_name");
    }

    /**
     * Shared column list for every query that feeds mapFacilityCursor, which reads columns by
     * name, including the seven "_name" aliases. Any column added to or removed from the mapper
     * must also change here. name and type are qualified with F because joined tables such as
     * schedules and Locations also have columns with those names, and an unqualified reference
     * would be ambiguous. The last ancestorName fragment is followed by ancestor_facility, which
     * absorbs its trailing comma.
     */
    private static final String FACILITY_PROJECTION = "Select " + "id, url, "
            + "F.name, F.type, F.sub_type, small_thumb_url, "
            + "detail_image_url, digital_redemption_url, description, phone, F.sponsor_name, primary_location_lat, primary_location_lng, fast_pass, fast_pass_plus, disney_owned, duration, start_date, end_date, "
            + "ancestor_theme_park, ancestor_water_park, ancestor_resort, ancestor_resort_area, ancestor_entertainment_venue, ancestor_land, "
            + ancestorName("ancestor_theme_park") + ancestorName("ancestor_water_park") + ancestorName("ancestor_resort") + ancestorName("ancestor_resort_area") + ancestorName("ancestor_entertainment_venue")
            + ancestorName("ancestor_land") + ancestorName("ancestor_facility") + "ancestor_facility, ancestor_facility_type, alternate_identifier";

    /**
     * Ends with a space so callers can append a JOIN or WHERE clause directly.
     */
    private static final String FACILITY_QUERY = FACILITY_PROJECTION + " from facilities F ";

    /**
     * Adds the schedule date and times to the facility projection so each row carries both the
     * facility and one schedule. The first parameter binds the schedule type and the second binds
     * the formatted date. Rows are ordered by facility id, so all schedules of a facility come out
     * together.
     */
    private static final String FACILITY_BY_SCHEDULE_QUERY = FACILITY_PROJECTION
            + ", S.date, S.startTime, s.endTime FROM FACILITIES F JOIN SCHEDULES S ON F.id = S.facilityId WHERE S.type = ? AND S.date = ? AND F.type NOT IN ('theme-park','land',"
            + "'Entertainment-Venue','Spa') ORDER BY F.id";

    /**
     * Both collaborators are supplied by dependency injection and never reassigned.
     */
    @Inject
    public FacilityDAO(DisneySqliteOpenHelper sqliteOpenHelper, Time time) {
        this.sqliteOpenHelper = sqliteOpenHelper;
        this.time = time;
    }

    /**
     * Returns the facets of one facility in facet_order as an immutable list, which is empty when
     * the facility has none.
     */
    public List<FacilityFacet> findFacetsByFacilityId(String id) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        final String sql = "SELECT facet_id, facet_url_friendly_id, facet_value, facet_category, facet_sub_category FROM FacilityFacets WHERE facility_id = ? ORDER BY facet_order ASC";
        String[] args = { id };
        // db is declared as SQLiteDatabase, so the instanceof test holds for any non-null handle
        // and the query goes through SQLiteInstrumentation.rawQuery; the same pattern recurs in
        // the finders below.
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        ImmutableList.Builder<FacilityFacet> facetBuilder = ImmutableList.builder();
        while (cursor.moveToNext()) {
            FacilityFacet facet = mapFacetsCursor(cursor);
            facetBuilder.add(facet);
        }
        cursor.close();
        return facetBuilder.build();
    }

    /**
     * Loads every facet row in a single query and groups the facets by facility id.
     * ArrayListMultimap keeps insertion order per key, so each facility's facets stay in
     * facet_order.
     */
    public ArrayListMultimap<String, FacilityFacet> findAllFacets() {
        final String SQL = "SELECT facility_id, facet_id, facet_url_friendly_id, facet_value, facet_category, facet_sub_category FROM FacilityFacets ORDER BY facet_order ASC";
        final String[] NO_ARGS = {};
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(SQL, NO_ARGS) : SQLiteInstrumentation.rawQuery(db, SQL, NO_ARGS);
        // The index is looked up once before the loop; mapFacetsCursor ignores this column, so it
        // is read separately for the key.
        int faciltyIdIndex = cursor.getColumnIndex("facility_id");
        ArrayListMultimap<String, FacilityFacet> multimap = ArrayListMultimap.create();
        while(cursor.moveToNext()) {
            FacilityFacet facet = mapFacetsCursor(cursor);
            String facilityId = cursor.getString(faciltyIdIndex);
            multimap.put(facilityId, facet);
        }
        cursor.close();
        return multimap;
    }

	/**
	 * Returns the facet groups of the given facility type that are used by at
	 * least one facility, keyed by the name of the facet category.
	 * 
	 * @param facilityDatatype
	 * @return Map<String, FacilityFacetGroup>
	 */
	public Map<String, FacilityFacetGroup> findAllFacetsPerCategoryByFacilityType(FacilityDataType facilityDatatype) {
		SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // FacetGroups rows have no facet id or sub category, so NULL columns with those names are
        // selected to let mapFacetsCursor read them like FacilityFacets rows. Ordering by
        // facet_category first is what lets the loop below find each category as one run of
        // consecutive rows.
        final String sql = 
        		"SELECT NULL AS facet_id, FG.facet_url_friendly_id, FG.facet_value, FG.facet_category, FG.facet_category_legend, NULL AS facet_sub_category FROM FacetGroups AS FG where FG.facitity_type = ? and (select count(*) as amount "
        		+ "from FacilityFacets AS FFac JOIN Facilities AS Fac ON Fac.id = FFac.facility_id where Fac.type = FG.facitity_type and FFac.facet_url_friendly_id=FG.facet_url_friendly_id) > 0 ORDER BY FG.facet_category, FG._id ASC";
        // The same type value is compared against both the group's type and the types of the
        // facilities counted in the subquery.
        String[] args = { facilityDatatype.getType() };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
		List<FacilityFacet> list = Lists.newArrayList();
		// Tracks the category of the run being collected; the legend of a group is taken from the
		// first row of its run.
		String previousCategory = null;
		Map<String, FacilityFacetGroup> facetMap = Maps.newHashMap();

		try {
			// An empty cursor skips the loop and leaves the map empty.
			if (cursor.moveToFirst()) {
				previousCategory = TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor);
				String previousLegend = TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY_LEGEND.getString(cursor);

				do {
					// TextUtils.equals treats two nulls as equal, so rows with a null category
					// form one group instead of starting a new group on every row.
					if (!TextUtils.equals(previousCategory, TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor))) {
						// A category change closes the previous run. For the rows (Age, A), (Age,
						// B), (Size, C), the group Age holding [A, B] is stored when the Size row
						// arrives.
						facetMap.put(previousCategory, mapFacilityFacetFilterCursor(previousLegend, previousCategory, list));
						previousCategory = TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor);
						previousLegend = TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY_LEGEND.getString(cursor);
						list = Lists.newArrayList();
					}

					// Runs after any flush, so the current row always lands in the list of its own
					// category.
					list.add(mapFacetsCursor(cursor));

				} while (cursor.moveToNext());

				// The last run has no following row to trigger a flush, so it is stored here once
				// the cursor is exhausted.
				facetMap.put(previousCategory, mapFacilityFacetFilterCursor(previousLegend, previousCategory, list));
			}

		} finally {
			// The cursor is closed even when mapping throws; the isClosed check avoids a second
			// close.
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}

		return facetMap;
	}


    /**
     * Returns facilities that have a schedule row of the given type on the date of from. The join
     * has no grouping, so a facility with several matching rows appears once per row.
     */
    public List<Facility> findClosedByScheduleType(Date from, ScheduleType type) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // The stored schedule date must use the same format as the service formatter, or the
        // equality test finds nothing.
        String currentDate = time.getServiceDateFormatter().format(from);
        String sql = FACILITY_QUERY
                + "JOIN schedules ON F.id = schedules.facilityid where schedules.type = ? and schedules.date = ?";
        String[] args = { type.getType(), currentDate };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Returns the first Addresses row for the facility, or null when there is none. The finally
     * block closes the cursor on both the return path and the fall-through path.
     */
    public Address findAddressByFacilityId(String id) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = "select * from Addresses WHERE facility_id = ?";
        String[] args = { id };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        try {
            if (cursor.moveToNext()) {
                return mapAddressCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Policies come back in whatever order the table returns them, since the query has no ORDER
     * BY; an empty list means the facility has none.
     */
    public List<FacilityPolicy> findFacilityPoliciesByFacilityId(String id) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = "SELECT policy_id, policy_name, policy_group, policy_description_type, policy_description_text FROM FacilityPolicies WHERE facility_id = ?";
        String[] args = { id };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        List<FacilityPolicy> policies = Lists.newArrayList();
        try {
            while (cursor.moveToNext()) {
                FacilityPolicy policy = mapFacilityPolicyCursor(cursor);
                policies.add(policy);
            }
        } finally {
            cursor.close();
        }
        return policies;
    }

	/**
	 * Groups the facility's facets in the given category into one FacilityDiscount per facet sub
	 * category. Each facet value is parsed into a percentage and plan pair.
	 */
	public List<FacilityDiscount> findFacilityDiscountsByFacilityIdAndType(String id, String category) {
		SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
		// Sorting by sub category first keeps each sub category's rows contiguous, which the
		// control-break loop below depends on; facet_order then orders the values within a sub
		// category.
		String sql = "SELECT facet_value, facet_url_friendly_id, facet_category, facet_sub_category FROM FacilityFacets WHERE facility_id = ? and facet_category = ? ORDER BY facet_sub_category, facet_order ASC";
		String[] args = { id, category };
		Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
		ImmutableList.Builder<FacilityDiscount> discountsBuilder = ImmutableList.builder();
		try {
			String previousSubCategory = null;
			List<FacilityDiscount.FacilityDiscountPercentage> discountPercentages = Lists.newArrayList();
			// No matching rows yields an empty list, because no discount is added.
			if (cursor.moveToFirst()) {
				previousSubCategory = TableDefinition.Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor);
				do {
					// A change of sub category flushes the collected percentages. For the rows
					// (Adult, 10-0), (Adult, 20-1), (Child, 5-0), this yields Adult [10/0, 20/1]
					// followed by Child [5/0].
					if (!TextUtils.equals(previousSubCategory, TableDefinition.Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor))) {
						discountsBuilder.add(createFacilityDiscount(previousSubCategory, discountPercentages));
						previousSubCategory = TableDefinition.Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor);
						discountPercentages = Lists.newArrayList();
					}
					discountPercentages.add(getFacilityDiscountPercentage(TableDefinition.Tables.FACILITY_FACETS.COLUMN_FACET_VALUE.getString(cursor)));
				} while (cursor.moveToNext());
				// Flushes the final sub category, which no later row can trigger.
				discountsBuilder.add(createFacilityDiscount(previousSubCategory, discountPercentages));
			}
		} finally {
			cursor.close();
		}
		return discountsBuilder.build();
	}

    /**
     * Maps every remaining row and closes the cursor, so callers must not use the cursor
     * afterwards. The result is immutable.
     */
    private List<Facility> getFacilitiesFromCursor(Cursor cursor) {
        ImmutableList.Builder<Facility> builder = ImmutableList.builder();
        while (cursor.moveToNext()) {
            Facility facility = mapFacilityCursor(cursor);
            builder.add(facility);
        }
        cursor.close();
        return builder.build();
    }

    /**
     * Facilities whose own type is one of the given types, sorted by name. Rows with a latitude or
     * longitude of exactly 0 are excluded.
     */
    public List<Facility> findWithType(FacilityDataType... types) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        List<String> databaseTypes = getDatabaseTypeListFromFacilityDataType(types);
        String whereClause = String.format("where F.type in (%s) and (primary_location_lat != 0 and primary_location_lng != 0)",
                Table.getCommaSeparatedQuestionMarks(databaseTypes));
        String sql = FACILITY_QUERY + whereClause + "ORDER BY name";
        // One argument per placeholder, in the same order as the types were given.
        String[] args = databaseTypes.toArray(new String[databaseTypes.size()]);
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Facilities that carry at least one of the given facet ids. GROUP BY id collapses the join,
     * so a facility matching several ids is returned only once.
     */
    public List<Facility> findFacilitiesWithFacetId(String... ids) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String questionMarks = Table.getCommaSeparatedQuestionMarks(Arrays.asList(ids));
        String sql = format(FACILITY_QUERY
                + "JOIN facilityFacets ON F.id = facilityFacets.facility_id WHERE facilityFacets.facet_id in (%s) group by id", questionMarks);
        String[] args = ids;
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Matches facilities whose own type or whose ancestor facility's type is in the list. The same
     * placeholders appear twice in the SQL, so the arguments are doubled. For example, types [a,
     * b] bind as [a, b, a, b].
     */
    public List<Facility> findWithTypeOrVirtualWithParentType(FacilityDataType... types) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // The converted list is copied into an ArrayList because Guava's Lists.transform returns a
        // read-only view that cannot take the addAll below.
        List<String> args = Lists.newArrayList(getDatabaseTypeListFromFacilityDataType(types));
        String questionMarks = Table.getCommaSeparatedQuestionMarks(args);
        String whereClause = String.format(
                "where (F.type in (%s) or F.ancestor_facility_type in (%s)) " + "and (primary_location_lat != 0 " + "and primary_location_lng != 0) ",
                questionMarks, questionMarks);
        // ArrayList.addAll copies the source to an array before appending, so adding the list to
        // itself doubles it once.
        args.addAll(args);
        String statement = FACILITY_QUERY + whereClause + "ORDER BY name";
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(statement, args.toArray(new String[args.size()])) : SQLiteInstrumentation.rawQuery(db, statement, args.toArray(new String[args.size()]));
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Returns every resort that shares a non-null resort_grouping with any of the given ids,
     * including those ids themselves when they are resorts. Each id is bound once, into the
     * subquery.
     */
    public List<Facility> findResortsInSameGroup(List<String> ids) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String whereClause =
                format("WHERE type = 'resort' AND resort_grouping IN " + "\t(SELECT DISTINCT resort_grouping FROM Facilities WHERE id IN (%s) AND resort_grouping IS NOT NULL) ", Table.getCommaSeparatedQuestionMarks(ids));
        String sql = FACILITY_QUERY + whereClause + "ORDER BY name";
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, ids.toArray(new String[ids.size()])) : SQLiteInstrumentation.rawQuery(db, sql, ids.toArray(new String[ids.size()]));
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Direct children of the given facility, matched on ancestor_facility. The query has no ORDER
     * BY.
     */
    public List<Facility> findRelatedFacilities(String ancestorFacility) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY + "where ancestor_facility=? ";
        String[] args = { ancestorFacility };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Exact id lookup that maps only the first row and returns null when nothing matches.
     */
    public Facility findWithId(String facilityId) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY + "where id=?";
        String[] args = { facilityId };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        Facility mappedFacility = null;
        if (cursor.moveToNext()) {
            mappedFacility = mapFacilityCursor(cursor);
        }
        cursor.close();
        return mappedFacility;
    }

    /**
     * Substring match on the id. The query has no ORDER BY, so the row returned among several
     * matches depends on the database. A % or _ inside facilityId also acts as a LIKE wildcard.
     */
    public Facility fuzzyFindWithId(String facilityId) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY + "where id like ?";
        String[] args = { "%" + facilityId + "%" };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        Facility mappedFacility = null;
        if (cursor.moveToNext()) {
            mappedFacility = mapFacilityCursor(cursor);
        }
        cursor.close();
        return mappedFacility;
    }

    /**
     * Returns the facilities with the given ids together with their direct children. Null or empty
     * input returns an empty immutable list without touching the database.
     */
    public List<Facility> findWithIdList(List<String> facilityIdList) {
        if (facilityIdList == null || facilityIdList.isEmpty()) {
            return ImmutableList.of();
        }

        List<Facility> facilities = newArrayList();

        // Query in chunks of 499 ids, each id being bound twice per query
        int startIndex = 0;
        while (startIndex < facilityIdList.size()) {
            // With two placeholders per id, a chunk of 499 ids binds 998 parameters, which stays
            // under SQLite's long-standing default limit of 999. For 1200 ids, the chunks are
            // [0,499), [499,998) and [998,1200).
            int endIndex = Math.min(startIndex + 499, facilityIdList.size());
            List<String> scopedList = facilityIdList.subList(startIndex, endIndex);
            String whereClause = "WHERE" + " id IN (" + Table.getCommaSeparatedQuestionMarks(scopedList) + ")" + " OR" + " ancestor_facility IN ("
                    + Table.getCommaSeparatedQuestionMarks(scopedList) + ") ";
            List<String> args = Lists.newArrayList();
            args.addAll(scopedList);
            args.addAll(scopedList);
            SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
            final String sql = FACILITY_QUERY + whereClause + "ORDER BY name";
            final String[] ARGS = args.toArray(new String[args.size()]);
            Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, ARGS) : SQLiteInstrumentation.rawQuery(db, sql, ARGS);
            // Each chunk is sorted by name on its own, so the combined list is ordered only within
            // each chunk. A facility matched by two chunks, such as a child in one chunk and its
            // parent in another, is added twice.
            facilities.addAll(getFacilitiesFromCursor(cursor));

            startIndex = endIndex;
        }

        return facilities;
    }

    public Map<String, Facility> findMapWithIdList(List<String> facilityIdList) {
        // Guava's Maps.uniqueIndex throws IllegalArgumentException when two facilities produce the
        // same key. The list from findWithIdList can contain repeats, for example when ids are
        // duplicated.
        return Maps.uniqueIndex(findWithIdList(facilityIdList), Facility.getFacilityToStringTransformFunction());
    }

    public List<Facility> findByText(String text) {
        // Wraps the text for a substring match; SQLite's LIKE ignores case for ASCII letters by
        // default.
        String textModifier = "%" + text + "%";
        String[] args = { textModifier, textModifier };
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // Matches either the name or the description. Area-like types are excluded, as are rows
        // whose coordinates are 0.
        String sql = FACILITY_QUERY
                + "WHERE (name LIKE ? OR description LIKE ?) AND type not in ('land', 'destination', 'theme-park', 'resort-area', 'Entertainment-Venue') and (primary_location_lat != 0 and primary_location_lng != 0)"
                + "ORDER BY name";
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Finder categories in the order the service listed them. Their facilities are read with
     * findAllFacilityIdsByKey.
     */
    public List<FacilityCategoryDTO> findAllFacilityCategories() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        final String sql = "SELECT category_key, name, icon, image, disabled_image FROM FacilityCategories ORDER BY category_order ASC";
        final String[] args = {};
        // Unlike most finders here, these seed-table queries call SQLiteInstrumentation.rawQuery
        // directly.
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
        List<FacilityCategoryDTO> categories = Lists.newArrayList();
        try {
            while (cursor.moveToNext()) {
                FacilityCategoryDTO category = new FacilityCategoryDTO();
                category.setKey(SeedTables.FACILITY_CATEGORIES.COLUMN_KEY.getString(cursor));
                category.setName(SeedTables.FACILITY_CATEGORIES.COLUMN_NAME.getString(cursor));
                category.setIcon(SeedTables.FACILITY_CATEGORIES.COLUMN_ICON.getString(cursor));
                category.setImage(SeedTables.FACILITY_CATEGORIES.COLUMN_IMAGE.getString(cursor));
                category.setDisabledImage(SeedTables.FACILITY_CATEGORIES.COLUMN_DISABLED_IMAGE.getString(cursor));
                categories.add(category);
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    /**
     * The Premier Access products of each facility, keyed by facility id.
     */
    public ArrayListMultimap<String, RelatedTickets> findAllFacilityTickets() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // Ordering by _id keeps each facility's tickets in insertion order, because the multimap
        // preserves per-key order.
        final String sql = "SELECT facility_id, product_type_id, category_id FROM TicketFacilities ORDER BY _id ASC";
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, new String[] {});
        ArrayListMultimap<String, RelatedTickets> tickets = ArrayListMultimap.create();
        try {
            while (cursor.moveToNext()) {
                RelatedTickets ticket = new RelatedTickets();
                ticket.setProductTypeId(SeedTables.TICKET_FACILITIES.COLUMN_PRODUCT_TYPE_ID.getString(cursor));
                ticket.setCategoryId(SeedTables.TICKET_FACILITIES.COLUMN_CATEGORY_ID.getString(cursor));
                // The facility id is the key and is not stored on the ticket itself.
                tickets.put(SeedTables.TICKET_FACILITIES.COLUMN_FACILITY_ID.getString(cursor), ticket);
            }
        } finally {
            cursor.close();
        }
        return tickets;
    }

    /**
     * The coupon products of each facility, keyed by facility id, in their display order.
     */
    public ArrayListMultimap<String, String> findAllFacilityCoupons() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // _id breaks ties between equal display_order values, so the order within a facility is
        // deterministic.
        final String sql = "SELECT facility_id, product_type_id FROM CouponFacilities ORDER BY display_order ASC, _id ASC";
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, new String[] {});
        ArrayListMultimap<String, String> coupons = ArrayListMultimap.create();
        try {
            while (cursor.moveToNext()) {
                coupons.put(SeedTables.COUPON_FACILITIES.COLUMN_FACILITY_ID.getString(cursor),
                        SeedTables.COUPON_FACILITIES.COLUMN_PRODUCT_TYPE_ID.getString(cursor));
            }
        } finally {
            cursor.close();
        }
        return coupons;
    }

    /**
     * Ids of the facilities listed under the category, in their order there.
     */
    public List<String> findAllFacilityIdsByKey(String categoryKey) {
        // A category with no rows yields an empty list.
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        final String sql = "SELECT facility_id FROM FacilitiesOrder WHERE category_key = ? ORDER BY facility_order ASC, _id ASC";
        String[] args = { categoryKey };
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
        List<String> ids = Lists.newArrayList();
        try {
            while (cursor.moveToNext()) {
                ids.add(SeedTables.FACILITIES_ORDER.COLUMN_FACILITY_ID.getString(cursor));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * The first facility of the type whose north-east and south-west bounds, stored in Locations,
     * enclose the point; null when none does. Longitude and latitude are decimal strings.
     */
    public Facility findFacilityContainingLocation(String longitude, String latitude, FacilityDataType type) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // NE and SW are two joins on the same Locations table, one per bound name. BETWEEN is
        // inclusive, so a point on an edge counts as inside. Ordering by name makes "first" mean
        // alphabetically first.
        String sql = FACILITY_QUERY
                + "JOIN Locations NE ON NE.facilityId = F.id AND NE.name = ? "
                + "JOIN Locations SW ON SW.facilityId = F.id AND SW.name = ? "
                + "WHERE F.type = ? "
                + "AND CAST(? AS REAL) BETWEEN SW.latitude AND NE.latitude "
                + "AND CAST(? AS REAL) BETWEEN SW.longitude AND NE.longitude "
                + "ORDER BY F.name";
        // The latitude is bound before the longitude to follow the SQL, even though the method
        // takes the longitude first. Both strings are cast to REAL in SQL.
        String[] args = { CoordinateKey.NORTH_EAST_BOUND.getName(), CoordinateKey.SOUTH_WEST_BOUND.getName(),
                type.getType(), latitude, longitude };
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
        Facility facility = null;
        try {
            if (cursor.moveToNext()) {
                facility = mapFacilityCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return facility;
    }

    /**
     * Like findByText, but matches names holding the text's characters in order with anything in
     * between: "spm" finds "Space Mountain".
     */
    public List<Facility> fuzzyFindByText(String text) {
        // Builds a LIKE pattern with % before and after each non-whitespace character. For "a b",
        // the pattern is "%a%b%". Empty or all-whitespace text leaves just "%", which matches
        // every non-null name.
        StringBuilder pattern = new StringBuilder("%");
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                pattern.appendCodePoint(codePoint).append('%');
            }
            // Steps by code point so a character outside the Basic Multilingual Plane is copied as
            // a whole surrogate pair.
            i += Character.charCount(codePoint);
        }
        String[] args = { pattern.toString() };
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY
                + "WHERE name LIKE ? AND type not in ('land', 'destination', 'theme-park', 'resort-area', 'Entertainment-Venue') and (primary_location_lat != 0 and primary_location_lng != 0) "
                + "ORDER BY name";
        Cursor cursor = SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Restrooms that sit under a parent facility, sorted by name.
     */
    public List<Facility> findRestrooms() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY + "where sub_type = 'Restroom' and ancestor_facility IS NOT NULL ORDER BY name";
        String[] args = {};
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    public List<Facility> findPhotoPasses() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // Same filter as findRestrooms, but for the PhotoPass sub type.
        String sql = FACILITY_QUERY + "where sub_type = 'PhotoPass' and ancestor_facility IS NOT NULL ORDER BY name";
        String[] args = {};
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Collects the children of guest-service facilities, keyed by parent id. The parent's sub type
     * must be null or anything other than Restroom or PhotoPass.
     */
    public ArrayListMultimap<String, Facility> findPointsOfInterestGroupedByGuestServices() {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        String sql = FACILITY_QUERY
                + "where ancestor_facility in (select id from facilities where type = 'guest-service' and (sub_type is null or sub_type not in ('Restroom', 'PhotoPass')))" + "ORDER BY name";
        String[] args = {};
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        ArrayListMultimap<String, Facility> multimap = ArrayListMultimap.create();
        while (cursor.moveToNext()) {
            Facility mappedFacility = mapFacilityCursor(cursor);
            // ArrayListMultimap keeps per-key insertion order, so each parent's children stay
            // sorted by name.
            multimap.put(mappedFacility.getAncestorFacility(), mappedFacility);
        }
        cursor.close();
        return multimap;
    }

    protected Facility mapFacilityCursor(Cursor cursor) {

        // Reads the columns named in FACILITY_PROJECTION, so the cursor must come from a query
        // built on it. The seven ancestor names are read from the "_name" aliases produced by
        // ancestorName. The facility and ancestor types are converted with
        // FacilityDataType.findByType.
        return new Facility.Builder().id(FACILITIES.COLUMN_FACILITY_ID.getString(cursor))
                .altId(FACILITIES.COLUMN_ALTERNATE_IDENTIFIER.getString(cursor)).url(FACILITIES.COLUMN_URL.getString(cursor))
                .name(FACILITIES.COLUMN_NAME.getString(cursor))
                .type(FacilityDataType.findByType(FACILITIES.COLUMN_TYPE.getString(cursor)))
                .subType(FACILITIES.COLUMN_SUB_TYPE.getString(cursor))
                .listImageUrl(FACILITIES.COLUMN_SMALL_THUMB.getString(cursor))
                .detailImageUrl(FACILITIES.COLUMN_DETAIL_IMAGE.getString(cursor))
                .digitalRedemptionImageUrl(FACILITIES.COLUMN_DIGITAL_REDEMPTION_IMAGE.getString(cursor))
                .description(FACILITIES.COLUMN_DESCRIPTION.getString(cursor)).phone(FACILITIES.COLUMN_PHONE.getString(cursor))
                .latitude(FACILITIES.COLUMN_PRIMARY_LOCATION_LAT.getDouble(cursor))
                .longitude(FACILITIES.COLUMN_PRIMARY_LOCATION_LNG.getDouble(cursor)).ancestorFacility(FACILITIES.COLUMN_ANCESTOR_FACILITY.getString(cursor))
                .ancestorFacilityType(FacilityDataType.findByType(FACILITIES.COLUMN_ANCESTOR_FACILITY_TYPE.getString(cursor)))
                .ancestorThemeParkId(FACILITIES.COLUMN_ANCESTOR_THEME_PARK.getString(cursor))
                .ancestorWaterParkId(FACILITIES.COLUMN_ANCESTOR_WATER_PARK.getString(cursor))
                .ancestorResortId(FACILITIES.COLUMN_ANCESTOR_RESORT.getString(cursor)).ancestorResortAreaId(FACILITIES.COLUMN_ANCESTOR_RESORT_AREA.getString(cursor))
                .ancestorEntertainmentVenueId(FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE.getString(cursor))
                .ancestorLandId(FACILITIES.COLUMN_ANCESTOR_LAND.getString(cursor))
                .fastPass(FACILITIES.COLUMN_FAST_PASS.getLong(cursor))
                .fastPassPlus(FACILITIES.COLUMN_FAST_PASS_PLUS.getLong(cursor))
                .disneyOwned(FACILITIES.COLUMN_DISNEY_OWNED.getLong(cursor))
                .sponsorName(FACILITIES.COLUMN_SPONSOR_NAME.getString(cursor))
                .ancestorThemePark(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_THEME_PARK.getColumnName() + "_name")))
                .ancestorWaterPark(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_WATER_PARK.getColumnName() + "_name")))
                .ancestorResort(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_RESORT.getColumnName() + "_name")))
                .ancestorResortArea(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_RESORT_AREA.getColumnName() + "_name")))
                .ancestorEntertainmentVenue(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE.getColumnName() + "_name")))
                .ancestorLand(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_LAND.getColumnName() + "_name")))
                .ancestorFacilityName(cursor.getString(cursor.getColumnIndex(FACILITIES.COLUMN_ANCESTOR_FACILITY.getColumnName() + "_name")))
                .duration(FACILITIES.COLUMN_DURATION.getString(cursor))
                .startDate(FACILITIES.COLUMN_START_DATE.getString(cursor)).endDate(FACILITIES.COLUMN_END_DATE.getString(cursor)).build();

    }

    protected FacilityFacet mapFacetsCursor(Cursor cursor) {

        // Reads the five facet columns by name. Any query feeding this method must select all of
        // them, using NULL aliases where the source table lacks one.
        return new FacilityFacet.Builder().facetId(FACILITY_FACETS.COLUMN_FACET_ID.getString(cursor))
                .urlFriendlyId(FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID.getString(cursor))
                .value(FACILITY_FACETS.COLUMN_FACET_VALUE.getString(cursor))
                .category(FACILITY_FACETS.COLUMN_FACET_CATEGORY.getString(cursor))
                .subCategory(FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor)).build();

    }

    protected Address mapAddressCursor(Cursor cursor) {
        // Works with the select * of findAddressByFacilityId, which supplies every Addresses
        // column.
        return new Address.Builder().city(ADDRESSES.COLUMN_CITY.getString(cursor)).country(ADDRESSES.COLUMN_COUNTRY.getString(cursor))
                .firstLine(ADDRESSES.COLUMN_FIRST_LINE.getString(cursor)).secondLine(ADDRESSES.COLUMN_SECOND_LINE.getString(cursor))
                .postalCode(ADDRESSES.COLUMN_POSTAL_CODE.getString(cursor)).state(ADDRESSES.COLUMN_STATE.getString(cursor)).build();
    }

    protected FacilityPolicy mapFacilityPolicyCursor(Cursor cursor) {

        // The group string is converted with FacilityPolicyGroup.findByGroup; the remaining fields
        // are copied as read.
        return new FacilityPolicy.Builder().name(FACILITY_POLICIES.COLUMN_POLICY_NAME.getString(cursor))
                .id(FACILITY_POLICIES.COLUMN_POLICY_ID.getString(cursor))
                .group(FacilityPolicyGroup.findByGroup(FACILITY_POLICIES.COLUMN_POLICY_GROUP.getString(cursor)))
                .type(FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TYPE.getString(cursor))
                .text(FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TEXT.getString(cursor)).build();

    }

    /**
     * Will return all the facets related to an id, grouped by its category.
     * In other words, the result would be equivalent of a SQL
     * select * from <table> where <field> = <value> order by <field>
     * groupedBy <field>
     * @param facilityId
     * @return Map<String,List<FacilityFacet>>
     */
    public Map<String, List<FacilityFacet>> findFacetsByFacilityIdGroupByCategory(String facilityId) {
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        final String sql = "SELECT facet_id, " +
                "facet_url_friendly_id, " +
                "facet_value, " +
                "facet_category, " +
                "facet_sub_category FROM FacilityFacets " +
                "WHERE facility_id = ? " +
                "ORDER BY facet_category";
        String[] args = { facilityId };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);
        // Grouping goes through the map, so it does not depend on the ORDER BY; a facet list keeps
        // the cursor order within its category.
        Map<String, List<FacilityFacet>> groupedFacets = Maps.newHashMap();
        if (cursor.moveToFirst()) {
            do {
                FacilityFacet facet = mapFacetsCursor(cursor);
                String category = facet.getCategory();
                if (!groupedFacets.containsKey(category)) {
                    groupedFacets.put(category, Lists.<FacilityFacet>newArrayList());
                }
                groupedFacets.get(category).add(facet);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Guava's ImmutableMap rejects null keys, so every facet returned here needs a non-null
        // category. An empty cursor returns an empty map.
        return ImmutableMap.copyOf(groupedFacets);
    }

    public Multimap<Facility, Schedule> findFacilitiesForScheduleType(Date from, ScheduleType type) {
        ArrayListMultimap<Facility, Schedule> facilitiesAndSchedules = ArrayListMultimap.create();
        SQLiteDatabase db = sqliteOpenHelper.getReadableDatabase();
        // Formatted with the service formatter so it matches the stored S.date values.
        String currentDate = time.getServiceDateFormatter().format(from);
        String sql = FACILITY_BY_SCHEDULE_QUERY;
        String[] args = { type.getType(), currentDate };
        Cursor cursor = (!(db instanceof SQLiteDatabase)) ? db.rawQuery(sql, args) : SQLiteInstrumentation.rawQuery(db, sql, args);

        while (cursor.moveToNext()) {
            Facility facility = mapFacilityCursor(cursor);
            // Each row contributes one schedule built from its startTime and endTime. Rows for the
            // same facility are grouped under one key only if the separately built Facility
            // instances are equal.
            Schedule schedule = new Schedule.Builder().startDate(SCHEDULES.COLUMN_START_TIME.getLong(cursor)).endDate(SCHEDULES.COLUMN_END_TIME.getLong(cursor)).build();
            facilitiesAndSchedules.put(facility, schedule);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return facilitiesAndSchedules;
    }


    /**
     * Converts the given Facility.FacilityDataType values to their database representations provided by
     * Facility.FacilityDataType.getType()
     */
    private List<String> getDatabaseTypeListFromFacilityDataType(FacilityDataType... types) {
        // Lists.transform returns a lazy, read-only view, so getType runs each time an element is
        // read. A null element fails on access, not when this method is called.
        return transform(Lists.newArrayList(types), new Function<FacilityDataType, String>() {
            @Override
            public String apply(FacilityDataType type) {
                return type.getType();
            }
        });
    }

    /**
     * This method builds a Facility discount
     *
     * @param category
     * @param discounts
     * @return new FacilityDiscount
     */
    private FacilityDiscount
    createFacilityDiscount(String category, List<FacilityDiscount.FacilityDiscountPercentage> discounts) {
        // The sub category becomes the title of the discount.
        return new FacilityDiscount.Builder().withTitle(category).withDiscounts(discounts).build();
    }

    /**
     * Splits a discount facet value such as "10-0" into its two parts; both
     * parts are empty unless the value has exactly two parts.
     *
     * @param discount
     * @return Discount percentage.
     */
    private FacilityDiscountPercentage getFacilityDiscountPercentage(String discount) {
        String percentage = "";
        String plan = "";
        // Parts are trimmed and empty parts are dropped. " 10 - 0 " gives ["10", "0"], and "10--0"
        // also gives ["10", "0"].
        List<String> tokens = Splitter.on('-').trimResults().omitEmptyStrings().splitToList(discount);
        // Any other count leaves both parts empty. "10" and "10-0-5" both give ("", "").
        if (tokens.size() == 2) {
            percentage = tokens.get(0);
            plan = tokens.get(1);
        }
        return new FacilityDiscountPercentage(percentage, plan);
    }

    /**
     *
     * @param legend
     * @param facetCategory
     * @param facetList
     * @return FacilityFacetGroup instance with data linked to the PASSED PARAMS
     */
    protected FacilityFacetGroup mapFacilityFacetFilterCursor(String legend, String facetCategory, List<FacilityFacet> facetList) {
    	// Reads nothing from a cursor; it only wraps the legend, the category and the collected
    	// list into a group.
    	return new FacilityFacetGroup.Builder().legend(legend).facetCategory(facetCategory).facetList(facetList).build();
    }
}
