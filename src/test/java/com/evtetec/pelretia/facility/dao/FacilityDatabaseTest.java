/*
 * Exercises the facility database end to end under Robolectric. JSON bodies are decoded by the
 * assemble and upsell decoders, which write through FacilityUpdateDAO, and the results are checked
 * with FacilityDAO and CharacterDAO queries or with raw SQL. Every test opens its database through
 * open(), seeded from the facilities.db resource unless the test asks otherwise. The shared
 * CrashHelper collects any exception the code under test logs instead of throwing, so the @After
 * check fails a test that only logged an error.
 */
package com.evtetec.pelretia.facility.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.configuration.FacilityServicesConfiguration;
import com.evtetec.pelretia.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.business.AssembleFacilityDecoder;
import com.evtetec.pelretia.facility.business.AssembleUpsellDecoder;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.Appearance;
import com.evtetec.pelretia.facility.model.Character;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.Facility.FacilityDataType;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The assemble and upsell decoders writing through FacilityUpdateDAO into the seeded database, and
 * FacilityDAO and CharacterDAO reading it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityDatabaseTest {

  /**
   * Counts open() calls, so each call passes getInstance a locale name that no earlier call used
   * (t1, t2 and so on).
   */
  private static final AtomicInteger LOCALES = new AtomicInteger();

  /**
   * A theme park whose primary location is a box from 31.13 to 31.15 latitude and from 121.65 to
   * 121.67 longitude, which the bounds test relies on.
   */
  private static final String PARK = "{\"id\":\"P1\",\"name\":\"Shanghai Disneyland Park\",\"type\":\"theme-park\","
      + "\"relatedLocations\":[{\"id\":\"L1\",\"type\":\"primaryLocation\",\"coordinates\":["
      + "{\"type\":\"North East Bounds\",\"latitude\":31.15,\"longitude\":121.67},"
      + "{\"type\":\"South West Bounds\",\"latitude\":31.13,\"longitude\":121.65}]}]}";

  /**
   * An attraction under P1 with a list thumbnail, a short mobile description, an address without a
   * second line, one facet and a guest entrance at 31.14, 121.66. The first test expects each of
   * these to be read back.
   */
  private static final String ATTRACTION = "{\"id\":\"A1\",\"name\":\"Space Mountain\",\"type\":\"Attraction\","
      + "\"cacheId\":\"a1\",\"ancestors\":[{\"id\":\"P1\",\"type\":\"theme-park\"}],"
      + "\"medias\":[{\"type\":\"finderStandardThumb\",\"url\":\"https://img/a1.png\"}],"
      + "\"descriptions\":[{\"type\":\"shortDescriptionMobile\",\"text\":\"Into space\"}],"
      + "\"address\":{\"firstLine\":\"1 Park Road\",\"city\":\"Shanghai\",\"state\":\"SH\",\"country\":\"CN\",\"postalCode\":\"201200\"},"
      + "\"facets\":[{\"id\":\"thrill\",\"name\":\"Thrill\",\"urlFriendlyId\":\"thrill\",\"group\":\"interests\"}],"
      + "\"relatedLocations\":[{\"id\":\"L2\",\"type\":\"primaryLocation\",\"coordinates\":["
      + "{\"type\":\"Guest Entrance\",\"latitude\":31.14,\"longitude\":121.66}]}]}";

  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Throwable> handledExceptions = Lists.newArrayList();
  /**
   * Records logged exceptions instead of reporting them; init and sendBreadcrumb do nothing.
   */
  private final CrashHelper crashHelper = new CrashHelper() {
    @Override
    public void init() {
    }

    @Override
    public void sendBreadcrumb(String breadcrumb) {
    }

    @Override
    public void logHandledException(Throwable throwable) {
      handledExceptions.add(throwable);
    }
  };
  /**
   * Passed to FacilityUpdateDAO. Under this setting the read-back test expects the entrance
   * latitude unchanged from the input, 31.14.
   */
  private final FacilityServicesConfiguration wgs = new FacilityServicesConfiguration() {
    @Override
    public CoordinateSystemType getCoordinateSystemType() {
      return CoordinateSystemType.WGS;
    }
  };

  private DisneySqliteOpenHelper helper;
  private FacilityUpdateDAO updateDao;
  private FacilityDAO facilityDao;

  /**
   * Builds the helper and both DAOs for a new locale. With seeded true, the helper is first
   * initialized from the facilities.db resource, and setUp always asks for this.
   */
  private void open(boolean seeded) {
    DisneyLocale locale = new DisneyLocale("en", "t" + LOCALES.incrementAndGet());
    if (seeded) {
      DisneySqliteOpenHelper.init(context, DisneySqliteOpenHelper.class.getResourceAsStream("facilities.db"), locale);
    }
    helper = DisneySqliteOpenHelper.getInstance(context, locale);
    updateDao = new FacilityUpdateDAO(new DisneyAndroidSqliteOpenHelper(helper), null, crashHelper, wgs);
    facilityDao = new FacilityDAO(helper, null);
  }

  @Before
  public void setUp() {
    open(true);
  }

  @After
  public void noHandledExceptions() {
    // Any exception the decoders or DAOs handed to the CrashHelper ends up here and fails the
    // test, even if every assertion passed.
    assertEquals(Lists.newArrayList(), handledExceptions);
  }

  /**
   * Wraps the payload as the value of a data field and decodes it from memory as UTF-8 bytes.
   */
  private void assemble(String data) throws Exception {
    new AssembleFacilityDecoder(updateDao, null, crashHelper)
        .decode(new ByteArrayInputStream(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8)), null);
  }

  private void upsell(String facilityId, String facility) throws Exception {
    AssembleUpsellDecoder decoder = new AssembleUpsellDecoder(updateDao, null, crashHelper);
    // The facility id is set before decode because the body only carries the facility's upsell
    // products, not its id.
    decoder.setFacilityId(facilityId);
    decoder.decode(new ByteArrayInputStream(("{\"facility\":" + facility + "}").getBytes(StandardCharsets.UTF_8)), null);
  }

  /**
   * Returns the first column of every row of a raw query as strings, in the order SQLite yields
   * them, and closes the cursor before returning.
   */
  private List<String> column(String sql, String... args) {
    SQLiteDatabase db = helper.getReadableDatabase();
    List<String> values = Lists.newArrayList();
    Cursor cursor = db.rawQuery(sql, args);
    while (cursor.moveToNext()) {
      values.add(cursor.getString(0));
    }
    cursor.close();
    return values;
  }

  private static List<String> keys(List<FacilityCategoryDTO> categories) {
    List<String> keys = Lists.newArrayList();
    for (FacilityCategoryDTO category : categories) {
      keys.add(category.getKey());
    }
    return keys;
  }

  @Test
  public void assembledFacilitiesAreReadBack() throws Exception {
    // The batch moves the version from 3 to 4 and adds the park together with the attraction, so
    // the attraction's ancestor can resolve to the park's name.
    assemble("{\"facility\":{\"clientVersionId\":\"3\",\"currentVersionId\":\"4\",\"added\":[" + PARK + "," + ATTRACTION + "]}}");

    Facility attraction = facilityDao.findWithId("A1");
    assertEquals("Space Mountain", attraction.getName());
    assertEquals("https://img/a1.png", attraction.getListImageUrl());
    assertEquals("Into space", attraction.getDescription());
    assertEquals("Shanghai Disneyland Park", attraction.getAncestorThemePark());
    assertEquals(31.14, attraction.getLatitude(), 1e-9);
    assertEquals("Shanghai", facilityDao.findAddressByFacilityId("A1").getCity());
    // The address JSON has no secondLine, and the DAO is expected to return an empty string rather
    // than null.
    assertEquals("", facilityDao.findAddressByFacilityId("A1").getSecondLine());
    assertEquals("thrill", facilityDao.findFacetsByFacilityId("A1").get(0).getUrlFriendlyId());
    // Only the currentVersionId, 4, is expected to be stored as the facility version.
    assertEquals(Lists.newArrayList("4"),
        column("SELECT current_version_id FROM ProductVersions WHERE type = ?", "facility"));
  }

  @Test
  public void removedFacilitiesAreDeleted() throws Exception {
    assemble("{\"facility\":{\"added\":[" + PARK + "," + ATTRACTION + "]}}");
    // A second batch that only lists A1 as removed; P1 from the first batch must survive it.
    assemble("{\"facility\":{\"removed\":[\"A1\"]}}");

    assertNull(facilityDao.findWithId("A1"));
    assertEquals("P1", facilityDao.findWithId("P1").getId());
  }

  @Test
  public void aGuestServiceKeepsItsDropOffPoints() throws Exception {
    assemble("{\"facility\":{\"added\":[{\"id\":\"G1\",\"name\":\"First Aid\",\"type\":\"guest-service\",\"relatedLocations\":["
        + "{\"id\":\"L3\",\"name\":\"Desk\",\"type\":\"primaryLocation\"},{\"id\":\"D1\",\"name\":\"Drop-off\",\"type\":\"dpaPoint\"}]}]}}");

    // Of the two related locations, only the dpaPoint becomes a Facilities row. Its id is the
    // location id, a colon and the owning service's id, so D1 and G1 give D1:G1.
    assertEquals(Lists.newArrayList("D1:G1"), column("SELECT id FROM Facilities WHERE type = ?", "dpaPoint"));
  }

  @Test
  public void themeParkIsFoundByItsBounds() throws Exception {
    assemble("{\"facility\":{\"added\":[" + PARK + "," + ATTRACTION + "]}}");

    // Longitude comes first, as text. The point 121.66, 31.14 lies inside the park's box, 121.70
    // is east of its 121.67 edge, and P1 is not a water park.
    assertEquals("P1", facilityDao.findFacilityContainingLocation("121.66", "31.14", FacilityDataType.THEME_PARK).getId());
    assertNull(facilityDao.findFacilityContainingLocation("121.70", "31.14", FacilityDataType.THEME_PARK));
    assertNull(facilityDao.findFacilityContainingLocation("121.66", "31.14", FacilityDataType.WATER_PARK));
  }

  @Test
  public void fuzzySearchMatchesLettersInOrderAndSkipsParks() throws Exception {
    assemble("{\"facility\":{\"added\":[" + PARK + "," + ATTRACTION + "]}}");

    // spm matches the S, p and M of Space Mountain in order. msp has the same letters out of
    // order, and Shanghai would only match through the park, which fuzzy search leaves out.
    assertEquals("A1", facilityDao.fuzzyFindByText("spm").get(0).getId());
    assertTrue(facilityDao.fuzzyFindByText("msp").isEmpty());
    assertTrue(facilityDao.fuzzyFindByText("Shanghai").isEmpty());
  }

  @Test
  public void categoriesAndTheirFacilitiesKeepTheServiceOrder() throws Exception {
    String first = "{\"facility\":{\"dummyTypes\":{\"dummyTypes\":["
        + "{\"key\":\"Attractions\",\"name\":\"Rides\",\"icon\":\"59000\",\"facilities\":[{\"facilityId\":\"A1\",\"order\":2},{\"facilityId\":\"A2\",\"order\":1}]},"
        + "{\"key\":\"Parks\",\"name\":\"Parks\",\"facilities\":[{\"facilityId\":\"P1\",\"order\":1}]}]}}}";
    assemble(first);

    List<FacilityCategoryDTO> categories = facilityDao.findAllFacilityCategories();
    assertEquals(Lists.newArrayList("Attractions", "Parks"), keys(categories));
    assertEquals("Rides", categories.get(0).getName());
    assertEquals("59000", categories.get(0).getIcon());
    // A2 comes before A1 because their order values are 1 and 2, not because of their place in the
    // JSON.
    assertEquals(Lists.newArrayList("A2", "A1"), facilityDao.findAllFacilityIdsByKey("Attractions"));

    // The second list holds only Parks, with no facilities. The checks below show that it replaces
    // the first list's categories and links rather than merging with them.
    assemble("{\"facility\":{\"dummyTypes\":{\"dummyTypes\":[{\"key\":\"Parks\",\"name\":\"Parks\",\"facilities\":[]}]}}}");

    assertEquals(Lists.newArrayList("Parks"), keys(facilityDao.findAllFacilityCategories()));
    assertTrue(facilityDao.findAllFacilityIdsByKey("Attractions").isEmpty());
    assertTrue(facilityDao.findAllFacilityIdsByKey("Parks").isEmpty());
  }

  @Test
  public void upsellReplacesTheTicketsAndCouponsOfTheFacility() throws Exception {
    upsell("A1", "{\"disneyPremierAccess\":{\"FastPass\":[{\"productTypeId\":\"T1\",\"categoryId\":\"C1\",\"price\":\"100\","
        + "\"descriptions\":{\"title\":{\"text\":\"Premier Access\"}}}]},"
        + "\"couponProduct\":{\"FoodBeverageProduct\":[{\"productTypeId\":\"K1\",\"displayOrder\":3}]}}");
    // A2 gets the same ticket, T1, so clearing A1 later can be shown to leave A2's link alone.
    upsell("A2", "{\"disneyPremierAccess\":{\"FastPass\":[{\"productTypeId\":\"T1\"}]}}");

    assertEquals(Lists.newArrayList("T1"), column("SELECT product_type_id FROM TicketFacilities WHERE facility_id = ?", "A1"));
    assertEquals(Lists.newArrayList("K1"), column("SELECT product_type_id FROM CouponFacilities WHERE facility_id = ?", "A1"));

    // Empty FastPass and coupon sections clear A1's rows instead of leaving the old T1 and K1 in
    // place.
    upsell("A1", "{\"disneyPremierAccess\":{\"FastPass\":[]},\"couponProduct\":{}}");

    assertTrue(column("SELECT product_type_id FROM TicketFacilities WHERE facility_id = ?", "A1").isEmpty());
    assertTrue(column("SELECT product_type_id FROM CouponFacilities WHERE facility_id = ?", "A1").isEmpty());
    assertEquals(Lists.newArrayList("T1"), column("SELECT product_type_id FROM TicketFacilities WHERE facility_id = ?", "A2"));
  }

  @Test
  public void removedTicketsLoseTheirFacilityLinks() throws Exception {
    String ticket = "{\"productTypeId\":\"T9\",\"plu\":\"9\",\"descriptions\":{\"title\":{\"text\":\"Annual\"}},"
        + "\"facilities\":[{\"id\":\"P1\",\"type\":\"theme-park\"}]}";
    // The ticket lists P1 among its facilities, which yields a TicketFacilities link from T9 to
    // P1.
    assemble("{\"ticket\":{\"added\":[" + ticket + "]}}");
    assertEquals(Lists.newArrayList("Annual"), column("SELECT title FROM Tickets WHERE product_type_id = ?", "T9"));
    assertEquals(Lists.newArrayList("P1"), column("SELECT facility_id FROM TicketFacilities WHERE product_type_id = ?", "T9"));

    // Removing the ticket also drops its facility link, so no TicketFacilities row refers to T9
    // afterwards.
    assemble("{\"ticket\":{\"removed\":[\"T9\"]}}");

    assertTrue(column("SELECT title FROM Tickets WHERE product_type_id = ?", "T9").isEmpty());
    assertTrue(column("SELECT facility_id FROM TicketFacilities WHERE product_type_id = ?", "T9").isEmpty());
  }

  @Test
  public void withoutTheSeedTheSeedTablesAreSkipped() {
    // Reopens without the seed. The update calls below must then pass over the missing seed tables
    // without logging an exception, because the @After check still applies.
    open(false);
    FacilityCategoryDTO category = new FacilityCategoryDTO();
    category.setKey("Parks");

    updateDao.insertAssembleFacilityCategories(Lists.newArrayList(category));
    updateDao.deleteFacilityTickets("A1");

    // FacilityCategories is absent from sqlite_master, so the insert did not create the table.
    assertTrue(column("SELECT name FROM sqlite_master WHERE name = ?", "FacilityCategories").isEmpty());
  }

  @Test
  public void charactersAreStoredWithTheirAppearances() {
    CharacterDAO dao = new CharacterDAO(helper);
    Character mickey = new Character.Builder().characterId("C1").name("Mickey").avatarSmall("https://img/s.png").build();
    dao.insertCharacter(mickey);
    dao.insertAppearance(new Appearance.Builder().characterId("C1").facilityId("P1").locationName("Castle")
        .startTime("10:00:00").endTime("10:30:00").latitude(31.14).longitude(121.66).build());
    // An appearance in another park, P2, which the P1 lookup below must leave out.
    dao.insertAppearance(new Appearance.Builder().characterId("C1").facilityId("P2").locationName("Elsewhere").build());

    // Only Mickey was inserted, so the first key is the stored copy of that character, with only
    // the P1 appearance attached.
    ArrayListMultimap<Character, Appearance> appearances = dao.getCharacterAppearancesByThemeParkId("P1");
    Character stored = appearances.keySet().iterator().next();
    assertEquals("https://img/s.png", stored.getAvatarSmall());
    assertEquals(1, appearances.get(stored).size());
    assertEquals("Castle", appearances.get(stored).get(0).getLocationName());
    assertEquals(121.66, appearances.get(stored).get(0).getLongitude(), 1e-9);

    // Clears all appearances, after which the P1 lookup comes back empty.
    dao.deleteAllCharacterAppearances();

    assertTrue(dao.getCharacterAppearancesByThemeParkId("P1").isEmpty());
  }
}
