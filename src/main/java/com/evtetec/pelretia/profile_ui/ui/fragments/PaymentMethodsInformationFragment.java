/*
 * Shows the user's payment accounts in a list and lets them scan or type a new card, edit a card,
 * or delete one. Loading takes two steps: onResume calls loadPaymentMethods, which requests the
 * profile; the profile event handler then requests the payment accounts, and that event fills
 * paymentMethods, chargeAccountId and pinSet and redraws the list. The add-card panel slides open
 * and closed under a rotating plus button that is placed in the activity's header. Edit and
 * manual-add navigation runs only after the panel's hide animation ends, and it is handed to the
 * hosting activity through PaymentInteractionListener. Fields are injected in onActivityCreated,
 * so paymentManager and the adapter cannot be used before it.
 */
package com.evtetec.pelretia.profile_ui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ProfileConfiguration;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.adapters.CardInformationAdapter;
import com.evtetec.pelretia.profile_ui.adapters.PaymentMethodAdapter;
import com.evtetec.pelretia.profile_ui.adapters.ResetPinDelegateAdapter;
import com.evtetec.pelretia.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.model.CardInformation;
import com.evtetec.pelretia.profile_ui.model.PaymentAccountInformation;
import com.evtetec.pelretia.profile_ui.ui.anim.AnimUtils;
import com.evtetec.pelretia.profile_ui.ui.anim.listener.ProfileBaseAnimatorListener;
import com.evtetec.pelretia.profile_ui.ui.views.RotatingView;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.SnowballHeader;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * This fragment will show the payment methods information that the user set.
 */
public class PaymentMethodsInformationFragment extends ProfileBaseSecondLevelFragment implements CardInformationAdapter.CardInformationAdapterListener {

    /**
     * The hosting activity, cast in onActivityCreated; the animation callbacks check it for null
     * before using it.
     */
    private PaymentInteractionListener interactionListener;

    private String userSwid;
    /**
     * Null until the first successful load; containsAtLeastOneCard treats null as having no cards.
     */
    private List<PaymentAccountInformation> paymentMethods;
    /**
     * chargeAccountId and pinSet come from the first account of the latest successful load, or
     * from saved state in onCreate.
     */
    private String chargeAccountId = null;
    private boolean pinSet;

    /**
     * Its visibility is the panel's open or closed state: GONE is closed and VISIBLE is open, and
     * showAddACardCta and the plus button both test it.
     */
    private View addCardCtaContainer;
    private View scanCardView;
    private View addCardView;
    private View headerHairline;
    private PaymentMethodAdapter paymentMethodAdapter;
    private RecyclerView paymentRecyclerView;

    /**
     * Inflated in onCreateView but attached to the activity's header by
     * checkAndAddPlusButtonToHeader; it rotates when the panel opens and rotates back when it
     * closes.
     */
    private RotatingView plusBtn;
    private ResetPinDelegateAdapter.ResetPinClickListener resetPinClickListener;

    @Inject
    protected PaymentManager paymentManager;

    @Inject
    protected ProfileConfiguration profileConfiguration;

    /**
     * Alpha values for the activity's divider view: transparent while this list shows, opaque just
     * before handing over to another card screen.
     */
    private final int VIEW_TRANSPARENT = 0;
    private final int VIEW_OPAQUE = 1;

    public static PaymentMethodsInformationFragment newInstance() {
        return new PaymentMethodsInformationFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The activity must implement ResetPinClickListener; a failed cast is rethrown with
            // the activity's name in the message.
            resetPinClickListener = (ResetPinDelegateAdapter.ResetPinClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement ResetPinNavigationListener");
        }
        // Both values are restored only when the charge account key is present; otherwise pinSet
        // stays false and chargeAccountId stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("CHARGE_ACCOUNT_ID")) {
            chargeAccountId = savedInstanceState.getString("CHARGE_ACCOUNT_ID");
            pinSet = savedInstanceState.getBoolean("PIN_SET");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_payment_methods_information, container, false);

        addCardCtaContainer = rootView.findViewById(R.id.payment_cta_container);
        headerHairline = rootView.findViewById(R.id.snowball_header_line);

        // rootView is passed only for layout parameters and attachToRoot is false, so the button
        // is not added to this fragment's view tree.
        plusBtn = (RotatingView) LayoutInflater.from(
                getActivity()).inflate(R.layout.plus_button_header, (ViewGroup) rootView, false);

        plusBtn.setDefaultContentDescription(getString(R.string.profile_accessibility_open_drawer));
        plusBtn.setRotatedContentDescription(getString(R.string.profile_accessibility_close_drawer));
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GONE panel means it is closed, so this tap opens it; analytics are sent only
                // on opening.
                boolean showCta = (addCardCtaContainer.getVisibility() == View.GONE);
                if(showCta) {
                    analyticsHelper.trackAction("AddCreditCard",
                            AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
                }
                showAddACardCta(showCta);
            }
        });

        scanCardView = rootView.findViewById(R.id.scan_a_credit_card_btn);
        // Availability is checked here and again in enableCtaButtons, so the scan button is only
        // enabled when scanning is supported.
        boolean creditCardScanningAvailable = CreditCardScanUtil.isCreditCardScanningAvailable();
        scanCardView.setEnabled(creditCardScanningAvailable);
        scanCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so a second tap cannot start a second flow. onResume, or
                // cancelling the confirmation dialog, enables it again.
                scanCardView.setEnabled(false);
                // Passing whether a card already exists lets onCTAButtonClicked ask before a new
                // card replaces it.
                onCTAButtonClicked(scanCardView, containsAtLeastOneCard());
            }
        });

        addCardView = rootView.findViewById(R.id.add_a_card_manually_btn);
        addCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same double-tap guard as the scan button; enableCtaButtons always turns this one
                // back on.
                addCardView.setEnabled(false);
                onCTAButtonClicked(addCardView, containsAtLeastOneCard());
            }
        });

        paymentRecyclerView = (RecyclerView) rootView.findViewById(R.id.payment_method_cards);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        paymentRecyclerView.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_payment_method_screen_name));
        ((ProfileUIComponentProvider) getActivity().getApplication()).getProfileUiComponent().inject(this);
        // Unchecked cast: an activity that does not implement PaymentInteractionListener throws
        // ClassCastException here.
        interactionListener = (PaymentInteractionListener) getActivity();

        // The adapter reports edit and delete taps back to this fragment through
        // CardInformationAdapterListener.
        paymentMethodAdapter = new PaymentMethodAdapter(getContext(), this, profileConfiguration.isResetPinAvailable(), resetPinClickListener);

        paymentRecyclerView.setAdapter(paymentMethodAdapter);

        SnowballHeader header = (SnowballHeader) getActivity().findViewById(R.id.snowball_header);

        // Without a header in the activity, the title keeps its default switch animations.
        if(header != null) {
            TextSwitcher headerViewTitle = header.getHeaderViewTitle();

            Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            // The fade-in waits the long animation time and the fade-out the short one, so the old
            // title starts leaving before the new one appears.
            inAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_longAnimTime));

            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            outAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_shortAnimTime));

            headerViewTitle.setInAnimation(inAnimation);
            headerViewTitle.setOutAnimation(outAnimation);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons disabled on tap are enabled again whenever the screen comes back.
        enableCtaButtons();

        // The divider is hidden while this list shows; the hand-off callbacks make it opaque
        // again.
        interactionListener.getDividerView().setAlpha(VIEW_TRANSPARENT);
        // The accounts are reloaded on every resume, so changes made on other screens show up.
        loadPaymentMethods();
        // onResume runs many times, so the button is only added when the header does not already
        // hold it.
        checkAndAddPlusButtonToHeader();
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        // Only request code 100 with RESULT_OK is handled; the card is passed to the activity once
        // the panel is closed. Any other result goes to the superclass.
        if( requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Send card information to scanned card view
            final Card card = CreditCardScanUtil.extractCard(data);
            // If the panel is already closed, showAddACardCta calls onAnimationEnd(null) at once,
            // so the card is still passed on.
            showAddACardCta(false, new ProfileBaseAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (interactionListener != null) {
                        headerHairline.setVisibility(View.INVISIBLE);
                        interactionListener.getDividerView().setAlpha(VIEW_OPAQUE);
                        interactionListener.addScannedCard(card);
                    }
                }
            });

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.payments_screen_title;
    }

    /**
     * This will verify if the plus button was added in the header, and add if not.
     */
    private void checkAndAddPlusButtonToHeader() {
        SnowballHeader snowballHeader = interactionListener.getSnowballHeader();

        if(snowballHeader != null) {
            // The button is found by its id inside the header's right container.
            boolean isAdded = snowballHeader.getRightViewContainer().findViewById(R.id.show_add_a_card_cta_btn) != null;
            if (!isAdded) {
                snowballHeader.addRightView(plusBtn);
            }
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/paymentmethod";
    }

    @Override
    public void editCard( CardInformation cardInformation) {
        doEditCard(cardInformation);
    }

    @Override
    public void deleteCard(final CardInformation cardInformation) {
        // The delete action is tracked when the prompt opens, before the user confirms.
        analyticsHelper.trackAction("DeleteCreditCard", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        // The negative button has no listener and only closes the dialog; setCancelable(false)
        // keeps back and outside taps from closing it.
        builder.setNegativeButton(getString(R.string.profile_remove_payment_deny_button), null)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.profile_remove_payment_confirmation_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The result arrives later in onDeleteCardEvent.
                        doDeleteCard(cardInformation);
                    }
                })
                .setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.profile_remove_payment_confirmation_title);
        dialog.show();
    }

    private void doScanCard() {

        analyticsHelper.trackAction("AddPayment_Scan",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        if (interactionListener != null) {
            // The first existing card, or null, goes to the scan screen, which opens at once
            // without waiting for the panel to close.
            CardInformation cardInformation = getCardInformationIfExists();
            interactionListener.showScanCardView(this, chargeAccountId, cardInformation);
        }
    }

    private void doAddNewCard() {

        analyticsHelper.trackAction("AddPayment_Manual",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        final CardInformation cardInformation = getCardInformationIfExists();
        // Navigation waits until the panel's hide animation ends; with the panel already closed it
        // runs at once.
        showAddACardCta(false, new ProfileBaseAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                if (interactionListener != null) {
                    headerHairline.setVisibility(View.INVISIBLE);
                    interactionListener.getDividerView().setAlpha(VIEW_OPAQUE);
                    interactionListener.showAddNewCardView(chargeAccountId, cardInformation);
                }
            }
        });
    }

    private void doEditCard(final CardInformation cardInformation) {

        analyticsHelper.trackAction("EditCreditCard",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
        showAddACardCta(false, new ProfileBaseAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                if (interactionListener != null) {
                    headerHairline.setVisibility(View.INVISIBLE);
                    interactionListener.getDividerView().setAlpha(VIEW_OPAQUE);
                    interactionListener.editCard(cardInformation);
                }
            }
        });
    }

    private void doDeleteCard(CardInformation cardInformation) {

        // The progress indicator stays up until onDeleteCardEvent hides it, on success or failure.
        showProgress();
        paymentManager.deleteCard(cardInformation);
        analyticsHelper.trackAction("replacePayment",
                AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
    }

    private void showPaymentMethods() {

        // Enables the plus button again after loadPaymentMethods disabled it.
        plusBtn.setEnabled(true);

        final boolean anyCard = containsAtLeastOneCard();
        // The panel opens when there are no cards and closes when there is at least one.
        showAddACardCta(!anyCard);
        if(anyCard) {

            paymentMethodAdapter.showPaymentMethods(paymentMethods);
        } else {

            paymentMethodAdapter.showEmptyLayoutWithMessage(getString(R.string.payments_empty_message));
            showAddACardCta(true);
        }

        // The list scrolls back to the top and the PIN status is refreshed on every redraw.
        paymentRecyclerView.smoothScrollToPosition(0);
        paymentMethodAdapter.showPinStatus(pinSet);
    }

    private boolean containsAtLeastOneCard() {

        // For example, null gives false, and an account with no cards followed by one with two
        // cards gives true.
        return paymentMethods != null
                && FluentIterable.from(paymentMethods).anyMatch(PaymentAccountInformation.containsCardsPredicate());
    }

    private CardInformation getCardInformationIfExists() {

        // Returns the first card of the first account that has cards, or null when no account has cards.
        return containsAtLeastOneCard() ? FluentIterable.from(paymentMethods)
                .firstMatch(PaymentAccountInformation.containsCardsPredicate()).get().getCards().get(0) : null;
    }

    /**
     * Loads the user's profile; the payment methods are loaded once the profile arrives.
     */
    private void loadPaymentMethods() {

        // An open panel is closed here without animation, so the plus button is rotated back first
        // to stay in step.
        if (addCardCtaContainer.getVisibility() == View.VISIBLE) {
            plusBtn.makeReverseRotation();
        }

        hideAddCardContainer();

        // The plus button stays disabled until the accounts load; a failed load leaves it
        // disabled.
        plusBtn.setEnabled(false);
        paymentMethodAdapter.showLoading();

        // The id is kept so onFetchProfile can request the accounts for the same user.
        userSwid = authenticationManager.getUserSwid();
        profileManager.fetchProfile(userSwid);
    }

    /**
     * Opens a closed panel, closes an open one, and otherwise calls listener.onAnimationEnd(null)
     * at once. Listeners must therefore accept a null animator: showAddACardCta(false, l) with the
     * panel GONE calls l.onAnimationEnd(null) and animates nothing.
     */
    private void showAddACardCta(boolean show, Animator.AnimatorListener listener) {
        if(show && addCardCtaContainer.getVisibility() == View.GONE) {
            // The hairline and the list move along with the revealed panel.
            AnimatorSet animatorSet = AnimUtils.animateRevealDownAnimationWithOthers(addCardCtaContainer, listener, headerHairline, paymentRecyclerView);
            animatorSet.start();
            plusBtn.makeRotation();
        } else if(!show && addCardCtaContainer.getVisibility() == View.VISIBLE) {
            Animator.AnimatorListener animatorListener;
            if(listener != null) {
                // Forwards every event to the caller's listener; on end the caller's work runs
                // first, then the panel is hidden and the offsets are reset.
                animatorListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        listener.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(animation);
                        hideAddCardContainer();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        listener.onAnimationCancel(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        listener.onAnimationRepeat(animation);
                    }
                };
            } else {
                // With no caller listener, the end of the animation only hides the panel and
                // resets offsets.
                animatorListener = new ProfileBaseAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hideAddCardContainer();
                    }
                };
            }

            AnimatorSet animatorSet = AnimUtils.animateHideUpAnimationWithOthers(addCardCtaContainer, animatorListener, headerHairline, paymentRecyclerView);
            plusBtn.makeReverseRotation();
            animatorSet.start();
        } else if(listener != null) {
            listener.onAnimationEnd(null);
        }
    }

    private void showAddACardCta(boolean show) {
        showAddACardCta(show, null);
    }

    /**
     * The animations shift the hairline and the list on the y axis; resetting them puts both back
     * where they started.
     */
    private void hideAddCardContainer() {
        /*
        * Hide the container and set the translation on the y axis back to its original state.
        */
        addCardCtaContainer.setVisibility(View.GONE);
        headerHairline.setTranslationY(0);
        paymentRecyclerView.setTranslationY(0);
    }

    private void onCTAButtonClicked(final View view, boolean hasCards) {
        // The tapped view's id decides between the scan flow and manual entry.
        final boolean isScanButton = view.getId() == R.id.scan_a_credit_card_btn;
        // With an existing card the user confirms first; cancelling goes through showAlertDialog,
        // which enables the buttons again.
        if (hasCards) {
            showAlertDialog(R.string.profile_notify_existing_card_title, R.string.profile_notify_existing_card_description, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (isScanButton) {
                        doScanCard();
                    } else {
                        doAddNewCard();
                    }
                }
            });
        } else if (isScanButton) {
            doScanCard();
        } else {
            doAddNewCard();
        }
    }

    private void enableCtaButtons() {
        scanCardView.setEnabled(CreditCardScanUtil.isCreditCardScanningAvailable());
        addCardView.setEnabled(true);
    }

    /**
     * The negative button and cancelling both enable the buttons again, since the tap handlers
     * disabled them. The positive button runs the caller's listener instead.
     */
    private void showAlertDialog( int tittle,  int message,  DialogInterface.OnClickListener positiveButtonListener) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setNegativeButton(getString(R.string.profile_notify_existing_card_cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enableCtaButtons();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        enableCtaButtons();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.profile_notify_existing_card_confirmation_button), positiveButtonListener)
                .setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.setTitle(tittle);
        dialog.setMessage(getString(message));
        dialog.show();
    }

    @Subscribe
    public void onFetchProfile( ProfileManager.ProfileDataEvent event) {

        // On success the profile goes to the activity, then the accounts are requested with the id
        // saved in loadPaymentMethods and the activity's refresh flag.
        if(event.isSuccess()) {

            interactionListener.onProfileLoaded(event.getPayload());
            paymentManager.loadPaymentAccounts(userSwid, null, interactionListener.shouldRefreshPayment());
        } else {

            showProfileErrorLoadingBanner(false);
        }
    }

    @Subscribe
    public void onFetchUserPaymentMethods( PaymentManager.LoadPaymentAccountsEvent paymentAccountsEvent) {

        if(paymentAccountsEvent.isSuccess()) {

            // An empty payload keeps the previous chargeAccountId and pinSet; only the first
            // account is read for both.
            paymentMethods = paymentAccountsEvent.getPayload();
            if (!paymentMethods.isEmpty()) {
                chargeAccountId = paymentMethods.get(0).getChargeAccountId();
                pinSet = paymentMethods.get(0).isPinSet();
            }
            showPaymentMethods();
        } else {

            // After a failure, retry repeats the whole load and dismissing finishes the activity.
            plusBtn.setEnabled(false);

            paymentMethodAdapter.showEmptyLayoutWithMessage(
                    getString(R.string.payments_methods_empty_network_error));

            Banner.from(getResources().getString(R.string.banner_payment_methods_network_error),
                    "ERROR_FETCH_PAYMENT_METHODS", getActivity())
                    .cancelable().withRetry().withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String analyticsPageName) {
                            loadPaymentMethods();
                        }

                        @Override
                        public void onErrorBannerDismiss(String analyticsPageName) {
                            // The activity may already be gone when the banner is dismissed.
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }).show();
        }
    }

    @Subscribe
    public void onDeleteCardEvent( final PaymentManager.DeleteCardInformationEvent event) {
        final CardInformation cardInformation = event.getCardInformation();
        if (event.isSuccess()) {

            // The list is not reloaded: it shows the empty message and paymentMethods is cleared.
            // Later add taps then skip the existing-card prompt until the next load.
            paymentMethodAdapter.showEmptyLayoutWithMessage(getString(R.string.payments_empty_message));

            Banner.from(getResources().getString(R.string.profile_remove_payment_confirmation),
                    "DELETE_CARD_SUCCESS", getActivity())
                    .cancelable().show();

            paymentMethods.clear();
            showAddACardCta(true);

            hideProgress();
        } else {

            hideProgress();
            Banner.from(getResources().getString(R.string.banner_service_fail_retry),
                    "ERROR_DELETE_CARD", getActivity())
                    .cancelable().withRetry().withAnalytics(analyticsHelper, Banner.BannerType.ERROR)
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String analyticsPageName) {

                            // Retry deletes the same card the failed event reported.
                            doDeleteCard(cardInformation);
                        }

                        @Override
                        public void onErrorBannerDismiss(String analyticsPageName) {

                        }
                    }).show();
        }
    }

    /**
     * Implemented by the hosting activity; this fragment uses it to navigate and to reach the
     * header and divider views.
     */
    public interface PaymentInteractionListener {

        SnowballHeader getSnowballHeader();

        void addScannedCard(Card card);

        void showScanCardView(final Fragment previousFragmentTag, final String chargeAccountId,
                              final CardInformation cardInformation);

        void editCard(final CardInformation cardInformation);

        void showAddNewCardView(final String chargeAccountId, final CardInformation cardInformation);

        void onProfileLoaded(final Profile profile);

        /**
         * Its alpha is set to VIEW_TRANSPARENT or VIEW_OPAQUE around hand-offs.
         */
        View getDividerView();

        /**
         * Passed to loadPaymentAccounts as its last argument.
         */
        boolean shouldRefreshPayment();
    }
}
