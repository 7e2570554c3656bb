/*
 * Runs a runtime permission request: callers set permissions, callbacks and an optional tip-dialog
 * model through chained setters, then call start. start filters out already granted permissions
 * with a fixed checker; if none remain the granted callback fires, otherwise execute decides
 * whether PermissionActivity shows the tip model before asking. The activity reports back through
 * onRequestPermissionsResult, which rechecks with the replaceable checker and routes to the
 * granted or denied callback. Shared-preference flags decide when tips are shown and one of them
 * is updated after each request.
 */
package com.evtetec.pelretia.support.permission;

import android.text.TextUtils;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.permission.action.Action;
import com.evtetec.pelretia.support.permission.action.Request;
import com.evtetec.pelretia.support.permission.checker.DoubleChecker;
import com.evtetec.pelretia.support.permission.checker.PermissionChecker;
import com.evtetec.pelretia.support.permission.checker.StandardChecker;
import com.evtetec.pelretia.support.permission.model.PermissionModel;
import com.evtetec.pelretia.support.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * When the Android version {@code >= 23} load this class.
 */
public class MarshmallowRequest implements Request, PermissionActivity.PermissionListener {

    /**
     * Used only by start to find what still needs requesting; the replaceable permissionChecker is
     * used after the system result.
     */
    private static final PermissionChecker CHECKER = new StandardChecker();
    private PermissionChecker permissionChecker = new DoubleChecker();

    private Source mSource;
    private String[] mPermissions;
    /**
     * Filled by start and holds only the permissions still missing at that moment.
     */
    private String[] mDeniedPermissions;
    private Action mGranted;
    private Action mDenied;
    /**
     * When true, execute never passes the tip model to PermissionActivity.
     */
    private boolean withoutPermissionModel = false;
    private PermissionModel model;

    MarshmallowRequest(Source source) {
        this.mSource = source;
    }

    @Override
    public Request permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    @Override
    public Request permission(String[]... groups) {
        List<String> permissionList = new ArrayList<>();
        for (String[] group : groups) {
            permissionList.addAll(Arrays.asList(group));
        }
        // Groups are flattened in order, and duplicates across groups are kept.
        this.mPermissions = permissionList.toArray(new String[permissionList.size()]);
        return this;
    }

    @Override
    public Request onGranted(Action granted) {
        this.mGranted = granted;
        return this;
    }

    @Override
    public Request onDenied(Action denied) {
        this.mDenied = denied;
        return this;
    }

    @Override
    public Request displayTipDialog(PermissionModel model) {
        this.model = model;
        return this;
    }

    @Override
    public Request setPermissionChecker(PermissionChecker checker) {
        this.permissionChecker = checker;
        return this;
    }

    @Override
    public Request setWithoutPermissionModel(boolean withoutPermissionModel) {
        this.withoutPermissionModel = withoutPermissionModel;
        return this;
    }


    @Override
    public void start() {
        // Must follow permission(...), since iterating a null permission array here would throw.
        List<String> deniedPermissions = getDeniedPermissions(CHECKER, mSource, mPermissions);
        mDeniedPermissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        if (mDeniedPermissions.length > 0) {
            execute();
        } else {
            callbackSucceed();
        }
    }

    /**
     * Execute the request.
     */
    public void execute() {
        // A blank model is substituted so createPermissionModel and the activity always receive
        // one.
        if (model == null) {
            model = new PermissionModel("", "");
        }
        createPermissionModel(model);
        // Arrays.toString joins the names into one string, so a substring test acts as a
        // membership check: [android.permission.CAMERA, android.permission.READ_PHONE_STATE]
        // contains android.permission.CAMERA. Once the camera tip has been shown, the request
        // skips the tip model.
        if(Arrays.toString(mDeniedPermissions).contains("android.permission.CAMERA")
            && SharedPreferenceUtility.getBoolean(mSource.getContext(), PermissionUtils.HAS_DISPLAY_CAMERA_TIP_DIALOG, false)) {
            PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
        } else if (Arrays.toString(mDeniedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")
            && SharedPreferenceUtility.getBoolean(mSource.getContext(), PermissionUtils.HAS_DISPLAY_ALBUM_TIP_DIALOG, false)) {
            PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
        } else if (!withoutPermissionModel && (
            PermissionUtils.isDisplayTipDialogFirstTime(mSource.getContext())
            || !SharedPreferenceUtility.getBoolean(mSource.getContext(), PermissionUtils.FIRST_DISPLAY_LOCATION_TIP_DIALOG, false)
            || Arrays.toString(mDeniedPermissions).contains("android.permission.CAMERA")
            || Arrays.toString(mDeniedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")
            || Arrays.toString(mDeniedPermissions).contains("android.permission.READ_PHONE_STATE"))) {
            // Reached when tips are allowed and either this is the first tip, the location tip
            // flag is still unset, or camera, storage or phone state is among the denied
            // permissions.
            PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this, model);
        } else {
            PermissionActivity.requestPermission(mSource.getContext(), mDeniedPermissions, this);
        }
        // Evaluated right after the request is launched: if any denied permission gives no
        // rationale and the first tip was already shown, the location tip flag is set, which later
        // stops that flag from forcing the tip.
        if(AndPermission.hasAlwaysDeniedPermission(mSource.getContext(), mDeniedPermissions) && !PermissionUtils.isDisplayTipDialogFirstTime(mSource.getContext())){
            SharedPreferenceUtility.putBoolean(mSource.getContext(), PermissionUtils.FIRST_DISPLAY_LOCATION_TIP_DIALOG, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions) {
        // Only the permissions the activity reports are rechecked, not the whole requested list.
        List<String> deniedPermissions = getDeniedPermissions(permissionChecker, mSource, permissions);
        if (deniedPermissions.isEmpty()) {
            callbackSucceed();
        } else {
            callbackFailed(deniedPermissions);
        }
    }

    /**
     * Callback to succeed.
     */
    private void callbackSucceed() {
        // The granted callback receives the full requested list; if it throws, the denied callback
        // gets that same list and the exception is not rethrown.
        if (mGranted != null) {
            List<String> permissionList = Arrays.asList(mPermissions);
            try{
                mGranted.onAction(permissionList);
            } catch (Exception e) {
                if(mDenied != null) {
                    mDenied.onAction(permissionList);
                }
            }
        }
    }

    /**
     * Callback to failed.
     */
    private void callbackFailed(List<String> deniedPermissions) {
        if (mDenied != null) {
            mDenied.onAction(deniedPermissions);
        }
    }

    /**
     * Get the deny permissions.
     */
    private static List<String> getDeniedPermissions(PermissionChecker checker, Source source, String... permissions) {
        // Keeps the input order of the permissions the checker reports as missing.
        List<String> deniedPermissions = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!checker.hasPermission(source.getContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private void createPermissionModel(PermissionModel permissionModel) {
        // The OK label is overwritten on every model, with location-specific text when the
        // analytics constant is Location, while an existing next label is kept.
        permissionModel.setOkMessage("Location".equals(permissionModel.getAnalyticsConstant())
            ? mSource.getContext().getString(R.string.permission_location_ok) : mSource.getContext().getString(R.string.ok));
        if(TextUtils.isEmpty(permissionModel.getNextMessage())) {
            permissionModel.setNextMessage(mSource.getContext().getString(R.string.next));
        }
        // Recurses down the chain so each linked model gets the same defaults.
        if(permissionModel.getNextModel() != null) {
            createPermissionModel(permissionModel.getNextModel());
        }
    }

}
