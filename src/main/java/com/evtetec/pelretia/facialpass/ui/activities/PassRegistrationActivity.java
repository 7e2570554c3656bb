/*
 * Hosts the pass registration form for a list of annual passes tied to a confirmation id.
 * createIntent checks its inputs and targets a caller-supplied activity class. All extras are
 * built by getBundelWithExtras, so any activity started that way finds the same keys read in
 * onCreate. onCreate reads the extras, watches the content view's layout height and shows the
 * registration fragment. Saving and restoring instance state is handed to that fragment, and a
 * confirmed leave goes back to the ticket and pass entry point.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.FacialConfigsData;
import com.evtetec.pelretia.facialpass.ui.fragments.PassRegistrationFragment;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PassRegistrationActivity extends FacialPassConfirmPanelActivity implements ViewTreeObserver.OnGlobalLayoutListener, PassRegistrationFragment.ActionCallback {

    protected String confirmationId;

    /**
     * Holds the pass list read from the intent extras in onCreate, then handed to the registration
     * fragment.
     */
    protected List<AnnualPass> annualPassList;

    protected FacialConfigsData facialConfigs;

    protected PassRegistrationFragment registrationFragment;

    private int originalOrderSize;

    /**
     * Starts as INIT and is replaced by the value from the intent extras in onCreate.
     */
    protected FacialPassConstants.RedeemTarget redeemTarget = FacialPassConstants.RedeemTarget.INIT;

    private View contentView;

    /**
     * The first non-zero content height seen, compared against later heights in onGlobalLayout.
     */
    private int originHeight;

    /**
     * The last non-zero content height seen; 0 means no height has been recorded yet.
     */
    private int preHeight;

    protected boolean enableOptIn;

    public static Intent createIntent(Context packageContext, String confirmationId, List<AnnualPass> annualPassList, FacialConfigsData facialConfigs, Class<?> cls, int originalOrderSize, FacialPassConstants.RedeemTarget redeemTarget, boolean enableOptIn) {
        Preconditions.checkNotNull(confirmationId, "confirmationId cannot be null.");
        // The list must be non-empty; a null list throws NullPointerException from isEmpty rather
        // than the check's message.
        Preconditions.checkArgument(!annualPassList.isEmpty(), "passes cannot be empty.");
        Preconditions.checkNotNull(facialConfigs, "remoteConfigs cannot be null.");
        Preconditions.checkNotNull(cls, "cls cannot be null.");

        // The target is cls, not necessarily this class, so one intent builder can serve more than
        // one activity class.
        Intent intent = new Intent(packageContext, cls);
        intent.putExtras(getBundelWithExtras(confirmationId, annualPassList, facialConfigs, originalOrderSize, redeemTarget, enableOptIn));
        return intent;
    }

    public static Bundle getBundelWithExtras(String confirmationId, List<AnnualPass> annualPassList, FacialConfigsData remoteConfigs, int originalOrderSize, FacialPassConstants.RedeemTarget redeemTarget, boolean enableOptIn){
        // The list is copied into an ArrayList because Bundle.putParcelableArrayList accepts only
        // ArrayList.
        ArrayList<AnnualPass> arrayList = new ArrayList<>(annualPassList);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("EXTRA_PASS_LIST", arrayList);
        extras.putString("EXTRA_CONFIRMATION_ID", confirmationId);
        extras.putParcelable("EXTRA_FACIAL_CONFIGS", remoteConfigs);
        extras.putInt("EXTRA_ORIGINAL_ORDER_SIZE", originalOrderSize);
        extras.putSerializable("EXTRA_REDEEM_TARGET", redeemTarget);
        extras.putBoolean("EXTRA_ENABLE_OPTIN",enableOptIn);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            confirmationId = intent.getStringExtra("EXTRA_CONFIRMATION_ID");
            annualPassList = intent.getParcelableArrayListExtra("EXTRA_PASS_LIST");
            facialConfigs = intent.getParcelableExtra("EXTRA_FACIAL_CONFIGS");
            originalOrderSize = intent.getIntExtra("EXTRA_ORIGINAL_ORDER_SIZE",0);
            redeemTarget = (FacialPassConstants.RedeemTarget) intent.getSerializableExtra("EXTRA_REDEEM_TARGET");
            enableOptIn = intent.getBooleanExtra("EXTRA_ENABLE_OPTIN",false);
        }
        contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // This comes last because the fragment is built from the fields just read from the intent.
        navigateToRegistrationFragment();

    }

    protected void navigateToRegistrationFragment(){
        registrationFragment = PassRegistrationFragment.newInstance(confirmationId, annualPassList, facialConfigs,originalOrderSize,redeemTarget,enableOptIn);
        navigator.to(registrationFragment).noPush().navigate();
    }

    @Override
    public void setContentView(int layoutResID) {
        // layoutResID is ignored, so every call inflates pass_base_activity whatever layout was
        // requested.
        super.setContentView(R.layout.pass_base_activity);
    }


    @Override
    protected void onLeavePageConfirmed(){
        gotoTicketAndPassPage();
    }

    public void gotoTicketAndPassPage(){
        PassSelectActivity.backToEntryPoint(this);
    }

    @Override
    public void onGlobalLayout() {
        int height = contentView.getHeight();
        if (height == 0) {
            return;
        }
        if (preHeight == 0) {
            preHeight = height;
            originHeight = height;
        } else if (preHeight != height) {
            preHeight = height;
            if(originHeight == height){
                registrationFragment.clearEditTextFocus();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // registrationFragment is created in onCreate, which runs before this callback, so the new
        // fragment receives the saved fields.
        super.onRestoreInstanceState(savedInstanceState);
        registrationFragment.restoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment writes its own fields into the same bundle the activity saves.
        registrationFragment.saveInstanceState(outState);
    }

    public int getOriginalOrderSize() {
        return originalOrderSize;
    }
}
