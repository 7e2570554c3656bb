package pelretia.disney.com.shdr;

import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.FinderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: SHDRApplication, the launcher SplashActivity (privacy consent, permission
 * explanations and the system prompt), then the home screen with the park's content from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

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
    public void startShowsTheHomeScreenWithTheParkContent() {
        ProgramStart phone = ProgramStart.launchToHome(true);
        // the day's park reminder opens over the home screen on the first start of the day
        assertNotNull("top: " + phone.top(), phone.waitFor(HybridWebViewActivity.class, 10000));
        phone.back();
        phone.finishTutorial();
        final FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        assertNotNull("top: " + phone.top(), home);

        // the welcome dashboard shows the backend's spotlight (promotion list) among its cards
        boolean shown = phone.until(() -> ProgramStart.text(home.getWindow().getDecorView())
                .contains("Dated tickets from ¥399"), 10000);
        String screen = ProgramStart.text(home.getWindow().getDecorView());
        assertTrue(screen, shown);
        assertTrue(screen, screen.contains("Plan your visit"));
        assertTrue(screen, screen.contains(home.getString(R.string.dashboard_popular_experience_section_title)));
    }

    @Test
    public void theFirstStartsIntroLeavesTheDashboardOpenAtItsAnchor() {
        ProgramStart phone = ProgramStart.launchToHomeScreen();
        FinderActivity home = phone.waitFor(FinderActivity.class, 5000);
        // its slide, left going under the reminder and the tutorial, ends when the home shows again
        assertTrue(phone.until(home::isDashboardVisible, 3000));
    }
}
