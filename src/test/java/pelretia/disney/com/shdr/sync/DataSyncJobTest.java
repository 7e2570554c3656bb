/*
 * Checks the sync path end to end. An About screen coming to the front must request a sync for the
 * app's account. The app must declare SyncService for the sync adapter action and have a provider
 * for the authority. The adapter that SyncService returns from onBind is then started as if called
 * by the system, and the test waits for its result. With the backend up, the facility table fills
 * and a sync key is stored; with it stopped, the result counts IO exceptions and no facility is
 * stored.
 */
package pelretia.disney.com.shdr.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.evtetec.pelretia.commons.sync.SyncService;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.SHDRApplication;
import pelretia.disney.com.shdr.activities.SHDRAboutActivity;
import standin.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen coming to the front asks the system for a sync; the system binds the app's sync service, whose
 * adapter runs the sync operations and fills the facility database from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncJobTest {

    /**
     * Used both to read the recorded sync request and to call startSync, so it must match the
     * authority the app requests syncs for.
     */
    private static final String AUTHORITY = "com.evtetec.pelretia.shdr.sync";
    private static final String TRON = "attTronLightcyclePowerRun;entityType=Attraction;destination=shdr";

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
    public void requestedSyncFillsFacilitiesFromTheBackend() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Waits at most 200 × 50 ms for the database, idling the looper each round.
        for (int i = 0; i < 200 && !app.isDatabaseInitialized(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        FacilityDAO facilities = app.getParkLibComponent().getFacilityDao();
        // The facility is checked to be absent first, so finding it later proves this sync stored
        // it.
        assertNull(facilities.findWithId(TRON));

        SyncResult finished = requestedSync(app);
        assertNotNull(finished);
        assertEquals(0, finished.stats.numIoExceptions);

        Facility tron = facilities.findWithId(TRON);
        assertNotNull(tron);
        // Either name is accepted, since the stored name may be in either language.
        assertTrue(tron.getName(), tron.getName().equals("TRON Lightcycle Power Run") || tron.getName().equals("创极速光轮"));
        assertNotNull(facilities.findWithId("attSevenDwarfsMineTrain;entityType=Attraction;destination=shdr"));
        // "NO RUN" is only the default passed to getString, so any stored syncKey value makes this
        // pass.
        assertTrue(!"NO RUN".equals(SharedPreferenceUtility.getString(app, "syncKey", "NO RUN")));
    }

    @Test
    public void syncWithTheBackendUnreachableCountsTheFailuresAndStoresNoFacility() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(JobRun.until(app::isDatabaseInitialized));
        // The backend is stopped before the sync so that its requests fail.
        BackendStandIn.stop();

        SyncResult finished = requestedSync(app);
        assertNotNull(finished);
        assertTrue(finished.stats.numIoExceptions > 0);
        assertNull(app.getParkLibComponent().getFacilityDao().findWithId(TRON));
    }

    /** A screen comes to the front, and the system runs the sync it asked for; null if it doesn't finish. */
    private static SyncResult requestedSync(SHDRApplication app) throws Exception {
        // Bringing the screen up is what records the sync request. The test fails with an
        // exception if no account of the app's package type exists.
        Robolectric.buildActivity(SHDRAboutActivity.class, SHDRAboutActivity.createIntent(app)).setup();
        Account account = AccountManager.get(app).getAccountsByType(app.getPackageName())[0];
        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(account, AUTHORITY);
        assertTrue(requested.syncRequests > 0);

        // This is the action the system binds sync adapters with. resolveService checks that the
        // manifest maps it to SyncService.
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        assertEquals(SyncService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        assertNotNull(app.getContentResolver().acquireContentProviderClient(AUTHORITY));
        // The service is created and bound directly, and its binder is turned into an
        // ISyncAdapter.
        IBinder binder = Robolectric.buildService(SyncService.class, bind).create().get().onBind(bind);
        // A one-element array lets the anonymous callback store the result it receives.
        final SyncResult[] finished = new SyncResult[1];
        // the call comes from the system's sync manager
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished[0] = result;
            }
        }, AUTHORITY, account, requested.syncExtras);
        // The calling uid is reset so that later binder calls are not treated as coming from the
        // system.
        ShadowBinder.reset();
        // Waits at most 600 × 50 ms = 30 s for onFinished. If it never arrives, the result stays
        // null, which callers assert against.
        for (int i = 0; i < 600 && finished[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return finished[0];
    }
}
