/*
 * Hosts a FacialWebView inside the confirm-panel shell and ties the two redeem buttons to the
 * page's loading state and scroll position. In privacy-policy mode, the default, the buttons
 * appear once the page loads. They are enabled only after the whole content has been seen, either
 * because it fits the view or because the user scrolled to the bottom. setHeaderName switches to
 * header mode, which hides the buttons and shows a header with a back control. Redeem taps go to
 * the onRedeemButtonClick hook, which is empty here, and the web view follows the activity's
 * resume, pause and destroy callbacks.
 */
package com.evtetec.pelretia.facialpass.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.facialpass.FacialPassConstants;
import com.evtetec.pelretia.facialpass.R;
import com.evtetec.pelretia.facialpass.Utils.FacialAnalyticsUtils;
import com.evtetec.pelretia.facialpass.di.FacialPassComponentProvider;
import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facialpass.ui.views.FacialWebView;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.widget.Loader;

import javax.inject.Inject;

/**
 * redeem and opt in help info web page base class
 */

public class FacialWebViewActivity extends FacialPassConfirmPanelActivity  {
    /**
     * Filled in by the component's inject call at the start of onCreate.
     */
    @Inject
    public FacialPassEnvironment facialPassEnvironment;

    public FacialWebView facialWebView;
    public Button redeemSelfButton;
    public Button redeemChildrenButton;
    /**
     * True means privacy-policy mode. The load, height and scroll callbacks read it to decide
     * whether the redeem buttons may show or be enabled.
     */
    private boolean isPrivacyPolicy = true;
    private TextView headerPreviousTextView;
    private LinearLayout headerlLinearLayout;
    public TextView headerTextView;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((FacialPassComponentProvider)getApplication()).getFacialPassComponent().inject(this);
        super.onCreate(savedInstanceState);
        // super.onCreate builds the views through initViews, so this must come after it or the
        // button and web view fields would still be null.
        setListener();
    }

    @Override
    protected void onLeavePageConfirmed() {
        // The pull-down comes straight here, because isConfirmLeavePanelShown returns false below.
        finish();
    }

    @Override
    public void initViews() {
        // Inflated without a parent and then attached to the shell's fragment container.
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.facial_webview_activity, null);
        facialWebView = (FacialWebView) linearLayout.findViewById(R.id.facial_webview);
        loader = (Loader) linearLayout.findViewById(R.id.loader);
        redeemSelfButton = (Button) linearLayout.findViewById(R.id.redeem_for_self_button);
        redeemChildrenButton = (Button) linearLayout.findViewById(R.id.redeem_for_children_button);
        headerlLinearLayout = (LinearLayout) linearLayout.findViewById(R.id.header_linearlayout);
        headerTextView = (TextView) linearLayout.findViewById(R.id.header_textview);
        headerPreviousTextView = (TextView) linearLayout.findViewById((R.id.header_previous_textview));
        addViewToContainer(linearLayout);
    }

    public void setListener() {
        redeemSelfButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                onRedeemButtonClick(FacialPassConstants.RedeemTarget.MYSELF);
            }
        });

        redeemChildrenButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                onRedeemButtonClick(FacialPassConstants.RedeemTarget.CHILDREN);
            }
        });

        // The header's previous control leaves the same way as the base class back key: it tracks,
        // finishes and sets the exit animation.
        headerPreviousTextView.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                trackBackAction();
                finish();
                overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_to_right);
            }
        });

        // A load hides the buttons until it succeeds, and an error also shows a banner that closes
        // the screen on dismiss.
        facialWebView.setFacialWebViewStateInterface(new FacialWebView.FacialWebViewStateInterface() {
            @Override
            public void onWebviewLoading() {
                showRedeemButton(false);
            }

            @Override
            public void onWebviewLoadError() {
                showRedeemButton(false);
                showNetworkErrorBanner();
            }

            @Override
            public void onWebviewLoadSuccess() {
                // Outside privacy-policy mode, a successful load leaves the buttons hidden.
                if(isPrivacyPolicy) {
                    showRedeemButton(true);
                }
            }
        });

        facialWebView.setContentHightInterface(new FacialWebView.WebviewContentHightInterface() {
            @Override
            public void onContentHeight(int height) {
                // A positive height below the view's own height means nothing needs scrolling. For
                // example, 800 in a view 1200 tall enables the buttons at once, while 0 or 2000
                // does nothing here and waits for the scroll callback.
                if(height < facialWebView.getHeight() && height > 0) {
                    if(isPrivacyPolicy) {
                        setRedeemButtonEnable(true);
                    }
                }
            }
        });

        facialWebView.setOnCustomScroolChangeListener(new FacialWebView.ScrollPositionInterface() {
            @Override
            public void onScrollChanged(boolean isScrolledToBottom) {
                if(isScrolledToBottom) {
                    if(isPrivacyPolicy) {
                        setRedeemButtonEnable(true);
                    }
                }else {
                    // Scrolling away from the bottom disables the buttons in either mode.
                    setRedeemButtonEnable(false);
                }
            }
        });
    }

    public void showRedeemButton(boolean isShow) {
        redeemSelfButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        redeemChildrenButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRedeemButtonEnable(boolean isEnable) {
        redeemSelfButton.setEnabled(isEnable);
        redeemChildrenButton.setEnabled(isEnable);
        // Enabling also sets the children button's text color, while disabling changes no color.
        if(isEnable) {
            redeemChildrenButton.setTextColor(getResources().getColor(R.color.disney_blue));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view resumes, pauses and is destroyed along with the screen, each time after the
        // matching super call.
        facialWebView.onResume();
    }

    private void showNetworkErrorBanner() {
        // Dismissing the banner closes the screen, and retry does nothing.
        Banner.from(getString(R.string.banner_service_error_right_now), this).cancelable().addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerDismiss(String s) {

                finish();
            }

            @Override
            public void onErrorBannerRetry(String s) {

            }
        })
                .withAnalytics(analyticsHelper, Banner.BannerType.ERROR).show();


    }

    @Override
    public void onPause() {
        super.onPause();
        facialWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        facialWebView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is offered to the web view first. If the web view reports it handled, the
        // activity's default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && facialWebView.onBackKeyDown()) {
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hook for subclasses. It is empty here, so the buttons do nothing unless it is overridden.
     */
    public void onRedeemButtonClick(FacialPassConstants.RedeemTarget redeemTarget) {

    }

    /**
     * The views are updated first and the mode is stored last, so later callbacks follow the new
     * mode.
     */
    public void isPrivacyPolicy(boolean isPrivacyPolicy) {
        showRedeemButton(isPrivacyPolicy);
        headerlLinearLayout.setVisibility(isPrivacyPolicy ? View.GONE : View.VISIBLE);
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public void setHeaderName(String headerName) {
        headerTextView.setText(headerName);
        // Setting a header name always leaves privacy-policy mode.
        isPrivacyPolicy(false);
    }

    protected void setLoaderVisible(boolean isVisible) {
        loader.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void trackDismiss() {
        // Same action and category as the base implementation.
        analyticsHelper.trackAction("Dismiss", FacialAnalyticsUtils.LINK_CATEGORY_APACTIVATION);
    }


    @Override
    protected boolean isConfirmLeavePanelShown() {
        // Makes the pull-down leave at once instead of opening the confirmation panel.
        return false;
    }
}
