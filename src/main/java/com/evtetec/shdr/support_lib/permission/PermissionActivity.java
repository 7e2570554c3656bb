/*
 * Runs a runtime permission request inside its own activity and reports back to a listener. A
 * caller uses a static requestPermission, which stores the listener in a static field and starts
 * this activity with the permission names in a bundle. onCreate either asks at once or first shows
 * a tip dialog whose OK action asks. onRequestPermissionsResult then passes the permission names
 * to the stored listener and finishes, and onDestroy clears that listener. Back presses are
 * swallowed while the activity is shown.
 */
package com.evtetec.shdr.support_lib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtetec.shdr.support_lib.permission.action.ClickAction;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

import java.util.Arrays;

public final class PermissionActivity extends Activity{

    private Context context = this;

    protected AnalyticsHelper analyticsHelper;

    private PermissionListener listener;

    /**
     * Permission requestPermission callback listener
     */
    interface PermissionListener {
        void onRequestPermissionsResult(String[] permissions);
    }

    /**
     * Only one request can be pending at a time, because a second call replaces the static
     * listener before the first has answered. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start it.
     */
    public static void requestPermission(Context context, String[] permissions, PermissionListener listener) {
        sPermissionListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_INPUT_PERMISSIONS, permissions);
        intent.putExtra(KEY_PERMISSION_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes the model that onCreate needs before it can show
     * the tip dialog.
     */
    public static void requestPermission(Context context, String[] permissions, PermissionListener listener, PermissionModel permissionModel) {
        sPermissionListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_INPUT_PERMISSIONS, permissions);
        bundle.putParcelable("permissionModel", permissionModel);
        intent.putExtra(KEY_PERMISSION_BUNDLE, bundle);
        context.startActivity(intent);
    }

    /**
     * Static so the listener reaches the new activity instance; it is not put into the intent.
     */
    private static PermissionListener sPermissionListener;

    private final static String KEY_PERMISSION_BUNDLE = "key_permission_bundle";
    private final static String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(KEY_PERMISSION_BUNDLE);
        if (bundle == null) {
            finish();
            return;
        }
        final String[] permissions = bundle.getStringArray(KEY_INPUT_PERMISSIONS);
        // Kept per instance so that onDestroy can tell whether the static field still holds this
        // instance's listener.
        listener = sPermissionListener;
        PermissionModel permissionModel = bundle.getParcelable("permissionModel");
        analyticsHelper = ((CommonsComponentProvider) getApplication()).getCommonsComponent().getAnalyticsHelper();
        // Without permission names or a pending listener there is nothing to ask or report, so the
        // activity just closes.
        if(permissions != null && sPermissionListener != null ) {
            // The dialog needs a model plus one of the following: the first-time check passes, the
            // location-tip flag is not stored as true, or the list names CAMERA or
            // READ_PHONE_STATE. Arrays.toString turns this into a substring search over the whole
            // list, for example [android.permission.CAMERA].
            if (permissionModel != null && (PermissionUtils.isDisplayTipDialogFirstTime(context)
                    || !SharedPreferenceUtility.getBoolean(context, PermissionUtils.FIRST_DISPLAY_LOCATION_TIP_DIALOG, false)
                    || Arrays.toString(permissions).contains(Manifest.permission.CAMERA)
                    || Arrays.toString(permissions).contains(Manifest.permission.READ_PHONE_STATE) )) {

                //show the tip dialog first; the permission is requested once it is confirmed
                DisneyAlterTipDialog.show(context, permissionModel, analyticsHelper, new ClickAction() {
                    @Override
                    public void clickOKAction() {
                        // Request code 1 is fixed, and the callback does not check it.
                        PermissionActivity.this.requestPermissions(permissions, 1);
                    }
                });

            } else {
                requestPermissions(permissions, 1);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {

        if (sPermissionListener != null) {
            // Only the names are passed on and grantResults is dropped, so a listener that needs
            // the grant state has to query it itself.
            sPermissionListener.onRequestPermissionsResult(permissions);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once this activity is gone for good, so the static field does not keep its caller
        // alive; a recreated activity or a newer request keeps its listener.
        if (isFinishing() && sPermissionListener == listener) {
            sPermissionListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumed so that Back cannot close the activity while the dialog or the system
                // prompt is pending.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From API 21 on, lays the content out behind a transparent status bar; older versions keep
     * the default bar.
     */
    private static void invasionStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
