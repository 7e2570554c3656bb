package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;

import java.util.Set;

/**
 * 
 * This class is the base fragment for order confirmation screens, holding common components such as
 * TicketBrickUiHelper
 * 
 * 
 */
public abstract class BaseConfirmationFragment extends SalesBaseFragment {

    /**
     * This class builds the arguments bundle for a confirmation fragment
     */
    public static class ArgumentBuilder {
        /**
         * Either field may be left unset; onCreate then rejects the fragment with an
         * IllegalArgumentException.
         */
        private SelectedTicketProducts selectedTicket;
        private Long orderFormId;

        protected ArgumentBuilder() {
            // Instances are obtained through createInstance()
        }

        /**
         * @return ArgumentBuilder Object to work with
         */
        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        /**
         * @param selectedTicket
         *            the key object to set to ArgumentBuilder
         * @return ArgumentBuilder Object to work with
         */
        public ArgumentBuilder withSelectedTicket(SelectedTicketProducts selectedTicket) {
            this.selectedTicket = selectedTicket;
            return this;
        }

        /**
         * @param orderFormId
         *            the key object to set to ArgumentBuilder
         * @return ArgumentBuilder Object to work with
         */
        public ArgumentBuilder withTicketOrderForm(Long orderFormId) {
            this.orderFormId = orderFormId;
            return this;
        }

        /**
         * @return The argument bundle with the values added in the ArgumentBuilder
         */
        public Bundle build() {
            Bundle args = new Bundle();
            // These keys are the same ones onSaveInstanceState writes, so onCreate can read either
            // bundle the same way.
            args.putSerializable(SAVE_OPTION_KEY, selectedTicket);
            args.putSerializable(SAVE_ORDER_FORM_KEY, orderFormId);
            return args;
        }

    }

    /**
     * Must be implemented by the host activity; onAttach enforces this.
     */
    public interface OrderConfirmationActions {

        /**
         * Display the Next button and the corresponding screen that displays the status and information necessary to
         * continue with the Booking
         * 
         * @param booking
         */
        void showNextCallToActionScreen(BookingStatus booking);
    }

    private PurchaseConfirmation confirmation;
    private OrderConfirmationActions actionListener;
    private TicketBrickUiHelper selectedProductsUiHelper;
    private TicketSalesCheckoutManager ticketSalesCheckoutManager;
    private static final String SAVE_ORDER_CONFIRMATION = "SAVE_ORDER_CONFIRMATION";
    /**
     * Shared by the launch arguments from ArgumentBuilder and the saved instance state.
     */
    private static final String SAVE_OPTION_KEY = "SAVE_OPTION";
    private static final String SAVE_ORDER_FORM_KEY = "SAVE_ORDER_FORM";
    private SelectedTicketProducts selectedTicketProducts;
    private Long ticketOrderFormId;

    /**
     * @param paymentUsed
     *            credit card information, may be null
     * @param price
     *            Grand total to display
     * @param textCCInfo
     *            The string id to display as card information
     * @param contentDescriptionCCInfo
     *            Content description for TalkBack
     */
    protected abstract void updateCCInfo(TicketOrderResponse.PaymentUsed paymentUsed, Price price, int textCCInfo,
                                                                                                                                                         int contentDescriptionCCInfo);

    /**
     * @return View to display the selectedProducts
     */
    protected abstract View getTicketBrickView();

    /**
     * This will be use in order to send the events that will corresponded when are displayed and Booked OR Pended
     * order.
     * 
     */
    protected abstract void sendAnalyticsOrderConfirmationState(PurchaseConfirmation purchaseConfirmation,
                                                                SelectedTicketProducts selectedTicketProducts);

    /**
     * Will render all the required components for a booked Order
     * 
     */
    protected abstract void renderBookedOrder(PurchaseConfirmation purchaseConfirmation);

    /**
     * Will render all the required components for a pended Order
     * 
     */
    protected abstract void renderPendedOrder(PurchaseConfirmation purchaseConfirmation);

    /**
     * @param ticketBrickUiHelper
     *            notifier for flipped view visibility changes, may be null
     * @param analyticsHelper
     *            Helper used to track analytics
     * @return a new {@link TicketBrickUiHelper} instance
     */
    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(
            FlipCardAnimationUtils.FlippedViewVisibilityNotifier ticketBrickUiHelper, TicketSalesAnalyticsHelper analyticsHelper);


    /**
     * Sets the confirmation date for the given purchase confirmation
     */
    protected abstract void setConfirmationDate(PurchaseConfirmation purchaseConfirmation);


    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onAttach(Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with the activity named in the message, rather than later when
            // the Next button is pressed.
            actionListener = (OrderConfirmationActions) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OrderConfirmationActions");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();
        Bundle launchBundle = getArguments();
        // Saved state takes precedence over launch arguments, so after recreation the values
        // written in onSaveInstanceState are used.
        if (savedInstanceState != null) {
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState.getSerializable(SAVE_OPTION_KEY);
            ticketOrderFormId = (Long) savedInstanceState.getSerializable(SAVE_ORDER_FORM_KEY);
        } else if (launchBundle != null) {
            selectedTicketProducts = (SelectedTicketProducts) getArguments().getSerializable(SAVE_OPTION_KEY);
            ticketOrderFormId = (Long) getArguments().getSerializable(SAVE_ORDER_FORM_KEY);
        }
        // Both values are required. The web store id is read from selectedTicketProducts on the
        // next line.
        if (selectedTicketProducts == null || ticketOrderFormId == null) {
            throw new IllegalArgumentException(
                    "BaseConfirmationFragment launched without arguments. Please use newInstance() method.");
        }
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // selectedProductsUiHelper is assigned only in getSelectedProductView, so a subclass must
        // call that before this point.
        if (selectedTicketProducts != null) {
            selectedProductsUiHelper
                    .populateSelectedTicketHeader(ticketSalesConfigManager, getTicketBrickView(), false, null);
        }

        // On recreation the confirmation is restored from saved state, because the stored session
        // is removed from storage right after the first read.
        if (savedInstanceState != null) {
            confirmation = (PurchaseConfirmation) savedInstanceState
                    .getSerializable(SAVE_ORDER_CONFIRMATION);
        } else {
            // The confirmation is read before the session is removed; reversing these two steps
            // would read from a session that is already gone.
            confirmation = ticketSalesCheckoutManager.getPurchaseConfirmation(ticketOrderFormId);
            DLog.d("Removing confirmed order %s from local storage", ticketOrderFormId);
            ticketSalesCheckoutManager.removeSessionFromStorage(ticketOrderFormId);
        }

        // Rendering runs first and throws for any status other than BOOKED or PENDED, so no
        // analytics event is sent for such an order.
        renderOrderConfirmation(confirmation);
        sendAnalyticsOrderConfirmationState(confirmation, selectedTicketProducts);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three values are kept so the fragment can be rebuilt without launch arguments or
        // storage.
        outState.putSerializable(SAVE_ORDER_CONFIRMATION, confirmation);
        outState.putSerializable(SAVE_OPTION_KEY, selectedTicketProducts);
        outState.putLong(SAVE_ORDER_FORM_KEY, ticketOrderFormId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evtetec.pelretia.ticket_sales_ui.fragments.SalesBaseFragment#getAnalyticsPageName()
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }


    /**
     * Common Render to both Cases Booked and Pended
     * 
     * @param confirmation
     */
    private void renderOrderConfirmation(PurchaseConfirmation confirmation) {
        BookingStatus bookingStatus = confirmation.getOrderStatus();
        int textRes;
        int contentDescriptionCCInfo;
        // Only BOOKED and PENDED orders can be shown; any other status, including null, throws.
        if (bookingStatus != BookingStatus.BOOKED && bookingStatus != BookingStatus.PENDED) {
            throw new IllegalStateException("Wrong Booking status: " + bookingStatus);
        }
        // After the check above, any status that is not PENDED is BOOKED.
        boolean orderBooked = bookingStatus != BookingStatus.PENDED;
        setConfirmationDate(confirmation);
        if (orderBooked) {
            textRes = R.string.ticket_sales_order_confirmation_card_information;
            contentDescriptionCCInfo = R.string.ticket_sales_cd_price_and_payment_summary;
        } else {
            textRes = R.string.ticket_sales_order_confirmation_card_information_pended;
            contentDescriptionCCInfo = R.string.ticket_sales_cd_price_and_payment_summary_pending;
        }
        // The payment may be absent; orNull then passes null, which updateCCInfo accepts.
        updateCCInfo(confirmation.getPaymentUsed().orNull(), confirmation.getAmountPaid(), textRes,
                contentDescriptionCCInfo);

        if (orderBooked) {
            renderBookedOrder(confirmation);
        } else {
            renderPendedOrder(confirmation);
        }
    }

    /**
     * Creates the view showing the selected tickets.
     * 
     * @param layoutInflater
     *            used to create the view
     * @param root
     *            parent used for the inflated layout parameters
     * 
     * @return View object of the selected products.
     */
    protected final View getSelectedProductView(LayoutInflater layoutInflater, ViewGroup root) {
        // Creates the helper with no visibility notifier and keeps it for onActivityCreated, which
        // needs it for the header.
        selectedProductsUiHelper = createTicketBrickUiHelper(null, ticketSalesAnalyticsHelper);
        View selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(layoutInflater,
                root, selectedTicketProducts);
        selectedProductsView.setSelected(true);
        return selectedProductsView;
    }

    /**
     * Returns null when there are no confirmation numbers. Otherwise they are joined with ", ",
     * e.g. {"A1", "B2"} gives "A1, B2", in the set's iteration order.
     */
    protected final String formatConfirmationNumbers(PurchaseConfirmation confirmation) {
        String confirmationNumberStr = null;
        if (confirmation.getConfirmationNumbers().isPresent()) {
            Set<String> confirmationNumber = (Set<String>) confirmation.getConfirmationNumbers().get();
            confirmationNumberStr = TextUtils.join(", ", confirmationNumber);
        }
        return confirmationNumberStr;
    }

    protected final String formatDescription(String descriptionText) {
        // The regex matches a literal backslash followed by n, turning that two-character sequence
        // into a real line break. For example, "One\nTwo" typed as text becomes two lines. A null
        // argument throws.
        return descriptionText.replaceAll("\\\\n", "\n");
    }

    protected final void setNextButtonAction(BookingStatus bookingStatus) {
        // The activity is notified before the tap is tracked.
        actionListener.showNextCallToActionScreen(bookingStatus);
        trackNextAction();
    }

    /**
     * Track with Tracker when the user just pressed the, "Next" button.
     */
    protected abstract void trackNextAction();

    protected final SelectedTicketProducts getSelectedTicketProducts() {
        return selectedTicketProducts;
    }

}
