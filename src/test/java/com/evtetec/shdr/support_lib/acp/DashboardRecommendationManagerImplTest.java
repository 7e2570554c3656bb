/*
 * Checks how DashboardRecommendationManagerImpl reports dashboard lists read through ACPUtils from
 * an in-memory cache map. The persistence write methods do nothing, so only entries the test puts
 * into the map can be read. A missing list yields a failed event, while a cached but empty list
 * yields a successful event with an empty payload and no throwable.
 */
package com.evtetec.shdr.support_lib.acp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.shdr.support_lib.acp.model.ACPData;
import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DashboardRecommendationManagerImplTest {

    /**
     * Both retrieve methods read from this map. Keys are the content title plus
     * ACPUtils.getLanguage(), as the manager looks them up.
     */
    private final Map<String, Object> disk = new HashMap<>();

    private final DashboardRecommendationManagerImpl manager = new DashboardRecommendationManagerImpl(
            new ACPUtils(new PersistenceManager<Object>() {
                @Override
                public void writeModelToDisk(String token, Object model) {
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
            }));

    @Test
    public void missingListIsAFailureButAnEmptyListIsAnEmptySuccess() {
        // The map is empty, so neither list is found and both events report failure.
        assertFalse(manager.fetchDashboardSpotlightList().isSuccess());
        assertFalse(manager.fetchDashboardPopularExperienceList().isSuccess());

        // The spotlight list is read from the "Dashboard Promotion List" entry, under its
        // promotionList property.
        disk.put("Dashboard Promotion List" + ACPUtils.getLanguage(),
                new Gson().fromJson("{\"properties\":{\"promotionList\":[]}}", ACPData.class));
        DashboardRecommendationManager.SpotlightListEvent event = manager.fetchDashboardSpotlightList();

        assertTrue(event.isSuccess());
        assertTrue(event.getPayload().isEmpty());
        assertNull(event.getThrowable());
    }
}
