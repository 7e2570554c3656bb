package com.evtetec.pelretia.dated_ticket_sales_ui;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.interfaces.BaseOrderActions;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SHDR Order Actions.
 */
public interface DatedOrderActions extends BaseOrderActions {
  /**
   * Switch to the next screens of the Ticket Sales Flow
   */
  void showNextCallToActionScreen();

  /**
   * Call the payment flow based on the info provided.
   *
   * @param redirectInfoResponse
   *            info param to payment
   * @param paymentType the payment type
   */
  void callPayment(PaymentSession.RedirectInfoParam redirectInfoResponse, PaymentType paymentType);

  /**
   * Show the payment in process confirmation screen. This screen is received once the payment has finished.
   *
   * @param paymentResult
   *            result from payment
   * @param ticketOrderForm
   *            the ticket order form
   * @param selectedTicketProduct
   *            the selected ticket product
   * @param paymentTypeResMap the association between the payment types and its resources.
   * @param supportedPaymentTypes the supported payment types.
   */
  void showPaymentInProcessConfirmationScreen(PaymentResult paymentResult, TicketOrderForm ticketOrderForm,
      SelectedTicketProducts selectedTicketProduct, HashMap<PaymentType, PaymentTypeRes> paymentTypeResMap,
      ArrayList<PaymentType> supportedPaymentTypes);

  /**
   * Navigates to the given fragment using slide animations.
   *
   * @param fragment
   *            {@link Fragment}
   */
  void navigateToFragmentWithAnimations(Fragment fragment);

  /**
   * Navigate to Gov Id Popup Fragment
   * @param fragment
   *          {@link Fragment}
   * @param policies
   *          {@link Policy} list
   * @param webStoreId
   *         {@link WebStoreId}
   */
  void navigateGovIdHeaderClick(Fragment fragment, ImmutableList<Policy> policies, WebStoreId webStoreId);
}
