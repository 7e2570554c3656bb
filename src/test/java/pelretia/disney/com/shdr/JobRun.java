package pelretia.disney.com.shdr;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the program's own navigation entries and sign-in, starting a job's screen from the
 * intent the program builds, and waiting (briefly, on a condition) for the background calls to the stand-in.
 */
public final class JobRun {

    private JobRun() {
    }

    /**
     * Pauses, stops and destroys every screen a test left open, as the phone does when the app goes away, so
     * that their timers (reachability checks, SMS countdowns, refreshes) stop with the test instead of posting
     * into the next one.
     */
    public static void closeScreens() {
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STOPPED, Stage.CREATED, Stage.STARTED,
                Stage.RESTARTED}) {
            for (Activity activity : monitor.getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED || stage == Stage.RESTARTED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
    }

    /**
     * Lets the framework inflate its own spinner drawable (ProgressDialog, ProgressBar), as a phone does. The
     * framework looks the drawable's class up through the system class loader, which here also holds the compile-time
     * android-all jar, so it would get the host's copy of the class instead of the sandbox's.
     */
    public static void frameworkDrawables() throws ReflectiveOperationException {
        Field constructors = android.graphics.drawable.DrawableInflater.class.getDeclaredField("CONSTRUCTOR_MAP");
        constructors.setAccessible(true);
        Class<?> spinner = Class.forName("com.android.internal.graphics.drawable.AnimationScaleListDrawable", true,
                android.graphics.drawable.Drawable.class.getClassLoader());
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> map = (java.util.Map<String, Object>) constructors.get(null);
        map.put(spinner.getName(), spinner.getConstructor());
    }

    /** The app's singleton NavigationEntriesProvider, as the program's screens and CTAs get it injected. */
    public static NavigationEntriesProvider navigationEntries() {
        return graph("providesNavigationEntriesProvider");
    }

    /** An object of the app's singleton graph, by the name of DaggerSHDRComponent's provider field. */
    @SuppressWarnings("unchecked")
    public static <T> T graph(String providerField) {
        try {
            Field injector = SHDRApplication.class.getDeclaredField("dependencyInjector");
            injector.setAccessible(true);
            Object component = injector.get(RuntimeEnvironment.getApplication());
            Field provider = component.getClass().getDeclaredField(providerField);
            provider.setAccessible(true);
            return ((Provider<T>) provider.get(component)).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fetches the remote configuration (vendomatic) from the stand-in, as the app's start-up sync does. */
    public static void fetchRemoteConfig() throws Exception {
        RemoteConfigManager manager = graph("provideVendomaticManagerProvider");
        RemoteConfigManager.RemoteConfigEvent[] event = new RemoteConfigManager.RemoteConfigEvent[1];
        Thread thread = new Thread(() -> event[0] = manager.fetchConfiguration());
        thread.start();
        thread.join(20000);
        assertTrue("remote config fetched", event[0] != null && event[0].isSuccess());
    }

    public static AuthenticationManager authenticationManager() {
        return ((CommonsComponentProvider) RuntimeEnvironment.getApplication()).getCommonsComponent()
                .getAuthenticationManager();
    }

    /** Signs a seed guest in through the program's AuthenticationManager (off the main thread, as the login screen does). */
    public static void signIn(String user, String password) throws Exception {
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(() -> {
            try {
                authenticationManager().login(user, password);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        thread.start();
        thread.join(20000);
        if (failure[0] != null) {
            throw failure[0];
        }
        assertTrue("signed in", authenticationManager().isUserAuthenticated());
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Posts a JSON body to the backend stand-in with the guest's token, as the app's clients do; the JSON answer. */
    public static com.google.gson.JsonObject post(com.evtetec.pelretia.httpclient.authentication.model.LoginResponse login,
            String path, String body) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(standin.backend.BackendStandIn.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "BEARER " + login.getAccessToken());
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = connection.getInputStream()) {
            return new com.google.gson.JsonParser().parse(new String(in.readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Books today's first offer for these guests at the stand-in (offers found, the first locked, then booked); its experience. */
    public static com.google.gson.JsonObject bookFirstOffer(com.evtetec.pelretia.httpclient.authentication.model.LoginResponse login,
            String guestXids) throws java.io.IOException {
        String today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString();
        com.google.gson.JsonObject experience = post(login, "/orchestration/park/shdr/" + today + "/offers;guest-xids=" + guestXids, "{}")
                .getAsJsonArray("experienceGroups").get(0).getAsJsonObject().getAsJsonArray("experiences").get(0).getAsJsonObject();
        String offer = experience.getAsJsonArray("offers").get(0).getAsJsonObject().get("id").getAsString();
        post(login, "/orchestration/inventory/" + offer, "{}");
        post(login, "/orchestration/offer/" + offer, "{}");
        return experience;
    }

    /** Runs the main looper until the condition holds (background HTTP to the stand-in included), at most ~15 s. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The visible text of a screen, one line a view. */
    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /** A finger's tap (down, then up) at the middle of the view, where it shows on the activity's screen. */
    public static void finger(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        finger(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger's tap (down, then up) at this point of the activity's screen. */
    public static void finger(Activity activity, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the view, scrolled into sight as a user scrolls it, shows whole within the screen. */
    public static boolean onScreen(View view) {
        if (view == null || view.getHeight() == 0) {
            return false;
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view tree of a screen, for a failing assertion's message. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        String name = "";
        try {
            name = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        out.append(indent).append(view.getClass().getSimpleName()).append(name)
                .append(view.isShown() ? "" : " (hidden)").append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                .append(view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
