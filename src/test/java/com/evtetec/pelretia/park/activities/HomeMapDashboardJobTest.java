package com.evtetec.pelretia.park.activities;

import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.facilityui.activities.FacilityJobs;

import com.evtetec.pelretia.park.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ProgramStart;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The park home: the welcome dashboard's popular experiences and spotlight cards come from the
 * backend's content lists (only the visible entries with a facility); after the intro, tapping to
 * explore shows the category carousel over the finder, and the map marks the backend's attractions.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapDashboardJobTest {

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
    public void dashboardThenCarouselAndMapWithTheBackendsAttractions() throws Exception {
        // the facility data the app asks the system to sync when it comes to the foreground
        FacilityJobs.syncFacilities((SHDRApplication) RuntimeEnvironment.getApplication());
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        final FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        assertNotNull("top: " + phone.top(), home);
        final View dashboard = home.findViewById(R.id.dashboard_container);
        assertTrue(ProgramStart.text(dashboard),
                phone.until(() -> ProgramStart.text(dashboard).contains("Plan your visit"), 10000));

        // the backend lists two visible experiences with their facilities
        assertEquals(2, count(dashboard, R.id.experienceTitle));
        assertTrue(ProgramStart.text(dashboard).contains(home.getString(R.string.dashboard_popular_experience_section_title)));
        assertTrue(ProgramStart.text(dashboard).contains("Park hours and information"));

        // the intro (tap area fade, the avatar's grow animation) ends by setting the "tap to explore" text
        assertTrue(phone.until(() -> home.getString(R.string.tap_to_explore)
                .contentEquals(((TextView) home.findViewById(R.id.tap_to_explore_view)).getText()), 5000));
        phone.tapId(R.id.launch_tap_area);
        phone.settle(1000);
        View carousel = home.findViewById(R.id.fragment_carousel);
        String categories = ProgramStart.text(carousel);
        assertTrue(categories, categories.contains(home.getString(R.string.facility_type_attractions))
                && categories.contains(home.getString(R.string.facility_type_dining)));
        // the list's first row starts below the solid carousel, and the dashboard's panel is solid over the list
        View firstRow = ((ViewGroup) home.findViewById(R.id.finder_list)).getChildAt(0);
        View bar = ((ViewGroup) carousel).getChildAt(0);
        assertTrue(top(firstRow) >= top(bar) + bar.getHeight());
        assertTrue(solid(bar) && solid((View) home.findViewById(R.id.dashboard_scroll_view).getParent()));

        // the finder starts on the list; its toggle shows the map with a marker at each attraction
        phone.tapId(R.id.img_map_toggle);
        final MapView map = home.findViewById(R.id.map_view);
        assertTrue(phone.until(() -> map != null && markers(map).size() == 5, 5000));
        assertTrue(map.isShown());
        assertTrue(markers(map).toString(), markers(map).contains(new LatLng(31.145, 121.6635).toString()));
    }

    @Test
    public void afterTapToExploreAFingerOnTheMapToggleShowsTheMap() throws Exception {
        FacilityJobs.syncFacilities((SHDRApplication) RuntimeEnvironment.getApplication());
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        phone.tapId(R.id.launch_tap_area);
        phone.settle(1000);
        // a finger's tap where the toggle shows, above the lowered dashboard's handle
        JobRun.finger(home, home.findViewById(R.id.img_map_toggle));
        phone.settle(1000);
        View map = home.findViewById(R.id.map_view);
        assertTrue(map != null && map.isShown() && !home.isDashboardVisible());
    }

    /** The positions of the markers on the stand-in map view. */
    private static List<String> markers(MapView map) {
        List<String> positions = new ArrayList<>();
        try {
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            for (Object overlay : (List<?>) overlays.get(map.getMap())) {
                if (overlay instanceof Marker) {
                    positions.add(((Marker) overlay).getPosition().toString());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return positions;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static boolean solid(View view) {
        return view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE;
    }

    private static int count(View view, int id) {
        int found = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return found;
    }
}
