/*
 * Starts the application under Robolectric with BackendStandIn running and checks two things. The
 * injected time field and the component's facility DAO must be present before any screen starts.
 * After launch, the database directory must hold exactly one facilities*.db file that contains a
 * FacilityCategories table.
 */
package pelretia.disney.com.shdr;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The application start: the SHDR component is built and injects the application, and the bundled
 * facility database is copied into the app's databases.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBootstrapJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // Screens are closed before the backend stops, so their timers cannot call a stopped
        // server.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void startBuildsTheComponentAndCopiesTheFacilityDatabase() {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.time);
        assertNotNull(app.getParkLibComponent().getFacilityDao());

        ProgramStart phone = ProgramStart.launch();
        // Fails with the message unless isDatabaseInitialized turns true within the 5000 wait.
        assertTrue("seed database not copied", phone.until(app::isDatabaseInitialized, 5000));
        // "x" is only used to find the app's databases directory; the name filter must match
        // exactly one file.
        File[] databases = app.getDatabasePath("x").getParentFile().listFiles((dir, name) -> name.matches("facilities.*\\.db"));
        assertTrue(databases != null && databases.length == 1);
        // Opened read-only, so the check cannot change the copied file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databases[0].getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The table type and name are bound as query arguments. The cursor closes through
        // try-with-resources before finally closes the database, even when the assertion fails.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", "FacilityCategories"})) {
            assertTrue(tables.moveToFirst());
        } finally {
            db.close();
        }
    }
}
