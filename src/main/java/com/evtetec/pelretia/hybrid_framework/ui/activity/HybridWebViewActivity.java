/*
 * Hosts one web view fragment and answers its callbacks. Launch options come from the intent
 * extras on first creation, or from the saved state after recreation. The activity then sets the
 * header title and places the fragment through navigator with noPush(). The fragment calls back to
 * open login, the payment-type popup, terms and conditions, payment flows and other navigation
 * entries, and to store the payment types, product info and my-plan model that later calls use.
 * Login results and request code 56 results are forwarded to the fragment in the container, and
 * finishing with a stored my-plan model also opens the my-plan page.
 */
package com.evtetec.pelretia.hybrid_framework.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart.NavigationToMyPlanAction;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;
import com.evtetec.pelretia.hybrid_framework.ui.BackKeyListener;
import com.evtetec.pelretia.hybrid_framework.ui.HybridNavigationEntriesProvider;
import com.evtetec.pelretia.hybrid_framework.ui.SnowballNextFlowAnimation;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridWebViewFragmentAction;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.PaymentPopupFragment;
import com.evtetec.pelretia.hybrid_framework.ui.fragment.TermsAndConditionsFragment;
import com.evtetec.pelretia.hybrid_framework.ui.swipe.SwipeToDismissWithConfirmPanelActivity;
import com.evtetec.pelretia.hybrid_framework.ui.util.BannerUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.widget.SnowballHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This activity act as a host to handle all the activity practice for
 * {@link HybridWebViewFragment}.
 * 
 */
public class HybridWebViewActivity extends SwipeToDismissWithConfirmPanelActivity implements HybridWebViewFragmentAction, PaymentPopupFragment.PaymentPopupAction {

    /**
     * Set by field injection at the start of onCreate, before super.onCreate; it builds every
     * NavigationEntry this activity navigates to except the dismiss entry.
     */
    @Inject
    HybridNavigationEntriesProvider navigationEntriesProvider;

    @Inject
    ACPUtils acpUtils;

    private String title;
    private String url;
    private String postHeaderData;
    private String getHeaderData;
    private PassRenewData passRenewData;
    private NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel;
    private String cookie;
    private NavigationEntry dismissNavigationEntry;
    private SnowballHeader snowballHeader;
    private HybridWebViewFragment webViewFragment;

    /**
     * Timestamps for the repeat-click guards: a launch is skipped while the previous one of the
     * same kind was under 1000 ms (payment, terms) or 2500 ms (login) ago, and starting at 0 lets
     * the first call through.
     */
    private long lastLaunchPaymentTime = 0;
    private long lastLaunchTAndCTime = 0;
    private long lastLaunchLoginTime = 0;

    /**
     * Read from the intent extras on every onCreate, and never from saved state; it stays null
     * when the intent has no extras, and is passed to the payment popup.
     */
    private HashMap<PaymentType, PaymentTypeRes> paymentResMap;
    /**
     * Payment type attached to a request 56 result; replaced by the first supported type and by
     * each callPayment or callWebPayment.
     */
    private PaymentType currentPaymentType = PaymentType.DOMESTIC_CARD;
    private TicketSalesUIComponent ticketSalesUIComponent;
    private TicketSalesHostContext hostContext;

    /**
     * Filled by the fragment; navigateToPayPage shows an error banner instead of the popup while
     * it is null or empty.
     */
    private ArrayList<PaymentType> supportedPaymentTypes;
    private boolean isOrderHistoryDetail = false;
    private boolean isPullDownVisible = true;
    private boolean isFromRightAnimation = false;
    private boolean shouldFinishWhenClickPullDown = false;
    private ProductInfoModel productInfo;
    private ProgressDialog progressDialog;
    private SnowballNextFlowAnimation snowballNextFlowAnimation;

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the whole header rather than showing it blank;
        // snowballHeader must already be looked up, which onCreate does before its first call.
        if (title != null && !title.toString().equals("")) {
            snowballHeader.setVisibility(View.VISIBLE);
            snowballHeader.setHeaderTitle(title);
        } else {
            snowballHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMyPlanModel(NavigationToMyPlanAction.NavigationToMyPlanModel myPlanModel){
        this.myPlanModel = myPlanModel;
    }

    @Override
    public void closeActivity(){
        // Turning the panel off lets the activity close without the swipe confirmation, and
        // calling super.finish directly skips this class's finish, so no my-plan redirect happens.
        disableConfirmPanel();
        if(isFromRightAnimation){
            useThirdLevelAnimationsOnExit();
        }
        super.finish();
    }

    @Override
    public void onYesCancel() {
        // Confirming cancellation in the panel goes to the dismiss entry, and does nothing if none
        // was given.
        navigateToDismissNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((HybridWebViewComponentProvider) getApplication()).getHybridWebViewComponent().inject(this);
        super.onCreate(savedInstanceState);

        beforeSettingContentView();

        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);

        // Both branches use the same keys as onSaveInstanceState; a missing boolean reads as
        // false, so isPullDownVisible ends up false whenever its key is absent, despite the field
        // default of true.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                title = getIntent().getExtras().getString("hybrid_title");
                url = getIntent().getExtras().getString("hybrid_url");
                postHeaderData = getIntent().getExtras().getString("hybrid_post_header_data_key");
                getHeaderData = getIntent().getExtras().getString("hybrid_get_header_data_key");
                cookie = getIntent().getExtras().getString("hybrid_cookie");
                passRenewData = getIntent().getExtras().getParcelable("hybrid_pass_renew_data_key");
                dismissNavigationEntry = getIntent().getExtras().getParcelable("hybrid_dismiss_navigation_key");
                isOrderHistoryDetail = getIntent().getExtras().getBoolean("order_history_detail");
                isPullDownVisible = getIntent().getExtras().getBoolean("hybrid_pull_down_visible");
                isFromRightAnimation = getIntent().getExtras().getBoolean("hybrid_from_right_animation");
                shouldFinishWhenClickPullDown = getIntent().getExtras().getBoolean("hybrid_finish_when_click_pull_down");
            }

        } else {
            title = savedInstanceState.getString("hybrid_title");
            url = savedInstanceState.getString("hybrid_url");
            postHeaderData = savedInstanceState.getString("hybrid_post_header_data_key");
            getHeaderData = savedInstanceState.getString("hybrid_get_header_data_key");
            cookie = savedInstanceState.getString("hybrid_cookie");
            passRenewData = savedInstanceState.getParcelable("hybrid_pass_renew_data_key");
            dismissNavigationEntry = savedInstanceState.getParcelable("hybrid_dismiss_navigation_key");
            isOrderHistoryDetail = savedInstanceState.getBoolean("order_history_detail");
            isPullDownVisible = savedInstanceState.getBoolean("hybrid_pull_down_visible");
            isFromRightAnimation = savedInstanceState.getBoolean("hybrid_from_right_animation");
            shouldFinishWhenClickPullDown = savedInstanceState.getBoolean("hybrid_finish_when_click_pull_down");
        }

        if (getIntent().getExtras() != null) {
            // Not written to the saved state, so it is re-read from the intent on each creation,
            // including after recreation.
            paymentResMap = (HashMap<PaymentType, PaymentTypeRes>) getIntent().getExtras().getSerializable("key_arg_supported_payment_res");
        }
        setTitle(title);

        setPullDownVisible(isPullDownVisible);

        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) this.getApplication()).getTicketSalesUIComponent();
        hostContext = ticketSalesUIComponent.getHostContext();

        snowballNextFlowAnimation = new SnowballNextFlowAnimation();
        // Built afresh on every onCreate, recreation included, from the fields restored above, and
        // placed only if newInstance returned one.
        webViewFragment = HybridWebViewFragment.newInstance(url, title, postHeaderData, getHeaderData, cookie, passRenewData, isOrderHistoryDetail);
        if(webViewFragment!=null) {
            navigator.to(webViewFragment).noPush().navigate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys must match those read in onCreate; the payment map, supported types, product info
        // and my-plan model are not saved.
        savedInstanceState.putString("hybrid_title", title);
        savedInstanceState.putString("hybrid_url", url);
        savedInstanceState.putString("hybrid_post_header_data_key", postHeaderData);
        savedInstanceState.putString("hybrid_get_header_data_key", getHeaderData);
        savedInstanceState.putString("hybrid_cookie", cookie);
        savedInstanceState.putParcelable("hybrid_pass_renew_data_key", passRenewData);
        savedInstanceState.putParcelable("hybrid_dismiss_navigation_key", dismissNavigationEntry);
        savedInstanceState.putBoolean("order_history_detail", isOrderHistoryDetail);
        savedInstanceState.putBoolean("hybrid_pull_down_visible", isPullDownVisible);
        savedInstanceState.putBoolean("hybrid_from_right_animation", isFromRightAnimation);
        savedInstanceState.putBoolean("hybrid_finish_when_click_pull_down", shouldFinishWhenClickPullDown);
    }

    private void beforeSettingContentView() {

        // screenshot disabled
        if (!SalesLauncher.isScreenshotEnabled()) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays when
            // SalesLauncher reports screenshots disabled.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDismiss() {
        // The status bar background view id exists only from Lollipop on, hence the version check
        // as well as the null check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View statusBar = findViewById(android.R.id.statusBarBackground);
            if (statusBar != null) {
                statusBar.setVisibility(View.GONE);
            }
        }
        super.onDismiss();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results reach the fragment whatever the result code; non-OK codes are also logged.
        if(requestCode == BaseActivity.REQUEST_SIGNIN){
            if(resultCode == RESULT_OK) {
                handleActivityResultOnFragment(requestCode, resultCode, data);
            } else {
                handleActivityResultOnFragment(requestCode, resultCode, data);
                DLog.e(String.format("Get result %s From login", resultCode) );
            }
        } else if (requestCode == 56){
            if(resultCode == RESULT_OK){
                // For request code 56 only RESULT_OK reaches the fragment, with currentPaymentType
                // added under "payment_type"; any other result is only logged.
                data.putExtra("payment_type", currentPaymentType);
                handleActivityResultOnFragment(requestCode, resultCode, data);

            } else {
                DLog.e(String.format("Get result %s From Payment Lib", resultCode));
            }
        }

        // super runs after any forwarding, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleActivityResultOnFragment(int requestCode, int resultCode, Intent data){
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Fragment getCurrentFragment() {
        // The fragment in fragment_container, or null if nothing is there, in which case results
        // are dropped.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void finish() {
        // A my-plan model reported by the fragment makes finishing also save its force-upgrade
        // flag and navigate to the my-plan page, except in order history detail mode.
        if (myPlanModel != null && !isOrderHistoryDetail) {
            SharedPreferenceUtility.putBoolean(this, "isForceUpgradeWhenCallMyPlan", myPlanModel.isForceUpgrade());
            navigateToMyPlanPage(myPlanModel.getType(), myPlanModel.isForceUpgrade());
        }
        if(isFromRightAnimation){
            useThirdLevelAnimationsOnExit();
        }
        super.finish();
    }

    @Override
    public void navigateToLoginPage(){
        long currentTime = System.currentTimeMillis();
        // Repeat calls within 2500 ms are ignored: a call at 10000 ms blocks one at 12000 ms but
        // not one at 12600 ms.
        if(currentTime - lastLaunchLoginTime > 2500) {
            lastLaunchLoginTime = currentTime;
            Intent intent = new Intent(this, LoginActivity.class);
            navigator.to(intent).withRequestCode(BaseActivity.REQUEST_SIGNIN).navigate();
        }
    }

    @Override
    public void navigateToPayPage(HybridPaymentModel data){
        // This check comes before the time guard, so an error banner does not reset the payment
        // timer.
        if (supportedPaymentTypes == null || supportedPaymentTypes.size() <= 0 ) {
            // Show error msg.
            BannerUtil.showGenericErrorBanner(this, null, getString(R.string.hybrid_error_no_support_payment_list), Banner.Hierarchy.VALIDATION_ALERT );
            return;
        }

        long currentTime = System.currentTimeMillis();
        if(currentTime - lastLaunchPaymentTime > 1000) {
            lastLaunchPaymentTime = currentTime;
            boolean isCanada = false;
            // isCanada stays false if the fragment was never created.
            if (webViewFragment != null) {
                isCanada = webViewFragment.isCanada();
            }
            PaymentPopupFragment payTypeSelectionPopupFragment = PaymentPopupFragment.newInstance(supportedPaymentTypes, paymentResMap, data, productInfo, isCanada);
            // The class simple name serves as the dialog tag.
            payTypeSelectionPopupFragment.show(getSupportFragmentManager(), this.getClass().getSimpleName());
        }
    }

    @Override
    public void navigateToOrderLinkingEPEPPage(){
        navigator.navigateTo(navigationEntriesProvider.getOrderLinkingEPEPNavigationEntry(dismissNavigationEntry));
    }

    @Override
    public void navigateToMyPlanPage(String type, boolean forceUpgrade){
        navigator.navigateTo(navigationEntriesProvider.getMyPlanNavigationEntry(type, forceUpgrade));
    }

    @Override
    public void onBackPressed() {
        // Set on every back press of an activity opened with the from-right animation, before any
        // branch below runs.
        if(isFromRightAnimation){
            thirdLevelNavigationEnabled = true;
        }

        // With the confirm panel off, resumed fragments are asked first, and the activity handles
        // back only when none reports it consumed the key.
        if( (! confirmPanelEnabled) && !isFragmentBackKeyHandled() ){
            super.onBackPressed();
        } else if (confirmPanelEnabled) {
            // super shows the confirm panel; the fragment, not asked above, is asked once after.
            super.onBackPressed();
            isFragmentBackKeyHandled();
        } else {
            // The fragment took the key: its go-back flag was only for the dismissal skipped here.
            setWebViewGoBack(false);
        }
    }

    /**
     * Handle the back key to try on {@link FragmentManager}
     * @return true if one of the fragments in this activity handled the back key.
     */
    private final boolean isFragmentBackKeyHandled() {
        // Every resumed BackKeyListener is called, and the value returned is the answer of the
        // last one in the fragment list.
        boolean isHandled = false;

        FragmentManager fm = getSupportFragmentManager();

        List<Fragment> fragmentList = fm.getFragments();
        if(fragmentList != null) {
            for (Fragment frag : fm.getFragments()) {
                if (frag instanceof BackKeyListener) {
                    BackKeyListener f = (BackKeyListener) frag;
                    if(frag.isResumed()) {
                        // Caution that more than one Fragment will handle the onBackPressed as currently.
                        isHandled = f.onBackPressed();
                    }
                }
            }
        }

        return isHandled;
    }

    public void showProgress(String progressTitle) {

        // The dialog is created once and reused; a call while it is already showing keeps the
        // earlier message.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }

        if(!progressDialog.isShowing()){
            progressDialog.setMessage(progressTitle);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // hide() rather than dismiss() keeps the dialog object, so showProgress can show it
            // again.
            progressDialog.hide();
        }
    }

    @Override
    public void callPayment(PaymentType paymentType, String checkoutData) {
        // Kept so a later request 56 result can be tagged with this type in onActivityResult.
        currentPaymentType = paymentType;
        navigator.navigateTo(navigationEntriesProvider.getPaymentNavigationEntry(checkoutData, paymentType));
    }

    @Override
    public void callWebPayment(PaymentType paymentType, WebPaymentSession webPaymentSession) {
        currentPaymentType = paymentType;
        navigator.navigateTo(navigationEntriesProvider.getWebPaymentNavigationEntry(webPaymentSession, paymentType));
    }

    @Override
    public void showTermsAndConditionsScreen(Fragment targetFragment, boolean showAccept, boolean showDecline, String pageTitle, String pageText,
                                             ArrayList<Map<String, String>> tcPdfList) {

        long currentTime = System.currentTimeMillis();
        // Same 1000 ms guard as the payment popup; the calling fragment is set as the dialog's
        // target with request code 0.
        if(currentTime - lastLaunchTAndCTime > 1000) {
            lastLaunchTAndCTime = currentTime;
            TermsAndConditionsFragment termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(showAccept, showDecline, pageTitle, pageText, tcPdfList);
            termsAndConditionsFragment.setTargetFragment(targetFragment, 0);
            FragmentManager fm = getSupportFragmentManager();
            termsAndConditionsFragment.show(fm, this.getClass().getSimpleName());
        }
    }

    @Override
    public Formatters getMessageFormatter() {
        // A new Formatters is built on each call from the host context's help-desk number.
        return new Formatters(hostContext.getHelpDeskPhoneNumber());
    }

    @Override
    public HashMap<PaymentType, PaymentTypeRes> getPaymentResMap() {
        return paymentResMap;
    }

    @Override
    public void setSupportedPaymentTypeList(ArrayList<PaymentType> supportedPaymentTypeList) {
        this.supportedPaymentTypes = supportedPaymentTypeList;
        // The first listed type becomes the default; a null or empty list leaves
        // currentPaymentType unchanged.
        if(supportedPaymentTypes != null && supportedPaymentTypes.size() >0 ) {
            currentPaymentType = supportedPaymentTypes.get(0);
        }
    }

    @Override
    public void setProductInfo(ProductInfoModel productInfo){
        this.productInfo = productInfo;
    }

    @Override
    public void setIsCheckout(){
        webViewFragment.fetchPaymentMethods();
    }

    public ProductInfoModel getProductInfo() {
        return productInfo;
    }

    public void callUpdateNetwork(NetworkInfo networkInfo, boolean status){
        if(webViewFragment != null){
            webViewFragment.setUpdateNetwork(networkInfo, status);
        }
    }

    public void navigateToDismissNavigation(){
        // Does nothing when the intent or saved state carried no dismiss entry.
        if(dismissNavigationEntry != null) {
            navigator.navigateTo(dismissNavigationEntry);
        }
    }

    public String getForceUpgradeUrl(){
        return  acpUtils.getForceUpgradeUrl();
    }

    @Override
    public void navigateToOrderLinkingDCSPage(String linkId, String email, String lastName) {
        navigator.navigateTo(navigationEntriesProvider.getOrderLinkingDCSNavigationEntry(linkId, email, lastName, dismissNavigationEntry));
    }

    @Override
    public void navigateToMapPage(String id, String title) {
        navigator.navigateTo(navigationEntriesProvider.getDCSViewMapNavigationEntry(id, title));
    }

    @Override
    public void navigateToDashboard() {
        navigator.navigateTo(navigationEntriesProvider.getDashboardNavigationEntry());
    }

    @Override
    protected void onPullDownBarClick() {
        // With the flag set, the dismiss entry is navigated to before the base class handles the
        // click.
        if(shouldFinishWhenClickPullDown){
            navigateToDismissNavigation();
        }
        super.onPullDownBarClick();
    }
}
