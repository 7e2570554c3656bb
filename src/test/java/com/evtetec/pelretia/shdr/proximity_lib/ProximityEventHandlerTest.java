/*
 * Tests how ProximityEventHandler handles beacon entries. Each test builds a handler with a
 * tracking id and an in-park switch, swaps in a plain StickyEventBus and a fake BeaconApiClient,
 * and applies CONFIG. The fake client returns null for every fetch and puts the first beacon of
 * each upload into a queue, which the tests poll with a timeout. The tests check facility
 * filtering through the minor mask, the per-entry log in shared preferences, the in-park switch,
 * and resending from the cache until an upload is accepted.
 */
package com.evtetec.pelretia.shdr.proximity_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldenex.proximity.basic.CABasicBeacon;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadListRequest;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTimeModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.service.BeaconApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.StickyEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProximityEventHandlerTest {

    /**
     * Both the config and every entered beacon use this UUID, so only the minor decides matching.
     */
    private static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
    // Facility 0x23 is on, 0x24 is off; no mask given, so the default 0x00FF00 applies.
    private static final String CONFIG = "{\"currentTime\":0,\"threshold\":30,\"uuid\":\"" + UUID + "\","
            + "\"ibeacons\":[{\"enable\":true,\"minor\":8960},{\"enable\":false,\"minor\":9216}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A thread-safe blocking queue lets a test wait for an upload that arrives later. poll returns
     * null once the timeout passes.
     */
    private final BlockingQueue<JsonObject> uploads = new LinkedBlockingQueue<>();

    /**
     * The tracking id "android-1" is expected back in every upload. The event bus and API client
     * are replaced before the config is applied, so no real network call is made.
     */
    private ProximityEventHandler handler(boolean inParkEnabled) {
        ProximityEventHandler handler = new ProximityEventHandler(app, "android-1", inParkEnabled);
        handler.stickyEventBus = new StickyEventBus();
        handler.beaconApiClient = new BeaconApiClient() {
            @Override
            public BeaconConfigsModelEvent getConfigs() {
                return null;
            }

            @Override
            public BeaconSyncDataModelEvent retrieveData(String hkeyHeader, String pointId) {
                return null;
            }

            @Override
            public BeaconWaitTimeModelEvent getWaitTime(String hkeyHeader, String pointId) {
                return null;
            }

            @Override
            public void didNearBeacon(BeaconUploadListRequest request) {
                // Serializing the request with plain Gson shows the fields as they would be sent.
                // Only the first entry of syncRequestBeaconList is kept.
                JsonObject body = new Gson().toJsonTree(request).getAsJsonObject();
                uploads.add(body.getAsJsonArray("syncRequestBeaconList").get(0).getAsJsonObject());
            }
        };
        handler.setBeaconConfigsModelInfo(new Gson().fromJson(CONFIG, BeaconConfigsModel.class), 0);
        return handler;
    }

    /**
     * Waits up to two seconds and returns null if nothing was uploaded.
     */
    private JsonObject nextUpload() throws InterruptedException {
        return uploads.poll(2, TimeUnit.SECONDS);
    }

    @Test
    public void onlyEnabledFacilitiesAreUploadedButEveryEnterIsLogged() throws Exception {
        // CONFIG gives no mask, so the model supplies 0x00FF00.
        assertEquals(0x00FF00, new Gson().fromJson(CONFIG, BeaconConfigsModel.class).getFacilityIdMask());
        ProximityEventHandler handler = handler(true);

        // Minor 0x2301 = 8961. Masked with 0x00FF00 it becomes 0x2300 = 8960, which matches the
        // enabled config entry, so the full 8961 is uploaded.
        handler.onEnterBeacon(new CABasicBeacon(UUID, 1, 0x2301));
        JsonObject uploaded = nextUpload();
        assertNotNull(uploaded);
        assertEquals("8961", uploaded.get("minor").getAsString());
        assertEquals("android-1", uploaded.get("trackingId").getAsString());

        // Minor 0x2401 masks to 0x2400 = 9216, the disabled entry, so nothing may arrive within
        // 300 ms.
        handler.onEnterBeacon(new CABasicBeacon(UUID, 1, 0x2401));
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS));

        // Every entry is logged in arrival order, whether or not its facility is enabled, with
        // isFacilityEnabled recording the result.
        JsonArray log = new JsonParser().parse(
                SharedPreferenceUtility.getString(app, "enter_beacon_callback", "[]")).getAsJsonArray();
        assertEquals(2, log.size());
        assertTrue(log.get(0).getAsJsonObject().get("isFacilityEnabled").getAsBoolean());
        assertFalse(log.get(1).getAsJsonObject().get("isFacilityEnabled").getAsBoolean());
    }

    @Test
    public void nothingIsUploadedWhileTheParkSwitchIsOff() throws Exception {
        // With the in-park switch off, even an enabled facility produces no upload.
        handler(false).onEnterBeacon(new CABasicBeacon(UUID, 1, 0x2301));
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aFailedUploadIsResentUntilTheServiceAcceptsIt() throws Exception {
        ProximityEventHandler handler = handler(true);
        handler.onEnterBeacon(new CABasicBeacon(UUID, 1, 0x2301));
        assertNotNull(nextUpload());

        // An event with no result counts as a failure, so the beacon stays cached and
        // uploadCacheData sends 8961 again. A result with isSuccess true clears the cache, and the
        // next uploadCacheData sends nothing.
        handler.onUploadDataEvent(new BaseResponseModelEvent());
        handler.uploadCacheData();
        assertEquals("8961", nextUpload().get("minor").getAsString());

        BaseResponseModelEvent accepted = new BaseResponseModelEvent();
        accepted.setResult(new Gson().fromJson("{\"isSuccess\":true}", BaseResponseModel.class));
        handler.onUploadDataEvent(accepted);
        handler.uploadCacheData();
        assertNull(uploads.poll(300, TimeUnit.MILLISECONDS));
    }
}
