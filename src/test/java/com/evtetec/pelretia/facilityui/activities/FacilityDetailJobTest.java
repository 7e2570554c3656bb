/*
 * Checks the facility detail screens of the full app under Robolectric. Some tests start the app,
 * follow a deep link through the dispatcher to FinderDetailsActivity, and read the texts on screen
 * with the FacilityJobs helpers. The rest bind a single detail-list adapter to a view model built
 * in memory. The backend started before each test serves the data the app syncs, and open screens
 * are closed before that backend stops.
 */
package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityPolicy;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseAdapter;
import com.evtetec.pelretia.facilityui.adapters.FacilityBaseHolder;
import com.evtetec.pelretia.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDetailDSPTimeSlotDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class FacilityDetailJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void attractionDeepLinkShowsTheFacilityFromTheBackend() throws Exception {
        // startApp runs the splash screen and then a facility sync, so the backend's facility data
        // has been synced before the detail screen opens.
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);

        Intent next = FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/attTronLightcyclePowerRun&entityType=Attraction&destination=shdr");
        // The dispatcher's next started activity must be the details screen, and its intent is
        // then used as it is to build that screen.
        assertEquals(FinderDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class, next).setup().get();
        String text = FacilityJobs.waitForText(detail, "TRON Lightcycle Power Run");
        // The whole screen text serves as the failure message, and both the facility name and the
        // text Tomorrowland must be on screen.
        assertTrue(text, text.contains("TRON Lightcycle Power Run") && text.contains("Tomorrowland"));
    }

    @Test
    public void headerWithAPercentSignIsShownAsGiven() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        // Takes the FinderItem that the dispatcher put in the facility extra, then builds a new
        // details intent whose header contains a percent sign.
        FinderItem item = (FinderItem) FacilityJobs.dispatchDeepLink(
                "wdpr-shdr://attraction/attTronLightcyclePowerRun&entityType=Attraction&destination=shdr").getSerializableExtra("facility");
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class, FinderDetailsActivity.createDummyTypeIntentForFacility(
                app, item, null, null, "Top 10% picks", "other", "other")).setup().get();
        String text = FacilityJobs.waitForText(detail, "TRON Lightcycle Power Run");
        // The header must appear with its percent sign and the surrounding text unchanged.
        assertTrue(text, text.contains("Top 10% picks"));
    }

    @Test
    public void findOnMapShowsTheFacilityOnTheDetailsMap() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class, FacilityJobs.dispatchDeepLink(
                "wdpr-shdr://attraction/attRoaringRapids&entityType=Attraction&destination=shdr")).setup().get();
        // read down to the FastPass help, then back to the find-on-map button
        assertTrue(FacilityJobs.scrollTo(detail, detail.getString(R.string.detail_get_fp_header)));
        // its words are the section's toggle: a tap opens it, a second folds its content away
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), detail.getString(R.string.detail_get_fp_header)));
        // After this second tap the expanded content must be GONE, and the scroll below then runs
        // with the section folded.
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), detail.getString(R.string.detail_get_fp_header)));
        assertEquals(View.GONE, detail.findViewById(R.id.expandable_view_expanded_view).getVisibility());
        String findOnMap = detail.getString(R.string.finder_detail_find_on_map);
        assertTrue(FacilityJobs.scrollTo(detail, findOnMap));
        // tap finds the shown TextView with this text and clicks the nearest clickable view among
        // it and its ancestors.
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), findOnMap));

        // the list splits in two steps while the phone draws its frames (the title pinned over the list)
        View screen = detail.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty rounds of 100 ms of main-looper time, two seconds in all, each followed by
        // drawing the whole window into a bitmap of its size, so the layout and drawing passes run
        // frame by frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(new Canvas(frame));
        }
        MapView map = detail.findViewById(R.id.map_view);
        // The map must be visible with a non-zero height and centred on 31.141, 121.657.
        assertTrue(map.isShown() && map.getHeight() > 0);
        assertEquals(new LatLng(31.141, 121.657), map.getMap().getMapStatus().target);
    }

    @Test
    public void entertainmentDurationJustUnderTwoHoursReadsAboutTwoHours() {
        Context context = RuntimeEnvironment.getApplication();
        EntertainmentDurationDelegateAdapter adapter = new EntertainmentDurationDelegateAdapter(context);
        FacilityFacetDelegateAdapter.FacetViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context));
        // A duration of 1:58 is 118 minutes, about 1.97 hours, which one decimal place rounds to
        // 2.0.
        adapter.onBindViewHolder(holder, detailOf(new Facility.Builder().id("entShow").duration("1:58").build(),
                Collections.<FacilityPolicy>emptyList()));
        TextView value = holder.itemView.findViewById(R.id.detail_info_content);
        // The expected number is also built with String.format, so its decimal separator follows
        // the same default locale.
        assertEquals(String.format("%.1f", 2.0f) + " " + context.getString(R.string.hours), value.getText().toString());
    }

    @Test
    public void facilityPoliciesAreJoinedWithBullets() {
        Context context = RuntimeEnvironment.getApplication();
        FacilityDiscountsDelegateAdapter adapter = new FacilityDiscountsDelegateAdapter(context, null);
        FacilityDiscountsDelegateAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context));
        adapter.onBindViewHolder(holder, detailOf(new Facility.Builder().id("attPolicies").build(), Arrays.asList(
                new FacilityPolicy.Builder().text("No food").build(), new FacilityPolicy.Builder().text("No pets").build())));
        TextView policies = holder.itemView.findViewById(R.id.expandable_view_expanded_view)
                .findViewById(R.id.finder_detail_facility_discounts_policies);
        // The policies are joined by a newline and a bullet, so the first policy has no bullet and
        // the second starts with one.
        assertEquals("No food\n\u2022No pets", policies.getText().toString());
    }

    @Test
    public void standbyPassRowBindsWithoutStandbyPassInfo() {
        Context context = RuntimeEnvironment.getApplication();
        // Both collaborators are proxies that return null for every call.
        FacilityDetailDSPTimeSlotDelegateAdapter adapter = new FacilityDetailDSPTimeSlotDelegateAdapter(
                stub(FacilityNavigationEntriesProvider.class), stub(AnalyticsHelper.class));
        FacilityDetailDSPTimeSlotDelegateAdapter.FacilityDSPViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context));
        FinderDetailViewModel detail = detailOf(new Facility.Builder().id("attStandby").build(),
                Collections.<FacilityPolicy>emptyList());
        // The model carries no standby pass info, and binding must still succeed.
        assertNull(detail.getStandbyPassInfo());
        adapter.onBindViewHolder(holder, detail);
        TextView waitingTime = holder.itemView.findViewById(R.id.waitingTimeText);
        // With no info, the expected label is the format string filled with an empty string and
        // null.
        assertEquals(context.getString(R.string.finder_detail_dsp_label, "", null), waitingTime.getText().toString());
    }

    @Test
    public void subListAdapterGivenAFixedSizeListDeletesARow() {
        // Arrays.asList gives a fixed-size list whose remove throws UnsupportedOperationException,
        // yet deleting a row must still work and leave only b.
        FacilityBaseAdapter<String> adapter = new FacilityBaseAdapter<String>(RuntimeEnvironment.getApplication(),
                R.layout.finder_detail_nearby_item_layout, Arrays.asList("a", "b")) {
            @Override
            public void convert(FacilityBaseHolder holder, int position) {
            }
        };
        adapter.deletePositionData(0);
        assertEquals(Collections.singletonList("b"), adapter.getData());
    }

    private static FinderDetailViewModel detailOf(Facility facility, List<FacilityPolicy> policies) {
        // Only the facility and the policies vary; every other list is empty and the remaining
        // fields are null or false.
        FinderDetailModel model = new FinderDetailModel(new FacilityFinderItem(facility, null), Collections.emptyList(),
                Collections.emptyList(), null, false, Collections.emptyList(), Collections.emptyList(), policies,
                Collections.emptyList(), Collections.emptyList(), null, false);
        return new FinderDetailViewModel(model, null, null, null, null, null, false, null, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type) {
        // Every method of the proxy returns null, whatever its signature.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }
}
