package com.evtetec.pelretia.myplanlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.activities.MyPlanActivity;
import com.evtetec.pelretia.myplanlib.adapters.MyPlanListAdapter;
import com.evtetec.pelretia.myplanlib.card.CardSummaryView;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment;
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions;
import com.evtetec.pelretia.myplanlib.fragments.tabbar.MyPlanTabFragment;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel;
import com.evtetec.pelretia.shdr.fastpass_lib.PremierAccessPurchaseJobTest;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyPlanJobTest {

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        // a phone creates the manifest's providers at start; Robolectric only on first use
        ManifestProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void signedInGuestSeesPlanCardsFromTheBackend() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        AuthenticationManager auth = app.getCommonsComponent().getAuthenticationManager();
        assertTrue(auth.login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity activity = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN).getIntent()).setup().get();
        // the seeded annual pass card, under today's date header
        String text = waitForText(activity, "Sunday Annual Pass");
        // Name and number together show the pass card itself was bound, not only a header.
        assertTrue(text, text.contains("Sunday Annual Pass") && text.contains("400000000000000001"));
        // and, further down the list, the guest's other plans: the early entry visit and the hotel stays
        assertTrue(scrollUntil(activity, "EE0000001"));
        assertTrue(scrollUntil(activity, "H00000001"));
        assertTrue(scrollUntil(activity, "H00000002"));
    }

    @Test
    public void afterTheEmptyTabIsDroppedEachTabTitleOpensItsOwnPage() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        Activity activity = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN).getIntent()).setup().get();
        // the guest has no Premier Access plan, so that tab goes once the plans are in
        waitForText(activity, "Sunday Annual Pass");
        // One more second of looper time lets work posted after the plans arrive run, such as
        // dropping the empty tab.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TabLayout bar = activity.findViewById(R.id.topTabBar);
        TabLayout.Tab hotel = null;
        for (int i = 0; i < bar.getTabCount(); i++) {
            View title = bar.getTabAt(i).getCustomView();
            // A tab with no custom view counts as untitled and is given empty text.
            String text = title == null ? "" : ((TextView) title.findViewById(R.id.tabItem)).getText().toString();
            assertFalse(text, text.equals("Premier Access"));
            // Keeps the last tab titled Hotel. If none is titled so, hotel stays null and select
            // below throws.
            hotel = text.equals("Hotel") ? bar.getTabAt(i) : hotel;
        }
        hotel.select();
        String text = waitForText(activity, "H00000001");
        // The hotel page must show the hotel and not the coupon number, so the selected title
        // opened its own page.
        assertTrue(text, text.contains("Toy Story Hotel") && !text.contains("CPN0000000001"));
    }

    @Test
    public void leavingMyPlanRightAfterPickingATabDoesNotCrash() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ActivityController<MyPlanActivity> plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN).getIntent()).setup();
        waitForText(plans.get(), "Sunday Annual Pass");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        TabLayout bar = plans.get().findViewById(R.id.topTabBar);
        // Picks the last tab so that a selection is still pending when the screen is torn down.
        bar.getTabAt(bar.getTabCount() - 1).select();
        // the guest goes back before the tab bar's delayed selection has run
        plans.pause().stop().destroy();
        // Idling after destroy lets any delayed selection run against the destroyed screen; the
        // test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void theRenewLinkOfAGuestWithNoPassToRenewShowsTheRenewBanner() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // A second seeded account, the one with no pass to renew.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("zhang.min@example.com", "Castle2024!").isAuthenticated());

        Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN_TICKET_AND_PASSES_PASS_RENEW_ENTRY).getIntent()).setup();
        // The expected wording comes from the string resource, so the check follows that resource.
        String banner = app.getString(R.string.my_plan_pass_renew_error_banner_content);
        // The latest dialog must be showing and its window's text must hold the banner wording.
        assertTrue(JobRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(banner)));
    }

    @Test
    public void myPlanRecreatedFromSavedStateStillShowsThePlans() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ActivityController<MyPlanActivity> plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN).getIntent()).setup();
        waitForText(plans.get(), "Sunday Annual Pass");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the system rebuilds the screen and its tab fragments from the saved state
        plans.recreate();
        String text = waitForText(plans.get(), "Sunday Annual Pass");
        assertTrue(text, text.contains("Sunday Annual Pass"));
        // the restored tab bar is the only one
        assertEquals(1, plans.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MyPlanTabFragment).count());
    }

    @Test
    public void aRenewStartedBeforeARotationLeavesNoLoaderOfTheOldScreenInTheViewModel() throws Exception {
        JobRun.fetchRemoteConfig();
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        ActivityController<MyPlanActivity> plans = Robolectric.buildActivity(MyPlanActivity.class,
                new MyPlanLauncher(app, MyPlanLauncher.NavigationActivityType.MY_PLAN).getIntent()).setup();
        // Finding the renew link also serves as the wait for the plans to load.
        assertTrue(scrollUntil(plans.get(), "Renew pass"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the renewable annual pass's renew link, then the screen turns while the loader is up
        PremierAccessPurchaseJobTest.find(plans.get().getWindow().getDecorView(), R.id.expired_pass_renew_info).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        plans.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Reads the view model's private dialog field by reflection.
        java.lang.reflect.Field loader = MyPlanViewModel.class.getDeclaredField("dialog");
        loader.setAccessible(true);
        // ViewModelProvider on the rebuilt activity returns the view model kept across recreation.
        // A dialog of the old screen left in that field fails the test.
        assertNull(loader.get(new ViewModelProvider(plans.get()).get(MyPlanViewModel.class)));
    }

    @Test
    public void plansHoldingAFastPassCanBeSavedWhole() throws Exception {
        BackendStandIn.store().openAroundTheClock();
        AuthenticationManager auth = ((SHDRApplication) RuntimeEnvironment.getApplication()).getCommonsComponent().getAuthenticationManager();
        // Books an offer against the given pass number for the just signed-in guest, giving the
        // plans a fast pass.
        JobRun.bookFirstOffer(auth.login("li.wei@example.com", "Magic2024!"), "400000000000000001");
        // The API client comes from the app's graph; FP plans are requested for the signed-in
        // guest's id.
        MyPlansInfoResponse plans = ((MyPlanApiClient) JobRun.graph("provideMyPlanApiClientProvider")).getPlans(MyPlanType.FP, auth.getUserSwid(), false);
        // At least one card must hold a non-empty fast pass list, so the serialization below
        // reaches it. writeObject throws NotSerializableException for any reachable object that is
        // not Serializable.
        assertTrue(plans.getCard().values().stream().anyMatch(card -> card.getFastPass() != null && !card.getFastPass().isEmpty()));
        // as an intent extra or a saved state writes it
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(plans);
    }

    @Test
    public void theSystemCanRemakeTheTabFragments() {
        // The default factory creates a fragment by reflection through its public no-arg
        // constructor, as restoring from saved state does. It throws if that constructor is
        // missing.
        FragmentFactory factory = new FragmentFactory();
        assertTrue(factory.instantiate(getClass().getClassLoader(), MyPlanTabFragment.class.getName()) instanceof MyPlanTabFragment);
        assertTrue(factory.instantiate(getClass().getClassLoader(), MyPlanFragment.class.getName()) instanceof MyPlanFragment);
    }

    @Test
    public void recommendedPlansUnderTheEmptyRowAddOneRow() {
        // Listener, navigation and action arguments are null-returning stubs. The adapter's third
        // argument is null.
        MyPlanListAdapter adapter = new MyPlanListAdapter(new Time(TimeZone.getDefault(), Locale.US),
                stub(CardSummaryView.SummaryViewListener.class), null, stub(MyPlanNavigationEntriesProvider.class),
                stub(MyPlansFragmentActions.class));
        // A one-slot array, so the anonymous observer can add to the count.
        int[] inserted = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        adapter.addEmpty("", "No plans yet", "");
        // An empty recommended list follows the empty row. The summed itemCount of every insert
        // notice must equal getItemCount, so no row goes unannounced.
        adapter.addRecommended(new ArrayList<>());
        // the list is told of as many new rows as it holds
        assertEquals(adapter.getItemCount(), inserted[0]);
    }

    /**
     * Returns a dynamic proxy of the one given interface whose every method returns null. A method
     * returning a primitive would throw a NullPointerException while unboxing that null.
     */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /** Scrolls the screen's list, as the user does, until the text shows. */
    public static boolean scrollUntil(Activity activity, String wanted) throws InterruptedException {
        // next lives in an array so it persists across polls. Each poll moves one row further and
        // wraps with the item count, so a 5-row list visits 0, 1, 2, 3, 4, 0 and onward.
        int[] next = {0};
        return JobRun.until(() -> {
            RecyclerView list = list(activity.getWindow().getDecorView());
            // Scrolling is skipped while no list is shown or it has no rows, which also keeps the
            // modulo off zero.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            // Text is read after the scroll, so the row just brought into view is included.
            return textOf(activity.getWindow().getDecorView()).contains(wanted);
        });
    }

    /**
     * Searches depth first and returns the first shown RecyclerView under view, or null. A hidden
     * RecyclerView is not returned, but its children are still searched.
     */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each round advances the main looper 50 ms, gathers the shown text and sleeps 50 ms of real
     * time for other threads. It stops once wanted appears or after 400 rounds. The last text is
     * returned either way, so callers must assert on it.
     */
    public static String waitForText(Activity activity, String wanted) throws InterruptedException {
        String text = "";
        for (int i = 0; i < 400 && !text.contains(wanted); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            text = textOf(activity.getWindow().getDecorView());
            Thread.sleep(50);
        }
        return text;
    }

    /**
     * Joins, depth first, the text of every shown TextView under view, one per line. isShown needs
     * the view and all its ancestors visible, so text inside hidden groups is left out.
     */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
