/*
 * Tests ACPUtils against an in-memory map used in place of the disk cache, so each test seeds
 * content by hand and then asks ACPUtils what to show. Content is seeded with cache(), which
 * parses a JSON properties block into ACPData and stores it under the content title plus the
 * current language, the key ACPUtils reads back. The tests cover notice visibility by position,
 * date window and the caller's three flags, the half-board anchor for the Harmony entry, the
 * popular-experience entry, and the empty defaults when nothing is cached.
 */
package com.evtetec.shdr.support_lib.acp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.shdr.support_lib.acp.model.ACPData;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ACPUtilsTest {

    /**
     * Timestamps far before and after any test run, so a window from PAST to FUTURE is always
     * open, and one that ends at PAST or starts at FUTURE is always closed.
     */
    private static final String PAST = "2000-01-01T00:00:00.000Z";
    private static final String FUTURE = "2999-01-01T00:00:00.000Z";

    /**
     * The plain and the "WithoutSwid" read and write methods below all share this map, so ACPUtils
     * finds seeded data whichever pair it uses. JUnit makes a new test instance per test method,
     * so each test starts with an empty map.
     */
    private final Map<String, Object> disk = new HashMap<>();

    private final ACPUtils acpUtils = new ACPUtils(new PersistenceManager<Object>() {
        @Override
        public void writeModelToDisk(String token, Object model) {
            disk.put(token, model);
        }

        @Override
        public Object retrieveModelFromDiskWithoutSwid(String token) {
            return disk.get(token);
        }

        @Override
        public Object retrieveModelFromDisk(String token) {
            return disk.get(token);
        }

        @Override
        public void writeModelToDiskWithoutSwid(String token, Object model) {
            disk.put(token, model);
        }
    }, new ACPEnvironment() {
        @Override
        public String getDomain() {
            return "";
        }

        @Override
        public String getACPUrl() {
            return "";
        }
    });

    /**
     * Wraps propertiesJson as {"properties": ...} before parsing, so callers pass only the inner
     * object. A second call with the same title replaces the earlier entry.
     */
    private void cache(String title, String propertiesJson) {
        disk.put(title + ACPUtils.getLanguage(),
                new Gson().fromJson("{\"properties\":" + propertiesJson + "}", ACPData.class));
    }

    /**
     * Builds a visible notice item. The dates are inserted as given, so any string reaches the
     * date parsing, even one that is not a date.
     */
    private static String notice(int position, boolean needLogin, boolean needInProperty, String start, String end) {
        return "{\"visible\":true,\"position\":" + position + ",\"needLogin\":" + needLogin
                + ",\"needInProperty\":" + needInProperty + ",\"validStartDate\":\"" + start
                + "\",\"validEndDate\":\"" + end + "\"}";
    }

    @Test
    public void noticeNeedsItsRowItsDateWindowLoginAndInPark() {
        cache("Dashboard Notice", "{\"items\":[" + notice(1, true, true, PAST, FUTURE) + "]}");

        // Position 1 matches the item and the last flag is true, so the second flag alone or the
        // third flag alone is enough to show the notice.
        assertTrue(acpUtils.isShowInclementWeatherRefund(1, true, false, true));
        assertTrue(acpUtils.isShowInclementWeatherRefund(1, false, true, true));
        // Position 2 matches no item, so the notice is hidden even with every flag true.
        assertFalse(acpUtils.isShowInclementWeatherRefund(2, true, true, true));
        // The last flag set to false hides this notice, which sets both needLogin and
        // needInProperty.
        assertFalse(acpUtils.isShowInclementWeatherRefund(1, true, true, false));
        // The second and third flags both false hide it as well.
        assertFalse(acpUtils.isShowInclementWeatherRefund(1, false, false, true));
    }

    @Test
    public void noticeOutsideItsWindowOrWithABadDateIsHidden() {
        cache("Dashboard Notice", "{\"items\":["
                + notice(0, false, false, FUTURE, FUTURE) + ","
                + notice(0, false, false, PAST, PAST) + ","
                + notice(0, false, false, PAST, "tomorrow") + ","
                + "{\"visible\":false,\"validStartDate\":\"" + PAST + "\",\"validEndDate\":\"" + FUTURE + "\"}]}");

        // Every flag is true, so only the date window, the unparseable end date "tomorrow" or
        // visible false can hide these four items, and none of them shows. The last item sets no
        // position at all.
        assertFalse(acpUtils.isShowInclementWeatherRefund(0, true, true, true));

        // The cache now holds one in-window item that needs neither login nor in-property, and it
        // shows even with all three flags false.
        cache("Dashboard Notice", "{\"items\":[" + notice(0, false, false, PAST, FUTURE) + "]}");
        assertTrue(acpUtils.isShowInclementWeatherRefund(0, false, false, false));
    }

    @Test
    public void harmonyAnchorOnlyForAVisibleHalfBoardWithAPositivePercent() {
        cache("Harmony Mobile", "{\"harmonyVisible\":true,\"dashboardEntry\":"
                + "{\"visible\":true,\"needHalfBoard\":true,\"halfBoardPrecent\":40}}");
        // halfBoardPrecent 40 becomes 40 / 100 = 0.4.
        assertEquals(0.4f, acpUtils.getAnchorBoardFloatByHarmony(), 0.0001f);
        assertTrue(acpUtils.isShowHarmony());

        cache("Harmony Mobile", "{\"harmonyVisible\":true,\"dashboardEntry\":"
                + "{\"visible\":true,\"needHalfBoard\":false,\"halfBoardPrecent\":40}}");
        // needHalfBoard false gives -1 despite a positive percent.
        assertEquals(-1f, acpUtils.getAnchorBoardFloatByHarmony(), 0f);

        cache("Harmony Mobile", "{\"harmonyVisible\":false,\"dashboardEntry\":"
                + "{\"visible\":true,\"needHalfBoard\":true,\"halfBoardPrecent\":40}}");
        // harmonyVisible false overrides the visible entry: the result is -1 again and the entry
        // is not shown.
        assertEquals(-1f, acpUtils.getAnchorBoardFloatByHarmony(), 0f);
        assertFalse(acpUtils.isShowHarmony());
    }

    @Test
    public void popularExperiencesNeedAVisibleEntryWithAFacility() {
        cache("Dashboard Popular Experience List", "{\"experienceList\":["
                + "{\"visible\":true},{\"visible\":false,\"facilityId\":\"attraction-1\"}]}");
        // Neither entry qualifies: the first has no facilityId and the second is not visible.
        assertFalse(acpUtils.isShowPopularExperiences());

        cache("Dashboard Popular Experience List", "{\"experienceList\":["
                + "{\"visible\":true,\"facilityId\":\"attraction-1\"}]}");
        assertTrue(acpUtils.isShowPopularExperiences());
    }

    @Test
    public void nothingCachedFallsBackToEmptyDefaults() {
        // With no cache entry at all, the URL is the empty string and both flags are false, and no
        // exception is thrown.
        assertEquals("", acpUtils.getForceUpgradeUrl());
        assertFalse(acpUtils.isShowSpotlights());
        assertFalse(acpUtils.isAdobeToggleOff());

        // Once the settings entry is cached, both values come straight from its properties.
        cache("SHDR Mobile Setting", "{\"forceUpgradeUrl\":\"https://example.com/app\",\"AdobeToggleOff\":true}");
        assertEquals("https://example.com/app", acpUtils.getForceUpgradeUrl());
        assertTrue(acpUtils.isAdobeToggleOff());
    }
}
