package com.evtetec.pelretia.profile_ui.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.ui.views.InternationalMobilePhoneView;
import com.evtetec.pelretia.support.input.FloatLabelTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ShadowAuthenticatingAccountManager;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAuthenticatingAccountManager.class)
public class LoginJobTest {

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
    public void wrongPasswordIsRefusedThenTheRightOneSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(app)).setup();
        LoginActivity activity = controller.get();
        AuthenticationManager authManager = authenticationManager(app);

        ((InternationalMobilePhoneView) activity.findViewById(R.id.txt_inter_mobile)).setPhoneNumber("13800138000");
        password(activity).setText("Wrong2024!");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_login).isEnabled());
        assertFalse(authManager.isUserAuthenticated());
        assertFalse(activity.isFinishing());
        DialogFragment banner = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ERROR_SIGN_IN");
        assertTrue(shows(banner.getDialog().getWindow().getDecorView(), activity.getString(R.string.error_sign_in)));

        password(activity).setText("Magic2024!");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        assertTrue(authManager.isUserAuthenticated());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static EditText password(Activity activity) {
        return ((FloatLabelTextField) activity.findViewById(R.id.layout_mobile_password_chx_box)
                .findViewById(R.id.text_password)).getEditText();
    }

    private static AuthenticationManager authenticationManager(Application app) {
        return ((CommonsComponentProvider) app).getCommonsComponent().getAuthenticationManager();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
