/*
 * Checks the low-quality photo notice from start to finish. The notice is built with a pass and an
 * empty photo-data argument. Its button must close it with RESULT_OK and start the pass-selection
 * screen with a BACK return action. Pass selection, given that same intent, must then finish
 * during creation.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.FacialTestApp;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = FacialTestApp.class)
public class LowQualityPhotoActivitiesTest {

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Robolectric creates a new application for each test, so this cast gives the configured
     * FacialTestApp for the current test only.
     */
    private final FacialTestApp app = (FacialTestApp) RuntimeEnvironment.getApplication();

    @Test
    public void leavingTheLowQualityNoticeReturnsThroughPassSelectionToTheEntryPoint() {
        AnnualPass pass = new AnnualPass("adult", "Annual Pass", false, "CONF-1", "VID-1");
        Activity notice = Robolectric.buildActivity(OptOutLowQualityPhotoActivity.class,
                OptOutLowQualityPhotoActivity.createIntent(app, "", pass)).setup().get();
        assertEquals(View.GONE, notice.findViewById(R.id.low_quality_photo_title_textview).getVisibility());

        notice.findViewById(R.id.low_quality_photo_next_step_button).performClick();

        assertTrue(notice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        // getNextStartedActivity removes the newest recorded intent from the shadow, so each
        // started screen can be read only once.
        Intent back = shadowOf(notice).getNextStartedActivity();
        assertEquals(PassSelectActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(FacialPassConstants.ReturnAction.BACK, back.getSerializableExtra("EXTRA_RETURN_ACTION"));

        // Only create() is run, which is enough to show that the BACK return action makes pass
        // selection finish itself at once.
        PassSelectActivity select = Robolectric.buildActivity(PassSelectActivity.class, back).create().get();
        assertTrue(select.isFinishing());
    }
}
