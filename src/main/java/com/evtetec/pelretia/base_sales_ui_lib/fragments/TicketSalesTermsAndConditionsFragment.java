/*
 * Shows a list of policies as HTML text in a scrolling view, with an optional accept control. The
 * static builders pack the policies, flags and web store id into arguments; onCreate reads them
 * back, preferring saved state, and onCreateView renders the text and attaches a scroll listener
 * that keeps hasReachedBottom current. Tapping the accept control reports acceptance to the target
 * fragment and pops the back stack when the terms were already accepted or the text was scrolled
 * to its end; otherwise it shows a warning message. The target fragment is resolved in
 * onActivityCreated, so it must be set before the fragment is attached.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.utils.ListTagHandler;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class TicketSalesTermsAndConditionsFragment extends SalesBaseFragment {

    /**
     * These three keys are shared by the arguments bundle and the saved-state bundle, so onCreate
     * can read either source the same way.
     */
    private static final String EXTRA_TC_ARGS = "terms_and_conditions_args";

    private static final String EXTRA_SHOULD_DISPLAY_BUTTON = "extra_button";

    private static final String EXTRA_TERMS_AND_CONDITIONS_ACCEPTED = "extra_terms_accepted";

    /**
     * Never null once onCreate returns, because onCreate throws when neither bundle supplied it.
     */
    private ImmutableList<Policy> termsAndConditionsPolicies;

    private ScrollView scrollView;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private OnTermsAndConditionsAcceptedCallback termsAndConditionsAcceptedCallback;

    /**
     * Restored from saved state in onCreate and written back in onSaveInstanceState;
     * displayTermsAndConditions reads the arguments bundle instead of this field.
     */
    private boolean shouldButtonBeVisible = false;

    private boolean hasTermsAndConditionsBeenAccepted = false;

    /**
     * Starts false and is recomputed on every scroll change and in onVisible; the click handler
     * reads it.
     */
    private boolean hasReachedBottom;

    private WebStoreId webStoreId;

    /**
     * Holds the warning currently shown, so it can be dismissed before a new one is built and when
     * the fragment pauses.
     */
    private MessageController messageController;

    /**
     * Use this to create the fragment: onCreate throws if the policies were not supplied as
     * arguments.
     */
    public static TicketSalesTermsAndConditionsFragment newInstance(ImmutableList<Policy> policies,
            boolean shouldDisplayButton, boolean hasTCBeenAccepted, WebStoreId webStoreId) {
        TicketSalesTermsAndConditionsFragment ticketSalesTermsAndConditionsFragment =
                new TicketSalesTermsAndConditionsFragment();
        Bundle args = getArguments(policies, shouldDisplayButton, hasTCBeenAccepted, webStoreId);
        ticketSalesTermsAndConditionsFragment.setArguments(args);
        return ticketSalesTermsAndConditionsFragment;
    }

    /**
     * The web store id goes under its own literal key and is read back from the arguments in
     * onCreateView; it is not written to saved state.
     */
    protected static Bundle getArguments(ImmutableList<Policy> policies, boolean shouldDisplayButton,
            boolean hasTCBeenAccepted, WebStoreId webStoreId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TC_ARGS, policies);
        args.putBoolean(EXTRA_SHOULD_DISPLAY_BUTTON, shouldDisplayButton);
        args.putBoolean(EXTRA_TERMS_AND_CONDITIONS_ACCEPTED, hasTCBeenAccepted);
        args.putSerializable("key_web_store_id", webStoreId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Saved state wins over the arguments, so after recreation the values written in
        // onSaveInstanceState are the ones used.
        if (savedInstanceState != null) {
            termsAndConditionsPolicies = (ImmutableList<Policy>) savedInstanceState.getSerializable(EXTRA_TC_ARGS);
            shouldButtonBeVisible = savedInstanceState.getBoolean(EXTRA_SHOULD_DISPLAY_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean(EXTRA_TERMS_AND_CONDITIONS_ACCEPTED,
                    false);
        } else if (arguments != null) {
            termsAndConditionsPolicies = (ImmutableList<Policy>) arguments.getSerializable(EXTRA_TC_ARGS);
            shouldButtonBeVisible = arguments.getBoolean(EXTRA_SHOULD_DISPLAY_BUTTON, false);
            hasTermsAndConditionsBeenAccepted = arguments.getBoolean(EXTRA_TERMS_AND_CONDITIONS_ACCEPTED, false);
        }

        // Reached when neither bundle held the policies, e.g. when the fragment was built with its
        // bare constructor.
        if (termsAndConditionsPolicies == null) {
            throw new IllegalArgumentException(
                    "TicketSalesTermsAndConditionsFragment launched without arguments. " + "Please use "
                            + "TicketSalesTermsAndConditionsFragment.newInstance()" + " method.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here so it is ready when onActivityCreated, which runs after onCreateView,
        // initialises analytics with it.
        webStoreId = (WebStoreId) getArguments().getSerializable("key_web_store_id");
        View view = inflater.inflate(R.layout.ticket_sales_fragment_terms_and_conditions, container, false);

        TextView tcTextView = (TextView) view.findViewById(R.id.terms_and_conditions_ticket_sales);
        FrameLayout tcCheckBoxLayout = (FrameLayout) view.findViewById(
                R.id.terms_and_conditions_check_box_internal);
        displayTermsAndConditions(tcTextView, tcCheckBoxLayout);

        scrollView = (ScrollView) view.findViewById(R.id.terms_and_conditions_ticket_sales_Scroll_View);
        // Kept in a field so onDestroyView can remove this exact instance from the observer.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                evaluateHasReachedBottomOfScreen();
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removal is attempted only on a live observer, because ViewTreeObserver throws if a dead
        // one is modified.
        if (scrollView != null && scrollChangedListener != null) {
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollChangedListener);
            }
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        evaluateHasReachedBottomOfScreen();
    }

    private void evaluateHasReachedBottomOfScreen() {
        // Compares the bottom of the last child with the lower edge of the viewport, e.g. child
        // bottom 2000, height 800, scrollY 1200 gives 0, which counts as the bottom, while scrollY
        // 1000 gives 200, which does not. This assumes the ScrollView holds at least one child.
        hasReachedBottom = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()
                - (scrollView.getHeight() + scrollView.getScrollY())) <= 0;
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_terms_and_conditions_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback comes only from the target fragment; without one, a valid tap on the accept
        // control neither reports nor pops the back stack.
        if (getTargetFragment() != null && getTargetFragment()
                instanceof OnTermsAndConditionsAcceptedCallback) {
            termsAndConditionsAcceptedCallback = (OnTermsAndConditionsAcceptedCallback) getTargetFragment();
        }
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
        ticketSalesAnalyticsHelper
                .trackStateWithSTEM(getAnalyticsPageName(), this.getClass().getSimpleName(),
                        ticketSalesAnalyticsHelper.getDefaultContext());

    }

    private void displayTermsAndConditions(TextView textView, FrameLayout tcCheckBoxLayout) {
        // Read from the arguments each time rather than from the restored fields.
        boolean shouldDisplayButton = getArguments().getBoolean(EXTRA_SHOULD_DISPLAY_BUTTON, false);
        // Final because the anonymous click listener below captures it.
        final boolean hasTermsAccepted = getArguments().getBoolean(EXTRA_TERMS_AND_CONDITIONS_ACCEPTED, false);

        if (shouldDisplayButton) {
            tcCheckBoxLayout.setVisibility(View.VISIBLE);
            tcCheckBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prior acceptance skips the scroll requirement; otherwise the user must have
                    // reached the end of the text.
                    if (hasTermsAccepted || hasReachedBottom) {
                        if (termsAndConditionsAcceptedCallback != null) {
                            termsAndConditionsAcceptedCallback.onTermsAndConditionsAccepted(true);
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        // Any earlier warning is dismissed first, so repeated taps show only one
                        // message.
                        MessageController.MessageControllerUtil.dismissMessageController(messageController);
                        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
                        messageControllerBuilder
                                .setTitle(getString(R.string.ticket_sales_tc_read_full_header))
                                .setMessage(getString(R.string.ticket_sales_tc_read_full_message))
                                .setCancelable(false)
                                .setPositiveButtonName(getString(R.string.common_ok))
                                .setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
                        messageController = messageControllerBuilder.build();
                        messageController.show();
                    }
                }
            });
        }

        // The policy text is set whether or not the accept control is shown.
        textView.setText(parsePolicies(termsAndConditionsPolicies));
        textView.setMovementMethod(SafeLinkMovementMethod.getInstance());
    }

    /**
     * Appends each policy's guest description in list order and skips null or empty ones, then
     * parses the joined string as HTML with ListTagHandler for tags Html does not handle itself;
     * an empty list yields empty text.
     */
    protected CharSequence parsePolicies(List<Policy> policies) {
        StringBuilder s = new StringBuilder();
        for (Policy policy : policies) {
            String guestPolicy = policy.getPolicyDescriptionMap()
                    .get(PolicyGroup.PolicyDescriptionKey.GUEST_POLICY_DESCRIPTION);

            if (!TextUtils.isEmpty(guestPolicy)) {
                s.append(guestPolicy);
            }
        }
        return Html.fromHtml(s.toString(), null, new ListTagHandler());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the warning does not stay on screen after the fragment leaves the
        // foreground.
        MessageController.MessageControllerUtil.dismissMessageController(messageController);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three values that onCreate restores ahead of the arguments.
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_TC_ARGS, termsAndConditionsPolicies);
        outState.putBoolean(EXTRA_SHOULD_DISPLAY_BUTTON, shouldButtonBeVisible);
        outState.putBoolean(EXTRA_TERMS_AND_CONDITIONS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
    }

    @Override
    public String getAnalyticsPageName() {
        return "commerce/tktsales/termsandconditions";
    }

    /**
     * Implemented by the target fragment; this class only ever passes true.
     */
    public interface OnTermsAndConditionsAcceptedCallback {
        void onTermsAndConditionsAccepted(boolean hasAccepted);
    }
}
