package com.evtetec.pelretia.support.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.support.permission.action.Request;
import com.evtetec.pelretia.support.permission.action.SettingService;
import com.evtetec.pelretia.support.permission.setting.PermissionSetting;
import com.evtetec.pelretia.support.permission.source.AppActivitySource;
import com.evtetec.pelretia.support.permission.source.ContextSource;
import com.evtetec.pelretia.support.permission.source.Source;
import com.evtetec.pelretia.support.permission.source.SupportFragmentSource;

import java.util.List;

/**
 * AndPermission to management permissions.
 */

public class AndPermission {

    /**
     * Chosen once at class load by SDK level; every with() overload goes through this factory.
     */
    private static RequestFactory FACTORY;

    static {
        // Runtime permissions exist only from API 23 (M); below that a separate request type is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FACTORY = new MarshmallowRequestFactory();
        } else {
            FACTORY = new LollipopRequestFactory();
        }
    }

    /**
     * Check whether has denied permission, and do not have the opportunity to prompt user authorize them.
     *
     * @param context     {@link Context}.
     * @param permissions permissions.
     * @return true has it, otherwise not.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        return hasAlwaysDeniedPermission(new ContextSource(context), permissions);
    }

    /**
     * Returns true at the first permission for which the source says no rationale should be shown.
     * An empty list returns false.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, List<String> permissions) {
        for (String permission : permissions) {
            if (!source.isShowRationalePermission(permission)) return true;
        }
        return false;
    }

    /**
     * Check whether has denied permission, and do not have the opportunity to prompt user authorize them.
     *
     * @param context     {@link Context}.
     * @param permissions permissions.
     * @return true has it, otherwise not.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        return hasAlwaysDeniedPermission(new ContextSource(context), permissions);
    }

    /**
     * Same rule as the list form, for varargs callers such as MarshmallowRequest.
     */
    private static boolean hasAlwaysDeniedPermission(Source source, String... permissions) {
        for (String permission : permissions) {
            if (!source.isShowRationalePermission(permission)) return true;
        }
        return false;
    }

    /**
     * Permission settings.
     *
     * @param context {@link Context}.
     */
    public static SettingService permissionSetting(Context context) {
        return new PermissionSetting(new ContextSource(context));
    }

    /**
     * Start authorization operation by Activity.
     *
     * @param activity {@link Activity}.
     * @return {@link Request}.
     */
    public static Request with(Activity activity) {
        // Each call builds a new Request, so no builder state is shared between calls.
        return FACTORY.create(new AppActivitySource(activity));
    }

    /**
     * Start authorization operation by Fragment.
     *
     * @param fragment {@link Fragment}.
     * @return {@link Request}.
     */
    public static Request with(Fragment fragment) {
        return FACTORY.create(new SupportFragmentSource(fragment));
    }

    /**
     * Start authorization operation by Context, this Context save the object of Activity or Service.
     *
     * @param context {@link Activity} Context.
     * @return {@link Request}.
     */
    public static Request with(Context context) {
        return FACTORY.create(new ContextSource(context));
    }

    /**
     * Used on API 23 and above.
     */
    private static class MarshmallowRequestFactory implements RequestFactory {
        @Override
        public Request create(Source source) {
            return new MarshmallowRequest(source);
        }
    }

    /**
     * Used only below API 23.
     */
    @Deprecated
    private static class LollipopRequestFactory implements RequestFactory {
        @Override
        public Request create(Source source) {
            return new LollipopRequest(source);
        }
    }

    private interface RequestFactory {
        Request create(Source source);
    }

}
