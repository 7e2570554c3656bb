/*
 * Base fragment for the screen shown after a pass activation attempt. The static factory picks the
 * success or failure subclass by whether the returned annual pass is active, and stores the result
 * and the optional update-failure response as arguments. onCreate reads them back into public
 * fields that subclasses render. onCreateView inflates the subclass layout, then calls initView
 * and then setOnclickListener, so every view is bound before listeners are attached. The host
 * activity must implement ActivationActionCallback, which receives the subclass's success flag
 * when the next-step button is clicked.
 */
package com.evtetec.pelretia.facialpass.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.service.models.PassActivateResult;
import com.evtetec.pelretia.facialpass.service.models.PassUpdateFailureResponse;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Preconditions;

public abstract class PassActivationBaseFragment extends BaseFragment {

    /**
     * Restored from the arguments in onCreate; subclasses read it during initView, so it is
     * already set when view work begins.
     */
    public PassActivateResult activateResult;
    public PassUpdateFailureResponse updateFailure;
    private ActivationActionCallback activationAction;

    public TextView activationValidDateTextView, activationGuestNameTextView, activationIdCardEndNumberTextView,
            activationTicketIdTextView, activationPassTypeTextView, activationFooterStateTitleTextView, activationHeaderStateTitleTextView,
            activationPassValidTextView, activationNameTextView, activationGuestNumberTextView,
            activationContentTextView;

    public View activationDividerView;

    public ImageView activationProfilePhotoImageView;

    public Button nextStepButton;

    // click listener
    public DebouncedOnClickListener nextStepButtonClickListener, colorfulTextClickListener;

    /**
     * Implemented by the host activity; the flag is true from the success subclass and false from
     * the failure one.
     */
    public interface ActivationActionCallback {
        void activationButtonClick(boolean isActivationSuccess);
    }

    public static PassActivationBaseFragment newInstance(PassActivateResult activateResult, PassUpdateFailureResponse updateFailureResponse) {
        // A null result fails with IllegalArgumentException; getAnnualPass() is dereferenced on
        // the next line, so it must be non-null too.
        Preconditions.checkArgument(activateResult != null, "tickets cannot be empty.");
        PassActivationBaseFragment passActivationBaseFragment;
        if (activateResult.getAnnualPass().isActive()) {
            passActivationBaseFragment = new PassActivationSuccessFragment();
        } else {
            passActivationBaseFragment = new PassActivationFailureFragment();
        }
        // The values travel in the arguments bundle rather than in constructor fields, so onCreate
        // can read them again when the fragment is recreated.
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_ACTIVATE_RESULT", activateResult);
        args.putParcelable("EXTRA_UPDATE_FAILURE", updateFailureResponse);
        passActivationBaseFragment.setArguments(args);
        return passActivationBaseFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface makes the cast fail, and the failure is rethrown
            // with a message naming the activity and the interface.
            activationAction = (ActivationActionCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + ActivationActionCallback.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            activateResult = args.getParcelable("EXTRA_ACTIVATE_RESULT");
            updateFailure = args.getParcelable("EXTRA_UPDATE_FAILURE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the subclass; the base returns 0, so every subclass must override
        // getInflaterLayoutId.
        View v = inflater.inflate(getInflaterLayoutId(), container, false);
        initView(v);
        setOnclickListener();
        return v;
    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }

    public int getInflaterLayoutId() {
        return 0;
    }

    /**
     * Binds the views that both layouts share; the subclass overrides call this first and then
     * bind their own views.
     */
    public void initView(View v) {
        nextStepButton = (Button) v.findViewById(R.id.activation_footer_next_step_button);
        activationContentTextView = (TextView) v.findViewById(R.id.activation_footer_content_textview);
        activationHeaderStateTitleTextView = (TextView) v.findViewById(R.id.activation_header_state_title);
    }

    public void setOnclickListener() {
        // Built with a 1000 ms debounce argument; a click is forwarded only when onAttach stored a
        // callback.
        nextStepButtonClickListener = new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                if (activationAction != null) {
                    activationAction.activationButtonClick(isActivateSuccess());
                }
            }
        };
        nextStepButton.setOnClickListener(nextStepButtonClickListener);
    }

    abstract boolean isActivateSuccess();

}
