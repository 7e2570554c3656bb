package com.evtetec.pelretia.facilityui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.shdr.deeplink.DeepLinkDispatcherActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pelretia.disney.com.shdr.ManifestProviders;
import pelretia.disney.com.shdr.SHDRApplication;

/** What the facility job tests share: the system's run of the app's sync adapter, and reading a screen. */
public final class FacilityJobs {

    private FacilityJobs() {
    }

    /**
     * The program's start as a phone runs it: the process's content providers, the launcher screen (SplashActivity),
     * then the foreground facility sync.
     */
    public static void startApp(SHDRApplication app) throws Exception {
        ManifestProviders.install();
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class)).setup();
        syncFacilities(app);
    }

    /** Runs the manual, expedited sync the app requests when it comes to the foreground (facility data from the backend). */
    public static void syncFacilities(SHDRApplication app) throws InterruptedException {
        waitFor(app::isDatabaseInitialized);
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        app.getCommonsComponent().getSyncAdapter().onPerformSync(new Account("guest", app.getPackageName()), extras,
                app.getPackageName(), null, new SyncResult());
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static String waitForText(Activity activity, String wanted) throws InterruptedException {
        waitFor(() -> textOf(activity.getWindow().getDecorView()).contains(wanted));
        return textOf(activity.getWindow().getDecorView());
    }

    /** Scrolls the screen's lists, as the user does, until the text is shown. */
    public static boolean scrollTo(Activity activity, String text) throws InterruptedException {
        // (a list still loading is scrolled through again once it has come in)
        for (int round = 0; round < 3; round++) {
            if (waitFor(() -> textOf(activity.getWindow().getDecorView()).contains(text))) {
                return true;
            }
            for (RecyclerView list : lists(activity.getWindow().getDecorView(), new ArrayList<>())) {
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    if (textOf(activity.getWindow().getDecorView()).contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the shown view whose text is the given one (or its nearest clickable parent), as the user does. */
    public static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The activity the deep link opens: DeepLinkDispatcherActivity handles it and starts the screen. */
    public static Intent dispatchDeepLink(String uri) {
        Activity dispatcher = Robolectric.buildActivity(DeepLinkDispatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dispatcher).getNextStartedActivity();
    }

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
