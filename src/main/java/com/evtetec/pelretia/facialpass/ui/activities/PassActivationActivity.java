/*
 * Shows the outcome of activating one annual pass and reports back what the user chose to do next.
 * createIntent packs the activate result, an optional update failure and the pass counts as
 * extras, and onCreate reads them back and shows a success or failure fragment depending on
 * whether the pass is active. The fragment calls activationButtonClick: a successful last pass
 * jumps to the plan detail, and every other case finishes with a result code for the caller. The
 * hardware back key is consumed, and onLeavePageConfirmed sends the user back to the plan.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.models.AnnualPass;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.facialpass.service.models.PassUpdateFailureResponse;
import com.evtetec.pelretia.facialpass.ui.fragments.PassActivationBaseFragment;
import com.evtetec.pelretia.facialpass.ui.fragments.PassActivationFailureFragment;
import com.evtetec.pelretia.facialpass.ui.fragments.PassActivationSuccessFragment;
import com.google.common.base.Preconditions;

public class PassActivationActivity extends FacialPassConfirmPanelActivity implements PassActivationBaseFragment.ActivationActionCallback {

    private static final String EXTRA_ACTIVATE_RESULT = "EXTRA_ACTIVATE_RESULT";

    private static final String EXTRA_UPDATE_FAILURE = "EXTRA_UPDATE_FAILURE";

    private static final String EXTRA_TOTAL_PASSES_SIZE = "EXTRA_TOTAL_PASSES_SIZE";

    private static final String EXTRA_CURRENT_PASS_POSITION = "EXTRA_CURRENT_PASS_POSITION";

    private static final String EXTRA_ORIGINAL_ORDER_SIZE = "EXTRA_ORIGINAL_ORDER_SIZE";

    public FacialPassManager facialPassManager;
    private PassActivateResult activateResult;
    private PassUpdateFailureResponse updateFailure;
    private int originalOrderSize;
    private int totalPassesSize;
    private int currentPassPosition;

    /**
     * Only activateResult is checked; updateFailure may be null and is passed on unchanged, and
     * the three counts go in as plain int extras.
     */
    public static Intent createIntent(Context packageContext, PassActivateResult activateResult,
                                      PassUpdateFailureResponse updateFailure, int totalPassesSize,
                                      int currentPassPosition, int originalOrderSize) {
        Preconditions.checkArgument(activateResult != null, "tickets cannot be empty.");
        Intent intent = new Intent(packageContext, PassActivationActivity.class);
        intent.putExtra(EXTRA_ACTIVATE_RESULT, activateResult);
        intent.putExtra(EXTRA_UPDATE_FAILURE, updateFailure);
        intent.putExtra(EXTRA_TOTAL_PASSES_SIZE, totalPassesSize);
        intent.putExtra(EXTRA_CURRENT_PASS_POSITION, currentPassPosition);
        intent.putExtra(EXTRA_ORIGINAL_ORDER_SIZE, originalOrderSize);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Both parcelables keep whatever the caller passed; updateFailure stays null when it
            // was given as null.
            activateResult = intent.getParcelableExtra(EXTRA_ACTIVATE_RESULT);
            updateFailure = intent.getParcelableExtra(EXTRA_UPDATE_FAILURE);
            // A missing int extra reads as 0, so the counts default to 0.
            totalPassesSize = intent.getIntExtra(EXTRA_TOTAL_PASSES_SIZE,0);
            currentPassPosition = intent.getIntExtra(EXTRA_CURRENT_PASS_POSITION,0);
            originalOrderSize = intent.getIntExtra(EXTRA_ORIGINAL_ORDER_SIZE,0);
        }

        // The activate result must carry an annual pass here, since it is dereferenced without a
        // null check. Its active flag alone picks the fragment.
        if (activateResult.getAnnualPass().isActive()) {
            // facialPassManager is assigned only on this success branch and stays null when the
            // failure fragment is shown.
            facialPassManager = ((FacialPassComponentProvider) getApplication()).getFacialPassComponent().getFacialPassManager();
            navigator.to(PassActivationSuccessFragment.newInstance(activateResult)).noPush().navigate();
        } else {
            navigator.to(PassActivationFailureFragment.newInstance(activateResult, updateFailure)).noPush().navigate();
        }
    }

    @Override
    protected void onLeavePageConfirmed() {
        backToMyPlan();
    }

    @Override
    public void activationButtonClick(boolean success) {
        // Both conditions are needed to leave the flow. A success on a non-last pass goes to the
        // else branch, tracks "ActivateNextPass" and finishes with RESULT_OK. A failure always
        // tracks "ActivateAgain" and finishes with RESULT_CANCELED, even on the last pass.
        if (activateResult.isLastPass() && success) {
            analyticsHelper.trackAction("GoToMyTickets", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_SUCCESS);
            AnnualPass activatedPass = activateResult.getAnnualPass();
            // When the result has no pass, nothing navigates and the activity stays open.
            if (activatedPass != null) {
                PassSelectActivity.backToMyPlanAndDetail(this, activatedPass.getVisualId(), FacialPassConstants.ReturnAction.BACK_TO_MY_PLAN_DETAIL);
            }
        } else {
            analyticsHelper.trackAction(success ? "ActivateNextPass" : "ActivateAgain",
                    success ? FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_SUCCESS : FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION_FAILURE);
            setActivationResult(success);
        }
    }

    public void backToMyPlan() {
        PassSelectActivity.backToMyPlanAndDetail(this, null, FacialPassConstants.ReturnAction.BACK_TO_MY_PLAN);
    }

    /**
     * The data intent is empty, so the caller can tell success from failure only by the result
     * code. finish() follows so the caller's screen resumes.
     */
    public void setActivationResult(boolean activateSuccess) {
        setResult(activateSuccess ? RESULT_OK : RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Read from the intent in onCreate; 0 when the extra was absent.
     */
    public int getTotalPassesSize() {
        return totalPassesSize;
    }

    public int getCurrentPassPosition() {
        return currentPassPosition;
    }

    @Override
    protected void trackDismiss(){
        analyticsHelper.trackAction("Dismiss",FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event handled, so super never sees the back key and the
            // activity is not closed by it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
