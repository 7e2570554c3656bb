/*
 * Robolectric tests of MessageListActivity's unread dots and list requests, run inside App, which
 * gives the activity a commons component and a message-center component built from dynamic proxies
 * rather than real services. The manager proxy records each fetchMessageList call in the static
 * fetched list, and setUp empties that list before every test. Each test opens the screen through
 * open() with an unread-state JSON string. It then reads each tab's red dot through dot() and
 * compares the recorded requests, and closeScreens() tears the screens down after every test.
 */
package com.evtetec.pelretia.message_center.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.message_center.R;
import com.evtetec.pelretia.message_center.di.MessageCenterComponent;
import com.evtetec.pelretia.message_center.di.MessageCenterComponentProvider;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelretia.disney.com.shdr.JobRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = MessageListActivityTest.App.class)
public class MessageListActivityTest {

    /**
     * Runs after every test so screens opened by one test are closed before the next one starts.
     */
    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * Records the list requests the screen makes.
     */
    static final List<String> fetched = new ArrayList<>();

    public static class App extends Application implements CommonsComponentProvider,
            MessageCenterComponentProvider {

        /**
         * Built on the first getCommonsComponent() call and returned on later calls, so the bus,
         * helpers and authentication manager stay the same objects for the whole application.
         */
        private CommonsComponent commonsComponent;

        /**
         * Builds a do-nothing implementation of an interface: methods returning Map get a new
         * empty HashMap, methods returning primitive boolean get false, and all others get null.
         * Returning null for a primitive boolean would make the proxied call throw a
         * NullPointerException, so that case needs its own branch.
         */
        @SuppressWarnings("unchecked")
        private static <T> T quiet(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> {
                        if (method.getReturnType() == java.util.Map.class) {
                            return new HashMap<String, String>();
                        }
                        if (method.getReturnType() == boolean.class) {
                            return false;
                        }
                        return null;
                    });
        }

        @Override
        public CommonsComponent getCommonsComponent() {
            if (commonsComponent == null) {
                // The authentication manager is assembled from the real client classes, with an
                // environment that answers two fixed strings and a listener whose callbacks do
                // nothing.
                HttpApiClient httpClient = new HttpApiClient(new HttpUrlConnectionClientAdapter());
                AuthenticationManager authenticationManager = new AuthenticationManager(this,
                        new AuthenticationApiClient(httpClient, new AuthEnvironment() {
                            @Override
                            public String getAuthzServiceUrl() {
                                return "http://127.0.0.1:9";
                            }

                            @Override
                            public String getAuthzClientId() {
                                return "app";
                            }
                        }), new AuthenticatorListener() {
                            @Override
                            public void showSignIn(boolean showSignIn) {
                            }

                            @Override
                            public void onCreateAccount(Account account) {
                            }

                            @Override
                            public void onLogout() {
                            }
                        }, null);
                StickyEventBus bus = new StickyEventBus();
                AnalyticsHelper analyticsHelper = quiet(AnalyticsHelper.class);
                CrashHelper crashHelper = quiet(CrashHelper.class);
                // Only the four getters named in the switch return objects; any other
                // CommonsComponent method returns null, so code under test that asks this
                // component for anything else gets null.
                commonsComponent = (CommonsComponent) Proxy.newProxyInstance(
                        CommonsComponent.class.getClassLoader(), new Class<?>[]{CommonsComponent.class},
                        (proxy, method, args) -> {
                            switch (method.getName()) {
                                case "getStickyEventBus":
                                    return bus;
                                case "getAnalyticsHelper":
                                    return analyticsHelper;
                                case "getCrashHelper":
                                    return crashHelper;
                                case "getAuthenticationManager":
                                    return authenticationManager;
                                default:
                                    return null;
                            }
                        });
            }
            return commonsComponent;
        }

        @Override
        public MessageCenterComponent getMessageCenterComponent() {
            // A new manager proxy is built on every call to this method. noCache() and preload()
            // return the proxy itself, so chained calls such as noCache().fetchMessageList(...)
            // still reach the recorder.
            MessageCenterManager manager = (MessageCenterManager) Proxy.newProxyInstance(
                    MessageCenterManager.class.getClassLoader(), new Class<?>[]{MessageCenterManager.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("noCache") || method.getName().equals("preload")) {
                            return proxy;
                        }
                        // Records the first and third arguments joined by a space, which the tests
                        // expect as "broadcast 0" or "personal 0"; every other method returns
                        // null.
                        if (method.getName().equals("fetchMessageList")) {
                            fetched.add((String) args[0] + " " + args[2]);
                        }
                        return null;
                    });
            // The lambda works here only because MessageCenterComponent has a single abstract
            // method, which this lambda implements by returning the manager built above.
            return () -> manager;
        }
    }

    private App app;

    /**
     * Registers MessageListActivity with Robolectric's package manager under a Material Components
     * theme, so buildActivity can resolve the activity and the TabLayout it inflates finds the
     * Material theme it requires.
     */
    @Before
    public void setUp() {
        // fetched is static and shared by every test, so entries left by an earlier test would
        // break the list comparisons.
        fetched.clear();
        app = (App) RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.name = MessageListActivity.class.getName();
        info.packageName = app.getPackageName();
        info.theme = com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    /**
     * Parses the JSON into UnreadMessageResult with Gson and builds the launch intent with
     * createIntent. setup() then takes the activity through create, start and resume, and idling
     * the main looper runs any posted work, such as the first list request, before the test
     * asserts. The controller is returned so a test can pause the activity later.
     */
    private ActivityController<MessageListActivity> open(String unreadJson) {
        UnreadMessageResult unread = new Gson().fromJson(unreadJson, UnreadMessageResult.class);
        Intent intent = MessageListActivity.createIntent(app, unread);
        ActivityController<MessageListActivity> controller =
                Robolectric.buildActivity(MessageListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Tab 0 is the broadcast tab and tab 1 the personal tab, as the tests use them; the dot lives
     * inside each tab's custom view, so a tab without one would throw here.
     */
    private static View dot(MessageListActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.red_dot_image_view);
    }

    @Test
    public void otherTabShowsItsUnreadDotAndOpeningItClearsIt() {
        MessageListActivity activity = open("{\"broadcast\":true,\"personal\":true}").get();

        // broadcast is the open tab, so only the personal dot shows
        assertEquals(View.GONE, dot(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, dot(activity, 1).getVisibility());
        // Only the tab that opened first has been requested; selecting tab 1 below adds exactly
        // one request for it.
        assertEquals(List.of("broadcast 0"), fetched);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // select() fires the TabLayout's selection listener, which is what hides the dot and
        // triggers the second request.
        tabs.getTabAt(1).select();

        assertEquals(View.GONE, dot(activity, 1).getVisibility());
        assertEquals(List.of("broadcast 0", "personal 0"), fetched);
    }

    @Test
    public void readTabHasNoDotAndTheLastTabReopens() {
        ActivityController<MessageListActivity> controller = open("{\"broadcast\":true,\"personal\":false}");
        assertEquals(View.GONE, dot(controller.get(), 1).getVisibility());

        TabLayout tabs = controller.get().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // After the pause, index 1 is found in shared preferences under CURRENT_TYPE_KEY, with 0
        // as the default when the key is absent. Because the next open reads that key back, the
        // reopened screen starts on the personal tab.
        controller.pause();

        assertEquals(1, SharedPreferenceUtility.getInt(app, "CURRENT_TYPE_KEY", 0));
        // The same unread state as before, so only which tab is open has changed between the two
        // screens.
        MessageListActivity reopened = open("{\"broadcast\":true,\"personal\":false}").get();
        // personal is open now, so the unread broadcast tab shows its dot
        assertEquals(View.VISIBLE, dot(reopened, 0).getVisibility());
        assertEquals(View.GONE, dot(reopened, 1).getVisibility());
    }
}
