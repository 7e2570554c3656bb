/*
 * Shows a "please call" screen when a reservation action cannot go ahead, chosen by an integer
 * action type: 1 is unable to modify, 2 is unable to cancel, 3 is an under-age party and 4 is a
 * failed cancel request. Factory methods put the type, and for cancel flows a reservation
 * presenter, into the arguments. onCreate injects the configuration and reads those arguments
 * back. onCreateView binds the text views and fills them from a switch on the type, and the same
 * type picks the header title. Cancel-related types also send analytics, both when the screen is
 * created and when the call text is pressed.
 */
package com.evtetec.pelretia.dine.ui.reservation.details;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.DiningComponentProvider;
import com.evtetec.pelretia.dine.ui.DiningConfiguration;
import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.utils.DineAnalyticsUtil;

import javax.inject.Inject;

public class DineReservationUnableActionFragment extends DineBaseFragment {

    /**
     * Stays 0 when the arguments carry no type, which falls to the default branches: all three
     * texts are set to null and the header title is an empty string.
     */
    private int mActionType;

    private View mView;

    @Inject
    DiningConfiguration mDiningConfiguration;

    private TextView mPleaseCallTextView;
    private TextView mMessageCallTextView;
    private TextView mMessageDescTextView;
    private TextView mPolicyTextView;

    private DineReservationItemPresenter mDineReservationItemPresenter;

    private View mToolbarContainer;

    

    /**
     * Creates the screen without a presenter, so mDineReservationItemPresenter stays null and any
     * analytics call made for type 2 or 4 receives null.
     */
    public static Fragment newInstance(final int actionType) {
        final Fragment dineReservationUnableActionFragment = new DineReservationUnableActionFragment();
        final Bundle args = new Bundle();
        args.putInt("RESERVATION_UNABLE_ACTION_TYPE", actionType);
        dineReservationUnableActionFragment.setArguments(args);
        return dineReservationUnableActionFragment;
    }

    /**
     * The presenter goes in through putSerializable, so it must be Serializable, and it comes back
     * as a deserialized copy if the fragment is recreated.
     */
    public static Fragment newInstanceForCancelReservation(final int actionType,
                                                           final DineReservationItemPresenter dineReservationItemPresenter) {
        final Fragment dineReservationUnableActionFragment = new DineReservationUnableActionFragment();
        final Bundle args = new Bundle();
        args.putInt("RESERVATION_UNABLE_ACTION_TYPE", actionType);
        args.putSerializable("RESERVATION_UNABLE_CANCEL", dineReservationItemPresenter);
        dineReservationUnableActionFragment.setArguments(args);
        return dineReservationUnableActionFragment;
    }



    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DiningComponentProvider)getActivity().getApplication()).getDiningComponent().inject(this);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("RESERVATION_UNABLE_ACTION_TYPE")) {
                mActionType = bundle.getInt("RESERVATION_UNABLE_ACTION_TYPE");
            }

            // Both checks must pass before the cast; otherwise the presenter field keeps its
            // previous value, which is null on a fresh instance.
            if (bundle.containsKey("RESERVATION_UNABLE_CANCEL") && 
            		bundle.getSerializable("RESERVATION_UNABLE_CANCEL") != null) {
                mDineReservationItemPresenter = (DineReservationItemPresenter)getArguments().getSerializable(
                        "RESERVATION_UNABLE_CANCEL");
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       // Only type 2 records the cancel-result state here; type 4 also comes from a cancel flow
       // but sends no state event.
       if (mActionType == 2) {
    	   DineAnalyticsUtil.trackStateCancelResult(analyticsHelper,
    			   mDineReservationItemPresenter,
    			   "tools/dining/reservation/cancel/callforassistance");
       }
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The root view comes from the base class, and the toolbar container is looked up from it
        // so that getToolbarView can return it.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        mToolbarContainer = mView.findViewById(R.id.toolbar_container);

        // setupUI must run first, because fillUpUI writes to the text views that setupUI binds.
        setupUI();
        fillUpUI();

        return mView;
    }

    private void setupUI() {
        mPleaseCallTextView = (TextView)mView.findViewById(R.id.tv_dine_unable_please_call);
        mMessageCallTextView = (TextView)mView.findViewById(R.id.tv_dine_unable_message_call);
        mMessageDescTextView = (TextView)mView.findViewById(R.id.tv_dine_unable_message_desc);
        mPolicyTextView = (TextView)mView.findViewById(R.id.tv_dine_unable_policy);
    }

    private void fillUpUI() {
        String titleText = null;
        String descriptionText = null;
        String callText = null;

        // Every press sends one cancel-call action. The listener returns true only for
        // ACTION_DOWN, so the view then receives the rest of that gesture, and the listener
        // returns false for those later events.
        final View.OnTouchListener unableToCancelTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = false;
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
	    			DineAnalyticsUtil.trackActionCancelCall(analyticsHelper,
		    				mDineReservationItemPresenter);
					consumed = true;
	        	}
				return consumed;
			}
        };
        // 1: unable to modify, 2: unable to cancel, 3: under-age party, 4: cancel request failed
        switch (mActionType) {
            case 1:
                titleText = getString(R.string.dine_reservation_please_call_modify);
                descriptionText = getString(R.string.dine_reservation_message_unable_modify);
                callText = getCallText(getString(R.string.dine_reservation_msg_call_unable_modify));
                String policyText = getString(R.string.dine_reservation_policy_unable_modify);
                mPolicyTextView.setText(policyText);
                break;
            case 2:
                titleText = getString(R.string.dine_reservation_please_call_cancel);
                descriptionText = getString(R.string.dine_reservation_message_unable_cancel);
                callText = getCallText(getString(R.string.dine_reservation_msg_call_cancel));
                // INVISIBLE hides the policy text but keeps its space in the layout, while case 3
                // uses GONE on the description so that it takes no space.
                mPolicyTextView.setVisibility(View.INVISIBLE);
                mMessageCallTextView.setOnTouchListener(unableToCancelTouchListener);
                break;
            case 3:
                titleText = getString(R.string.dine_reservation_please_call_under_age);
                callText = getCallText(getString(R.string.dine_reservation_msg_call_under_age));
                mMessageDescTextView.setVisibility(View.GONE);
                mPolicyTextView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                titleText = getString(R.string.dine_reservation_cancel_something_went_wrong);
                descriptionText = getString(R.string.dine_reservation_cancel_having_trouble_connecting);
                callText = getCallText(getString(R.string.dine_reservation_cancel_please_call));
                mPolicyTextView.setVisibility(View.INVISIBLE);
                mMessageCallTextView.setOnTouchListener(unableToCancelTouchListener);
                break;
			default:
				break;
        }

        // Texts that a case leaves null, such as the description in case 3 or all three in the
        // default case, end up as empty text views.
        mPleaseCallTextView.setText(titleText);
        mMessageDescTextView.setText(descriptionText);
        mMessageCallTextView.setText(callText);
    }

    /**
     * Types 2 and 4 share the cancel-reservation title, and any other type gives an empty header
     * title.
     */
    private String getTitleByAction() {
        String title;
        switch (mActionType) {
            case 1:
                title = getString(R.string.dine_reservation_unable_modify_title);
                break;
            case 2:
                title = getString(R.string.cancellation_cancel_reservation);
                break;
            case 3:
                title = getString(R.string.dine_reservation_unable_under_age_title);
                break;
            case 4:
                title = getString(R.string.cancellation_cancel_reservation);
                break;
			default:
            	title = "";
				break;
        }
        return title;
    }

    /**
     * The first format specifier in the message receives the configured assistance phone number; a
     * message with no specifier comes back unchanged.
     */
    private String getCallText(final String message) {
        return String.format(message, mDiningConfiguration.getDiningAssistancePhoneNumber());
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected View getToolbarView() {
        return mToolbarContainer;
    }

    @Override
    protected String getHeaderTitle() {
        return getTitleByAction();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_ui_unable_to_perform_action;
    }

}
