/*
 * Collects static Android helpers for app upgrades, restarts, version checks, navigation bar
 * sizing and in-app messages. The upgrade flow runs forwardToAppUpgrade, then isGooglePlayUser,
 * which combines a Play services check, a Play Store package and label check, and a device check
 * that reads system properties through getprop. isForceUpgrade compares a numeric minimum against
 * the flattened version from getAppVersion. getNavigationBarHeightIfRoom returns zero when the
 * brand-specific gesture setting is on. Otherwise it measures the bar only when the window's bar
 * background view is visible.
 */
package com.evtetec.pelretia.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.acp.ACPUtils;
import com.evtetec.pelretia.support.acp.model.ConfigurableId;
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog;
import com.evtetec.pelretia.support.exception.ExceptionHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utility functions
 */
public class Utils {

    /**
     * Closes quietly: a null argument is ignored and any IOException from close is swallowed.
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

    public static boolean isSpecialDevice() {
        // True when any one of four vendor system properties is non-empty; a null from getProp
        // counts as empty for TextUtils.isEmpty.
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))
                || !TextUtils.isEmpty(getProp("ro.build.version.opporom"))
                || !TextUtils.isEmpty(getProp("ro.vivo.os.version"))
                || !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    private static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command in a child process and keeps only the first line of
            // its output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine yields null when the output ends before any line, so callers can get null
            // as well as empty text.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    ExceptionHandler.normal(e).handleException();
                }
            }
            // A failed read reports null, the same as an unset property, so isSpecialDevice treats
            // it as not special.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    ExceptionHandler.normal(e).handleException();
                }
            }
        }
        return line;
    }

    /**
     * Checks device has Google Play service installed
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS);
    }

    /**
     * Checks device has Google Play Store installed
     */
    private static boolean isGooglePlayStoreInstalled(Context context) {
        boolean isInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the store package is absent, which leaves
            // isInstalled false.
            PackageInfo googlePlayInfo = packageManager.getPackageInfo("com.android.vending",
                    PackageManager.GET_ACTIVITIES);
            String label = (String) googlePlayInfo.applicationInfo.loadLabel(packageManager);
            // The package must exist and its visible label must also match the app's string
            // resource before it counts as installed.
            if (label != null && label.equals(context.getString(R.string.google_play_store_label))) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            /* Do Nothing. Already set to false. */
        }
        return isInstalled;
    }

    /**
     * Checks device is Google Play user
     */
    public static boolean isGooglePlayUser(Context context) {
        // All three checks must hold; because && short-circuits, the getprop processes are only
        // spawned once the Play services and store checks pass.
        return isGooglePlayServicesAvailable(context)
                && isGooglePlayStoreInstalled(context) && !isSpecialDevice();
    }

    /**
     * Forwards to Google Play, or to the download page in a browser, to get the latest version of the app.
     */
    public static void forwardToAppUpgrade(final Activity context, final String forceUpgradeUrl) {
        String packageName = context.getPackageName();
        if (isGooglePlayUser(context)) {
            // Opens the store page for this app's own package through the market scheme.
            Uri googlePlayBaseUrl = Uri.parse("market://details?" + "id=" + packageName);
            Intent playStoreLandingPage = new Intent(Intent.ACTION_VIEW, googlePlayBaseUrl);
            try {
                // If no activity can handle the market intent, the fallback is the bundled
                // download URL resource, not forceUpgradeUrl.
                context.startActivity(playStoreLandingPage);
            } catch (Exception e) {
                /* Google Play could not be opened. */
                openAppDownloadUrlInBrowser(context,
                        context.getResources().getString(R.string.app_download_url));
            }
        } else {
            // Non-Play devices get the caller's URL, which openAppDownloadUrlInBrowser swaps for
            // the bundled one when it is null or empty.
            openAppDownloadUrlInBrowser(context, forceUpgradeUrl);
        }
    }

    /**
     * Opens the app download page in a browser, falling back to the default download url
     */
    private static void openAppDownloadUrlInBrowser(Context context, String url) {
        Uri webPage = Uri.parse(TextUtils.isEmpty(url)
                ? context.getResources().getString(R.string.app_download_url) : url);
        Intent install = new Intent("android.intent.action.VIEW", webPage);
        install.addCategory(Intent.CATEGORY_BROWSABLE);
        // NEW_TASK lets this start from a Context that is not an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    /**
     * Restart the app
     *
     * @param activity      the activity that asked for the app to be restarted
     * @param activityClass the class that will be launch
     */
    public static void restartApp(Activity activity, Class activityClass) {
        if (activity == null) {
            return;
        }
        try {
            Intent mStartActivity = new Intent(activity, activityClass);
            // CLEAR_TASK with NEW_TASK drops the existing back stack so the target starts as the
            // only activity of a fresh task.
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(mStartActivity);
            // The old process is killed right after the launch request, so no state held in memory
            // survives the restart.
            android.os.Process.killProcess(android.os.Process.myPid());
            // If startActivity throws, the catch below swallows it, the process is not killed and
            // the call just returns.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a null context or when the package manager cannot find this app's own
     * package.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Flattens versionName into an int: any suffix from the first "-" is dropped, a "0" is
     * appended, and dots are removed. For example "1.2.3-beta" becomes "1.2.30", then 1230.
     */
    public static int getAppVersion(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        String versionName;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        } else {
            versionName = "";
        }
        if (TextUtils.isEmpty(versionName)) {
            // A missing package info or an empty version name maps to 1.
            return 1;
        }
        if(versionName.contains("-")){
            versionName = versionName.substring(0,versionName.indexOf("-"));
            versionName = versionName +"0";
        }else{
            versionName = versionName +"0";
        }
        String convertVersionName = versionName.replace(".", "");
        // parseInt throws NumberFormatException if anything other than digits remains after the
        // dots are removed.
        return Integer.parseInt(convertVersionName);
    }

    /**
     * True only for the zh language with the CN country in the default locale.
     */
    public static boolean isSimplifiedChinese() {
        return Locale.getDefault().getLanguage().equals("zh") &&
                Locale.getDefault().getCountry().equals("CN");
    }

    public static void openBrowser(Activity activity, String uri) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }
    }

    /**
     * Ints.tryParse returns null for a non-numeric minimum, which gives false. For example a
     * minimum of "1240" against version "1.2.3" (1230) gives true. A null minVersionName throws
     * NullPointerException from checkNotNull.
     */
    public static boolean isForceUpgrade(String minVersionName, Context context) {
        Preconditions.checkNotNull(minVersionName, "min versionName can not be null");
        Integer minVersion = Ints.tryParse(minVersionName);
        int appVersionCode = Utils.getAppVersion(context);
        if (minVersion != null && minVersion > appVersionCode) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when gesture navigation is on. Otherwise context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        return getCurrentNavigationBarHeight((Activity)context);
    }

    public static boolean navigationGestureEnabled(Context context) {
        // Reads the brand-specific global setting key, where a missing setting defaults to 0,
        // meaning gestures off.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * Returns the global settings key that flags gesture navigation for Build.BRAND; an empty or
     * unlisted brand gets the same key as the first matched brand.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        //huawei小米的手机，是否隐藏虚拟键布局的判断不同
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    /**
     * Reports 0 unless the bar's background view is present and visible in this activity's window.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    public static boolean isNavigationBarShown(Activity activity) {
        // The platform bar background view is looked up in the activity's window; if it is not
        // there, the bar counts as hidden.
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        return visible != View.GONE && visible != View.INVISIBLE;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform's navigation_bar_height dimension by name; an id of 0 means it was
        // not found, so 0 pixels are returned.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Maps each ConfigurableId to its value, keeping order and duplicates. A null or empty list
     * returns null, not an empty list.
     */
    public static List<String> getConfigurableIdValues(List<ConfigurableId> configurableIdList) {
        if (CollectionsUtils.isNullOrEmpty(configurableIdList)) {
            return null;
        }
        List<String> configurableIds = new ArrayList<>();
        for (ConfigurableId configurableId: configurableIdList) {
            configurableIds.add(configurableId.getValue());
        }
        return configurableIds;
    }

    public static void checkAndShowInAppMessage(List<String> configurableIds, String memoryConfigurableId,
                                                ACPUtils acpUtils, boolean isDefault, Context context) {
        // The dialog is considered only when memoryConfigurableId is non-empty and appears in a
        // non-empty id list.
        if (!CollectionsUtils.isNullOrEmpty(configurableIds) &&
                !TextUtils.isEmpty(memoryConfigurableId) && configurableIds.contains(memoryConfigurableId)) {
            // isDefault selects which set of flag, title, content and button text acpUtils
            // returns.
            boolean isShowInAppMessage = acpUtils.isShowInAppMessage(isDefault);
            String title = acpUtils.getMessageTitle(isDefault);
            String content = acpUtils.getMessageContent(isDefault);
            String cta = acpUtils.getMessageCTA(isDefault);
            // The message shows only when its flag is set and the title, content and button text
            // are all non-empty.
            if (isShowInAppMessage && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty
                    (cta)) {
                new DisneyRoundedCornerAlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(cta)
                        .show();
            }
        }
    }

}
