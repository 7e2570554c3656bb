/*
 * Gathers every facility found through the stored categories, dropping duplicates and facilities
 * with a zero latitude or longitude. It then sends them in batches of 50 to the path-distance
 * client, with the user position taken from DistancesUtils. Gathering runs on the calling thread,
 * while the requests run one after another on a new single background thread, so the method
 * returns before any distance arrives.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.business.PathDistanceApiClientImpl;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.util.DistancesUtils;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

public class PathDistanceManagerImpl implements PathDistanceManager {

    private static final int BATCH_COUNT = 50;
    private final FacilityDAO facilityDAO;
    private final PathDistanceApiClientImpl pathDistanceApiClient;

    @Inject
    PathDistanceManagerImpl(FacilityDAO facilityDAO, PathDistanceApiClientImpl pathDistanceApiClient) {
        this.facilityDAO = facilityDAO;
        this.pathDistanceApiClient = pathDistanceApiClient;
    }

    @Override
    public void callAllFacilitiesDistance() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<Facility> facilities = new ArrayList<>();
        List<FacilityCategoryDTO> categories = facilityDAO.findAllFacilityCategories();
        for (int i = 0; i< categories.size(); i++) {
            List<String> categoryFacilitiesKeys = facilityDAO.findAllFacilityIdsByKey(categories.get(i).getKey());
            for (int j = 0; j < categoryFacilitiesKeys.size(); j++) {
                Facility facility = facilityDAO.findWithId(categoryFacilitiesKeys.get(j));
                if (facility != null) {
                    // contains() uses Facility.equals, so a facility listed under several
                    // categories is kept once. A facility with either coordinate exactly 0 is
                    // skipped.
                    if(!facilities.contains(facility) &&
                            facility.getLatitude() != 0 &&
                            facility.getLongitude() != 0) {
                        facilities.add(facility);
                    }
                }
            }
        }

        // partition gives consecutive views of the list. For example, 120 facilities become
        // batches of 50, 50 and 20, and an empty list gives no batches.
        List<List<Facility>> partitionsList = Lists.partition(facilities, BATCH_COUNT);
        for (int i = 0; i < partitionsList.size(); i ++) {
            List<Facility> assignedBatch = partitionsList.get(i);
            // The user's latitude and longitude are read when each task runs, not when it is
            // queued, so later batches may use a newer position.
            executor.execute(() -> {
                try {
                    pathDistanceApiClient.getFacilitiesDistance(DistancesUtils.INSTANCE.getUSER_LAT(), DistancesUtils.INSTANCE.getUSER_LNG(), assignedBatch);
                } catch (IOException e) {
                    // A failed batch is reported and does not stop the batches queued after it.
                    ExceptionHandler.normal(e).handleException();
                }
            });
        }
        // Queued batches still run after shutdown. The call does not wait, and each method call
        // creates and shuts down its own executor.
        executor.shutdown();
    }

}
