/*
 * Robolectric unit tests of the order history adapter and its analytics helper, with no screen or
 * backend. setUp gives the helper a dynamic-proxy AnalyticsHelper that records the data map of
 * each trackStateWithSTEM call in trackedStates, in call order. Orders are decoded from JSON with
 * the app's own Gson so they match what the service parse gives. The tests check how many rows
 * setData and showEmpty produce and of which view types, then read the recorded maps to check the
 * counts the helper reports.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.myplanlib.fragments.orderhistory.MyPlanOrderHistoryFragment;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPlanOrderHistoryAdapterTest {

    /**
     * The app's Decoder builder is used so model field parsing matches the app's own.
     */
    private final Gson gson = new Decoder.GsonDecoder().getBuilder().create();
    /**
     * Recorded maps keep call order, so index 0 is the first state tracked in a test.
     */
    private final List<Map<String, String>> trackedStates = new ArrayList<>();
    private MyPlanOrderHistoryAdapter adapter;
    private MyPlansAnalyticsHelper analytics;

    @Before
    public void setUp() {
        // Only getDefaultContext gets a value, a new mutable HashMap; every other call returns
        // null, so the helper code tested here must call no other method of AnalyticsHelper that
        // returns a primitive, since unboxing that null would throw a NullPointerException.
        AnalyticsHelper recorder = (AnalyticsHelper) Proxy.newProxyInstance(AnalyticsHelper.class.getClassLoader(),
                new Class<?>[]{AnalyticsHelper.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDefaultContext")) {
                        return new HashMap<String, String>();
                    }
                    // The third argument is recorded only when it is a Map, which keeps the cast
                    // below from failing on other calls of that name.
                    if (method.getName().equals("trackStateWithSTEM") && args[2] instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> data = (Map<String, String>) args[2];
                        trackedStates.add(data);
                    }
                    return null;
                });
        Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"), Locale.US);
        analytics = new MyPlansAnalyticsHelper(recorder, time, new SchedulesAndWaitTimesWrapper(null));
        // The adapter gets a null first argument; these tests never make it use that argument.
        adapter = new MyPlanOrderHistoryAdapter(null, time, analytics);
    }

    private OrderHistoryResponse response(String json) {
        return gson.fromJson(json, OrderHistoryResponse.class);
    }

    @Test
    public void aPendingOrderComesFirstAndTheCompletedOrdersShareTheNextRow() {
        // A pending order plus one day of completed orders gives two rows: the pending row with
        // type 0, then one row with type 1 for the completed orders.
        adapter.setData(response("{\"pendingOrder\":{\"orderNumber\":\"9\"},\"orders\":{\"2021-01-01\":[{}]}}"),
                MyPlanOrderHistoryFragment.OrderHistoryFetchType.DEFAULT_FETCH_TYPE);
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));

        // The auto-refresh fetch has no pending order, so the earlier pending row is gone: one
        // row, type 1.
        adapter.setData(response("{\"orders\":{\"2021-01-01\":[{}]}}"),
                MyPlanOrderHistoryFragment.OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void theEmptyMessageIsShownOnceInItsOwnRow() {
        adapter.showEmpty("No orders yet");
        assertEquals(1, adapter.getItemCount());
        // The empty message row gets view type 10017, the type passed to onCreateViewHolder below.
        assertEquals(10017, adapter.getItemViewType(0));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 10017);
        adapter.onBindViewHolder(holder, 0);
        // Binding row 0 puts the message given to showEmpty into the empty row's text view.
        assertEquals("No orders yet", ((MyPlanOrderHistotyEmptyAdapter.ViewHolder) holder).getMessage().getText().toString());

        // Once shown, the next data takes the rows back.
        adapter.setData(response("{\"orders\":{\"2021-01-01\":[{}]}}"),
                MyPlanOrderHistoryFragment.OrderHistoryFetchType.DEFAULT_FETCH_TYPE);
        // After new data the single row is the completed-orders type again, not the empty row.
        assertEquals(1, adapter.getItemViewType(0));
    }

    @Test
    public void anEmptyResultAfterOrdersLeavesOnlyTheEmptyMessage() {
        adapter.setData(response("{\"pendingOrder\":{\"orderNumber\":\"9\"},\"orders\":{\"2021-01-01\":[{}]}}"),
                MyPlanOrderHistoryFragment.OrderHistoryFetchType.DEFAULT_FETCH_TYPE);
        // the pending order discarded, the next fetch has no orders
        adapter.showEmpty("No orders yet");
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 10017);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("No orders yet", ((MyPlanOrderHistotyEmptyAdapter.ViewHolder) holder).getMessage().getText().toString());
        // The first map the proxy recorded in this test reports a total of Zero.
        assertEquals("Zero", trackedStates.get(0).get("total.order"));
    }

    @Test
    public void theOrderHistoryStateCountsPendingCompletedAndClosedOrders() {
        // Traced: one pending, then completed, CLOSED, CANCELLED and one with no state. Lower-case
        // completed counts as Completed and CLOSED as Closed, while CANCELLED and the stateless
        // order are left out, giving 1Pending:1Completed:1Closed and a total of 3.
        analytics.trackOrderHistoryState(gson.fromJson("{}", com.evtetec.pelretia.myplanlib.models.orderhistory.PendingOrder.class),
                List.of(gson.fromJson("{\"orderState\":\"completed\"}", com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder.class),
                        gson.fromJson("{\"orderState\":\"CLOSED\"}", com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder.class),
                        gson.fromJson("{\"orderState\":\"CANCELLED\"}", com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder.class),
                        gson.fromJson("{}", com.evtetec.pelretia.myplanlib.models.orderhistory.CompleteOrder.class)));
        // No pending order and no completed ones give a total of Zero and an empty s.list1.
        analytics.trackOrderHistoryState(null, List.of());

        assertEquals("1Pending:1Completed:1Closed", trackedStates.get(0).get("order.status"));
        assertEquals("3", trackedStates.get(0).get("total.order"));
        assertEquals("Zero", trackedStates.get(1).get("total.order"));
        assertEquals("", trackedStates.get(1).get("s.list1"));
    }
}
