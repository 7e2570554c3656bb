package com.evtetec.pelretia.support.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.permission.model.PermissionModel;

import java.util.Arrays;

/**
 * Transparent activity that asks the system for permissions, after a tip dialog when a model is
 * given, and reports back through one static listener.
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_PERMISSION_BUNDLE = "key_permission_bundle";
    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    private static final String KEY_PERMISSION_MODEL = "permissionModel";

    private static PermissionListener sPermissionListener;

    protected AnalyticsHelper analyticsHelper;

    private PermissionListener listener;

    /**
     * Told the permissions asked once the system has answered.
     */
    interface PermissionListener {
        void onRequestPermissionsResult(String[] permissions);
    }

    /**
     * The listener is static: a second request before the first one ends replaces it.
     */
    public static void requestPermission(Context context, String[] permissions, PermissionListener listener) {
        requestPermission(context, permissions, listener, null);
    }

    public static void requestPermission(Context context, String[] permissions, PermissionListener listener,
            PermissionModel permissionModel) {
        sPermissionListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        // The caller's context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_INPUT_PERMISSIONS, permissions);
        if (permissionModel != null) {
            bundle.putParcelable(KEY_PERMISSION_MODEL, permissionModel);
        }
        intent.putExtra(KEY_PERMISSION_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invasionStatusBar(this);
        Bundle bundle = getIntent().getBundleExtra(KEY_PERMISSION_BUNDLE);
        if (bundle == null) {
            finish();
            return;
        }
        final String[] permissions = bundle.getStringArray(KEY_INPUT_PERMISSIONS);
        listener = sPermissionListener;
        PermissionModel permissionModel = bundle.getParcelable(KEY_PERMISSION_MODEL);
        analyticsHelper = ((CommonsComponentProvider) getApplication()).getCommonsComponent().getAnalyticsHelper();
        if (permissions == null || sPermissionListener == null) {
            finish();
            return;
        }
        if (permissionModel != null && shouldShowTipDialog(this, permissions)) {
            // The system prompt comes only once the tip dialog is confirmed.
            DisneyAlterTipDialog.show(this, permissionModel, analyticsHelper, new RequestPermissionsClickAction(this, permissions));
        } else {
            requestPermissions(permissions, 1);
        }
    }

    /**
     * The tip dialog shows on the first run, until the location tip has been shown, and always for
     * the camera and the phone state.
     */
    static boolean shouldShowTipDialog(Context context, String[] permissions) {
        String joined = Arrays.toString(permissions);
        return PermissionUtils.isDisplayTipDialogFirstTime(context)
                || !SharedPreferenceUtility.getBoolean(context, PermissionUtils.FIRST_DISPLAY_LOCATION_TIP_DIALOG, false)
                || joined.contains(Manifest.permission.CAMERA)
                || joined.contains(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sPermissionListener != null) {
            sPermissionListener.onRequestPermissionsResult(permissions);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once this activity is gone for good; a recreated activity or a newer request
        // keeps its listener.
        if (isFinishing() && sPermissionListener == listener) {
            sPermissionListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the dialog or the system prompt is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static void invasionStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
