/*
 * Shows the booking terms and conditions in a WebView as a locally built HTML page. The factory
 * stores a TermsAndContidions object in the arguments, onCreate reads it back, and
 * onActivityCreated turns its policies into HTML and loads that HTML. Each policy becomes a
 * heading and a justified block. A missing object or policy list gives a styled page with an empty
 * body. onResume turns on confirm-to-dismiss each time the screen comes back.
 */
package com.evtetec.pelretia.dine.ui.reservation.confirm;

import android.os.Bundle;
import android.webkit.WebView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineBaseFragment;
import com.evtetec.pelretia.service.model.dining.TermsAndContidions;

import java.util.List;

public class DineTermsAndConditionsFragment extends DineBaseFragment {

  private static final String KEY_ARG_TERMS_AND_CONDITIONS = "KEY_ARG_TERMS_AND_CONDITIONS";

  /**
   * Null when the fragment was created without the arguments key; the page is then rendered with
   * no policies.
   */
  private TermsAndContidions mTermsAndConditions;

  public static DineTermsAndConditionsFragment newInstance(TermsAndContidions termsAndContidions) {
    DineTermsAndConditionsFragment fragment = new DineTermsAndConditionsFragment();

    Bundle args = new Bundle();
    args.putSerializable(KEY_ARG_TERMS_AND_CONDITIONS, termsAndContidions);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null && args.containsKey(KEY_ARG_TERMS_AND_CONDITIONS)) {
      // do some additional setup from the Bundle args
      mTermsAndConditions = (TermsAndContidions) args.getSerializable(KEY_ARG_TERMS_AND_CONDITIONS);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // getView() is non-null here because the layout view exists by the time onActivityCreated
    // runs.
    WebView mWebView = (WebView) getView().findViewById(R.id.wv_terms_and_conditions);
    String termsAndConditions = getTermsAndConditions();

    // Load terms and conditions HTML
    mWebView.loadDataWithBaseURL("file:///android_asset/",
            termsAndConditions, "text/html; charset=utf-8", "utf-8", null);
  }

  @Override
  public void onResume() {
    super.onResume();

    // enable confirm button dismiss
    enableConfirmToDismiss();
  }

  private String getTermsAndConditions() {
    StringBuilder text = new StringBuilder();

    // Style Block
    text.append("<html><head>");
    text.append("<style type='text/css'>");
    // The two font faces map the Roman and Heavy TTF assets to the names that the body and heading
    // rules below refer to.
    text.append(" @font-face { font-family: 'Avenir-Roman';");
    text.append(" src: url('file:///android_asset/fonts/avenir-55-roman-latin-1.ttf') }");
    text.append(" @font-face { font-family: 'Avenir-Heavy';");
    text.append(" src: url('file:///android_asset/fonts/avenir-85-heavy-latin-1.ttf') }");
    text.append(" body { font-family: 'Avenir-Roman'; font-size: 12pt; color: #253b56}");
    text.append(" h2 { font-family: 'Avenir-Heavy'; font-size: 15pt;}");
    text.append(" h3 { font-family: 'Avenir-Heavy'; font-size: 12pt;}");
    text.append(" </style></head>");

    // Content
    text.append(" <body>");

    // Both the terms object and its policy list are null-checked, so either one missing just
    // leaves the body empty.
    if (mTermsAndConditions != null) {
      List<TermsAndContidions.Policy> policies = mTermsAndConditions.getPolicies();
      if (policies != null) {
        for (TermsAndContidions.Policy policy : policies) {
          // Category and text are appended without escaping, so any markup they contain is
          // rendered by the WebView as HTML.
          text.append(" <h3>").append(policy.getCategory()).append("</h3>").append("<br>");
          text.append(" <div align=\"justify\">").append(policy.getText()).append("</div>").append("<br>");
        }
      }
    }

    text.append("</body>");

    return text.toString();
  }

  @Override
  protected boolean showHeaderView() {
    return true;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.dine_booking_terms_and_conditions);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_dine_ui_terms_and_conditions;
  }

}
