/*
 * Hosts the payment-method screens: it starts on the payment list fragment and routes its
 * callbacks to add, edit and scan-card forms. showScanCardView remembers the charge account and
 * card being replaced, and addScannedCard later reads them to prefill the form. The profile from
 * onProfileLoaded is handed to every add/edit form. refreshPayments is a one-shot flag that saves
 * raise and shouldRefreshPayment consumes. These fields survive recreation through
 * onSaveInstanceState and onCreate, and a banner for request code 100 is deferred from
 * onActivityResult to onResumeFragments.
 */
package com.evtetec.pelretia.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.ResetPinDelegateAdapter;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentMethod;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SwipeToDismissActivity;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.profile_ui.utils.NavigationUtils;
import com.evtetec.pelretia.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.support.util.KeyboardUtil;
import com.evtetec.pelretia.support.widget.SnowballHeader;

public class PaymentMethodActivity extends SwipeToDismissActivity implements ResetPinDelegateAdapter.ResetPinClickListener,
        SignInCancelListener, AddEditPaymentFragment.SavePaymentListener,
        PaymentMethodsInformationFragment.PaymentInteractionListener {

    /**
     * Set by showScanCardView and carried into the card that addScannedCard builds; saved and
     * restored across recreation.
     */
    private String chargeAccountId;

    /**
     * Card being replaced while a scan runs, or null for a fresh card; addScannedCard reuses its
     * payment method and retrieval reference.
     */
    private CardInformation cardInformation;

    /**
     * Null until onProfileLoaded runs; passed unchanged to each AddEditPaymentFragment factory.
     */
    private Profile profile;

    protected SharedTransitionHelper transitionHelper;

    /**
     * Starts true so the first shouldRefreshPayment call returns true; each successful save sets
     * it again.
     */
    private boolean refreshPayments = true;

    protected NavigationUtils navigationUtils;

    protected ProfilePluginProvider profilePluginProvider;

    /**
     * Raised in onActivityResult and cleared right after the banner is shown in onResumeFragments.
     */
    private boolean mustShowBanner;


    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentMethodActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before navigationUtils is built, since NavigationUtils takes this helper as an
        // argument.
        initSharedTransitionHelper();

        super.onCreate(savedInstanceState);
        // The Application object must implement ProfileUIComponentProvider, otherwise this cast
        // throws ClassCastException.
        profilePluginProvider = ((ProfileUIComponentProvider) getApplication())
                .getProfileUiComponent().getProfilePluginProvider();
        navigationUtils = new NavigationUtils(this, transitionHelper,
                navigator);

        if (savedInstanceState != null) {
            // onSaveInstanceState writes chargeAccountId every time but writes the card only when
            // it is non-null.
            chargeAccountId = savedInstanceState.getString("chargeAccountId");
            if(savedInstanceState.containsKey("cardInformation")) {
                cardInformation = savedInstanceState.getParcelable("cardInformation");
            }
            profile = (Profile)savedInstanceState.getSerializable("profile");
            // Defaults to true when the key is absent, matching the field's initial value.
            refreshPayments = savedInstanceState.getBoolean("REFRESH_PAYMENT_ARG", true);

        } else {
            // Only on a first launch does the list become the root screen with no back-stack
            // entry; on recreation the restored fragments are kept instead of adding a second
            // list.
            navigator.to(PaymentMethodsInformationFragment.newInstance()).noPush().navigate();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the top back-stack entry's tag resolves to the add/edit form when the activity comes
        // back from stopped, the whole activity finishes instead of showing the form again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            String topStackEntryName = getSupportFragmentManager()
                    .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            Fragment topStackFragment = getSupportFragmentManager().findFragmentByTag(topStackEntryName);
            if (topStackFragment instanceof AddEditPaymentFragment) {
                finish();
            }
        }
    }

    @Override
    public void showScanCardView(Fragment fragment, String chargeAccountId, CardInformation cardInformation) {

        // Stored before launching the scanner so addScannedCard can rebuild the card afterwards;
        // they stay set even when scanning is unsupported.
        this.chargeAccountId = chargeAccountId;
        this.cardInformation = cardInformation;

        try {
            // When scanning is not supported the exception is logged and shown as a banner; no
            // navigation happens.
            CreditCardScanUtil.startCreditCardScanActivity(this, fragment, authenticationManager.getUserSwid());
        } catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
            String errorMessage = getString(R.string.scanning_not_supported);
            DLog.e(e, errorMessage);
            Banner.from(errorMessage, "SCAN_ERROR_TAG", this).show();
        }
    }

    @Override
    public void showAddNewCardView(String chargeAccountId, CardInformation cardInformation) {

        // Removes whatever views the current screen placed in the header's right container before
        // the form is pushed.
        clearSnowballHeader();

        navigator.to(
                AddEditPaymentFragment.forNewCardReplaceExisting(chargeAccountId, cardInformation, profile,"Profile"))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Profile is written only when non-null; the restore path then gets null from
        // getSerializable for the missing key.
        if (profile != null) {
            outState.putSerializable("profile", profile);
        }
        outState.putString("chargeAccountId", chargeAccountId);
        outState.putBoolean("REFRESH_PAYMENT_ARG", refreshPayments);

        if (cardInformation != null) {
            outState.putParcelable("cardInformation", cardInformation);
        }

    }

    @Override
    public void editCard(CardInformation cardInformation) {

        clearSnowballHeader();

        navigator.to(
                AddEditPaymentFragment.forEditCard(cardInformation, profile,null,"Profile"))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();

    }

    @Override
    public void addScannedCard(Card scanCreditcard) {
        // Defaults for a fresh scan: no reference, no method id, and a method built with a null
        // type plus the scanned card type.
        PaymentReference paymentReference = null;
        PaymentMethod paymentMethod = new PaymentMethod.Builder(null, scanCreditcard.getCardType()).build();
        String paymentMethodId = null;

        // When replacing a card, its reference is reused; if it has a payment method, its id and
        // type are kept and only the card type comes from the scan, e.g. an existing id "A" with a
        // new scanned type yields a method with id "A".
        if (cardInformation != null) {
            PaymentMethod existingPaymentMethod = cardInformation.getPaymentMethod();
            paymentReference = cardInformation.getRetrievalReference();
            if (existingPaymentMethod != null) {
                paymentMethodId = existingPaymentMethod.getId();
                paymentMethod = new PaymentMethod.Builder(existingPaymentMethod.getPaymentMethodType(), scanCreditcard.getCardType())
                        .setPaymentMethodId(existingPaymentMethod.getId())
                        .build();
            }
        }


        // This local shadows the field, so the stored cardInformation is left unchanged.
        CardInformation cardInformation = CardInformation.createCardInformation(scanCreditcard, chargeAccountId,
                paymentMethod, paymentReference);

        clearSnowballHeader();

        KeyboardUtil.hideKeyboard(this);

        navigator.to(AddEditPaymentFragment.forPrePopulatedCard(cardInformation, profile, paymentMethodId,"Profile"))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with any result other than RESULT_CANCELED raises the flag; a
        // cancelled 100 or any other code falls through to the superclass.
        if (requestCode == 100
                && resultCode != RESULT_CANCELED) {
            // only save in a variable; the banner is shown in "onResumeFragments"
            mustShowBanner = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Shown at most once per raised flag, because the flag is reset right after.
        if (mustShowBanner) {
            String errorMessage = getString(R.string.banner_service_fail_retry);
            Banner.from(errorMessage, "SCAN_ERROR_TAG", this).show();
            mustShowBanner = false;
        }
    }

    @Override
    public void onSavePayment(PaymentReference paymentReference, Card scanCreditCard, String paymentMethodId, boolean add) {
        // Marks the list for reload, pops the form, then shows a dismissible success banner.
        refreshPayments = true;
        navigator.navigateOneStepBack();
        Banner.from(getString(R.string.banner_payment_method_saved),
                "ADD_SUCCESS_CARD", this).cancelable().show();
    }

    @Override
    public boolean shouldRefreshPayment() {
        // Read-and-clear: the first call after a save returns true and later calls return false
        // until the next save.
        boolean shouldRefresh = refreshPayments;
        refreshPayments = false;
        return shouldRefresh;
    }

    @Override
    public SnowballHeader getSnowballHeader() {
        return snowballHeader;
    }


    @Override
    public View getDividerView() {
        return snowballHeader.getDividerView();
    }

    private void initSharedTransitionHelper() {
        transitionHelper = new SharedTransitionHelper(this);
        // The second-level transition is set up only on Lollipop or newer; older devices just get
        // the bare helper.
        if (SharedTransitionHelper.isLollipopOrAbove()) {
            transitionHelper.initSecondLevelActivityTransition();
        }
    }

    protected void clearSnowballHeader() {
        snowballHeader.getRightViewContainer().removeAllViews();
    }

    @Override
    public void onResetPinClick() {
        // The reset PIN screen comes from the plugin provider; when it supplies no intent, the
        // click is only logged.
        Intent resetIntent = profilePluginProvider
                .getResetPinIntent(this);
        if (resetIntent != null) {
            navigationUtils.navigateToSecondLevelActivity(resetIntent);
        } else {
            DLog.e("No intent defined for Reset Pin");
        }

    }

    @Override
    public NavigationEntry getCancelSignInNavigation() {
        return profilePluginProvider.getSignInCancelNavigationEntry(this);
    }

    @Override
    public void announceScreenName(String screenName) {
        AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
    }
}
