/*
 * Tests the entitlement linking screen with a test application whose linking component is built
 * from java.lang.reflect.Proxy objects. The component injects only the screen's configuration and
 * the signed-in guest's authentication manager. Its link manager records each getEntitlementInfo
 * call in the static lookups list and returns no result, so a lookup's answer is posted by hand on
 * the sticky event bus. setUp clears that list, signs in a guest and registers the activity with
 * an AppCompat theme before open builds it.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.Button;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.ticketsandpasses.TestEnvironments;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesTestApplication;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

/**
 * Linking a ticket or pass by its number: the linking screen opens on manual entry, an id of the
 * wrong length is refused on the spot, a well-formed one is looked up for the signed-in guest, and
 * the service's refusal shows under the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EntitlementLinkingActivityTest.App.class)
public class EntitlementLinkingActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * The list is static so the proxy built inside App and the test methods see the same one, and
     * setUp empties it before each test.
     */
    static final List<String> lookups = new ArrayList<>();

    public static class App extends TicketsAndPassesTestApplication implements EntitlementLinkingComponentProvider {

        @Override
        public EntitlementLinkingComponent getTicketsAndPassesLinkingComponent() {
            // Answers getThemePark with a fixed park, every boolean method with false and
            // everything else with null.
            LinkingConfiguration configuration = (LinkingConfiguration) Proxy.newProxyInstance(
                    LinkingConfiguration.class.getClassLoader(), new Class<?>[]{LinkingConfiguration.class},
                    (proxy, method, args) -> method.getName().equals("getThemePark") ? DisneyThemePark.SHDR
                            : method.getReturnType() == boolean.class ? false : null);
            LinkManager linkManager = (LinkManager) Proxy.newProxyInstance(LinkManager.class.getClassLoader(),
                    new Class<?>[]{LinkManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getEntitlementInfo")) {
                            // Records the guest id and the typed number separated by a space, e.g.
                            // "{GUEST-1} 123456789012345678".
                            lookups.add(args[0] + " " + args[1]);
                        }
                        // Boolean methods answer true, and every other call, the lookup included,
                        // returns null, so no result event comes from here.
                        return method.getReturnType() == boolean.class ? true : null;
                    });
            return (EntitlementLinkingComponent) Proxy.newProxyInstance(EntitlementLinkingComponent.class.getClassLoader(),
                    new Class<?>[]{EntitlementLinkingComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "inject":
                                // Only the activity is injected, and any other target passed to
                                // inject gets nothing.
                                if (args[0] instanceof EntitlementLinkingActivity) {
                                    EntitlementLinkingActivity_MembersInjector.injectLinkingConfiguration(
                                            (EntitlementLinkingActivity) args[0], configuration);
                                    EntitlementLinkingActivity_MembersInjector.injectAuthenticationManager(
                                            (EntitlementLinkingActivity) args[0],
                                            getCommonsComponent().getAuthenticationManager());
                                }
                                return null;
                            case "getTicketsAndPassesLinkManager":
                                return linkManager;
                            case "getTicketsAndPassesEnvironment":
                                // A loopback address, so no request from the screen leaves the
                                // machine.
                                return TestEnvironments.ticketsAndPasses("http://127.0.0.1:9");
                            case "getTime":
                                return new Time();
                            default:
                                // Any component method not listed above returns null.
                                return null;
                        }
                    });
        }
    }

    private App app;

    @Before
    public void setUp() {
        lookups.clear();
        // The running application is this test's App because of the Config annotation on the
        // class.
        app = (App) RuntimeEnvironment.getApplication();
        // The guest id signed in here is the first half of every recorded lookup.
        app.signIn("{GUEST-1}");
        ActivityInfo info = new ActivityInfo();
        info.name = EntitlementLinkingActivity.class.getName();
        info.packageName = app.getPackageName();
        // The activity is registered in the shadow package manager with an AppCompat theme, which
        // AppCompat widgets need when the screen inflates.
        info.theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    private EntitlementLinkingActivity open() {
        EntitlementLinkingActivity activity = Robolectric.buildActivity(EntitlementLinkingActivity.class,
                new Intent(app, EntitlementLinkingActivity.class)).setup().get();
        // Idling runs posted work, such as the fragment transaction that shows manual entry,
        // before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aNumberIsCheckedForLengthBeforeItIsLookedUp() {
        EntitlementLinkingActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof EntitlementLinkingManuallyEntryFragment);
        FloatLabelTextField idNumber = activity.findViewById(R.id.txt_id_number);
        Button submit = activity.findViewById(R.id.btn_submit_pass_id);

        // Five characters is the wrong length: the click records no lookup, and the button ends up
        // disabled.
        idNumber.setText("12345");
        submit.performClick();
        assertTrue(lookups.isEmpty());
        assertFalse(submit.isEnabled());

        // Eighteen digits pass the length check, so exactly one lookup is recorded, with the
        // signed-in guest's id first.
        idNumber.setText("123456789012345678");
        submit.performClick();
        assertEquals(1, lookups.size());
        assertEquals("{GUEST-1} 123456789012345678", lookups.get(0));
    }

    @Test
    public void aRefusedNumberShowsWhyUnderTheField() {
        EntitlementLinkingActivity activity = open();
        FloatLabelTextField idNumber = activity.findViewById(R.id.txt_id_number);
        idNumber.setText("123456789012345678");
        activity.findViewById(R.id.btn_submit_pass_id).performClick();

        // The link manager proxy returned null, so the refusal is posted here the way the lookup's
        // answer would be.
        app.getCommonsComponent().getStickyEventBus().post(new EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder()
                .withFailedReason(TicketsAndPassesValidateEntitlement.Reason.ORDER_EXPIRED).build());
        // Delivers the sticky event to the screen's subscriber on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // ORDER_EXPIRED is shown as the order-expired text under the field, which is put in its
        // invalid state.
        assertEquals(activity.getString(R.string.shdr_tickets_and_passes_linking_order_expired), idNumber.getErrorMessage());
        assertTrue(idNumber.isNotValidShown());
    }
}
