package pelretia.disney.com.shdr;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the program in job tests as a phone does: the launcher starts SplashActivity, every activity the
 * program starts is created and shown in turn, finished ones go away, and the system's permission prompt
 * is answered like the user would.
 */
public final class ProgramStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Request codes of the screens started for a result, so a finished one answers the screen under it. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** Screens stopped under a screen that covers them, so they restart when they come back. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private Intent permissionPrompt;
    private Activity permissionAsker;
    private int permissionRequestCode;
    private Bitmap frame;
    /** Real time each 100 ms step of the main looper leaves the background work (HTTP, database). */
    private final long realMillisPerStep;
    /** Intents the program sent outside the app (browser, app store...), in order. */
    public final java.util.List<Intent> outside = new java.util.ArrayList<>();
    /** Services the program started that failed to start, with the reason, in order. */
    public final java.util.List<String> servicesNotStarted = new java.util.ArrayList<>();

    /** Whether the system's sync manager runs the syncs the program requests (the start command's phone does). */
    boolean followSyncs;
    private final Map<android.accounts.Account, Integer> syncsHandled = new HashMap<>();
    private volatile boolean syncRunning;

    private ProgramStart(long realMillisPerStep) {
        this.realMillisPerStep = realMillisPerStep;
    }

    /** Starts the launcher activity (SplashActivity) as the phone's launcher does. */
    public static ProgramStart launch() {
        return launch(20);
    }

    /** The same, leaving the background work this much real time per 100 ms step. */
    static ProgramStart launch(long realMillisPerStep) {
        ProgramStart phone = new ProgramStart(realMillisPerStep);
        // the phone installs the manifest's content providers with the application
        ManifestProviders.install();
        installApps();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        phone.screens.push(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        phone.settle(500);
        return phone;
    }

    /**
     * What a phone has beside the app: a browser, an activity of another app that takes web addresses (ACTION_VIEW
     * http/https), so the program's links resolve and go out of the app (they land in {@link #outside}); and a media
     * player that plays each video the program gives it (three seconds long).
     */
    private static void installApps() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(video -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** Launch, accept the privacy policy, pass the permission explanations and answer the prompt. */
    public static ProgramStart launchToHome(boolean allowLocation) {
        ProgramStart phone = launch();
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.privacy_policy_right_button));
        phone.tapId(android.R.id.button1);
        phone.tapId(android.R.id.button1);
        phone.answerPermissions(allowLocation);
        return phone;
    }

    /** Runs the main looper and the started screens for up to the given time. */
    public void settle(long millis) {
        for (long waited = 0; waited < millis && !screens.isEmpty(); waited += 100) {
            step();
        }
    }

    /** Settles until the top screen is of the given type (at most maxMillis); returns it or null. */
    public <T extends Activity> T waitFor(Class<T> type, long maxMillis) {
        for (long waited = 0; waited < maxMillis && !screens.isEmpty(); waited += 100) {
            if (type.isInstance(top())) {
                return type.cast(top());
            }
            step();
        }
        return type.isInstance(top()) ? type.cast(top()) : null;
    }

    /** The activity of the given type in the stack (not only the top one), or null. */
    public <T extends Activity> T find(Class<T> type) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (type.isInstance(screen.get())) {
                return type.cast(screen.get());
            }
        }
        return null;
    }

    /** Settles until the condition holds (at most maxMillis); returns whether it holds. */
    public boolean until(java.util.function.BooleanSupplier condition, long maxMillis) {
        for (long waited = 0; waited < maxMillis; waited += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drawFrame();
        try {
            Thread.sleep(realMillisPerStep);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(service);
        }
        if (followSyncs) {
            runRequestedSync();
        }
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> top = screens.pop();
            Activity finished = top.get();
            // its result is the one it finished with, as the system takes it then (not one its pause sets after)
            int resultCode = shadowOf(finished).getResultCode();
            Intent result = shadowOf(finished).getResultIntent();
            top.pause();
            if (!screens.isEmpty()) {
                Integer requestCode = requestCodes.remove(finished);
                if (requestCode != null) {
                    // to the screen that asked, not one that finished as it handed over (an explanation before a prompt)
                    Activity asker = screens.peek().get();
                    for (ActivityController<? extends Activity> screen : screens) {
                        if (!screen.get().isFinishing()) {
                            asker = screen.get();
                            break;
                        }
                    }
                    shadowOf(asker).callOnActivityResult(requestCode, resultCode, result);
                }
                // a stopped screen restarts; one that only paused (under a translucent one) only resumes
                if (stopped.remove(screens.peek().get())) {
                    screens.peek().restart();
                }
                screens.peek().resume();
            }
            top.stop().destroy();
        }
    }

    /**
     * As the system's sync manager: a sync the program requested (ContentResolver.requestSync) binds the app's sync
     * adapter service and runs the adapter, one sync at a time.
     */
    private void runRequestedSync() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        if (syncRunning || info == null) {
            return;
        }
        try {
            android.content.res.XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(app.getPackageManager(),
                    "android.content.SyncAdapter");
            while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG) {
            }
            String authority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority");
            for (android.accounts.Account account
                    : android.accounts.AccountManager.get(app).getAccountsByType(app.getPackageName())) {
                org.robolectric.shadows.ShadowContentResolver.Status status =
                        org.robolectric.shadows.ShadowContentResolver.getStatus(account, authority);
                if (status == null || status.syncRequests <= syncsHandled.getOrDefault(account, 0)) {
                    continue;
                }
                syncsHandled.put(account, status.syncRequests);
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                android.os.IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
                syncRunning = true;
                // the call comes from the system
                org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
                try {
                    android.content.ISyncAdapter.Stub.asInterface(binder).startSync(new android.content.ISyncContext.Stub() {
                        @Override
                        public void sendHeartbeat() {
                        }

                        @Override
                        public void onFinished(android.content.SyncResult result) {
                            syncRunning = false;
                        }
                    }, authority, account, status.syncExtras);
                } finally {
                    org.robolectric.shadows.ShadowBinder.reset();
                }
                return;
            }
        } catch (Exception e) {
            syncRunning = false;
            servicesNotStarted.add("sync adapter " + info.serviceInfo.name + ": " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (RuntimeException | ClassNotFoundException e) {
            servicesNotStarted.add(intent + ": " + e);
        }
    }

    /** Draws the top screen as the phone's display does, so scrolls and panel slides advance. */
    private void drawFrame() {
        if (screens.isEmpty()) {
            return;
        }
        View root = top().getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
        // and the frame after, which the phone draws 16 ms later, before the program's next work (the stand-in's answers):
        // a panel's slide that reached its end in the first settles in it, with no re-layout between (the panel library
        // then leaves the panel dragged to the top)
        root.draw(new Canvas(frame));
    }

    /** Starts a screen as another app or the system would (launcher shortcut, notification...). */
    public void open(Intent intent) {
        start(intent);
        settle(500);
    }

    /**
     * From the launcher to the home screen: consent, permission prompt answered, the day's reminder closed
     * and the first-start tutorial paged through.
     */
    public static ProgramStart launchToHomeScreen() {
        ProgramStart phone = launchToHome(true);
        phone.until(() -> phone.top() instanceof com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity, 10000);
        if (phone.top() instanceof com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity) {
            phone.back();
        }
        phone.finishTutorial();
        return phone;
    }

    private void start(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !screens.isEmpty()) {
            permissionAsker = screens.peek().get();
            ShadowActivity.IntentForResult forResult = shadowOf(permissionAsker).getNextStartedActivityForResult();
            permissionRequestCode = forResult == null ? 0 : forResult.requestCode;
            permissionPrompt = intent;
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                outside.add(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ShadowActivity.IntentForResult forResult = screens.isEmpty() ? null
                    : shadowOf(screens.peek().get()).getNextStartedActivityForResult();
            // as the phone: the screen below pauses, the new one shows, then the one below stops unless the new
            // one lets it show through (a translucent or floating window)
            ActivityController<? extends Activity> below = screens.peek();
            if (below != null) {
                below.pause();
            }
            screens.push(Robolectric.buildActivity(type, intent.setComponent(component)).setup());
            if (below != null && !showsThrough(screens.peek().get())) {
                below.stop();
                stopped.add(below.get());
            }
            if (forResult != null) {
                requestCodes.put(screens.peek().get(), forResult.requestCode);
            }
        } catch (ClassNotFoundException e) {
            outside.add(intent);
        }
    }

    /** Whether the activity's window lets the screen below show (a translucent or floating theme). */
    private static boolean showsThrough(Activity activity) {
        android.content.res.TypedArray window = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        try {
            return window.getBoolean(0, false) || window.getBoolean(1, false);
        } finally {
            window.recycle();
        }
    }

    /** The permissions the system's prompt asks for, or null when no prompt shows. */
    public String[] permissionPrompt() {
        return permissionPrompt == null ? null
                : permissionPrompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    }

    /** Answers the system's permission prompt (allow grants every permission asked). */
    public void answerPermissions(boolean allow) {
        if (permissionPrompt == null) {
            throw new AssertionError("no permission prompt");
        }
        String[] names = permissionPrompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        permissionPrompt = null;
        permissionAsker.onRequestPermissionsResult(permissionRequestCode, names, results);
        settle(300);
    }

    /** The phone's back key on the top screen. */
    public void back() {
        top().onBackPressed();
        settle(1000);
    }

    /**
     * Pages through the first-start tutorial to its last page and taps its button, as the user does; does
     * nothing when no tutorial shows.
     */
    public void finishTutorial() {
        if (waitFor(TutorialSecondLevelActivity.class, 3000) == null) {
            return;
        }
        ViewPager pager = top().findViewById(R.id.tutorial_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        settle(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tutorial_button);
            if (button != null && button.hasOnClickListeners()) {
                button.performClick();
            }
        }
        settle(1000);
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().get();
    }

    /** The dialog shown last that still shows (one a closed banner came over stays), or null. */
    public static Dialog showingDialog() {
        Dialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            showing = dialog.isShowing() ? dialog : showing;
        }
        return showing;
    }

    /** The top window: a showing dialog of the top activity (not of one a later screen covers), else the top activity. */
    public View window() {
        Dialog dialog = showingDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        if (dialog != null && dialog.getWindow() != null && (!(owner instanceof Activity) || owner == top())) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** Clicks the shown view with this text in the top window (or its clickable parent). */
    public void tap(String text) {
        click(findText(window(), text), text);
    }

    public void tapId(int id) {
        click(window().findViewById(id), "@" + id);
    }

    private void click(View target, String what) {
        if (target == null || !target.isShown()) {
            throw new AssertionError("nothing shows " + what + " on " + top() + ":\n" + text(window()));
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle(300);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text under the view, one a line. */
    public static String text(View view) {
        return JobRun.text(view);
    }
}
