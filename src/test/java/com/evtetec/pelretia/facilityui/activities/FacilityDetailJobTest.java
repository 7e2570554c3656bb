package com.evtetec.pelretia.facilityui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.facilityui.R;

import java.time.Duration;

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
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        FacilityJobs.startApp(app);

        Intent next = FacilityJobs.dispatchDeepLink("wdpr-shdr://attraction/attTronLightcyclePowerRun&entityType=Attraction&destination=shdr");
        assertEquals(FinderDetailsActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FinderDetailsActivity.class, next).setup().get();
        String text = FacilityJobs.waitForText(detail, "TRON Lightcycle Power Run");
        assertTrue(text, text.contains("TRON Lightcycle Power Run") && text.contains("Tomorrowland"));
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
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), detail.getString(R.string.detail_get_fp_header)));
        assertEquals(View.GONE, detail.findViewById(R.id.expandable_view_expanded_view).getVisibility());
        String findOnMap = detail.getString(R.string.finder_detail_find_on_map);
        assertTrue(FacilityJobs.scrollTo(detail, findOnMap));
        assertTrue(FacilityJobs.tap(detail.getWindow().getDecorView(), findOnMap));

        // the list splits in two steps while the phone draws its frames (the title pinned over the list)
        View screen = detail.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(new Canvas(frame));
        }
        MapView map = detail.findViewById(R.id.map_view);
        assertTrue(map.isShown() && map.getHeight() > 0);
        assertEquals(new LatLng(31.141, 121.657), map.getMap().getMapStatus().target);
    }
}
