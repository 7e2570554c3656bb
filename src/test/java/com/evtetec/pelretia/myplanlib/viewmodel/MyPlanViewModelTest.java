/*
 * Checks how MyPlanViewModel turns plan-list, tab and promotion events into LiveData values. setUp
 * builds a real manager and view model around an authentication manager aimed at the local
 * machine, inert proxies for the web view and analytics collaborators, and a Shanghai clock, and
 * it resets the shared tab helper. eventOf parses card JSON into a MyPlansInfoResponse and wraps
 * it in a manager event. The tests therefore drive the view model only through its event handlers
 * and read results from its LiveData getters.
 */
package com.evtetec.pelretia.myplanlib.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.accounts.Account;
import android.app.Application;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.myplanlib.card.DateCard;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.card.MyPlanDisplayCardStatus;
import com.evtetec.pelretia.myplanlib.card.StatusCard;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatus;
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatusDeserializer;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.MyPlanCardStatusDeserializer;
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.services.DLRFastPassParksDeserializer;
import com.evtetec.pelretia.myplanlib.services.DLRFastPassTicketTypesDeserializer;
import com.evtetec.pelretia.myplanlib.services.EntitlementStatusDeserializer;
import com.evtetec.pelretia.myplanlib.utils.MyPlanTabUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.gson.GsonBuilder;
import com.squareup.otto.StickyEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPlanViewModelTest {

    /**
     * Rebuilt in setUp before every test, so LiveData values from one test are never seen by
     * another.
     */
    private MyPlanViewModel viewModel;
    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"), Locale.US);
    private MyPlanManagerImpl manager;

    /**
     * Builds a proxy of any interface whose methods do nothing: boolean calls answer false and
     * calls returning an object answer null. This lets the view model call these collaborators
     * without effect.
     */
    @SuppressWarnings("unchecked")
    private static <T> T inert(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getReturnType() == boolean.class) {
                return false;
            }
            return method.getReturnType().isPrimitive() ? 0 : null;
        });
    }

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        // The authorisation URL points at the loopback address, so any request goes to the local
        // machine rather than a real service, and the listener ignores every callback.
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
        // Only the authentication manager, clock and context are real; every other collaborator is
        // null.
        manager = new MyPlanManagerImpl(null, null, null, authenticationManager, time, null, context, null, null);
        viewModel = new MyPlanViewModel(new StickyEventBus(), manager, authenticationManager, inert(HybridWebViewManager.class),
                new MyPlansAnalyticsHelper(inert(AnalyticsHelper.class), time, new SchedulesAndWaitTimesWrapper(null)),
                Collections.emptyMap(), time, new FacilityDAO(null, time), context, new ACPUtils(null, null));
        // The tab helper is one shared INSTANCE, so its state is reset before each test instead of
        // being carried over from an earlier one.
        MyPlanTabUtils.INSTANCE.resetTab();
    }

    private MyPlanManagerImpl.MyPlansInfoEvent eventOf(String cardsJson) {
        // The adapters the plans client reads its answer with.
        MyPlansInfoResponse response = new GsonBuilder()
                .registerTypeAdapter(FastPassParks.class, new DLRFastPassParksDeserializer(Collections.emptyList()))
                .registerTypeAdapter(DLRFastPassTicketTypes.class, new DLRFastPassTicketTypesDeserializer())
                .registerTypeAdapter(DLRFastPassNonStandardEntitlementResponse.class,
                        new DLRFastPassNonStandardEntitlementResponse.NonStandardJsonDeserializer(time))
                .registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer())
                .registerTypeAdapter(MyPlanCardStatus.class, new MyPlanCardStatusDeserializer())
                .registerTypeAdapter(ImportantInformation.class, new ImportantInformation.ImportantInformationDeserializer())
                .registerTypeAdapter(CustomizeText.class, new CustomizeText.CustomizeTextDeserializer())
                .registerTypeAdapter(EarlyEntryRedemptionStatus.class, new EarlyEntryRedemptionStatusDeserializer())
                .create()
                .fromJson("{\"cards\":" + cardsJson + "}", MyPlansInfoResponse.class);
        // MyPlansInfoEvent is an inner class of the manager, so it is created through manager.new.
        MyPlanManagerImpl.MyPlansInfoEvent event = manager.new MyPlansInfoEvent();
        event.setResult(response);
        return event;
    }

    /**
     * Builds the smallest card item JSON: only an order number and a status, the two fields these
     * tests sort and group by.
     */
    private static String item(String order, String status) {
        return "{\"myPlanOrderNumber\":\"" + order + "\",\"myPlanStatus\":\"" + status + "\"}";
    }

    /**
     * Lists the order numbers of one date's cards in display order, for comparison with expected
     * lists.
     */
    private static List<String> orders(DateCard dateCard) {
        List<String> orders = new ArrayList<>();
        for (DisplayCard card : dateCard.getCard()) {
            orders.add(card.getModel().getMyPlanOrderNumber());
        }
        return orders;
    }

    @Test
    public void plansAreGroupedIntoAvailableDatesFirstAndPastDatesLatestFirst() {
        // Four dates across coupons, hotel and early entry. 03-02 mixes upcoming, current and
        // redeemed coupons, 02-20 has one expired coupon, 03-01 has one upcoming hotel and 02-25
        // has one redeemed early entry.
        viewModel.onMyPlansInfoEvent(eventOf("{"
                + "\"2021-03-02\":{\"coupons\":[" + item("2", "UPCOMING") + "," + item("1", "CURRENT") + "," + item("3", "REDEEMED") + "]},"
                + "\"2021-02-20\":{\"coupons\":[" + item("1", "EXPIRED") + "]},"
                + "\"2021-03-01\":{\"hotel\":[" + item("5", "UPCOMING") + "]},"
                + "\"2021-02-25\":{\"earlyEntry\":[" + item("1", "REDEEMED") + "]}}"));

        Pair<MyPlanType, List<StatusCard>> items = viewModel.cardItems().getValue();
        // The result is tagged with the ALL plan type.
        assertSame(MyPlanType.ALL, items.getFirst());
        List<StatusCard> statusCards = items.getSecond();
        // Two groups: plans that can still be used and plans that cannot.
        assertEquals(2, statusCards.size());

        StatusCard available = statusCards.get(0);
        assertEquals(MyPlanDisplayCardStatus.AVAILABLE, available.getStatus());
        // Earliest first; a redeemed early entry can still be used, a redeemed coupon cannot.
        assertEquals("2021-02-25", available.getCard().get(0).getDate());
        assertEquals("2021-03-01", available.getCard().get(1).getDate());
        // 03-02 appears in both groups: its upcoming and current coupons are available, the
        // redeemed one is not.
        assertEquals("2021-03-02", available.getCard().get(2).getDate());
        // Inside a date the plans follow their order numbers.
        assertEquals(List.of("1", "2"), orders(available.getCard().get(2)));

        StatusCard past = statusCards.get(1);
        // Past dates run latest first, the reverse of the available group.
        assertEquals(MyPlanDisplayCardStatus.NOTAVAILABLE, past.getStatus());
        assertEquals("2021-03-02", past.getCard().get(0).getDate());
        assertEquals(List.of("3"), orders(past.getCard().get(0)));
        // 02-20 holds only the expired coupon.
        assertEquals("2021-02-20", past.getCard().get(1).getDate());
    }

    @Test
    public void emptyTabsThatHideWhenEmptyAreRemovedOnceAfterAnAllLoad() {
        viewModel.onMyPlansInfoEvent(eventOf("{\"2021-03-01\":{\"hotel\":[" + item("1", "UPCOMING") + "]}}"));
        List<MyPlanType> removed = new ArrayList<>();
        // Each tab type the view model asks to remove is added to this list; observeForever needs
        // no lifecycle owner.
        viewModel.getTabUpdate().observeForever(removed::add);
        ArrayList<MyPlanTabResponse.Tab> tabs = new ArrayList<>(List.of(
                new MyPlanTabResponse.Tab("all", true, "All", true, 0),
                new MyPlanTabResponse.Tab("hotel", true, "Hotel", true, 1),
                new MyPlanTabResponse.Tab("coupons", true, "Coupons", true, 2),
                new MyPlanTabResponse.Tab("fastPass", true, "FastPass", false, 3)));

        MyPlanTabUtils.INSTANCE.updateTab(MyPlanType.ALL, viewModel, tabs);
        // Hotels were loaded; coupons are empty and may hide; FastPass never hides.
        assertEquals(List.of(MyPlanType.COUPON), removed);

        // The tabs are updated once per view model.
        MyPlanTabUtils.INSTANCE.setTabEmptyValue(MyPlanType.HOTEL, true);
        // Even with HOTEL now marked empty, this second ALL update removes nothing more, so the
        // list still holds only COUPON.
        MyPlanTabUtils.INSTANCE.updateTab(MyPlanType.ALL, viewModel, tabs);
        assertEquals(List.of(MyPlanType.COUPON), removed);
    }

    @Test
    public void noDatesMeansTheEmptyStateAndAFailureMeansTheError() {
        // An empty date map is a successful load that has nothing in it.
        viewModel.onMyPlansInfoEvent(eventOf("{}"));
        assertSame(MyPlanType.ALL, viewModel.getMyPlanEmpty().getValue());
        // No card list is published in the empty case.
        assertNull(viewModel.cardItems().getValue());

        // A second event on the same view model, now carrying an exception instead of a result.
        MyPlanManagerImpl.MyPlansInfoEvent failed = manager.new MyPlansInfoEvent();
        IllegalStateException error = new IllegalStateException("down");
        failed.setException(error);
        // The failure reaches the error LiveData as the very same exception object.
        viewModel.onMyPlansInfoEvent(failed);
        assertSame(error, viewModel.getMyPlanError().getValue());
    }

    @Test
    public void aPromotionArrivingWhileTheTabIsHiddenWaitsForTheTab() {
        // A response with one empty component is enough to serve as the promotion.
        MyPlanManagerImpl.MyPlanPromotionCardEvent event = manager.new MyPlanPromotionCardEvent();
        event.setResult(new GsonBuilder().create().fromJson("{\"components\":[{}]}",
                com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedResponse.class));

        // Off the My Plan tab the promotion is held back: it is not published, it is flagged for a
        // delayed show, and it is kept for later.
        viewModel.setInMyPlanTab(false);
        viewModel.getMyPlanPromotionCardEvent(event);
        assertNull(viewModel.getPromotionComponent().getValue());
        assertEquals(true, viewModel.getShowPromotionCardDelay());
        // The held component is the same object as in the event payload.
        assertSame(event.getPayload().getComponents().get(0), viewModel.getPromotionForDelay());

        // Back on the tab, the same event publishes the component straight away.
        viewModel.setInMyPlanTab(true);
        viewModel.getMyPlanPromotionCardEvent(event);
        assertSame(event.getPayload().getComponents().get(0), viewModel.getPromotionComponent().getValue());
    }
}
