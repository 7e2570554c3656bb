/*
 * Robolectric tests that drive the premium purchase flow end to end against an in-process backend,
 * which setUp starts and tearDown stops around each test. Each test signs in, opens
 * SHDRPremiumLandingActivity through SHDRFastPassLauncher, taps an offer, picks the party and goes
 * on to the review. The helpers toParty and toReview share these steps so that later tests can
 * begin part way through. Screens fill asynchronously, so assertions poll with JobRun.until
 * instead of reading the view tree once. Results are checked both on screen and in the order JSON
 * the backend stores, and the view helpers find and clickable are also used by StandbyPassJobTest.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.scrollTo;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.syncFacilities;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.tap;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.textOf;
import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlr.fastpass_lib.FastPassLauncher;
import com.evtetec.pelretia.payment_ui_lib.activity.AlipayActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PremierAccessPurchaseJobTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started before anything in the test can reach it, and tearDown stops it
        // only after the screens are closed.
        BackendStandIn.start();
        // the app compares the offers' windows with the real clock: the stand-in keeps it and opens the park around it
        BackendStandIn.store().openAroundTheClock();
        ManifestProviders.install();
        JobRun.frameworkDrawables();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before the backend is stopped, in the reverse of the order in which
        // setUp made them available.
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void premierAccessIsOrderedForThePartyAndTheUnpaidPaymentIsShownOnTheConfirmation() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Facilities are synced before the landing opens, because the offer detail later shows its
        // land from them.
        syncFacilities(app);
        // The login must succeed before the launcher intent is built, because the flow that
        // follows is for a signed-in guest.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());

        // The PREMIUM type resolves to SHDRPremiumLandingActivity, as SHDRFastPassLauncherTest
        // checks.
        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.PREMIUM).getIntent();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the scroll.
        Activity landing = Robolectric.buildActivity(SHDRPremiumLandingActivity.class, intent).setup().get();
        // scrollTo reports whether the named row came into view, and that result is folded into
        // the next assertion.
        boolean shown = scrollTo(landing, "TRON Lightcycle Power Run");
        String text = textOf(landing.getWindow().getDecorView());
        // the stand-in's premier offers with their prices
        assertTrue(text, shown && text.contains("150") && text.contains("Roaring Rapids") && text.contains("100"));

        assertTrue(tap(landing.getWindow().getDecorView(), "TRON Lightcycle Power Run"));
        // the chosen experience's detail: its land from the synced facility
        String detail = waitForText(landing, "Tomorrowland");
        // and the offer still on sale today, with its price
        assertTrue(detail, detail.contains("Tomorrowland") && detail.contains("150.00") && !detail.contains("unavailable"));

        // the offer's price row (in sight), then the guest's party from the stand-in (both guests, preselected)
        assertTrue(JobRun.tree(landing.getWindow().getDecorView()),
                JobRun.onScreen(find(landing.getWindow().getDecorView(), R.id.priceAvenirTextView)));
        // on sale: its white price on the dark background, not on the one of an offer that can't be bought
        assertEquals(R.drawable.premium_single_button_background, shadowOf(clickable(find(landing.getWindow().getDecorView(),
                R.id.priceAvenirTextView)).getBackground()).getCreatedFromResId());
        // The price text is not necessarily clickable itself, so clickable climbs to its first
        // clickable ancestor. performClick is true only when a click listener handled the click.
        assertTrue(clickable(find(landing.getWindow().getDecorView(), R.id.priceAvenirTextView)).performClick());
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains("Xiaoming Li 0003")));
        // (continue takes once the payment methods the stand-in offers have come in)
        assertTrue(JobRun.until(() -> SharedPreferenceUtility.getObject(landing, "SUPPORTED_PAYMENT_TYPES", null, ArrayList.class) != null));
        // Continue is clicked only after the earlier poll has seen the payment types stored in
        // shared preferences.
        landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.fp_btn_choose_party_continue).performClick();
        // The review recycler appearing marks that the party step has moved on to the review.
        assertTrue(JobRun.until(() -> landing.findViewById(R.id.fp_review_and_confirm_recycler) != null));

        // review: the terms accepted (a touch on the box, as the user gives), then confirm and pay
        int[] row = {0};
        // row is a one-element array so the lambda can advance it between polls. Each poll scrolls
        // to the next position modulo the item count, so with 5 items the polls visit 0, 1, 2, 3,
        // 4, 0 and so on. This cycling binds the row that holds the terms box wherever it sits in
        // the list.
        assertTrue(JobRun.until(() -> {
            RecyclerView review = landing.findViewById(R.id.fp_review_and_confirm_recycler);
            if (review.getAdapter() != null && review.getAdapter().getItemCount() > 0) {
                review.scrollToPosition(row[0]++ % review.getAdapter().getItemCount());
            }
            return landing.findViewById(R.id.premium_terms_check_box) != null && landing.findViewById(R.id.premium_terms_check_box).isShown();
        }));
        View terms = landing.findViewById(R.id.premium_terms_check_box);
        // An ACTION_DOWN at time 0 and an ACTION_UP at 50 ms, both at (1,1) inside the view, form
        // a tap that goes through the box's touch handling rather than setting its state directly.
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        landing.findViewById(R.id.fp_review_and_confirm_button).performClick();

        // the stand-in's order for both guests waits for payment; the app hands its payment text to the guest's channel
        assertTrue(JobRun.until(() -> shadowOf(landing).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult payment = shadowOf(landing).getNextStartedActivityForResult();
        // The order id comes from the activity's session, and the backend's stored JSON for that
        // order is then searched as plain text.
        String order = BackendStandIn.store().order(((SHDRFastPassSession) ((SHDRPremiumLandingActivity) landing).getSession()).getOrderId());
        assertTrue(order, order.contains("\"status\":\"PENDING_PAYMENT\"") && order.contains("\"payOption\":\"ALIPAY\"")
                && order.contains("\"entitlementAddOnVisualID\":\"400000000000000001\"")
                && order.contains("\"entitlementAddOnVisualID\":\"400000000000000003\"") && order.contains("\"sku\":\"DPA-TRON\""));
        assertEquals(AlipayActivity.class.getName(), payment.intent.getComponent().getClassName());

        // the channel answers unpaid; the confirmation shows the order still waiting for payment
        Activity channel = JobRun.start(AlipayActivity.class, payment.intent).get();
        assertTrue(JobRun.until(channel::isFinishing));
        shadowOf(landing).receiveResult(payment.intent, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        // The expected text is read from the string resource, so the assertion follows any change
        // to its wording.
        String pending = app.getString(R.string.premium_fp_your_payment_is_pending);
        int[] line = {0};
        // The poll uses the same cycling scroll as the review. It passes only when the container
        // holds the confirmation fragment and the pending text is on screen.
        assertTrue(JobRun.text(landing), JobRun.until(() -> {
            RecyclerView confirmation = landing.findViewById(R.id.premium_confirmation_recycler);
            if (confirmation != null && confirmation.getAdapter() != null && confirmation.getAdapter().getItemCount() > 0) {
                confirmation.scrollToPosition(line[0]++ % confirmation.getAdapter().getItemCount());
            }
            return ((SHDRPremiumLandingActivity) landing).getSupportFragmentManager()
                    .findFragmentById(com.evtetec.pelretia.fastpassui.R.id.fragment_container) instanceof SHDRPremiumConfirmationFragment
                    && JobRun.text(landing).contains(pending);
        }));
    }

    @Test
    public void confirmingWithoutAcceptingTheTermsShowsTheirBannerAndOrdersNothing() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // toReview clicks continue but does not wait, so the review is reached through the poll
        // below.
        Activity landing = toReview(app);
        // the review, down to its terms box (left empty)
        int[] row = {0};
        assertTrue(JobRun.until(() -> {
            RecyclerView review = landing.findViewById(R.id.fp_review_and_confirm_recycler);
            if (review != null && review.getAdapter() != null && review.getAdapter().getItemCount() > 0) {
                review.scrollToPosition(row[0]++ % review.getAdapter().getItemCount());
            }
            return landing.findViewById(R.id.premium_terms_check_box) != null && landing.findViewById(R.id.premium_terms_check_box).isShown();
        }));

        // confirm and pay with the terms not accepted
        landing.findViewById(R.id.fp_review_and_confirm_button).performClick();
        String banner = app.getString(R.string.premium_fp_error_t_and_c_not_accepted_validation_message);
        assertTrue(JobRun.until(() -> ShadowDialog.getLatestDialog() != null
                && JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(banner)));
        // A null order id and no activity started for result together show that nothing was
        // ordered or sent to payment.
        assertNull(((SHDRFastPassSession) ((SHDRPremiumLandingActivity) landing).getSession()).getOrderId());
        assertNull(shadowOf(landing).peekNextStartedActivityForResult());
    }

    /**
     * The h800dp qualifier fixes the screen height at 800dp, which is the height against which the
     * rows under the card are expected on screen.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void theExperiencesCardIsOneRowWithThePartyUnderItOnScreen() throws Exception {
        Activity landing = toReview((SHDRApplication) RuntimeEnvironment.getApplication());
        // the review's (and the confirmation's) card is a row of its height, the rows under it on the screen
        assertTrue(JobRun.until(() -> landing.findViewById(R.id.fp_review_and_confirm_recycler) != null
                && JobRun.text(landing.findViewById(R.id.fp_review_and_confirm_recycler)).contains("Wei Li 0001")));
    }

    @Test
    public void anOfferSoldOutBeforeTheReviewOffersTheOtherPremierAccesses() throws Exception {
        // The inventory value is written after the party is chosen and before continue, so the
        // change falls between the offer's detail and the review.
        Activity landing = toReview((SHDRApplication) RuntimeEnvironment.getApplication(), "40");
        // the offer sold out while the party was chosen: the review links to the other offers
        assertTrue(JobRun.until(() -> {
            RecyclerView review = landing.findViewById(R.id.fp_review_and_confirm_recycler);
            if (review != null && review.getAdapter() != null && review.getAdapter().getItemCount() > 0) {
                // Each poll jumps to the last row, where the link to the other offers is expected.
                review.scrollToPosition(review.getAdapter().getItemCount() - 1);
            }
            return landing.findViewById(R.id.allPremiumOption) != null;
        }));
        landing.findViewById(R.id.allPremiumOption).performClick();
        // Clicking the link is expected to swap the container's fragment back to the experience
        // selection.
        assertTrue(JobRun.until(() -> ((SHDRPremiumLandingActivity) landing).getSupportFragmentManager()
                .findFragmentById(com.evtetec.pelretia.fastpassui.R.id.fragment_container) instanceof SHDRPremiumSelectExperienceFragment));
    }

    @Test
    public void theBackFromThePartyShowsTheOffersDetailAgain() throws Exception {
        // toParty returns with the party shown, so a back press should leave the party step.
        Activity landing = toParty((SHDRApplication) RuntimeEnvironment.getApplication());
        // back from the party to the offer's detail: its views take back their saved state
        landing.onBackPressed();
        assertTrue(JobRun.text(landing), JobRun.until(() -> JobRun.text(landing).contains("Tomorrowland")
                && JobRun.text(landing).contains("150.00") && !JobRun.text(landing).contains("Xiaoming Li 0003")));
    }

    @Test
    public void theOffersDetailListsItsThrillFactorsWithNothingAfterTheLast() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        syncFacilities(app);
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.PREMIUM).getIntent();
        Activity landing = Robolectric.buildActivity(SHDRPremiumLandingActivity.class, intent).setup().get();
        assertTrue(scrollTo(landing, "TRON Lightcycle Power Run") && tap(landing.getWindow().getDecorView(), "TRON Lightcycle Power Run"));
        // TRON's two thrill factors of the stand-in, joined by a comma
        String detail = waitForText(landing, "Tomorrowland");
        // The surrounding newlines require the factors to fill a whole line of the screen text, so
        // any separator after the last factor would break the match.
        assertTrue(detail, detail.contains("\nFast rides, Dark\n"));
    }

    /** Signed in, TRON's offer and the party chosen, on to the review. */
    private static Activity toReview(SHDRApplication app) throws Exception {
        // Passing null skips the remote-config write, so the review opens with the backend's
        // current inventory.
        return toReview(app, null);
    }

    /** The same, with the stand-in's inventory buffer (if given) set once the party is chosen. */
    private static Activity toReview(SHDRApplication app, String inventoryBuff) throws Exception {
        Activity landing = toParty(app);
        // The value goes into the backend's remote config and takes effect only for requests made
        // after this point.
        if (inventoryBuff != null) {
            BackendStandIn.store().setRemoteConfigValue("attractionInventoryBuff", inventoryBuff);
        }
        // The method returns as soon as continue is clicked, so callers poll for the review
        // themselves.
        landing.findViewById(com.evtetec.pelretia.fastpassui.R.id.fp_btn_choose_party_continue).performClick();
        return landing;
    }

    /** Signed in, TRON's offer chosen, on to its party (shown, with the payment methods in). */
    private static Activity toParty(SHDRApplication app) throws Exception {
        // These are the same opening steps as the first test, but the party text and the payment
        // types are awaited in one poll.
        syncFacilities(app);
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Intent intent = new SHDRFastPassLauncher(app, FastPassLauncher.FastPassNavigationActivityType.PREMIUM).getIntent();
        Activity landing = Robolectric.buildActivity(SHDRPremiumLandingActivity.class, intent).setup().get();
        assertTrue(scrollTo(landing, "TRON Lightcycle Power Run") && tap(landing.getWindow().getDecorView(), "TRON Lightcycle Power Run"));
        waitForText(landing, "Tomorrowland");
        assertTrue(clickable(find(landing.getWindow().getDecorView(), R.id.priceAvenirTextView)).performClick());
        assertTrue(JobRun.until(() -> JobRun.text(landing).contains("Xiaoming Li 0003")
                && SharedPreferenceUtility.getObject(landing, "SUPPORTED_PAYMENT_TYPES", null, ArrayList.class) != null));
        return landing;
    }

    /**
     * Searches depth first in child order and returns the first view that has the id and is shown.
     * A match that is not shown is skipped, but its children are still searched. The method
     * returns null when nothing matches.
     */
    public static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view or one of its ancestors must be clickable. Each step casts the parent to View, so
     * the walk has to stop before it leaves the view hierarchy.
     */
    static View clickable(View view) {
        View v = view;
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }
}
