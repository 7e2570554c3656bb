/*
 * Drives the lucky draw flow end to end under Robolectric, against a local backend that setUp
 * starts and tearDown stops. Each flow logs in, opens the campaign entry page and posts its
 * "create a party" bridge message, then ticks the terms and continues on the party screen. From
 * there it follows the intent each screen starts by building the next activity from it. openParty,
 * acceptTermsAndContinue and started are chained in that order by every draw test, and
 * resultOfTheDrawOn first fixes the backend's clock so that the day decides the prize. The backend
 * store and the app's object graph, reached through JobRun.graph, are the state that screens and
 * assertions share.
 */
package com.evtetec.pelretia.harmony_ui.ui.activities;

import static com.evtetec.pelretia.facilityui.activities.FacilityJobs.syncFacilities;
import static com.evtetec.pelretia.myplanlib.MyPlanJobTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;
import com.evtetec.pelretia.myplanlib.MyPlanJobTest;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.HarmonyResource;
import com.google.gson.Gson;

import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.fragment.HarmonyNotSoFastChoosePartyFragment;

import java.io.File;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pelretia.disney.com.shdr.JobRun;
import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;
import standin.backend.BackendStandIn;

/**
 * Native graphics mode makes drawing onto bitmaps produce real pixels, which the share-image test
 * relies on when it compares the shown picture with the downloaded one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnniversaryLuckyDrawJobTest {

    /**
     * The backend must be up and the providers installed before any test logs in or builds a
     * screen.
     */
    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        ManifestProviders.install();
    }

    /**
     * Screens are closed while the backend is still running, and only then is the backend stopped.
     */
    @After
    public void tearDown() throws Exception {
        JobRun.closeScreens();
        BackendStandIn.stop();
    }

    @Test
    public void campaignPageOpensThePartyOfTheGuestsTicketsAndThePartyDraws() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // The login has to succeed first because the party screen loads the party of the signed-in
        // account.
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity party = openParty(app);
        // the stand-in's harmony party: the guest's pass and linked ticket
        String text = waitForText(party, "Xiaoming Li 0003");
        // The assertion message is the whole screen text, so a failure shows what was actually
        // rendered.
        assertTrue(text, text.contains("Wei Li 0001") && text.contains("Xiaoming Li 0003"));

        // the terms accepted, the whole party draws: the draw's animation opens for the stand-in's party
        acceptTermsAndContinue(party);
        // started waits until the party screen has fired its intent, then consumes it.
        Intent draw = started(party);
        assertEquals(LuckyDrawAnimActivity.class.getName(), draw.getComponent().getClassName());
        assertTrue(draw.getExtras().toString(), draw.getExtras().toString().contains("PARTY"));
    }

    @Test
    public void aPartyThatDrewTodayIsSentToResolveItsConflictsInsteadOfDrawingAgain() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity first = openParty(app);
        waitForText(first, "Xiaoming Li 0003");
        acceptTermsAndContinue(first);
        // This first draw reaches the animation screen, so the backend now holds a draw for this
        // party on the current day.
        assertEquals(LuckyDrawAnimActivity.class.getName(), started(first).getComponent().getClassName());

        // the same party again the same day
        HarmonyChoosePartyActivity again = (HarmonyChoosePartyActivity) openParty(app);
        waitForText(again, "Xiaoming Li 0003");
        acceptTermsAndContinue(again);
        // The fragment is polled until it is resumed, because it is added after the party screen
        // hears back from the backend.
        assertTrue(JobRun.text(again), JobRun.until(() -> again.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HarmonyNotSoFastChoosePartyFragment && f.isResumed())));
        // A null here shows that neither the animation nor any other screen was started for the
        // repeat attempt.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aLostNetworkShowsTheNoConnectionBannerOnThePartyScreen() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        HarmonyChoosePartyActivity party = (HarmonyChoosePartyActivity) openParty(app);
        // The manager is fetched from the app's graph by its provider field name.
        HarmonyNetworkReachabilityManager reachability = JobRun.graph("providesNetworkReachabilityHandlerProvider3");
        // A connection has to be present first, so the banner below can only come from the
        // explicit call.
        assertTrue(reachability.hasConnection());
        // as the party screen's network monitor asks when the network is lost
        reachability.showNetworkBanner();
        // The banner is looked up by its fragment tag and polled, because the fragment transaction
        // need not finish at once.
        assertTrue(JobRun.until(() -> party.getSupportFragmentManager().findFragmentByTag("NO_INTERNET_CONNECTION") != null));
    }

    @Test
    public void aMagicPassDrawShowsTheAttractionItGrantsTheParty() throws Exception {
        // the stand-in draws by the tickets and the day: on this day the guest's two tickets draw the magic pass
        Activity screen = resultOfTheDrawOn(LocalDate.of(2025, 1, 17));
        // waitForText returns the screen's text once the given string appears in it.
        String text = waitForText(screen, "TRON Lightcycle Power Run");
        // the party's premier access to the attraction, redeemable by both tickets
        assertTrue(text, text.contains("TRON Lightcycle Power Run") && text.contains("Harmony single text") && text.contains("Harmony redeem"));
    }

    @Test
    public void aMagicPassResultThatGrantsNothingYetOpensWithoutCrashing() throws Exception {
        // A success response carrying a magic-pass prize code, one prize with only a vid and an
        // empty party list.
        LuckyDrawResultResponse response = new Gson().fromJson("{\"result_code\":\"success\",\"data\":{\"prizeCode\":"
                + "\"SINGLE_MAGIC_PASS\",\"prizeResults\":[{\"vid\":\"V1\"}],\"partyMembers\":[]}}", LuckyDrawResultResponse.class);
        // The result screen is built straight from createIntent, skipping the draw and the
        // animation.
        Activity screen = Robolectric.buildActivity(LuckyDrawResultActivity.class, LuckyDrawResultActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), response, "PARTY1")).setup().get();
        // The share row being shown proves the screen finished setup and laid out its views with
        // this sparse data.
        assertTrue(screen.findViewById(R.id.share_linear_layout).isShown());
    }

    @Test
    public void aWallpaperDrawOffersItsDownloadUnderEachTicketsName() throws Exception {
        // A different fixed day makes the backend's draw return the wallpaper prize instead of the
        // magic pass.
        String text = waitForText(resultOfTheDrawOn(LocalDate.of(2025, 1, 5)), "Castle wallpaper");
        // the pass under its holder's name, the ticket under its own name
        assertTrue(text, text.contains("Wei Li 0001\n") && text.contains("Shanghai Disneyland Ticket (1-day child) 0003"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one always equals
        // the number of labels: for example "a X b X" gives 3 pieces and a count of 2.
        assertEquals(text, 2, text.split("Harmony download", -1).length - 1);
    }

    @Test
    public void aVoucherDrawIsRedeemedAtTheShopByTheTicketsCode() throws Exception {
        Activity screen = resultOfTheDrawOn(LocalDate.of(2025, 1, 2));
        String text = waitForText(screen, "snack voucher");
        // Two redeem buttons, one for each ticket in the party.
        assertEquals(text, 2, text.split("Harmony redeem", -1).length - 1);

        // the ticket's voucher, under the titles of the content settings (once the app has them)
        ACPUtils acp = JobRun.graph("aCPUtilsProvider");
        // The voucher titles come from the content settings, so the test waits until they have
        // loaded; otherwise the "null" check below could trip.
        assertTrue(JobRun.until(() -> acp.getHarmonyTermAndCondition() != null));
        RecyclerView prizes = screen.findViewById(R.id.lucky_result_recycle_view);
        // Adapter position 1 is the second row, which holds the ticket's voucher. Its view holder
        // exists because the screen's text has already been rendered.
        prizes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.result_redeem).performClick();
        Intent voucher = started(screen);
        assertEquals(VoucherActivity.class.getName(), voucher.getComponent().getClassName());
        // Robolectric does not start the recorded intent, so the voucher activity is built from it
        // by hand and its text is read.
        text = JobRun.text(Robolectric.buildActivity(VoucherActivity.class, voucher).setup().get());
        assertTrue(text, text.contains("Shanghai Disneyland Ticket (1-day child) 0003") && text.contains("Terms and conditions")
                && !text.contains("null"));
    }

    @Test
    public void theHistorysPastTabListsTheEarlierDrawAndOpensItsDetail() throws Exception {
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        // The controller is kept so that the history screen's lifecycle can be driven again after
        // visiting the detail screen.
        ActivityController<LuckyDrawHistoryActivity> controller = Robolectric.buildActivity(LuckyDrawHistoryActivity.class,
                LuckyDrawHistoryActivity.Companion.createIntent(app)).setup();
        Activity history = controller.get();
        // the seed's draw of yesterday: the pass's snack voucher, in the past tab
        assertTrue(JobRun.until(() -> history.findViewById(R.id.lucky_past_recycle_view) != null
                && ((RecyclerView) history.findViewById(R.id.lucky_past_recycle_view)).findViewHolderForAdapterPosition(0) != null));
        RecyclerView past = history.findViewById(R.id.lucky_past_recycle_view);
        assertTrue(JobRun.text(past), JobRun.text(past).contains("Wei Li 0001"));
        // A tap on the first row is expected to start the detail screen, and that intent is
        // captured below.
        past.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started(history);
        assertEquals(LuckyDrawPastDetailActivity.class.getName(), detail.getComponent().getClassName());
        String text = waitForText(Robolectric.buildActivity(LuckyDrawPastDetailActivity.class, detail).setup().get(), "snack voucher");
        assertTrue(text, text.contains("snack voucher") && text.contains("Wei Li 0001"));
        // back on the history, still on its Current tab: it loads again and shows the new pages
        controller.pause().resume();
        // The identity check against the old list proves the pages were rebuilt rather than left
        // in place.
        assertTrue(JobRun.until(() -> history.findViewById(R.id.lucky_past_recycle_view) != past
                && ((RecyclerView) history.findViewById(R.id.lucky_past_recycle_view)).findViewHolderForAdapterPosition(0) != null));
        assertTrue(JobRun.text(history), JobRun.text(history).contains("Wei Li 0001"));
    }

    @Test
    public void shareAfterADrawShowsTheShareImageWithTodaysDate() throws Exception {
        Dialog sharing = sharingDialogAfterADraw();
        // The casts assume the sharing dialog's image view holds a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) sharing.findViewById(R.id.sharing_picture_image)).getDrawable()).getBitmap();
        // The share image is decoded from the local path where the downloader saved it. The
        // assertion that follows requires equal sizes but different pixels, meaning the date was
        // drawn on a copy of that picture.
        Bitmap image = BitmapFactory.decodeFile(JobRun.<ACPUtils>graph("aCPUtilsProvider")
                .getHarmonyResFromDisk(HarmonyResource.KeyType.SHARE_IMAGE.getKeyName()).getLocalPath());
        // the downloaded picture, with the date drawn on it
        assertTrue(JobRun.text(sharing.getWindow().getDecorView()), sharing.isShowing() && image.getWidth() == shown.getWidth()
                && image.getHeight() == shown.getHeight() && !image.sameAs(shown));
    }

    @Test
    public void saveOnTheSharingDialogKeepsThePictureInTheGallery() throws Exception {
        Dialog sharing = sharingDialogAfterADraw();
        // The storage permissions are granted before the tap, so Save writes straight away instead
        // of asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sharing.findViewById(R.id.download_linear_layout).performClick();
        // Idling runs the posted save work and the confirmation dialog it shows.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is now the confirmation, no longer the sharing dialog.
        assertTrue(JobRun.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Harmony save success"));
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor saved = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(saved.moveToFirst());
            File picture = new File(saved.getString(0));
            // The saved file must sit under the gallery folder and must not be empty.
            assertTrue(picture.getPath(), picture.getPath().contains("Pictures/MagicalPhotos/") && picture.length() > 0);
        }
    }

    /** After a draw, the share image downloaded as the home screen does, Share on the result opens the sharing dialog. */
    private static Dialog sharingDialogAfterADraw() throws Exception {
        // The same day as the wallpaper test, so the result screen is known to have rendered.
        Activity screen = resultOfTheDrawOn(LocalDate.of(2025, 1, 5));
        waitForText(screen, "Castle wallpaper");
        ACPUtils acp = JobRun.graph("aCPUtilsProvider");
        // The download is started only once the share settings have been loaded into the content
        // settings.
        assertTrue(JobRun.until(() -> acp.getHarmonyShare() != null));
        ResourceDownloader downloader = JobRun.graph("provideHarmonyResourceDownloaderProvider");
        // The download runs on its own thread. join(20000) waits at most 20 seconds, and after
        // that the test carries on whether or not the download has finished.
        Thread download = new Thread(() -> downloader.downloadResource(screen.getApplicationContext()));
        download.start();
        download.join(20000);
        // Share takes one tap in 1.5 s of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.share_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent dialog, which is expected to be the one opened by the Share tap.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The party draws on the day (the stand-in's clock fixed): the animation polls the draw's result, plays the result
     * video (the phone's player: three seconds), then opens the result screen with it.
     */
    private static Activity resultOfTheDrawOn(LocalDate day) throws Exception {
        // The clock is fixed at 10:00 park time on the given day, so the backend's draw depends
        // only on the day and the tickets.
        ZoneId park = ZoneId.of("Asia/Shanghai");
        BackendStandIn.store().resetAt(Clock.fixed(day.atTime(10, 0).atZone(park).toInstant(), park));
        SHDRApplication app = (SHDRApplication) RuntimeEnvironment.getApplication();
        // Facilities are synced before the login and the draw.
        syncFacilities(app);
        assertTrue(app.getCommonsComponent().getAuthenticationManager().login("li.wei@example.com", "Magic2024!").isAuthenticated());
        Activity party = openParty(app);
        waitForText(party, "Xiaoming Li 0003");
        acceptTermsAndContinue(party);
        // Every video reports a 3000 ms duration, so the animation's playback can finish in
        // simulated time and move on to the result screen.
        ShadowMediaPlayer.setMediaInfoProvider(video -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity draw = Robolectric.buildActivity(LuckyDrawAnimActivity.class, started(party)).setup().get();
        // The animation polls the result and plays the video before starting the result screen,
        // and started waits through all of that.
        Intent result = started(draw);
        assertEquals(LuckyDrawResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(LuckyDrawResultActivity.class, result).setup().get();
    }

    /** The campaign page's "create a party" button, then the party screen it opens. */
    private static Activity openParty(SHDRApplication app) throws Exception {
        RAHarmonyEntryActivity entry = Robolectric.buildActivity(RAHarmonyEntryActivity.class,
                RAHarmonyEntryActivity.Companion.createIntent(app, "")).setup().get(); // the entry's URL before the ACP host is known
        // Idling lets the entry screen attach its fragment and WebView before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is taken to be the first child of the fragment container.
        WebView page = (WebView) ((ViewGroup) entry.findViewById(R.id.fragment_container)).getChildAt(0);
        // The WebView must have loaded the campaign page path before the bridge message is sent.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/hybrid/harmony"));
        // the page's "create a party" button, as its script posts it through the bridge
        entry.getHybridCoordinator().dispatchMessage("gotoCreateParty", "1", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(HarmonyChoosePartyActivity.class.getName(), next.getComponent().getClassName());

        // The party screen is built from the captured intent, because Robolectric does not launch
        // it.
        return Robolectric.buildActivity(HarmonyChoosePartyActivity.class, next).setup().get();
    }

    /** Ticks the terms box (a touch, as the user gives) and taps continue (which takes one tap in 1.5 s of uptime). */
    private static void acceptTermsAndContinue(Activity party) {
        // MyPlanJobTest.list finds the screen's RecyclerView within its decor view.
        RecyclerView list = MyPlanJobTest.list(party.getWindow().getDecorView());
        // Scrolling to the last item binds the row holding the terms box; findViewById finds only
        // views that are bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling two seconds lays out the scrolled row and also lets more than 1.5 s of uptime
        // pass since any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View terms = party.findViewById(R.id.premium_terms_check_box);
        assertNotNull(JobRun.text(party), terms);
        // A down event at time 0 and an up event at 50 ms, both at (1,1), send the tick through
        // the checkbox's touch handling as a finger would.
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        View go = party.findViewById(R.id.fp_btn_choose_party_continue);
        // Continue is expected to be enabled only once the terms are ticked.
        assertTrue(go.isEnabled());
        go.performClick();
    }

    /**
     * Peeks until an intent is recorded, then takes it off the queue so the next call sees the
     * following one. If none arrives, the null it returns fails the caller's assertions.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        JobRun.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
