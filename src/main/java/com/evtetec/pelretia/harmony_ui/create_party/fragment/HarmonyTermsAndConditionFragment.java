/*
 * Shows the lucky-draw terms text in a RecyclerView, with an optional accept button that counts
 * only once the terms were accepted earlier or the user has scrolled to the end. The two flags
 * come from the arguments set in newInstance, or from saved state after recreation. onCreateView
 * inflates the views and adds the scroll check, and onActivityCreated then reads the terms from
 * acpUtils, sets the title and builds the list. That order matters because
 * displayTermsAndConditions needs mRecylerView and acceptTermsButton to exist already. onResume
 * checks the bottom again after the next layout pass. On acceptance the target fragment is told
 * through HarmonyTermsAndConditionActions and this fragment pops itself off the back stack.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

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

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.HarmonyTermAndCondition;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyTermsAndConditionsAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyTermsAndConditionsContentAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyTermsAndConditionActions;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyCustomLayoutManager;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.profile_ui.utils.ResourcesUtils;

import java.util.Map;

import javax.inject.Inject;

public class HarmonyTermsAndConditionFragment extends HarmonyTranslucentSecondLevelFragment implements
        HarmonyTermsAndConditionsContentAdapter.HarmonyTermsAndConditionsContentActions {

    /**
     * Used both as argument keys and as saved-state keys, so onCreate can read either bundle the
     * same way.
     */
    private static final String KEY_ARG_EXTRA_BUTTON = "key_arg_extra_button";
    private static final String KEY_ARG_EXTRA_TERMS_ACCEPTED = "key_arg_extra_terms_accepted";
    private RecyclerView mRecylerView;
    private HarmonyTermAndCondition harmonyTermAndCondition;
    @Inject
    ACPUtils acpUtils;

    private HarmonyTermsAndConditionsAdapter adapter;
    private View baseView;
    private HarmonyTermsAndConditionActions actions;
    private Button acceptTermsButton;
    /**
     * Whether the accept button is shown at all; when false the button stays GONE and the screen
     * is read-only.
     */
    private boolean shouldButtonBeVisible = false;
    /**
     * True when the terms were accepted before this screen opened; it enables the button at once
     * and skips the scroll requirement.
     */
    private boolean hasTermsAndConditionsBeenAccepted = false;
    /**
     * Set only by evaluateHasReachedBottomOfScreen and not saved, so it starts false after every
     * recreation until the next check runs.
     */
    private boolean hasReachedBottom;

    /**
     * The header back button goes through the host activity's back handling; the host must be a
     * HarmonyChoosePartyActivity or the cast throws.
     */
    private final View.OnClickListener leftHeaderButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((HarmonyChoosePartyActivity) getActivity()).onBackPressed();
        }
    };

    /**
     * Packs the two flags into the arguments so that onCreate can read them again after the system
     * recreates the fragment.
     */
    public static HarmonyTermsAndConditionFragment newInstance(boolean shouldDisplayButton, boolean termsAccepted) {
        HarmonyTermsAndConditionFragment fragment = new HarmonyTermsAndConditionFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_ARG_EXTRA_BUTTON, shouldDisplayButton);
        args.putBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, termsAccepted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Acceptance is reported only when a target fragment was set; that fragment must implement
        // HarmonyTermsAndConditionActions or the cast throws, and without one the accept click
        // does nothing.
        if (getTargetFragment() != null) {
            actions = (HarmonyTermsAndConditionActions) getTargetFragment();
        }
        actionListener.showHeader(true);
        actionListener.showLeftHeaderButton(true);
        actionListener.changeLeftHeaderButtonListener(leftHeaderButtonListener);
        harmonyTermAndCondition = acpUtils.getHarmonyTermAndCondition();
        // Falls back to the string resource when no terms object exists or its title is empty.
        String title = harmonyTermAndCondition != null && !TextUtils.isEmpty(harmonyTermAndCondition
                .getLuckyDrawTCTitle()) ? harmonyTermAndCondition.getLuckyDrawTCTitle() : getResources().getString(R.string.premium_harmony_tc_title);
        getActivity().setTitle(title);
        displayTermsAndConditions();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onResume can attach a one-shot layout listener to the root view.
        baseView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseView != null) {
            // Runs the bottom check after layout, so content short enough to fit without scrolling
            // still enables the button even though no scroll event fires.
            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = baseView.getViewTreeObserver();
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener inside its own callback makes the check run only
                        // once per resume.
                        obs.removeGlobalOnLayoutListener(this);
                    } else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                    evaluateHasReachedBottomOfScreen();
                }
            });
        }
        // Records a page view on every resume, not only the first one.
        Map<String, String> defaultContext = analyticsHelper.getDefaultContext();
        this.analyticsHelper.trackStateWithSTEM("tools/harmony/luckydrawtermsandconditions",
                this.getClass().getSimpleName(), defaultContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.review_and_confirm, container, false);
        mRecylerView = (RecyclerView) root.findViewById(R.id.fp_review_and_confirm_recycler);
        acceptTermsButton = (Button) root.findViewById(R.id.fp_review_and_confirm_button);
        // Re-checks the bottom on every scroll step, so the button becomes enabled as soon as the
        // last item's bottom edge is on screen.
        mRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                evaluateHasReachedBottomOfScreen();
            }
        });
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Saved state takes priority over the arguments, so the flags held at save time survive
        // recreation.
        if (savedInstanceState != null) {
            shouldButtonBeVisible = savedInstanceState.getBoolean(KEY_ARG_EXTRA_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, false);
        } else if (args != null) {
            shouldButtonBeVisible = args.getBoolean(KEY_ARG_EXTRA_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = args.getBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, false);
        }
    }

    @Override
    protected void doInjectDependencies(HarmonyUIComponent harmonyUIComponent) {
        ((HarmonyUIComponentProvider) getActivity().getApplication()).getHarmonyUIComponent()
                .inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ARG_EXTRA_BUTTON, shouldButtonBeVisible);
        outState.putBoolean(KEY_ARG_EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
    }

    private void displayTermsAndConditions() {

        acceptTermsButton.setText(R.string.premium_harmony_reg_btn_read_terms_conditions);
        // Hidden by default; it is shown again below only when shouldButtonBeVisible is set.
        acceptTermsButton.setVisibility(View.GONE);
        // The adapter is built once and reused, so a later call keeps the same content rather than
        // reading the terms again.
        if (adapter == null) {
            adapter = new HarmonyTermsAndConditionsAdapter(getActivity(), parsePolicies(), this);
        }
        mRecylerView.setAdapter(adapter);
        HarmonyCustomLayoutManager customLayoutManager = new HarmonyCustomLayoutManager(getActivity(), ResourcesUtils
                .getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        mRecylerView.setLayoutManager(customLayoutManager);
        adapter.addTermsAndConditionViewType();
        if (shouldButtonBeVisible) {
            // Starts disabled unless the terms were already accepted;
            // evaluateHasReachedBottomOfScreen enables it later.
            acceptTermsButton.setEnabled(hasTermsAndConditionsBeenAccepted);
            acceptTermsButton.setVisibility(View.VISIBLE);
            acceptTermsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the read-full-terms banner and rejects the click unless the terms were
                    // already accepted or the user is at the bottom at this moment.
                    if (!hasTermsAndConditionsBeenAccepted && !hasReachedBottom) {
                        showErrorBanner(getString(R.string.premium_harmony_tc_read_full_message),
                                null, null, false, false);
                        return;
                    }
                    if (actions != null) {
                        // Notifies the target fragment first and only then pops this fragment, so
                        // the result is delivered before the screen closes.
                        actions.onTermsAndConditionsAccepted(true);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }
    }


    private void evaluateHasReachedBottomOfScreen() {
        // Picks the last attached child; it is null before the first layout or with no items, and
        // then the previous hasReachedBottom stays as it was.
        View lastChild = mRecylerView.getChildAt(mRecylerView.getChildCount() - 1);
        if (lastChild != null) {
            // Example: last child bottom 1200 with height 1000 and scrollY 0 gives diff 200, which
            // is not at the bottom; a bottom of 980 gives -20, which is. The button is only ever
            // enabled here and never disabled again, while hasReachedBottom follows the latest
            // position.
            int diff = (lastChild.getBottom() - (mRecylerView.getHeight() + mRecylerView.getScrollY()));
            hasReachedBottom = (diff <= 0);
            if (hasReachedBottom) {
                acceptTermsButton.setEnabled(true);
            }
        }
    }

    /**
     * Returns an empty builder when there are no terms or the text is empty, so the adapter always
     * gets a non-null value.
     */
    private StringBuilder parsePolicies() {
        StringBuilder builder = new StringBuilder();
        if (harmonyTermAndCondition != null && !TextUtils.isEmpty(harmonyTermAndCondition.
                getLuckyDrawTC())) {
            builder.append(harmonyTermAndCondition.getLuckyDrawTC());
        }
        return builder;
    }

    /**
     * Forwards link clicks inside the terms content to the host activity, which again must be a
     * HarmonyChoosePartyActivity.
     */
    @Override
    public void termsAndConditionsContentHybridWebClick(String paramURI) {
        ((HarmonyChoosePartyActivity) getActivity()).termsAndConditionHybridWebClick(paramURI);
    }

}
