/*
 * Shows the guest policy descriptions of a list of policies as one HTML text, optionally with an
 * accept control that works only once the user has scrolled to the bottom or had already accepted.
 * Policies and flags travel in the bundle built by getArguments and are copied into saved state;
 * onCreate restores them and throws if no policy list is found. A scroll listener keeps
 * hasReachedBottom current, and onVisible re-checks it without scrolling. An accepted click
 * reports to the target fragment's callback and pops the back stack; otherwise it shows a message
 * dialog. The listener is removed in onDestroyView and the dialog is dismissed in onPause.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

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

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.utils.ListTagHandler;
import com.evtetec.pelretia.ticket_sales_ui.utils.SafeLinkMovementMethod;
import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The Terms And Conditions fragment for the Ticket Sales.
 */
public class TicketSalesTermsAndConditionsFragment extends SalesBaseFragment {

  /**
   * These keys are shared by the argument bundle and the saved state, so both can be read the same
   * way in onCreate.
   */
  private static final String TERMS_AND_CONDITIONS_ARGS = "terms_and_conditions_args";
  static final String EXTRA_BUTTON = "extra_button";
  static final String EXTRA_TERMS_ACCEPTED = "extra_terms_accepted";
  private boolean shouldButtonBeVisible = false;
  private boolean hasTermsAndConditionsBeenAccepted = false;
  private ImmutableList<Policy> termsAndConditionsPolicies;

  private MessageController messageController;
  private OnTermsAndConditionsAcceptedCallback termsAndConditionsAcceptedCallback;

  private WebStoreId webStoreId;

  private boolean hasReachedBottom;
  private ScrollView scrollView;
  private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

  /**
   * Acceptance is reported to the target fragment. A caller who wants the callback sets a target
   * implementing OnTermsAndConditionsAcceptedCallback; with no target, an accept click does
   * nothing.
   */
  public static TicketSalesTermsAndConditionsFragment newInstance(ImmutableList<Policy> termsAndConditionsPolicies,
                                                                  boolean shouldButtonBeVisible,
                                                                  boolean isTermsAccepted,
                                                                  WebStoreId webStoreId) {
    TicketSalesTermsAndConditionsFragment fragment = new TicketSalesTermsAndConditionsFragment();
    fragment.setArguments(getArguments(termsAndConditionsPolicies, shouldButtonBeVisible, isTermsAccepted, webStoreId));
    return fragment;
  }

  protected static Bundle getArguments(ImmutableList<Policy> termsAndConditionsPolicies,
                                       boolean shouldButtonBeVisible,
                                       boolean isTermsAccepted,
                                       WebStoreId webStoreId) {
    Bundle args = new Bundle();
    args.putSerializable(TERMS_AND_CONDITIONS_ARGS, termsAndConditionsPolicies);
    args.putBoolean(EXTRA_BUTTON, shouldButtonBeVisible);
    args.putBoolean(EXTRA_TERMS_ACCEPTED, isTermsAccepted);
    // Here the store id is stored as a Serializable enum, and onCreateView reads it back from the
    // arguments.
    args.putSerializable("key_web_store_id", webStoreId);
    return args;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    // Saved state is preferred over arguments; flags default to false when missing.
    if(savedInstanceState != null){
      termsAndConditionsPolicies = (ImmutableList<Policy>) savedInstanceState.getSerializable(TERMS_AND_CONDITIONS_ARGS);
      shouldButtonBeVisible = savedInstanceState.getBoolean(EXTRA_BUTTON, false);
      hasTermsAndConditionsBeenAccepted = savedInstanceState.getBoolean(EXTRA_TERMS_ACCEPTED, false);
    }else if(args != null){
      termsAndConditionsPolicies = (ImmutableList<Policy>) args.getSerializable(TERMS_AND_CONDITIONS_ARGS);
      shouldButtonBeVisible = args.getBoolean(EXTRA_BUTTON, false);
      hasTermsAndConditionsBeenAccepted = args.getBoolean(EXTRA_TERMS_ACCEPTED, false);
    }

    // Reached when neither source held a policy list, for example when the fragment was created
    // without newInstance.
    if(termsAndConditionsPolicies == null){
      throw new IllegalArgumentException("TicketSalesTermsAndConditionsFragment launched without arguments. " +
          "Please use TicketSalesTermsAndConditionsFragment.newInstance() method.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    webStoreId = (WebStoreId) getArguments().getSerializable("key_web_store_id");
    View view = inflater.inflate(R.layout.ticket_sales_fragment_terms_and_conditions, container, false);
    TextView termsAndConditionsTextView = (TextView)view.findViewById(R.id.terms_and_conditions_ticket_sales);
    FrameLayout termsAndConditionsCheckBox = (FrameLayout)view.findViewById(R.id.terms_and_conditions_check_box_internal);

    displayTermsAndConditions(termsAndConditionsTextView, termsAndConditionsCheckBox);
    scrollView = (ScrollView) view.findViewById(R.id.terms_and_conditions_ticket_sales_Scroll_View);
    // Recomputes the bottom check on every scroll of the view tree.
    scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        evaluateHasReachedBottomOfScreen();
      }
    };
    scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

    return view;
  }

  /**
   * Re-checks without any scroll, so content shorter than the screen counts as read as soon as the
   * fragment is shown.
   */
  @Override
  protected void onVisible() {
    evaluateHasReachedBottomOfScreen();
  }

  /**
   * Measures how far the last child's bottom lies below the visible bottom edge. With a child
   * bottom of 2000, a height of 800 and scrollY of 1200, diff is 0, so it is reached; at scrollY
   * 1000, diff is 200, so it is not. Content shorter than the view gives a negative diff at scroll
   * 0.
   */
  private void evaluateHasReachedBottomOfScreen(){
    View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

    if (diff <= 0) {
      hasReachedBottom = true;
    }else{
      hasReachedBottom = false;
    }
  }

  @Override
  protected CharSequence getTitle() {
    return getText(R.string.ticket_sales_terms_and_conditions_title);
  }

  /**
   * Runs after onCreateView, so webStoreId is already set for the analytics init. The target cast
   * throws if the target does not implement the callback, and leaves the callback null when there
   * is no target.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // If a fragment was the target we try to use its callback interface.
    termsAndConditionsAcceptedCallback = (OnTermsAndConditionsAcceptedCallback) getTargetFragment();

      // The helper is initialised with the store id before the page state is tracked.
      ticketSalesAnalyticsHelper.initHelper(webStoreId);
      ticketSalesAnalyticsHelper.trackStateWithSTEM(getAnalyticsPageName(), this.getClass().getSimpleName(), ticketSalesAnalyticsHelper.getDefaultContext());
  }

  private void displayTermsAndConditions(TextView termsAndConditionsTextView, FrameLayout termsAndConditionsCheckBox){
    // Both flags are taken from the arguments, not from the fields restored in onCreate.
    final boolean extraButton = getArguments().getBoolean(EXTRA_BUTTON, false);
    final boolean hasTermsAccepted = getArguments().getBoolean(EXTRA_TERMS_ACCEPTED, false);

    if(extraButton){
      termsAndConditionsCheckBox.setVisibility(View.VISIBLE);
      termsAndConditionsCheckBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Acceptance is allowed if terms were already accepted or the user reached the bottom;
          // otherwise a non-cancelable dialog is shown. With a null callback, nothing is reported
          // and the back stack is not popped.
          if(hasTermsAccepted || hasReachedBottom){
            if (termsAndConditionsAcceptedCallback != null) {
              termsAndConditionsAcceptedCallback.onTermsAndConditionsAccepted(true);
              getActivity().getSupportFragmentManager().popBackStack();
            }
          }else{
            //Display message
            MessageController.MessageControllerUtil.dismissMessageController(messageController);
            final MessageControllerBuilder builder = getMessageControllerBuilder();
            builder.setTitle(getString(R.string.ticket_sales_tc_read_full_header))
                .setMessage(getString(R.string.ticket_sales_tc_read_full_message))
                .setCancelable(false)
                .setPositiveButtonName(getString(R.string.common_ok));

            // The new controller replaces the field, which the dismiss call before it and onPause
            // use to close a previous dialog.
            messageController = builder.build();
            messageController.show();
          }
        }
      });
    }

    termsAndConditionsTextView.setText(parsePolicies(termsAndConditionsPolicies));
    termsAndConditionsTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
  }

  /**
   * Appends each policy's guest description in list order with no separator, skipping null or
   * empty texts; an empty list yields empty text. The result is parsed as HTML, and tags the
   * parser does not know go to ListTagHandler.
   */
  protected CharSequence parsePolicies(List<Policy> policies) {
    StringBuilder contentTermsAndConditions = new StringBuilder();
    for (Policy policy : policies) {
      String policyText = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.GUEST_POLICY_DESCRIPTION);
      if (!TextUtils.isEmpty(policyText)) {
        contentTermsAndConditions.append(policyText);
      }
    }
    return Html.fromHtml(contentTermsAndConditions.toString(), null, new ListTagHandler());
  }

  @Override
  public String getAnalyticsPageName() {
    return "commerce/tktsales/termsandconditions";
  }

  @Override
  public void onDestroyView() {
    // Unregisters the listener added in onCreateView so the tree observer stops calling into the
    // destroyed view.
    scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Closes any open read-fully dialog so it does not outlive the paused screen.
    MessageController.MessageControllerUtil.dismissMessageController(messageController);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes under the argument keys so onCreate restores state with the same reads.
    outState.putSerializable(TERMS_AND_CONDITIONS_ARGS, termsAndConditionsPolicies);
    outState.putBoolean(EXTRA_BUTTON, shouldButtonBeVisible);
    outState.putBoolean(EXTRA_TERMS_ACCEPTED, hasTermsAndConditionsBeenAccepted);
  }

  /**
   * Implemented by the target fragment to learn that the terms were accepted; it is called only
   * with true.
   */
  public interface OnTermsAndConditionsAcceptedCallback {
    void onTermsAndConditionsAccepted(boolean isAccepted);
  }
}
