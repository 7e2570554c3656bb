/*
 * Robolectric tests that feed hand-built entitlement JSON through
 * ShanghaiEntitlementsManagerImpl.getDataEvent and check the entries in the returned event. setUp
 * gives the manager an AuthenticationManager that holds a signed-in profile, so that grouped
 * orders can carry the account holder's full name. build() wraps the JSON in a FetchResults marked
 * complete, together with three fixed product instances. Every start and end date comes from
 * day(), counted from today in the SHDR park time zone, so the tab and order checks hold on any
 * run date. find() and order() pull single entries out of the event and fail the test when an
 * entry is missing.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.service.model.PersonName;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.PassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.TicketPassTabType;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Building the guest's tickets and passes from the entitlement list: the tab each one belongs to
 * by its status and dates, orders grouped into one entry per confirmation number, and the order
 * of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShanghaiEntitlementsManagerImplTest {

    /**
     * JUnit creates a new test instance for each test, so this holds the JVM default zone as it
     * was before that test; tearDown puts it back so no test leaks a changed default into the
     * next.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private ShanghaiEntitlementsManagerImpl manager;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        // The authorization service URL is a loopback address, so any request the manager might
        // make stays on this machine. The listener callbacks do nothing.
        AuthenticationManager authenticationManager = new AuthenticationManager(context,
                new AuthenticationApiClient(new HttpApiClient(new HttpUrlConnectionClientAdapter()), new AuthEnvironment() {
                    @Override
                    public String getAuthzServiceUrl() {
                        return "http://127.0.0.1:9";
                    }

                    @Override
                    public String getAuthzClientId() {
                        return "app";
                    }
                }), new AuthenticatorListener() {
                    @Override
                    public void showSignIn(boolean showSignIn) {
                    }

                    @Override
                    public void onCreateAccount(Account account) {
                    }

                    @Override
                    public void onLogout() {
                    }
                }, null);
        // The stored profile gives the names that the order test later reads back as the guest's
        // full name.
        authenticationManager.updateUserData(new UserMinimumProfile("X-1", new PersonName(null, "Lan", null, "Wang", null),
                true, null, true, true));
        // Only the authentication manager, a CalendarDataManagerImpl and the context are supplied;
        // every other collaborator is null, and these tests only call getDataEvent.
        manager = new ShanghaiEntitlementsManagerImpl(null, authenticationManager, null, null,
                new CalendarDataManagerImpl(context), null, null, null, null, context, null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    /**
     * Both the formatter and the calendar use the park zone, so the result is the park's date even
     * when the JVM default zone is on another day. For example, if today in the park is
     * 2024-03-10, day(-1) gives "2024-03-09" and day(2) gives "2024-03-12".
     */
    private static String day(int offset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(DisneyThemePark.SHDR.getTimeZone());
        Calendar calendar = Calendar.getInstance(DisneyThemePark.SHDR.getTimeZone());
        calendar.add(Calendar.DATE, offset);
        return format.format(calendar.getTime());
    }

    /**
     * Builds one entitlement object as a JSON string. A null visualId or order leaves that field
     * out entirely, so the parser sees it as absent rather than empty. productTypeId is derived
     * from the instance, so "P1" gives "type-P1". Arguments are pasted in unescaped, so they must
     * not contain quotes.
     */
    private static String entitlement(String category, String status, String instance, String sku, String visualId,
                                      String order, int startOffset, int endOffset) {
        return "{\"category\":{\"id\":\"" + category + "\"},\"status\":\"" + status + "\",\"productInstanceId\":\"" + instance
                + "\",\"productTypeId\":\"type-" + instance + "\",\"sku\":\"" + sku + "\","
                + (visualId != null ? "\"visualId\":\"" + visualId + "\"," : "")
                + (order != null ? "\"orderConfirmationNumber\":\"" + order + "\"," : "")
                + "\"validStartDate\":\"" + day(startOffset) + "\",\"validEndDate\":\"" + day(endOffset) + "\","
                + "\"passRenewableProducts\":[]}";
    }

    /**
     * Returns a key/value fragment ("P3":{...}) rather than a whole object, so it only parses
     * inside the productInstances braces that build() supplies. Each instance has one age group
     * and a numDays option of 1.
     */
    private static String instance(String id, String name, String ageGroup) {
        return "\"" + id + "\":{\"id\":\"" + id + "\",\"names\":{\"pelretiaMobileName\":{\"text\":\"" + name + "\"}},"
                + "\"options\":[{\"optionType\":\"ageGroup\",\"optionValue\":[\"" + ageGroup + "\"]},"
                + "{\"optionType\":\"numDays\",\"optionValue\":[\"1\"]}]}";
    }

    private EntitlementsDataEvent build(String... entitlements) {
        // P1 and P2 are adult instances and P3 is a child instance. Any other id, such as P9, has
        // no product instance in the response.
        String json = "{\"entitlements\":[" + String.join(",", entitlements) + "],\"productInstances\":{"
                + instance("P1", "1-Day Ticket", "adult") + "," + instance("P2", "Seasonal Pass", "adult") + ","
                + instance("P3", "1-Day Ticket", "child") + "}}";
        BaseEntitlementsManager.FetchResults results = new BaseEntitlementsManager.FetchResults();
        // Without this flag, a FetchResults counts as a failed fetch: the last test shows that a
        // default FetchResults gives isSuccess() false.
        results.isContentComplete = true;
        results.listOfEntitlementsResponse = new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
                .create().fromJson(json, ListOfEntitlementsResponse.class);
        return manager.getDataEvent(results);
    }

    @Test
    public void theTabFollowsTheStatusAndTheStartDate() {
        // The offsets are in days from today. The first ticket runs from yesterday to tomorrow, so
        // it is current. The second pass starts in two days, so it is upcoming. The third ended 30
        // days ago and is EXPIRED, so it is past. The last pass has no visualId but has an order
        // number, so it becomes an order entry.
        EntitlementsDataEvent event = build(
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-T", "VID000111", null, -1, 1),
                entitlement("SeasonalPass", "ACTIVE", "P2", "SKU-S", "VID000222", null, 2, 300),
                entitlement("SeasonalPass", "EXPIRED", "P2", "SKU-S", "VID000333", null, -400, -30),
                entitlement("AnnualPass", "ACTIVE", "P2", "SKU-A", null, "PASSORD9", -1, 360));

        assertTrue(event.isSuccess());
        assertEquals(TicketPassTabType.CURRENT_TAB, find(event, "VID000111").getTicketPassTabType());
        assertEquals(TicketPassTabType.UPCOMING_TAB, find(event, "VID000222").getTicketPassTabType());
        assertEquals(TicketPassTabType.PAST_TAB, find(event, "VID000333").getTicketPassTabType());
        // a pass bought in an order is upcoming until it is activated, even once its start day has come
        OrderEntitlement passOrder = order(event, "PASSORD9");
        assertEquals(Entitlement.Type.PASS_ORDER, passOrder.getType());
        assertEquals(TicketPassTabType.UPCOMING_TAB, passOrder.getTicketPassTabType());
    }

    @Test
    public void ticketsOfOneOrderBecomeOneEntryCountedByAgeGroup() {
        EntitlementsDataEvent event = build(
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-ADULT", null, "ORDER12345", 3, 3),
                entitlement("ThemePark", "ACTIVE", "P3", "SKU-CHILD", null, "ORDER12345", 3, 3),
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-OTHER", null, "ORDER67890", 5, 5));

        // The three entitlements collapse into two entries: one for ORDER12345 with both its
        // tickets, and one for ORDER67890.
        assertEquals(2, event.getEntitlements().size());
        OrderEntitlement family = order(event, "ORDER12345");
        assertEquals(Entitlement.Type.TICKET_ORDER, family.getType());
        // The counts come from each ticket's product instance: P1 is adult and P3 is child, so
        // each count is 1.
        assertEquals(1, family.getAdult());
        assertEquals(1, family.getChild());
        // The SKUs keep the order in which the entitlements appear in the response.
        assertEquals(Arrays.asList("SKU-ADULT", "SKU-CHILD"), family.getSkus());
        // more than one ticket in an order shows the account holder's name
        assertEquals("Lan Wang", family.getGuestFullName());
        // Both tickets of the order start in three days, so the grouped entry is upcoming.
        assertEquals(TicketPassTabType.UPCOMING_TAB, family.getTicketPassTabType());
    }

    @Test
    public void ordersComeFirstThenPassesThenTicketsEachByEndDate() {
        EntitlementsDataEvent event = build(
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-T1", "VID000444", null, -1, 9),
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-T2", "VID000555", null, -1, 2),
                entitlement("SeasonalPass", "ACTIVE", "P2", "SKU-S", "VID000666", null, -1, 200),
                entitlement("ThemePark", "ACTIVE", "P1", "SKU-O", null, "ORDER00001", 40, 40));

        List<String> ids = new ArrayList<>();
        for (Entitlement entitlement : event.getEntitlements()) {
            // Order entries are identified by their confirmation number, and every other entry by
            // its entitlement id.
            ids.add(entitlement instanceof OrderEntitlement ? ((OrderEntitlement) entitlement).getConfirmationNumber()
                    : entitlement.getEntitlementId());
        }
        // The order comes first even though its end date (+40) is later than the tickets' end
        // dates. The pass comes next. The two tickets follow in ascending end date: VID000555 ends
        // at +2, before VID000444 at +9.
        assertEquals(Arrays.asList("ORDER00001", "VID000666", "VID000555", "VID000444"), ids);
        assertTrue(event.getEntitlements().get(1) instanceof PassEntitlement);
        assertTrue(event.getEntitlements().get(2) instanceof DatedTicketEntitlement);
    }

    @Test
    public void aTicketWhoseProductInstanceIsNotInTheResponseIsStillListed() {
        // P9 is not among the product instances build() adds, yet the ticket is still built. It is
        // upcoming because it starts in two days.
        EntitlementsDataEvent event = build(entitlement("ThemePark", "ACTIVE", "P9", "SKU-X", "VID000777", null, 2, 2));

        assertTrue(event.isSuccess());
        assertEquals(TicketPassTabType.UPCOMING_TAB, find(event, "VID000777").getTicketPassTabType());
    }

    @Test
    public void anEmptyAccountIsAnEmptyListAndNoContentIsAnError() {
        BaseEntitlementsManager.FetchResults empty = new BaseEntitlementsManager.FetchResults();
        // An empty account with no response at all still succeeds, and it yields an empty list
        // rather than an error.
        empty.isEmptyAccount = true;
        EntitlementsDataEvent emptyEvent = manager.getDataEvent(empty);
        assertTrue(emptyEvent.isSuccess());
        assertTrue(emptyEvent.isEmptyAccount());
        assertTrue(emptyEvent.getEntitlements().isEmpty());

        // A FetchResults with neither isEmptyAccount nor isContentComplete set gives a failed
        // event.
        EntitlementsDataEvent failed = manager.getDataEvent(new BaseEntitlementsManager.FetchResults());
        assertFalse(failed.isSuccess());
    }

    /**
     * Does a linear search by entitlement id and returns the first match. A missing id throws an
     * AssertionError that names the id, so the test fails with that message instead of a
     * NullPointerException.
     */
    private static Entitlement find(EntitlementsDataEvent event, String entitlementId) {
        for (Entitlement entitlement : event.getEntitlements()) {
            if (entitlementId.equals(entitlement.getEntitlementId())) {
                return entitlement;
            }
        }
        throw new AssertionError(entitlementId + " not built");
    }

    /**
     * Skips every entry that is not an OrderEntitlement and matches on the confirmation number.
     * Like find(), it fails the test with the number when no entry matches.
     */
    private static OrderEntitlement order(EntitlementsDataEvent event, String confirmationNumber) {
        for (Entitlement entitlement : event.getEntitlements()) {
            if (entitlement instanceof OrderEntitlement
                    && confirmationNumber.equals(((OrderEntitlement) entitlement).getConfirmationNumber())) {
                return (OrderEntitlement) entitlement;
            }
        }
        throw new AssertionError(confirmationNumber + " not built");
    }
}
