/*
 * Shows the selected offer's terms-and-conditions text in a list and, when requested, an accept
 * button. onCreate reads two flags from saved state or the newInstance arguments. onCreateView
 * builds the views and a scroll listener, onActivityCreated resolves the target fragment as
 * listener and fills the list, and onResume registers a one-shot layout listener. Both listeners
 * recompute hasReachedBottom, which the button's click handler reads. Accepting reports to the
 * listener and pops the back stack. Otherwise the click shows an error banner asking the guest to
 * read everything.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.SHDRFastPassUIComponentProvider;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.adapter.SHDRPremiumTermsAndConditionsAdapter;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PolicyId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;

/**
 * Screen to show all the terms and conditions that the guest must agree to before pursuing an purchase for
 * the selected experience(s).
 */
public class SHDRPremiumTermsAndConditionFragment extends FastPassTranslucentSecondLevelFragment {

    /**
     * Decides whether the accept button is shown. It comes from the first newInstance parameter,
     * which is stored under the button key.
     */
    private boolean shouldButtonBeVisible = false;
    /**
     * When true, the button succeeds without the guest scrolling to the bottom.
     */
    private boolean hasTermsAndConditionsBeenAccepted = false;
    private RecyclerView mRecylerView;
    private Button acceptTermsButton;
    private SHDRPremiumTermsAndConditionsAdapter adapter;
    /**
     * Not saved with instance state. It is recomputed after layout and on every scroll.
     */
    private boolean hasReachedBottom;
    /**
     * Null when there is no target fragment, and then a permitted click neither reports nor pops.
     */
    private SHDRPremiumTermsAndConditionActions actions;
    private View baseView;

    public static SHDRPremiumTermsAndConditionFragment newInstance(boolean displayErrorFlag, boolean hasTermsAndConditionsBeenAccepted) {
        SHDRPremiumTermsAndConditionFragment termsAndCondition = new SHDRPremiumTermsAndConditionFragment();
        Bundle args = new Bundle();
        args.putBoolean("key_arg_extra_button", displayErrorFlag);
        args.putBoolean("key_arg_extra_terms_accepted", hasTermsAndConditionsBeenAccepted);
        termsAndCondition.setArguments(args);
        return termsAndCondition;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the target fragment does not implement the
        // listener interface.
        if (getTargetFragment() != null) {
            actions = (SHDRPremiumTermsAndConditionActions) getTargetFragment();
        }
        getActivity().setTitle(getResources().getString(R.string.premium_fp_tc_title));
        displayTermsAndConditions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseView != null) {
            // The listener removes itself on its first call, so the bottom check runs once after
            // layout. This covers text short enough to fit without scrolling, which would never
            // fire a scroll event.
            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = baseView.getViewTreeObserver();

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                    evaluateHasReachedBottomOfScreen();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewWithConfirmation = inflater.inflate(R.layout.fp_review_and_confirm, container, false);
        mRecylerView = (RecyclerView) viewWithConfirmation.findViewById(R.id.fp_review_and_confirm_recycler);
        acceptTermsButton = (Button) viewWithConfirmation.findViewById(R.id.fp_review_and_confirm_button);
        // Re-evaluated on every scroll, so scrolling back up can set the flag to false again.
        mRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                evaluateHasReachedBottomOfScreen();
            }
        });
        return viewWithConfirmation;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        // Saved state takes precedence over arguments, and either flag defaults to false when
        // absent.
        if (savedInstanceState != null) {
            shouldButtonBeVisible = savedInstanceState.getBoolean("key_arg_extra_button", false);
            hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean("key_arg_extra_terms_accepted", false);
        } else if (extras != null) {
            shouldButtonBeVisible = extras.getBoolean("key_arg_extra_button", false);
            hasTermsAndConditionsBeenAccepted = extras.getBoolean("key_arg_extra_terms_accepted", false);
        }
    }

    @Override
    protected String getHeaderContentDescription() {
        return null;
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((SHDRFastPassUIComponentProvider) getActivity().getApplication()).getSHDRFastPassUIComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_arg_extra_button", shouldButtonBeVisible);
        outState.putBoolean("key_arg_extra_terms_accepted", hasTermsAndConditionsBeenAccepted);
    }

    private void displayTermsAndConditions() {
        acceptTermsButton.setText(R.string.premium_fp_reg_btn_read_terms_conditions);
        // The button is hidden by default and made visible only when the flag asks for it, which
        // is also the only case where it gets a click handler.
        acceptTermsButton.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new SHDRPremiumTermsAndConditionsAdapter(getActivity(), parsePolicies());
        }

        mRecylerView.setAdapter(adapter);
        FastPassCustomLayoutManager layoutManager = new FastPassCustomLayoutManager(getActivity(), (ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow)));
        mRecylerView.setLayoutManager(layoutManager);
        adapter.addTermsAndConditionViewType();

        if (shouldButtonBeVisible) {
            acceptTermsButton.setVisibility(View.VISIBLE);
            acceptTermsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Either acceptance earlier or reaching the bottom now is enough to accept.
                    if (hasTermsAndConditionsBeenAccepted || hasReachedBottom) {
                        if (actions != null) {
                            actions.onTermsAndConditionsAccepted(true);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        showErrorBanner(getString(R.string.premium_fp_tc_read_full_message), null, null, false, false);
                    }
                }
            });
        }
    }

    private void evaluateHasReachedBottomOfScreen() {
        RecyclerView view = mRecylerView;

        // Uses the last child currently attached to the RecyclerView. For example, a bottom of
        // 1200 with height 1000 and scrollY 0 gives diff 200, which is not yet the bottom, while a
        // bottom of 1000 gives 0, which counts as reached. With no children the flag keeps its
        // previous value.
        View bottomView = view.getChildAt(view.getChildCount() - 1);
        if (bottomView != null) {
            int diff = (bottomView.getBottom() - (view.getHeight() + view.getScrollY()));

            hasReachedBottom = diff <= 0;
        }
    }

    /**
     * Reads the selected offer from the inherited listener's session and casts it to
     * SHDRPremiumOffer. It returns only the terms text, or an empty builder when that description
     * is missing or its text is empty.
     */
    private StringBuilder parsePolicies() {
        final SHDRPremiumOffer offer = (SHDRPremiumOffer) ((SHDRFastPassSession) actionListener.getSession()).getSelectedOffer();

        StringBuilder policiesBuilder = new StringBuilder();
        if (offer.getDescriptions().get(PolicyId.FASTPASS_TERMS_AND_CONDITION) != null) {
            String text = offer.getDescriptions().get(PolicyId.FASTPASS_TERMS_AND_CONDITION).getText();
            if (!TextUtils.isEmpty(text)) policiesBuilder.append(text);
        }

        return policiesBuilder;
    }
}
