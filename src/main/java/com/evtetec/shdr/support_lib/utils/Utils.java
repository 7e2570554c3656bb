package com.evtetec.shdr.support_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.shdr.support_lib.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utility functions
 */
public class Utils {

    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * Errors from close() are ignored, so a failed close never masks the real result. A null
     * argument is a no-op.
     */
    public static void close(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns null for a null context or when the package lookup fails.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The versionCode of the installed package, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    /**
     * Builds an integer from versionName: anything from the first "-" on is dropped, a "0" is
     * appended and the dots are removed, so "2.5.1" and "2.5.1-beta" both give 2510. A missing or
     * empty name gives 1.
     */
    public static int getAppVersion(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        String versionName = packageInfo != null ? packageInfo.versionName : null;
        if (TextUtils.isEmpty(versionName)) {
            return 1;
        }
        int dash = versionName.indexOf('-');
        if (dash >= 0) {
            versionName = versionName.substring(0, dash);
        }
        return Integer.parseInt((versionName + "0").replace(".", ""));
    }

    /**
     * minVersionName is in the form getAppVersion returns, e.g. "2600" against an installed 2.5.1
     * (2510) forces an upgrade. A value that is not a number never forces one.
     */
    public static boolean isForceUpgrade(String minVersionName, Context context) {
        Preconditions.checkNotNull(minVersionName, "min versionName can not be null");
        Integer minVersion = Ints.tryParse(minVersionName.trim());
        return minVersion != null && minVersion > getAppVersion(context);
    }

    /**
     * True when Google Play services work on the device and the Play Store app is installed.
     */
    public static boolean isGooglePlayUser(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                && isGooglePlayStoreInstalled(context);
    }

    private static boolean isGooglePlayStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Forwards to the default download page (or Google Play) to get the latest version of the app.
     */
    public static void forwardToAppUpgrade(final Activity activity) {
        forwardToAppUpgrade(activity, null);
    }

    /**
     * Google Play users go to the store page of this app; everybody else, or a store that cannot be
     * opened, goes to forceUpgradeUrl in a browser (the default download url when it is empty).
     */
    public static void forwardToAppUpgrade(final Activity activity, final String forceUpgradeUrl) {
        if (activity == null) {
            return;
        }
        if (isGooglePlayUser(activity)) {
            Intent playStore = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName()));
            try {
                activity.startActivity(playStore);
                return;
            } catch (Exception e) {
                // Google Play could not be opened: fall back to the browser.
            }
        }
        String url = TextUtils.isEmpty(forceUpgradeUrl)
                ? activity.getString(R.string.app_download_url) : forceUpgradeUrl;
        Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        install.addCategory(Intent.CATEGORY_BROWSABLE);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }

    public static void openBrowser(Activity activity, String uri) {
        if (activity != null && !TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
        }
    }

    /**
     * Restarts the app on activityClass in a fresh task and ends the current process.
     *
     * @param activity      the activity that asked for the app to be restarted
     * @param activityClass the class that will be launched
     */
    public static void restartApp(Activity activity, Class activityClass) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Sizes the Mickey logo to the card box height, keeping the image's aspect ratio.
     */
    public static void setMickeyImageView(Context context, ImageView mickeyImageView, int cardHeight) {
        if (context == null || mickeyImageView == null || cardHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = mickeyImageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, cardHeight);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = cardHeight;
        }
        mickeyImageView.setAdjustViewBounds(true);
        mickeyImageView.setLayoutParams(params);
    }

    /**
     * Height of the navigation bar when it takes room on screen: 0 with gesture navigation, for a
     * context that is not an Activity, or when the activity shows no navigation bar.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (!(context instanceof Activity) || isNavigationGestureEnabled(context)) {
            return 0;
        }
        View navigationBar = ((Activity) context).findViewById(android.R.id.navigationBarBackground);
        if (navigationBar == null || navigationBar.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static boolean isNavigationGestureEnabled(Context context) {
        // navigation_mode 2 is full gesture navigation.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }
}
