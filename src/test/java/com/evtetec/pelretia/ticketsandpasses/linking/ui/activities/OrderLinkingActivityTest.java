/*
 * Tests the order linking screen with a test application whose linking component is built from
 * java.lang.reflect.Proxy objects. inject fills the activity's configuration and authentication
 * manager, and gives each OrderLinkingBaseFragment a profile manager whose every call returns
 * null. The link manager records each getOrders call in the static lookups list and returns no
 * result, so an answer is posted by hand on the sticky event bus. setUp clears the list, signs in
 * a guest and registers the activity with an AppCompat theme. open then starts the activity with
 * one order category, and confirmationTab finds the confirmation number fragment among those
 * attached.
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

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.support.input.FloatLabelTextField;
import com.evtetec.pelretia.ticketsandpasses.TestEnvironments;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesTestApplication;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.pelretia.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment_MembersInjector;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingConfirmationManuallyEntryFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;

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
import java.util.Collections;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

/**
 * Linking an order by its confirmation number: the order dialog opens on that tab, the number is
 * checked before the continue button works, the orders are asked for the signed-in guest, and an
 * unknown number is told apart from other failures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrderLinkingActivityTest.App.class)
public class OrderLinkingActivityTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * The list is static because the App proxies and the tests share it, and setUp clears it
     * before each test.
     */
    static final List<String> lookups = new ArrayList<>();

    public static class App extends TicketsAndPassesTestApplication implements EntitlementLinkingComponentProvider {

        @Override
        public EntitlementLinkingComponent getTicketsAndPassesLinkingComponent() {
            // Returns a fixed park for getThemePark, false for boolean methods and null for
            // anything else.
            LinkingConfiguration configuration = (LinkingConfiguration) Proxy.newProxyInstance(
                    LinkingConfiguration.class.getClassLoader(), new Class<?>[]{LinkingConfiguration.class},
                    (proxy, method, args) -> method.getName().equals("getThemePark") ? DisneyThemePark.SHDR
                            : method.getReturnType() == boolean.class ? false : null);
            LinkManager linkManager = (LinkManager) Proxy.newProxyInstance(LinkManager.class.getClassLoader(),
                    new Class<?>[]{LinkManager.class}, (proxy, method, args) -> {
                        if (method.getName().equals("getOrders")) {
                            // Records the guest id, the confirmation number and the last argument,
                            // which the lookup test shows is the category list printed as
                            // "[THEMEPARK]".
                            lookups.add(args[0] + " " + args[1] + " " + args[args.length - 1]);
                        }
                        // Boolean methods answer true, and every other call, getOrders included,
                        // returns null.
                        return method.getReturnType() == boolean.class ? true : null;
                    });
            // Every ProfileManager call returns null.
            ProfileManager profileManager = (ProfileManager) Proxy.newProxyInstance(ProfileManager.class.getClassLoader(),
                    new Class<?>[]{ProfileManager.class}, (proxy, method, args) -> null);
            return (EntitlementLinkingComponent) Proxy.newProxyInstance(EntitlementLinkingComponent.class.getClassLoader(),
                    new Class<?>[]{EntitlementLinkingComponent.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "inject":
                                // Two kinds of target are injected: the activity, and any fragment
                                // derived from OrderLinkingBaseFragment. Other targets get
                                // nothing.
                                if (args[0] instanceof OrderLinkingActivity) {
                                    OrderLinkingActivity_MembersInjector.injectConfiguration((OrderLinkingActivity) args[0],
                                            configuration);
                                    OrderLinkingActivity_MembersInjector.injectAuthenticationManager(
                                            (OrderLinkingActivity) args[0], getCommonsComponent().getAuthenticationManager());
                                } else if (args[0] instanceof OrderLinkingBaseFragment) {
                                    OrderLinkingBaseFragment_MembersInjector.injectProfileManager(
                                            (OrderLinkingBaseFragment) args[0], profileManager);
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
                                return null;
                        }
                    });
        }
    }

    private App app;

    @Before
    public void setUp() {
        lookups.clear();
        app = (App) RuntimeEnvironment.getApplication();
        // The signed-in id becomes the first part of each recorded lookup.
        app.signIn("{GUEST-1}");
        ActivityInfo info = new ActivityInfo();
        info.name = OrderLinkingActivity.class.getName();
        info.packageName = app.getPackageName();
        // An AppCompat theme is registered for the activity so its AppCompat views can inflate
        // under the shadow package manager.
        info.theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    private OrderLinkingActivity open() {
        // The categories go in as an ArrayList, which is Serializable, under the orders_categories
        // extra. THEMEPARK is the category the lookup test expects to see recorded.
        Intent intent = new Intent(app, OrderLinkingActivity.class)
                .putExtra("orders_categories", new ArrayList<>(Collections.singletonList(OrderCategory.THEMEPARK)));
        OrderLinkingActivity activity = Robolectric.buildActivity(OrderLinkingActivity.class, intent).setup().get();
        // Idling lets the fragment transactions that add the tabs run before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static OrderLinkingConfirmationManuallyEntryFragment confirmationTab(OrderLinkingActivity activity) {
        // Scans every fragment attached to the support fragment manager and returns the first
        // confirmation number fragment it finds.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderLinkingConfirmationManuallyEntryFragment) {
                return (OrderLinkingConfirmationManuallyEntryFragment) fragment;
            }
        }
        // Fails the test when no such fragment is attached, so callers can also use this helper as
        // a check.
        throw new AssertionError("the confirmation number tab is not shown");
    }

    @Test
    public void theConfirmationNumberIsCheckedThenLookedUpForTheGuest() {
        OrderLinkingActivity activity = open();
        // The field is found through the fragment's own view because it lives inside the tab.
        FloatLabelTextField number = confirmationTab(activity).getView().findViewById(R.id.txt_confirmation_number);
        Button continueButton = activity.findViewById(R.id.btn_continue);

        // A short number with a dash leaves continue disabled, which shows the check runs as the
        // text changes, before any click.
        number.setText("SH-1");
        assertFalse(continueButton.isEnabled());

        number.setText("SH20240301A7");
        // A longer alphanumeric number enables continue.
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();

        // Exactly one lookup is recorded: the signed-in guest, the number as typed, and the
        // category list that open passed in.
        assertEquals(Collections.singletonList("{GUEST-1} SH20240301A7 [THEMEPARK]"), lookups);
    }

    @Test
    public void anUnknownNumberIsToldApartFromAServiceFailure() {
        OrderLinkingActivity activity = open();
        // Called only so the test fails early if the tab is missing before the event is posted.
        confirmationTab(activity);
        LinkManager.LinkOrderDataEvent notFound = new LinkManager.LinkOrderDataEvent();
        // A 404 status exception is what marks the number as unknown rather than as a general
        // failure.
        notFound.setException(new UnSuccessStatusException(404, "Not Found", null));

        // Posting on the sticky event bus takes the place of the getOrders answer that the proxy
        // never sends.
        app.getCommonsComponent().getStickyEventBus().post(notFound);
        // Runs the main looper so the event is handled and the banner fragment is committed.
        shadowOf(Looper.getMainLooper()).idle();

        // The banner is the fragment tagged BannerAlertDialog, and its title and message are read
        // from its arguments under bannerTitle and bannerMessage.
        ErrorBannerFragment banner = (ErrorBannerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BannerAlertDialog");
        // Both texts are the not-found strings rather than a generic failure message.
        assertEquals(activity.getString(R.string.tickets_and_passes_order_link_confirmation_not_found_message),
                banner.getArguments().getString("bannerMessage"));
        assertEquals(activity.getString(R.string.tickets_and_passes_order_link_confirmation_not_found_title),
                banner.getArguments().getString("bannerTitle"));
    }
}
