package com.evtetec.shdr.support_lib.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.evtetec.shdr.support_lib.permission.action.Request;
import com.evtetec.shdr.support_lib.permission.action.SettingService;
import com.evtetec.shdr.support_lib.permission.setting.PermissionSetting;
import com.evtetec.shdr.support_lib.permission.source.AppActivitySource;
import com.evtetec.shdr.support_lib.permission.source.ContextSource;
import com.evtetec.shdr.support_lib.permission.source.Source;
import com.evtetec.shdr.support_lib.permission.source.SupportFragmentSource;

import java.util.List;

public class AndPermission {

    /**
     * Chosen once, when the class loads, from the device SDK level and never reassigned. Every
     * with(...) call therefore builds its request from the same factory.
     */
    private static RequestFactory FACTORY;

    /**
     * static code block that query Android system's version to check whether using <code>MarshmallowRequestFactory</code> or
     * <code>LollipopRequestFactory</code>.
     */
    static {
        // M is API 23. From 23 upward the Marshmallow request is used; below it the Lollipop
        // request is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FACTORY = new MarshmallowRequestFactory();
        } else {
            FACTORY = new LollipopRequestFactory();
        }
    }

    /**
     * Pass in a context, detect permissions just like {@link #hasAlwaysDeniedPermission(Context, String...)};
     *
     * @param context     context used to check the permissions.
     * @param permissions one or more of permissions.
     * @return if one of the permissions is prohibited to ask, returns true.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        Source source = new ContextSource(context);
        return hasAlwaysDeniedPermission(source, permissions);
    }

    /**
     * Check if there are always prohibit permissions.
     *
     * @param source      the source used to check the permissions.
     * @param permissions a few permissions.
     * @return if at least one is true.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, List<String> permissions) {
        // Returns true at the first permission whose rationale would not be shown. An empty list
        // returns false.
        for (String permission : permissions)
            if (!source.isShowRationalePermission(permission)) return true;
        return false;
    }

    /**
     * Pass in a context, detect whether any of the permissions is always denied.
     *
     * @param context     context used to check the permissions.
     * @param permissions one or more of permissions.
     * @return if one of the permissions is prohibited to ask, returns true.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        Source source = new ContextSource(context);
        return hasAlwaysDeniedPermission(source, permissions);
    }

    /**
     * Same rule as the List overload. An empty varargs array returns false.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, String... permissions) {
        for (String permission : permissions)
            if (!source.isShowRationalePermission(permission)) return true;
        return false;
    }

    /**
     * This is the entry of settings.
     *
     * @param context {@link Context}.
     * @return {@link PermissionSetting}.
     */
    public static SettingService permissionSetting(Context context) {
        // The settings entry always wraps the plain context, whatever the caller's activity or
        // fragment.
        return new PermissionSetting(new ContextSource(context));
    }

    /**
     * This is the entry for the request from an <code>Activity</code>.
     *
     * @param activity {@link Activity}.
     * @return {@link Request}.
     */
    public static Request with(Activity activity) {
        // Each call builds a new source and request, so nothing is shared between calls.
        return FACTORY.create(new AppActivitySource(activity));
    }

    /**
     * This is the entry for the request from a <code>Fragment</code>.
     *
     * @param fragment {@link Fragment}.
     * @return {@link Request}.
     */
    public static Request with(Fragment fragment) {
        return FACTORY.create(new SupportFragmentSource(fragment));
    }


    /**
     * This is the entry for the request from a <code>Context</code>.
     *
     * @param context {@link Context}.
     * @return {@link Request}.
     */
    public static Request with(Context context) {
        return FACTORY.create(new ContextSource(context));
    }

    /**
     * Lets the static block pick the request type once, without branching on every call.
     */
    private interface RequestFactory {

        Request create(Source source);
    }

    @Deprecated
    private static class LollipopRequestFactory implements RequestFactory {

        @Override
        public Request create(Source source) {
            return new LollipopRequest(source);
        }
    }

    private static class MarshmallowRequestFactory implements RequestFactory {

        @Override
        public Request create(Source source) {
            return new MarshmallowRequest(source);
        }
    }
}
