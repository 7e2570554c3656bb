/*
 * Runs FacilitySearchApiClientImpl against a local HTTP server that answers with a fixed list of
 * ids, while the facilities themselves are inserted straight into the SQLite database that the
 * client's FacilityDAO reads. Each test sets the server's reply, seeds the Facilities table,
 * points both environment URLs at the server, searches, and compares the ids of the returned
 * facilities. The first test also checks the request URI the client built.
 */
package com.evtetec.pelretia.facility.business;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.pelretia.database.DisneySqliteOpenHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.service.business.TestClients;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilitySearchApiClientImplTest {

  /**
   * Each test assigns this before it searches, and tearDown closes it after every test.
   */
  private LocalHttpServer server;

  @After
  public void tearDown() {
    server.close();
  }

  /**
   * Writes one Facilities row with a fixed type and fixed coordinates, using bound arguments. A
   * null ancestor makes a top-level facility, while an ancestor id ties a child such as A:child to
   * its parent.
   */
  private static void insert(SQLiteDatabase db, String id, String name, String ancestor) {
    db.execSQL("INSERT INTO Facilities(id, name, type, ancestor_facility, primary_location_lat, primary_location_lng)"
        + " VALUES (?, ?, 'Attraction', ?, 31.1, 121.6)", new Object[] {id, name, ancestor});
  }

  @Test
  public void resultsFollowTheSearchOrderWithChildrenAfterTheirParent() throws Exception {
    server = new LocalHttpServer((request, attempt) ->
        new LocalHttpServer.Reply(200, "{\"results\":[\"B\",\"A\",\"Z\"]}"));
    // The client gets the cn region, but the database helper is fetched for a different locale;
    // the asserted URI shows that the region comes from the client's locale.
    DisneyLocale locale = new DisneyLocale("en", "cn");
    DisneySqliteOpenHelper helper = DisneySqliteOpenHelper.getInstance(RuntimeEnvironment.getApplication(),
        new DisneyLocale("en", "search"));
    SQLiteDatabase db = helper.getWritableDatabase();
    insert(db, "A", "Alpha", null);
    insert(db, "A:child", "Alpha entrance", "A");
    insert(db, "B", "Beta", null);
    FacilityEnvironment environment = new FacilityEnvironment() {
      @Override
      public String getServiceBaseUrl() {
        // Both the base URL and the domain lead to the local server, so the request is recorded in
        // server.requests whichever one the client uses.
        return server.url();
      }

      @Override
      public String getDomain() {
        return server.url();
      }
    };

    List<Facility> facilities = new FacilitySearchApiClientImpl(
        TestClients.oAuthClient(TestClients.httpClient()), new FacilityDAO(helper, null), environment, locale)
        .search("shdr", "a b");

    // The space in the query "a b" is sent percent-encoded as %20, and region=cn comes from the
    // locale given to the client.
    assertEquals("/explorer-service/public/destinations/shdr/search?q=a%20b&region=cn", server.requests.get(0).uri);
    List<String> ids = Lists.newArrayList();
    for (Facility facility : facilities) {
      ids.add(facility.getId());
    }
    // The server order B, A, Z becomes B, A, A:child. Z has no row, so it is dropped, and A's
    // child follows A even though the server never named it.
    assertEquals(Lists.newArrayList("B", "A", "A:child"), ids);
  }

  @Test
  public void aChildFoundWithoutItsParentIsListedUnderItsOwnId() throws Exception {
    server = new LocalHttpServer((request, attempt) ->
        new LocalHttpServer.Reply(200, "{\"results\":[\"C:child\",\"D\"]}"));
    DisneySqliteOpenHelper helper = DisneySqliteOpenHelper.getInstance(RuntimeEnvironment.getApplication(),
        new DisneyLocale("en", "orphan"));
    SQLiteDatabase db = helper.getWritableDatabase();
    insert(db, "C", "Gamma", null);
    insert(db, "C:child", "Gamma entrance", "C");
    insert(db, "D", "Delta", null);
    FacilityEnvironment environment = new FacilityEnvironment() {
      @Override
      public String getServiceBaseUrl() {
        return server.url();
      }

      @Override
      public String getDomain() {
        return server.url();
      }
    };

    List<Facility> facilities = new FacilitySearchApiClientImpl(
        TestClients.oAuthClient(TestClients.httpClient()), new FacilityDAO(helper, null), environment,
        new DisneyLocale("en", "cn")).search("shdr", "gamma");

    List<String> ids = Lists.newArrayList();
    for (Facility facility : facilities) {
      ids.add(facility.getId());
    }
    // C:child stays under its own id, and its parent C, which the server did not name, is not
    // added to the results.
    assertEquals(Lists.newArrayList("C:child", "D"), ids);
  }
}
