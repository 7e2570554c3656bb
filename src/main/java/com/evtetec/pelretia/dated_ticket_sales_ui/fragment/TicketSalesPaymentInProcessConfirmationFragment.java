/*
 * Shows a ticket order whose payment is still pending. The user can pay now, pick another payment
 * type or re-check the status, and the screen switches to a full order confirmation once the
 * server reports the order BOOKED. Button taps, and a successful payment result coming back, start
 * an order-status fetch whose result arrives on the event bus in onTosGetTicketOrderEvent. That
 * handler either renders the booked or pending view or, when the pay-now flag is set and payment
 * is still pending, starts a PMW transaction; the bus result of that transaction makes the host
 * activity launch the payment. Failures from either call are turned into a FragmentStateOnError,
 * which decides after an error dialog whether the screen stays, steps back, resets the flow or
 * goes home. Both handlers drop any event whose order form id differs from the current form's. The
 * form, products, payment result, payment types and booking status are kept across recreation in
 * the saved-state bundle.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesConstants;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.PaymentMethodFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressDisplayType;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressRenderer;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.SalesBaseFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.SelectedProductsUIHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketBrickUiHelper;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dated_ticket_sales_ui.DatedOrderActions;
import com.evtetec.pelretia.dated_ticket_sales_ui.OrderTicketUIHelper;
import com.evtetec.pelretia.dated_ticket_sales_ui.PmwPaymentTransactionEvent;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosGetTicketOrderEvent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponentProvider;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.update.TicketSalesFetchOrderStatusUpdateTask;
import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.update.TicketSalesGetTicketOrderDelayEvent;
import com.evtetec.pelretia.dated_ticket_sales_ui.ui.SHDRTicketEntitlementViewPager;
import com.evtetec.pelretia.dated_ticket_sales_ui.ui.providers.DatedBrickTitleCreator;
import com.evtetec.pelretia.dated_ticket_sales_ui.utils.ErrorInfo;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketSalesPaymentInProcessConfirmationFragment extends SalesBaseFragment implements
		PaymentMethodFragment.OnPaymentMethodChangeCallback {

	/**
	 * Decides what an error dialog does when it is dismissed. After either button, CLOSE,
	 * NAVIGATE_TO_HOME_SCREEN and RESET_FLOW close the screen through closeFragment, while
	 * KEEP_OPEN leaves it in place so the user can try again.
	 */
	public enum FragmentStateOnError {
		CLOSE, KEEP_OPEN, NAVIGATE_TO_HOME_SCREEN, RESET_FLOW
	}

	/**
	 * Tables from status code to state for PMW-transaction failures and get-order failures, built
	 * in onActivityCreated. A status missing from a table, including a null one, falls back to
	 * KEEP_OPEN at the call sites.
	 */
	private Map<Integer, FragmentStateOnError> pmwFragmentStateOnErrorMap;
	private Map<Integer, FragmentStateOnError> getOrderFragmentStateOnErrorMap;

	/**
	 * Bundle key shared by newInstance, onCreate and onSaveInstanceState. The other keys are
	 * written as literals in those same three places and must stay identical in each.
	 */
	private static final String ARG_PAYMENT_RESULT_MODEL = "arg_payment_result_model";

	/**
	 * Each task key pairs a progressHelper.taskStarted call with the taskEnded call in the
	 * matching bus handler. The blocking spinner for a request is therefore removed only by the
	 * response to that request.
	 */
	private static final String TASK_GET_ORDER = "TASK_GET_ORDER";

	private static final String TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW = "TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW";
	/**
	 * Tag passed to progressHelper when an error dialog is shown, and again when either of its
	 * buttons dismisses it.
	 */
	private static final String ERROR_DIALOG = "ERROR_DIALOG";
	/**
	 * Error codes read from a TicketServerError on a 409 PMW response. The expired code is also
	 * used as a synthetic status code when the get-order call reports PAYMENT_TIME_EXPIRED, so
	 * that case meets its own entry in the get-order map.
	 */
	private static final int GET_ORDER_ERROR_ALREADY_PAID = 2014;
	private static final int GET_ORDER_ERROR_PAYMENTTIME_EXPIRED = 2015;

	private LinearLayout orderConfirmationLayout;
	private TextView orderDateTextView;
	private TextView orderTotalHeaderTextView;
	private TextView orderTotalTextView;
	private TextView orderPlacedTextView;
	private TextView orderConfirmationCodeHeaderTextView;
	private TextView orderConfirmationCodeTextView;
	private TextView ticketInstructionsHeaderTextView;
	private TextView ticketInstructionsTextView;
	private RelativeLayout ticketsAndPassesLayout;
	private TextView ticketsAndPassesImageTextView;
	private TextView ticketsAndPassesHeaderTextview;
	private TextView ticketsAndPassesTextView;
	private SHDRTicketEntitlementViewPager selectedTicketsViewPager;
	private TextView orderConfirmationFinePrintTextView;
	private TextView chooseAnotherPaymentTextView;
	private TextView payNowTextView;
	private TextView alreadyPaidTextView;
	private TextView pendingDescriptionTextView;
	private TextView currentPaymentTextView;
	private View ticketInstructionsSeparator;
	private View orderConfirmationFinePrintSeparator;
	private LinearLayout ticketPendingLayout;
	private View selectedProductsView;
	private ViewGroup selectedProductsHeader;

	/**
	 * Filled from the order-confirmation policies by formatPolicies, which renderOrderConfirmation
	 * calls right before reading these fields. They stay null until then.
	 */
	private CharSequence orderConfirmationInstructionTitle;
	private CharSequence orderConfirmationInstructionBody;
	private CharSequence orderConfirmationFinePrint;

	private SelectedTicketProducts selectedTicketProducts;

	private OrderTicketUIHelper orderTicketUIHelper;
	private CardView ticketWithCitizenIdCardView;

	private DatedTicketSalesCheckoutManager datedTicketSalesCheckoutManager;

	private ProgressLoaderNonBlocking loaderNonBlockingProgress;
	private ProgressLoaderBlocking loaderBlockingProgress;

	private ScrollView scrollView;

	/**
	 * Null on a fresh instance, because only the saved-state bundle carries it. A BOOKED value
	 * makes updateUI render the confirmation at once instead of asking the server again.
	 */
	private BookingStatus bookingStatus;
	/**
	 * Set by displayErrors when the dialog's state will close the screen; from then on both bus
	 * handlers drop their results. No code here clears it.
	 */
	private boolean isFragmentClosing;

	/**
	 * Marks that the latest status fetch came from the pay-now button. onTosGetTicketOrderEvent
	 * reads and clears it, so a PENDING_PAYMENT answer starts a PMW transaction instead of only
	 * showing the pending view.
	 */
	private boolean isInPayNowFlow = false;

	private ProgressHelper progressHelper;

	/**
	 * The same list instance is handed to the pager in onCreateView and refilled in
	 * renderOrderConfirmation, so it must be changed in place, not replaced.
	 */
	private List<TicketEntitlement> ticketEntitlements;

	private DatedOrderActions actionListener;
	private MessageController messageController;
	private TicketBrickUiHelper selectedProductsUiHelper;

	private DatedTicketSalesUIComponent datedTicketSalesUIComponent;

	private PaymentResult paymentResult;
	private DatedTicketOrderForm ticketOrderForm;

	private BookingApiErrorMessageInterface tosApiErrorMessageProvider;

	/**
	 * The payment types the user can pick and their display resources. A current type that is
	 * missing from the map hides pay now, leaves the current-payment label unset and stops
	 * updateUI from fetching the status.
	 */
	private ArrayList<PaymentType> supportedPaymentTypeList;
	private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;

	/**
	 * Packs everything the screen needs into serializable arguments so onCreate can rebuild its
	 * state. The form is taken as a TicketOrderForm, but onCreate casts it to
	 * DatedTicketOrderForm, so callers must pass that subtype.
	 */
	public static TicketSalesPaymentInProcessConfirmationFragment newInstance(PaymentResult paymentResult,
			TicketOrderForm ticketOrderForm, SelectedTicketProducts selectedTicketProducts,
			ArrayList<PaymentType> supportedPaymentTypeList,
			HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap) {
		TicketSalesPaymentInProcessConfirmationFragment fragment = new TicketSalesPaymentInProcessConfirmationFragment();
		Bundle args = new Bundle();
		args.putSerializable("arg_selected_ticket_products", selectedTicketProducts);
		args.putSerializable("arg_ticket_order_form", ticketOrderForm);
		args.putSerializable(ARG_PAYMENT_RESULT_MODEL, paymentResult);
		args.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeList);
		args.putSerializable("key_arg_supported_payment_res", supportedPaymentTypeMap);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The host activity must implement DatedOrderActions. If it does not, attaching fails with a
	 * ClassCastException that names the activity class and the missing interface.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			actionListener = (DatedOrderActions) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.getClass().getSimpleName() + " must implement "
					+ DatedOrderActions.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the Application to implement DatedTicketSalesUIComponentProvider. The checkout
		// manager taken from it performs both service calls this screen makes.
		datedTicketSalesUIComponent = ((DatedTicketSalesUIComponentProvider) getActivity().getApplication())
				.getDatedTicketSalesUIComponent();
		datedTicketSalesCheckoutManager = datedTicketSalesUIComponent.getDatedTicketSalesCheckoutManager();

		Bundle arguments = getArguments();

		// Saved state takes priority over arguments, so changes made on this screen, such as a new
		// payment type or a BOOKED status, survive recreation. bookingStatus is read only from
		// saved state, because the arguments never contain it.
		if (savedInstanceState != null) {
			selectedTicketProducts = (SelectedTicketProducts) savedInstanceState
					.getSerializable("arg_selected_ticket_products");
			ticketOrderForm = (DatedTicketOrderForm) savedInstanceState.getSerializable("arg_ticket_order_form");
			paymentResult = (PaymentResult) savedInstanceState.getSerializable(ARG_PAYMENT_RESULT_MODEL);
			bookingStatus = (BookingStatus) savedInstanceState.getSerializable("BOOKING_ORDER");
			supportedPaymentTypeList = (ArrayList<PaymentType>) savedInstanceState
					.getSerializable("key_arg_supported_payment_types");
			supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) savedInstanceState
					.getSerializable("key_arg_supported_payment_res");
		} else if (arguments != null) {
			selectedTicketProducts = (SelectedTicketProducts) arguments
					.getSerializable("arg_selected_ticket_products");
			ticketOrderForm = (DatedTicketOrderForm) arguments.getSerializable("arg_ticket_order_form");
			paymentResult = (PaymentResult) arguments.getSerializable(ARG_PAYMENT_RESULT_MODEL);
			supportedPaymentTypeList = (ArrayList<PaymentType>) arguments
					.getSerializable("key_arg_supported_payment_types");
			supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) arguments
					.getSerializable("key_arg_supported_payment_res");
		} else {
			// With neither source present the screen cannot know its order, so creation fails at
			// once.
			throw new IllegalStateException("args or state not saved");
		}
		ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
		progressHelper = new ProgressHelper(this);
		// Created before onCreateView, so the pager always receives a non-null list, and the same
		// list is kept for the fragment's whole life.
		ticketEntitlements = new ArrayList<>();
	}

	/**
	 * Writes the same keys that onCreate reads first, plus bookingStatus, so a recreated screen
	 * comes back in the booked or pending view without a new request.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("arg_selected_ticket_products", selectedTicketProducts);
		outState.putSerializable("arg_ticket_order_form", ticketOrderForm);
		outState.putSerializable(ARG_PAYMENT_RESULT_MODEL, paymentResult);
		outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeList);
		outState.putSerializable("key_arg_supported_payment_res", supportedPaymentTypeMap);
		outState.putSerializable("BOOKING_ORDER", bookingStatus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binds every view, builds the product header and the citizen-ID card, then lets
		// initButton wire the buttons. The render methods called later from onVisible rely on all
		// of these fields being set.
		View view = inflater.inflate(R.layout.ticket_sales_fragment_confirmation_payment_in_process, container,
				false);
		scrollView = (ScrollView) view.findViewById(R.id.confirmation_pending_scrollview);
		loaderNonBlockingProgress = (ProgressLoaderNonBlocking) view
				.findViewById(R.id.progress_loader_non_blocking);
		loaderBlockingProgress = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);
		pendingDescriptionTextView = (TextView) view.findViewById(R.id.pending_description_text_view);
		currentPaymentTextView = (TextView) view.findViewById(R.id.payment_current_text_view);
		chooseAnotherPaymentTextView = (TextView) view
				.findViewById(R.id.ts_choose_another_payment_text_view);
		payNowTextView = (TextView) view.findViewById(R.id.ts_pay_now_text_view);
		alreadyPaidTextView = (TextView) view.findViewById(R.id.ts_already_paid_text_view);
		ticketPendingLayout = (LinearLayout) view.findViewById(R.id.ticket_pending_layout);
		orderConfirmationLayout = (LinearLayout) view
				.findViewById(R.id.ticket_sales_fragment_confirmation_payment);
		selectedTicketsViewPager = (SHDRTicketEntitlementViewPager) view
				.findViewById(R.id.confirmation_tickets_view_pager);
		orderPlacedTextView = (TextView) view.findViewById(R.id.order_placed_text_view);
		orderConfirmationCodeHeaderTextView = (TextView) view
				.findViewById(R.id.order_confirmation_code_header_text_view);
		orderConfirmationCodeTextView = (TextView) view.findViewById(R.id.order_confirmation_code_text_view);
		ticketInstructionsHeaderTextView = (TextView) view
				.findViewById(R.id.ticket_instructions_header_text_view);
		ticketInstructionsTextView = (TextView) view.findViewById(R.id.ticket_instructions_text_view);
		ticketInstructionsSeparator = view.findViewById(R.id.ticket_instructions_separator);
		ticketsAndPassesLayout = (RelativeLayout) view.findViewById(R.id.tickets_and_passes_layout);
		ticketsAndPassesHeaderTextview = (TextView) view.findViewById(R.id.tickets_and_passes_header_text_view);
		ticketsAndPassesTextView = (TextView) view.findViewById(R.id.tickets_and_passes_text_view);
		ticketsAndPassesImageTextView = (TextView) view.findViewById(R.id.tickets_and_passes_image_text_view);
		orderDateTextView = (TextView) view.findViewById(R.id.payment_date_text_view);
		orderTotalHeaderTextView = (TextView) view.findViewById(R.id.payment_total_header_text_view);
		orderTotalTextView = (TextView) view.findViewById(R.id.payment_total_text_view);
		orderConfirmationFinePrintTextView = (TextView) view
				.findViewById(R.id.order_confirmation_fine_print_text_view);
		orderConfirmationFinePrintSeparator = view.findViewById(R.id.fine_print_text_separator);

		// The ticket header colours come from a resource array and go to the pager together with
		// the shared entitlement list, which stays empty until an order is confirmed.
		List<Integer> colors = Ints.asList(getResources().getIntArray(
				R.array.confirmation_ticket_header_background_colors_array));

		selectedTicketsViewPager.setData(ticketEntitlements, colors);
		pendingDescriptionTextView.setText(R.string.ts_confirmation_pending_payment_message);

		// Must run before any render method, because it assigns selectedProductsHeader, which both
		// render methods show or hide.
		populatePaymentInProcessHeader(inflater, view);

		ticketWithCitizenIdCardView = (CardView) view.findViewById(R.id.card_view);
		orderTicketUIHelper = new OrderTicketUIHelper();
		orderTicketUIHelper.createOrderTicket(ticketWithCitizenIdCardView, selectedTicketProducts);
		initButton();
		return view;
	}

	/**
	 * Sets up the three action buttons from the supported-payment data. Choose-another appears
	 * only when the list is not exactly one type, pay now only when the form's current type has
	 * resources in the map, and already-paid always.
	 */
	private void initButton() {
		// A null list does not count as single, so the choose-another button stays visible. For
		// example, a list of one type hides it and a list of two shows it.
		boolean isSinglePaymentType = supportedPaymentTypeList != null && 1 == supportedPaymentTypeList.size();

		chooseAnotherPaymentTextView.setVisibility((isSinglePaymentType) ? View.GONE : View.VISIBLE);
		if (!isSinglePaymentType) {
			chooseAnotherPaymentTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.v("Call select payment button, will select another payment");
					// Opens the picker preselected with the form's current type and registers this
					// fragment as its callback, so the user's choice arrives in
					// onPaymentMethodChanged.
					PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(supportedPaymentTypeList,
							supportedPaymentTypeMap, ticketOrderForm.getSupportedPaymentType(),
							ticketOrderForm.getWebStoreId(), true);
					fragment.setPaymentMethodChangeCallback(TicketSalesPaymentInProcessConfirmationFragment.this);

					trackUseAnotherPaymentMethodAction();
					actionListener.navigateToFragmentWithAnimations(fragment);
				}
			});
		}

		// Pay-now visibility is decided from the form's type at view-creation time. initButton
		// runs only from onCreateView, so this check runs again only when the view is created
		// again.
		if (supportedPaymentTypeMap == null
				|| !supportedPaymentTypeMap.containsKey(ticketOrderForm.getSupportedPaymentType())) {
			DLog.w("Payment is not supported. Hiding the button.");
			payNowTextView.setVisibility(View.GONE);
		} else {
			payNowTextView.setText(getString(R.string.ts_confirmation_pending_payment_button_pay));
			payNowTextView.setVisibility(View.VISIBLE);
			payNowTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.v("Call pay now button, will call payment middleware");
					// Without a network no request is sent; a connection dialog that keeps the
					// screen open is shown instead.
					if (networkUtils.isAnyNetworkAvailable()) {
						// The flag must be set before the fetch so the response handler sees it. A
						// PENDING_PAYMENT answer then leads to createPaymentTransactionWithPMW.
						isInPayNowFlow = true;
						fetchOrderStatusFromService(false);
						trackAnalyticsPayNow();
					} else {
						sendConnectionAnalyticsAndDisplayError();
					}
				}
			});
		}

		alreadyPaidTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DLog.v("Call already paid button, will get order status");
				if (networkUtils.isAnyNetworkAvailable()) {
					// Same fetch as pay now but without setting the flag, so an order that is
					// still pending only redraws the pending view.
					fetchOrderStatusFromService(false);
					trackAnalyticsAlreadyPaid();
				} else {
					sendConnectionAnalyticsAndDisplayError();
				}
			}
		});
	}

	private void trackUseAnotherPaymentMethodAction() {
		Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContext.put("link.category", "TktSales");
		analyticsContext.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));

		ticketSalesAnalyticsHelper.trackAction("UseAnotherPaymentMethod", analyticsContext);
	}

	/**
	 * Tracks the connection alert with the same title and message the user sees. It then shows a
	 * non-retry, non-transactional dialog with one OK button and no title. KEEP_OPEN means
	 * dismissing it leaves the screen in place.
	 */
	private void sendConnectionAnalyticsAndDisplayError() {
		String title = getString(R.string.ticket_sales_check_connection);
		String message = getString(R.string.ticket_sales_no_internet_connection);

		Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContext.put("alert.title", title);
		analyticsContext.put("alert.message", message);
		ticketSalesAnalyticsHelper.trackAction("Connection Error", analyticsContext);

		ErrorInfo errorConnectionInfo = new ErrorInfo.Builder(title, message, Banner.Hierarchy.SERVICE_ERROR)
				.withState(FragmentStateOnError.KEEP_OPEN).withIsRetry(false).withIsTransactional(false)
				.withPositiveButtonName(getString(R.string.common_ok)).withNegativeButtonName(null)
				.withIsShowTitle(false).builder();

		displayErrors(errorConnectionInfo);
	}

	@Override
	public void onPaymentMethodChanged(PaymentType paymentType) {
		ticketOrderForm.setSupportedPaymentType(paymentType);
	}

	/**
	 * Shows one error dialog at a time: any earlier controller is dismissed, then a new
	 * non-cancelable one is built from the ErrorInfo. Both buttons run the same code, so only the
	 * ErrorInfo state decides whether the screen closes.
	 */
	private void displayErrors(final ErrorInfo errorInfo) {
		sendErrorDialogTrackingAnalytics(errorInfo.getTitle(), errorInfo.getMessage());
		// The closing flag is set before the dialog is shown, so responses still in flight are
		// ignored by the bus handlers from this point on.
		if (shouldCloseFragment(errorInfo.getState())) {
			isFragmentClosing = true;
		}

		MessageController.MessageControllerUtil.dismissMessageController(messageController);
		MessageController.MessageListener listener = new MessageController.MessageListener() {

			@Override
			public void onPositiveButtonClick() {
				if (shouldCloseFragment(errorInfo.getState())) {
					closeFragment(errorInfo.getState());
				}
				progressHelper.dismissedDialog(ERROR_DIALOG);
			}

			@Override
			public void onNegativeButtonClick() {
				if (shouldCloseFragment(errorInfo.getState())) {
					closeFragment(errorInfo.getState());
				}
				progressHelper.dismissedDialog(ERROR_DIALOG);
			}
		};
		MessageControllerBuilder builder = getMessageControllerBuilder();
		builder.setTitle(errorInfo.getTitle()).setMessage(errorInfo.getMessage())
				.setRetry(errorInfo.isRetry()).setTransactional(errorInfo.isTransactional())
				.setMessageListener(listener).setCancelable(false)
				.setPositiveButtonName(errorInfo.getPositiveButtonName())
				.setNegativeButtonName(errorInfo.getNegativeButtonName())
				.setHierarchy(errorInfo.getHierarchy()).setShowTitle(errorInfo.isShowTitle());

		messageController = builder.build();
		messageController.show();
		// Paired with dismissedDialog in both button callbacks, so progressHelper can track that
		// an error dialog is on screen.
		progressHelper.showingDialog(ERROR_DIALOG);
	}

	/**
	 * Clears the host's data first, then navigates according to the state. displayErrors never
	 * passes KEEP_OPEN, because shouldCloseFragment filters it out. Any value that reaches the
	 * default branch is logged as a handled exception and then thrown.
	 */
	private void closeFragment(FragmentStateOnError state) {
		actionListener.cleanupData();
		switch (state) {
		case RESET_FLOW:
			actionListener.resetFlow();
			break;
		case CLOSE:
			actionListener.navigateOneStepBack();
			break;
		case NAVIGATE_TO_HOME_SCREEN:
			actionListener.showHomeScreen();
			break;
		default:
			IllegalArgumentException exception = new IllegalArgumentException(String.format(
					"invalid state %s to close the fragment.", state));
			crashHelper.logHandledException(exception);
			throw exception;
		}
	}

	/**
	 * True for every state except KEEP_OPEN.
	 */
	private boolean shouldCloseFragment(FragmentStateOnError state) {
		return state == FragmentStateOnError.CLOSE || state == FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN
				|| state == FragmentStateOnError.RESET_FLOW;
	}

	/**
	 * For PMW failures, 400, 404 and 409 reset the flow and 500 keeps the screen open.
	 * parseAndDisplayPmwErrors can still change the 409 result; for example, a 409 carrying
	 * GET_ORDER_ERROR_ALREADY_PAID ends as KEEP_OPEN.
	 */
	private Map<Integer, FragmentStateOnError> createPmwFragmentStateOnErrorMap() {
		Map<Integer, FragmentStateOnError> map = Maps.newLinkedHashMap();
		map.put(HttpURLConnection.HTTP_BAD_REQUEST, FragmentStateOnError.RESET_FLOW);
		map.put(HttpURLConnection.HTTP_NOT_FOUND, FragmentStateOnError.RESET_FLOW);
		map.put(HttpURLConnection.HTTP_CONFLICT, FragmentStateOnError.RESET_FLOW);
		map.put(HttpURLConnection.HTTP_INTERNAL_ERROR, FragmentStateOnError.KEEP_OPEN);
		return map;
	}

	/**
	 * For get-order failures, 400, 401, 404 and 500 keep the screen open; only the synthetic
	 * GET_ORDER_ERROR_PAYMENTTIME_EXPIRED status resets the flow.
	 */
	private Map<Integer, FragmentStateOnError> createGetOrderFragmentStateOnErrorMap() {
		Map<Integer, FragmentStateOnError> map = Maps.newLinkedHashMap();
		map.put(HttpURLConnection.HTTP_BAD_REQUEST, FragmentStateOnError.KEEP_OPEN);
		map.put(HttpURLConnection.HTTP_UNAUTHORIZED, FragmentStateOnError.KEEP_OPEN);
		map.put(HttpURLConnection.HTTP_NOT_FOUND, FragmentStateOnError.KEEP_OPEN);
		map.put(HttpURLConnection.HTTP_INTERNAL_ERROR, FragmentStateOnError.KEEP_OPEN);
		map.put(GET_ORDER_ERROR_PAYMENTTIME_EXPIRED, FragmentStateOnError.RESET_FLOW);
		return map;
	}

	/**
	 * Starts the PMW request and immediately shows a blocking spinner under
	 * TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW. The spinner stays until
	 * onPaymentTransactionWithPMWCreated ends that task.
	 */
	private void createPaymentTransactionWithPMW() {
		datedTicketSalesCheckoutManager.createPaymentTransactionWithPMW(ticketOrderForm);

		ProgressRenderer.ProgressSpinner spinner = ProgressHelper.newProgressSpinnerBuilder(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW)
				.withInitialDelayMillis(0).withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING).withTextResourceIds(
						Ints.asList(R.string.ticket_sales_spinner_confirming_payment)).build();
		progressHelper.taskStarted(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW, spinner);
	}

	@Subscribe
	public void onPaymentTransactionWithPMWCreated(PmwPaymentTransactionEvent pmwPaymentTransactionEvent) {
		final long orderFormId = pmwPaymentTransactionEvent.getOrderFormId();

		DLog.d("Pmw new payment transaction event received with formId = %s", orderFormId);
		if (ticketOrderForm == null || ticketOrderForm.getFormId() != orderFormId) {
			DLog.w("Pmw new payment transaction event received but the order form id does not match.");
			return;
		}
		progressHelper.taskEnded(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW);

		// The spinner has already ended even if the screen is closing or hidden, but the result is
		// then dropped: no payment is launched and no dialog appears.
		if (isFragmentClosing || !isVisible()) {
			return;
		}
		boolean failInPMW = true;

		if (pmwPaymentTransactionEvent.isSuccess()) {
			failInPMW = false;
			// On success the host activity launches the payment with the redirect info the
			// checkout manager holds for this form and with the form's current payment type.
			actionListener.callPayment(datedTicketSalesCheckoutManager.getRedirectInfoParam(ticketOrderForm),ticketOrderForm.getSupportedPaymentType());
		}
		if (failInPMW) {

			String title = getString(R.string.ticket_sales_try_again_title);
			// Analytics receive the generic try-again title and message, even when
			// parseAndDisplayPmwErrors later shows a more specific text.
			String message = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
			Integer httpStatusCode = null;

			// Only an UnSuccessStatusException carries a status code. Any other throwable leaves
			// the code null, which matches no map key, so the state becomes KEEP_OPEN.
			if (pmwPaymentTransactionEvent.getThrowable() instanceof UnSuccessStatusException) {
				UnSuccessStatusException serverException = (UnSuccessStatusException) pmwPaymentTransactionEvent
						.getThrowable();
				httpStatusCode = serverException.getStatusCode();
			}
			trackGetOrderError(title, message, httpStatusCode);

			parseAndDisplayPmwErrors(
					pmwPaymentTransactionEvent.getThrowable(),
					(pmwFragmentStateOnErrorMap.containsKey(httpStatusCode)) ? pmwFragmentStateOnErrorMap
							.get(httpStatusCode) : FragmentStateOnError.KEEP_OPEN);
		}
	}

	@SuppressLint("StringFormatMatches")
	private void parseAndDisplayPmwErrors(Throwable throwable, FragmentStateOnError state) {

		String title = null;
		String message = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
		Banner.Hierarchy hierarchy = Banner.Hierarchy.TRANSACTIONAL;
		boolean isTransactional = false;
		boolean isRetry = false;

		if (throwable != null) {
			if (throwable instanceof UnSuccessStatusException) {

				FragmentStateOnError errorState = state;
				UnSuccessStatusException serverException = (UnSuccessStatusException) throwable;
				Integer httpStatusCode = serverException.getStatusCode();
				// Worked case: status 409 with GET_ORDER_ERROR_ALREADY_PAID shows the already-paid
				// text as a SERVICE_ERROR and forces KEEP_OPEN, even though the PMW map gives 409
				// RESET_FLOW. GET_ORDER_ERROR_PAYMENTTIME_EXPIRED keeps the caller's state, which
				// for 409 is RESET_FLOW.
				if (HttpURLConnection.HTTP_CONFLICT == httpStatusCode
						&& serverException.getServiceError() instanceof TicketServerError) {

					TicketServerError errorType = (TicketServerError) serverException.getServiceError();
					int error = errorType.getErrorCode();

					if (GET_ORDER_ERROR_ALREADY_PAID == error) {
						title = getString(R.string.ticket_sales_already_paid_title);
						message = getString(R.string.ticket_sales_please_wait_order);
						hierarchy = Banner.Hierarchy.SERVICE_ERROR;

						errorState = FragmentStateOnError.KEEP_OPEN;
					} else if (GET_ORDER_ERROR_PAYMENTTIME_EXPIRED == error) {

						title = getString(R.string.ticket_sales_session_expired_title);

						// The session-expired message is formatted with
						// TicketSalesConstants.TRANSACTION_TIMEOUT as its argument.
						message = getContext().getResources().getString(
								R.string.ticket_sales_session_expire_error_message,
								TicketSalesConstants.TRANSACTION_TIMEOUT);
						errorState = state;
					}
					DLog.e(throwable,
							String.format("Error: PMW() - Title: %s - Message: %s - Http Status code %s", title,
									message, httpStatusCode));
					// Writing back to state makes the override reach the ErrorInfo built below. A
					// 409 with any other code leaves the title null and the state unchanged.
					state = errorState;
				}
			} else {
				// IO failures and other throwables are only logged; the dialog keeps its defaults
				// and the caller's state.
				if (throwable instanceof IOException) {
					DLog.e(throwable, String.format("Error IO: PMW() - Exception: %s - Exception Message: %s",
							throwable.toString(), throwable.getMessage()));
				} else {

					DLog.e(throwable,
							String.format("Error Unknown: PMW() - Exception: %s - Exception Message: %s",
									throwable.toString(), throwable.getMessage()));
				}
			}
		}
		// Unlike the Tos dialog, this one asks for its title to be shown.
		ErrorInfo errorInfo = new ErrorInfo.Builder(title, message, hierarchy).withState(state)
				.withIsRetry(isRetry).withIsTransactional(isTransactional)
				.withPositiveButtonName(getString(R.string.common_ok)).withNegativeButtonName(null)
				.withIsShowTitle(true).builder();
		displayErrors(errorInfo);
	}

	/**
	 * Builds the get-order error dialog with the try-again title, the generic help-desk message
	 * and the SERVICE_ERROR hierarchy. The text is replaced when the Tos message provider knows
	 * the HTTP status.
	 */
	private void parseAndDisplayTosErrors(Throwable throwable, FragmentStateOnError state) {

		String title = getString(R.string.ticket_sales_try_again_title);
		String message = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));

		final boolean isTransactional = false;
		final boolean isRetry = false;
		final Banner.Hierarchy hierarchy = Banner.Hierarchy.SERVICE_ERROR;

		if (throwable != null) {
			if (throwable instanceof UnSuccessStatusException) {

				UnSuccessStatusException serverException = (UnSuccessStatusException) throwable;
				Integer httpStatusCode = serverException.getStatusCode();
				// The provider is keyed by the status as a string; for example, 404 looks up
				// "404". A null result keeps the generic text and only logs the server's status
				// message.
				BookingApiErrorMessageInterface.ErrorMessage errorMessage = tosApiErrorMessageProvider
						.getMessage(httpStatusCode.toString());
				if (errorMessage != null) {

					title = errorMessage.title;
					message = errorMessage.body;
					DLog.e(throwable,
							String.format("Error: Tos() - Title: %s - Message: %s - Http Status code %s", title,
									message, httpStatusCode));
				} else {

					DLog.e(throwable, String
							.format("Error Unknown: TosTicketOrder() - HTTP Status: %s - Status Message: %s - Exception: %s - Exception Message: %s",
									httpStatusCode, serverException.getStatusMessage(),
									serverException.toString(), serverException.getMessage()));
				}

			} else if (throwable instanceof IOException) {
				// An IO failure always sends the user to the home screen after the dialog,
				// whatever state the caller chose.
				state = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
				DLog.e(throwable,
						String.format("Error IO: TosTicketOrder() - Exception: %s - Exception Message: %s",
								throwable.toString(), throwable.getMessage()));

			} else {
				DLog.e(throwable, String.format(
						"Error Unknown: TosTicketOrder() - Exception: %s - Exception Message: %s",
						throwable.toString(), throwable.getMessage()));
			}
		}
		// This dialog hides its title, so only the message is visible.
		ErrorInfo errorInfo = new ErrorInfo.Builder(title, message, hierarchy).withState(state)
				.withIsRetry(isRetry).withIsTransactional(isTransactional)
				.withPositiveButtonName(getString(R.string.common_ok)).withNegativeButtonName(null)
				.withIsShowTitle(false).builder();
		displayErrors(errorInfo);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pmwFragmentStateOnErrorMap = createPmwFragmentStateOnErrorMap();
		getOrderFragmentStateOnErrorMap = createGetOrderFragmentStateOnErrorMap();
		tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);
	}

	@Override
	public void onVisible() {
		updateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		progressHelper.onResume();
		enableConfirmPanel(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageController.MessageControllerUtil.dismissMessageController(messageController);
		progressHelper.onPause();
		disableConfirmPanel();
	}

	/**
	 * Picks the view in this order. A BOOKED status renders the confirmation without a request. A
	 * payment type missing from the supported map shows the pending view without fetching. A
	 * returned SUCCESS payment fetches the status and stays on the page. Anything else, including
	 * no result yet or FAIL, shows the pending view.
	 */
	private void updateUI() {
		if (bookingStatus == BookingStatus.BOOKED) {
			renderOrderConfirmation();
		} else if (!supportedPaymentTypeMap.containsKey(ticketOrderForm.getSupportedPaymentType())) {
			renderPendingConfirmation();
		} else {
			if (paymentResult != null && paymentResult == PaymentResult.SUCCESS) {
				fetchOrderStatusFromService(true);
			} else {
				renderPendingConfirmation();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 56) {
			if (data != null && data.hasExtra("result_extra")) {
				paymentResult = (PaymentResult) data.getSerializableExtra("result_extra");
			} else {
				paymentResult = PaymentResult.FAIL;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void fetchOrderStatusFromService(boolean stayInPage) {

		// The task is given the checkout manager, the form and the bus; its result is handled in
		// onTosGetTicketOrderEvent, which ends the TASK_GET_ORDER spinner shown below. stayInPage
		// is only passed through to the task.
		new TicketSalesFetchOrderStatusUpdateTask(datedTicketSalesCheckoutManager, ticketOrderForm, bus)
				.startFetchOrderStatus(stayInPage);

		ProgressRenderer.ProgressSpinner spinner = ProgressHelper.newProgressSpinnerBuilder(TASK_GET_ORDER).withInitialDelayMillis(0)
				.withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING)
				.withTextResourceIds(Ints.asList(R.string.ticket_sales_spinner_confirming_payment)).build();
		progressHelper.taskStarted(TASK_GET_ORDER, spinner);
	}

	@Subscribe
	public void onTosGetTicketOrderEvent(TicketSalesGetTicketOrderDelayEvent ticketSalesGetTicketOrderDelayEvent) {
		TosGetTicketOrderEvent event = ticketSalesGetTicketOrderDelayEvent.getTosGetTicketOrderEvent();
		final long orderFormId = event.getOrderFormId();

		DLog.i("Get tos event received with formId = %s", orderFormId);

		// The pay-now flag is copied and cleared before the form-id check, so an event for another
		// form also uses it up.
		final boolean isInPayNowFlow = this.isInPayNowFlow;
		this.isInPayNowFlow = false;

		if (ticketOrderForm == null || ticketOrderForm.getFormId() != orderFormId) {
			DLog.w("Get tos event received but the order form id does not match.");
			return;
		}

		progressHelper.taskEnded(TASK_GET_ORDER);

		// A closing or hidden screen ends the spinner but shows neither a view nor a dialog.
		if (isFragmentClosing || !isVisible()) {
			return;
		}

		boolean failInGetOrder = true;
		if (event.isSuccess()) {
			// The booking status is read from the checkout manager rather than from the event. It
			// is kept in the field so it is saved with the instance state.
			bookingStatus = datedTicketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
			if (bookingStatus == BookingStatus.BOOKED) {
				failInGetOrder = false;
				// Scrolls to the top before the confirmation layout replaces the pending one.
				scrollView.fullScroll(View.FOCUS_UP);
				renderOrderConfirmation();
			} else if (bookingStatus == BookingStatus.PENDING_PAYMENT) {
				failInGetOrder = false;
				if (isInPayNowFlow) {
					createPaymentTransactionWithPMW();
				} else {
					renderPendingConfirmation();
				}
			} else if (bookingStatus == BookingStatus.PAYMENT_TIME_EXPIRED) {
				// An expired payment time becomes a synthetic failure carrying
				// GET_ORDER_ERROR_PAYMENTTIME_EXPIRED as its status argument, which the get-order
				// map turns into RESET_FLOW. Any other status, or a failed event, also leaves
				// failInGetOrder true.
				event.setException(new UnSuccessStatusException(GET_ORDER_ERROR_PAYMENTTIME_EXPIRED, "", null));
			}
		}
		if (failInGetOrder) {

			String title = getString(R.string.ticket_sales_try_again_title);
			String message = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
			Integer httpStatusCode = null;

			// A missing or non-HTTP throwable leaves the status null, which maps to KEEP_OPEN. For
			// example, a 500 keeps the screen open, while the expired case resets the flow.
			if (event.getThrowable() != null && event.getThrowable() instanceof UnSuccessStatusException) {
				httpStatusCode = ((UnSuccessStatusException) event.getThrowable()).getStatusCode();
			}
			trackGetOrderError(title, message, httpStatusCode);

			parseAndDisplayTosErrors(
					event.getThrowable(),
					(getOrderFragmentStateOnErrorMap.containsKey(httpStatusCode)) ? getOrderFragmentStateOnErrorMap
							.get(httpStatusCode) : FragmentStateOnError.KEEP_OPEN);
		}
	}

	/**
	 * Reports the confirmation state to analytics. getOrderResponse is null only in the
	 * PENDING_PAYMENT call, which returns before the response is read.
	 */
	private void sendAnalyticsOrderConfirmationState(BookingStatus bookingStatus,
			TosTicketCreateOrderResponse getOrderResponse) {
		int numberOfAdultTickets = selectedTicketProducts.getNumberOfAdultTickets();
		int numberOfChildTickets = selectedTicketProducts.getNumberOfChildTickets();
		int numberOfSeniorTickets = selectedTicketProducts.getNumberOfSeniorTickets();

		Map<String, String> context = ticketSalesAnalyticsHelper.getDefaultContext();
		context.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		context.put("&&currencyCode",
				selectedTicketProducts.getCombinedSubtotal().get().getCurrency().getCurrencyCode());
		// For example, 2 adults, 1 child and 0 seniors give party.size "3" and party.makeup
		// "2A:1C:0S".
		context.put("party.size", String.valueOf(numberOfAdultTickets + numberOfChildTickets
				+ numberOfSeniorTickets));
		context.put("party.makeup",
				String.format("%1$sA:%2$sC:%3$sS", numberOfAdultTickets, numberOfChildTickets, numberOfSeniorTickets));
		context.put("ticket.days",
				String.valueOf(selectedTicketProducts.getNumberOfSelectedDays()));
		context.put("ticket.tier", selectedTicketProducts.getAnalyticsTierName());
		context.put("store", "Consumer");
		PaymentTypeRes currentPaymentTypeRes = supportedPaymentTypeMap.get(ticketOrderForm.getSupportedPaymentType());
		if (currentPaymentTypeRes != null) {
			context.put("paymentmethod", getString(currentPaymentTypeRes.getAnalyticsName()));
		}

		// A BOOKED order with a confirmation number uses that number as the purchase id. A BOOKED
		// order without one is marked orderpending and uses the order id instead. Both paths then
		// count as a purchase.
		if (bookingStatus == BookingStatus.BOOKED && getOrderResponse.getConfirmationNumber().isPresent()) {
			context.put("m.purchaseid", getOrderResponse.getConfirmationNumber()
					.get());
		} else {
			if (bookingStatus == BookingStatus.PENDING_PAYMENT) {
				ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmationpending",
						getClass().getSimpleName(), context);
				return;
			} else {
				context.put("orderpending", String.valueOf(1));
				context.put("m.purchaseid", getOrderResponse.getOrderId());
			}
		}
		context.put("m.purchase", String.valueOf(1));
		if (!Strings.isNullOrEmpty(ticketOrderForm.getCitizenButtonCaption())) {
			context.put("id.type", ticketOrderForm.getCitizenButtonCaption());
		}
		ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmation",
				getClass().getSimpleName(), context);

		// The purchase path closes the TimeToPurchase timer and raises lifetime value by the
		// combined subtotal, or by zero when there is none.
		ticketSalesAnalyticsHelper.trackTimedActionEnd("TimeToPurchase");
		Map<String, String> analyticsContextAdobe = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContextAdobe.put("ticketsales.purchase",
				String.valueOf(1));
		analyticsContextAdobe.put("store", "Consumer");
		BigDecimal value = (selectedTicketProducts.getCombinedSubtotal()
				.isPresent()) ? selectedTicketProducts.getCombinedSubtotal().get().getValue() : BigDecimal.ZERO;
		analyticsContextAdobe.put("price", String.valueOf(value));
		analyticsContextAdobe.put("&&currencyCode",
				selectedTicketProducts.getCombinedSubtotal().get().getCurrency().getCurrencyCode());
		ticketSalesAnalyticsHelper.trackLifetimeValueIncrease(value, analyticsContextAdobe);
	}

	/**
	 * All error tracking on this screen, PMW failures included, reports ticket_sales_get_order as
	 * the failed service.
	 */
	private void trackGetOrderError(String title, String message, Integer httpStatusCode) {
		trackOrderError(title, message, "failed.service", "ticket_sales_get_order", "error.statuscode",
				httpStatusCode);
	}

	private void trackOrderError(String title, String message, String trackFailedServiceKey,
			String trackFailedServiceValue, String trackErrorStatusCodeKey, Integer httpStatusCode) {

		Map<String, String> analyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
		analyticsContext.put(trackFailedServiceKey, trackFailedServiceValue);

		// The status-code key is added only when a code exists.
		if (httpStatusCode != null) {
			analyticsContext.put(trackErrorStatusCodeKey, String.valueOf(httpStatusCode));
		}
		analyticsContext.put("alert.title", title);
		analyticsContext.put("alert.message", message);

		ticketSalesAnalyticsHelper.trackAction("Service Error", analyticsContext);
	}

	/**
	 * Shows the pending layout and the product header and hides everything that belongs to the
	 * confirmation. The current payment type's label and icon are set only if the type has
	 * resources; otherwise they keep their earlier content.
	 */
	private void renderPendingConfirmation() {

		setTitle(getText(R.string.ts_confirmation_pending_payment_page_title));
		ticketWithCitizenIdCardView.setVisibility(View.GONE);

		orderConfirmationLayout.setVisibility(View.GONE);
		selectedTicketsViewPager.setVisibility(View.GONE);
		ticketPendingLayout.setVisibility(View.VISIBLE);
		selectedProductsHeader.setVisibility(View.VISIBLE);

		PaymentType paymentType = ticketOrderForm.getSupportedPaymentType();
		PaymentTypeRes paymentTypeRes = supportedPaymentTypeMap.get(paymentType);
		if (paymentTypeRes != null) {
			int paymentText = paymentTypeRes.getNameResourceId();
			int paymentDrawableResource = paymentTypeRes.getDrawableResourceId();

			currentPaymentTextView.setText(paymentText);
			currentPaymentTextView.setCompoundDrawablesWithIntrinsicBounds(paymentDrawableResource, 0, 0, 0);
		}

		// Passing null works here because the pending branch of
		// sendAnalyticsOrderConfirmationState returns before it reads the response.
		sendAnalyticsOrderConfirmationState(BookingStatus.PENDING_PAYMENT, null);
	}

	/**
	 * Builds the booked view from the get-order response stored for this form: policy texts,
	 * tickets or the citizen-ID card, the date, the total and the tickets-and-passes link. It then
	 * hides the pending parts and reports the purchase.
	 */
	private void renderOrderConfirmation() {
		disableConfirmPanel();

		setTitle(getText(R.string.ticket_sales_order_confirmed_title));

		TosTicketCreateOrderResponse getOrderResponse = datedTicketSalesCheckoutManager
				.getGetOrderResponseInfoParam(ticketOrderForm);

		orderPlacedTextView.setText(getString(R.string.ticket_sales_order_confirmation_placed_email_phone_text,
				ticketOrderForm.getContactCode()));

		// Must come before the three checks below, which call toString on the fields that
		// formatPolicies fills.
		formatPolicies();

		if (!Strings.isNullOrEmpty(orderConfirmationInstructionTitle.toString())){
			ticketInstructionsHeaderTextView.setText(orderConfirmationInstructionTitle);
			ticketInstructionsHeaderTextView.setVisibility(View.VISIBLE);
		} else {
			ticketInstructionsHeaderTextView.setVisibility(View.GONE);
		}

		if (!Strings.isNullOrEmpty(orderConfirmationInstructionBody.toString())){
			ticketInstructionsTextView.setText(orderConfirmationInstructionBody);
			ticketInstructionsTextView.setVisibility(View.VISIBLE);
		} else {
			// An empty body hides the header and the separator as well, even when a title was
			// found above.
			ticketInstructionsHeaderTextView.setVisibility(View.GONE);
			ticketInstructionsTextView.setVisibility(View.GONE);
			ticketInstructionsSeparator.setVisibility(View.GONE);
		}

		if (!Strings.isNullOrEmpty(orderConfirmationFinePrint.toString())){
			orderConfirmationFinePrintTextView.setText(orderConfirmationFinePrint);
			orderConfirmationFinePrintSeparator.setVisibility(View.VISIBLE);
			orderConfirmationFinePrintTextView.setVisibility(View.VISIBLE);
			orderConfirmationFinePrintTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
		} else {
			orderConfirmationFinePrintSeparator.setVisibility(View.GONE);
			orderConfirmationFinePrintTextView.setVisibility(View.GONE);
		}

		// When a government ID is required, tickets show on the citizen-ID card and the pager and
		// confirmation code are hidden. Otherwise ticketEntitlements is replaced with the returned
		// tickets.
		if (ticketOrderForm.isGovIdRequired()) {
			orderTicketUIHelper.populateOrderTicket(ticketWithCitizenIdCardView, getOrderResponse);

			selectedTicketsViewPager.setVisibility(View.GONE);
			ticketWithCitizenIdCardView.setVisibility(View.VISIBLE);
			orderConfirmationCodeHeaderTextView.setVisibility(View.GONE);
			orderConfirmationCodeTextView.setVisibility(View.GONE);

		} else {
			// Cleared first so that rendering again, for example after a repeated status fetch,
			// does not add the same tickets twice.
			ticketEntitlements.clear();
			if(getOrderResponse.getTickets().isPresent()){
				ticketEntitlements.addAll(getOrderResponse.getTickets().get());
			}
			selectedTicketsViewPager.setVisibility(View.VISIBLE);
			ticketWithCitizenIdCardView.setVisibility(View.GONE);
			orderConfirmationCodeHeaderTextView.setVisibility(View.VISIBLE);
			orderConfirmationCodeTextView.setVisibility(View.VISIBLE);
			// Without a confirmation number the code view stays visible and keeps whatever text it
			// already had.
			if (getOrderResponse.getConfirmationNumber().isPresent()) {
				orderConfirmationCodeTextView.setText(getOrderResponse.getConfirmationNumber().get());
			}

		}
		// Called in both branches so the pager reflects ticketEntitlements after any change.
		selectedTicketsViewPager.notifyDataSetChanged();

		// The payment date shown is the device's current date in the long date style, not a date
		// from the response.
		Calendar now = Calendar.getInstance();
		DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);

		String paymentDateText = getString(R.string.ticket_sales_order_confirmation_payment_text,
				format.format(now.getTime()));
		orderDateTextView.setText(paymentDateText);

		// The total comes from the response's pricing, not from the locally selected products.
		Price priceTotal = getOrderResponse.getPricing().getTotal();
		orderTotalTextView.setText(DisplayPriceFormatter.formatDisplayPrice(priceTotal));

		orderConfirmationLayout.setVisibility(View.VISIBLE);
		ticketPendingLayout.setVisibility(View.GONE);
		selectedProductsHeader.setVisibility(View.GONE);

		ticketsAndPassesHeaderTextview
				.setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_header);
		ticketsAndPassesTextView
				.setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_text);
		ticketsAndPassesImageTextView.setText(R.string.ticket_sales_order_confirmed_tickets_and_passes_text);

		// Tapping the tickets-and-passes block moves the host to its next screen and tracks the
		// TktsAndPass action.
		ticketsAndPassesLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				actionListener.showNextCallToActionScreen();
				trackNextAction();
			}
		});

		sendAnalyticsOrderConfirmationState(BookingStatus.BOOKED, getOrderResponse);
	}

	private void trackNextAction() {
		Map<String, String> actionContext = ticketSalesAnalyticsHelper.getDefaultContext();
		actionContext.put("link.category", "TktSales");
		ticketSalesAnalyticsHelper.trackAction("TktsAndPass", actionContext);
	}

	/**
	 * Collects the order-confirmation policies that match all subgroups and, for each kind, joins
	 * every non-empty title, body and fine print with no separator; for example, bodies "<b>A</b>"
	 * and "B" become "<b>A</b>B". Each result is parsed as HTML. With no matches each field
	 * becomes empty text, which renderOrderConfirmation hides.
	 */
	private void formatPolicies() {
		Set<PolicyGroup> policyGroups = new HashSet<>();
		policyGroups.add(PolicyGroup.ORDER_CONFIRMATION);

		Set<PolicyGroup.PolicySubGroup> policySubGroups = new HashSet<>();
		policySubGroups.add(PolicyGroup.PolicySubGroup.MATCH_ALL);
		ImmutableList<Policy> matchingPolicies = selectedTicketProducts.getMatchingPolicies(policyGroups,
				policySubGroups);
		StringBuilder titlePolicies = new StringBuilder();
		StringBuilder bodyPolicies = new StringBuilder();
		StringBuilder finePrintPolicies = new StringBuilder();
		for (Policy p : matchingPolicies) {
			String titlePolicy = p.getPolicyDescriptionMap().get(
					PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION);
			String bodyPolicy = p.getPolicyDescriptionMap().get(
					PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION);
			String finePrintPolicy = p.getPolicyDescriptionMap().get(
					PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION);
			if (!TextUtils.isEmpty(titlePolicy)) {
				titlePolicies.append(titlePolicy);
			}
			if (!TextUtils.isEmpty(bodyPolicy)) {
				bodyPolicies.append(bodyPolicy);
			}
			if (!TextUtils.isEmpty(finePrintPolicy)) {
				finePrintPolicies.append(finePrintPolicy);
			}
		}
		orderConfirmationInstructionTitle = Html.fromHtml(titlePolicies.toString());
		orderConfirmationInstructionBody = Html.fromHtml(bodyPolicies.toString());
		orderConfirmationFinePrint = Html.fromHtml(finePrintPolicies.toString());
	}

	/**
	 * Reports the pay-now tap. cal.date is the start date written by the service formatter;
	 * cal.window is the day difference DateUtils.subtractDays gives between the selected start and
	 * now.
	 */
	private void trackAnalyticsPayNow() {
		Date selectedDate = getSelectedDate();
		Calendar currentCalendar = Calendar.getInstance();
		Calendar selectedDateCalendar = Calendar.getInstance();
		// The window uses the zoned parse while cal.date uses the service-formatter parse. Each
		// parse falls back to the current time when it fails.
		selectedDateCalendar.setTime(getSelectedDateWithTimeZone());

		Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
		analyticsContext.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		analyticsContext.put("link.category", "TktSales");
		analyticsContext.put("ticket.days",
				String.valueOf(selectedTicketProducts.getNumberOfSelectedDays()));
		analyticsContext.put("ticket.tier",
				selectedTicketProducts.getAnalyticsTierName());
		analyticsContext.put("store", "Consumer");
		analyticsContext.put("cal.date", getDateFormat()
				.format(selectedDate));
		analyticsContext.put("cal.window", String.valueOf(DateUtils.subtractDays(
				selectedDateCalendar, currentCalendar)));
		analyticsHelper.trackAction("purchasetkts_PayNow", analyticsContext);
	}

	/**
	 * Builds the same context as trackAnalyticsPayNow; only the action name differs.
	 */
	private void trackAnalyticsAlreadyPaid() {
		Date selectedDate = getSelectedDate();
		Calendar currentCalendar = Calendar.getInstance();
		Calendar selectedDateCalendar = Calendar.getInstance();
		selectedDateCalendar.setTime(getSelectedDateWithTimeZone());

		Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
		analyticsContext.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		analyticsContext.put("link.category", "TktSales");
		analyticsContext.put("ticket.days",
				String.valueOf(selectedTicketProducts.getNumberOfSelectedDays()));
		analyticsContext.put("ticket.tier",
				selectedTicketProducts.getAnalyticsTierName());
		analyticsContext.put("store", "Consumer");
		analyticsContext.put("cal.date", getDateFormat()
				.format(selectedDate));
		analyticsContext.put("cal.window", String.valueOf(DateUtils.subtractDays(
				selectedDateCalendar, currentCalendar)));
		analyticsHelper.trackAction("purchasetkts_UpdateScreen", analyticsContext);
	}

	/**
	 * Parses the products' start date-time with the service formatter. An unparseable string is
	 * logged and replaced by the current time, so the analytics callers always get a date.
	 */
	private Date getSelectedDate() {
		Date mDate;
		try {
			mDate = getDateFormat().parse(selectedTicketProducts.getStartDateTime());
		} catch (ParseException ex) {
			DLog.e("Can not parse date-time string : " + selectedTicketProducts.getStartDateTime(), ex);
			mDate = new Date();
		}
		return mDate;
	}

	/**
	 * Parses the same start string with an explicit pattern of date, time, milliseconds and zone
	 * offset. A failure falls back to now, as in getSelectedDate.
	 */
	private Date getSelectedDateWithTimeZone() {
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
		Date mDate;
		try {
			mDate = sdfSource.parse(selectedTicketProducts.getStartDateTime());
		} catch (ParseException ex) {
			DLog.e("Can not parse date-time string : " + selectedTicketProducts.getStartDateTime(), ex);
			mDate = new Date();
		}
		return mDate;
	}

	/**
	 * Returns the service date formatter from a new Time instance. getSelectedDate and both
	 * analytics methods use it for the start date.
	 */
	private SimpleDateFormat getDateFormat() {
		Time time = new Time();
		return time.getServiceDateFormatter();
	}

    /**
     * Assigns selectedProductsHeader and adds a selected-products view built by
     * SelectedProductsUIHelper with a DatedBrickTitleCreator, filled from the config manager.
     * After this, the render methods only toggle the header's visibility.
     */
    private void populatePaymentInProcessHeader(LayoutInflater inflater, View view) {
        selectedProductsHeader = (ViewGroup) view.findViewById(R.id.confirmation_pending_header);
        selectedProductsUiHelper = new SelectedProductsUIHelper(null, ticketSalesAnalyticsHelper,new DatedBrickTitleCreator());

        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater, selectedProductsHeader,
                selectedTicketProducts);
        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);

        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager,selectedProductsView,false,null);
    }

	/**
	 * Title used by the base class; it matches the pending-page title, while
	 * renderOrderConfirmation sets the confirmed title itself.
	 */
	@Override
	protected CharSequence getTitle() {
		return getText(R.string.ts_confirmation_pending_payment_page_title);
	}

	/**
	 * Give the base class the loaders bound in onCreateView; both are null until the view exists.
	 */
	@Override
	protected final ProgressLoader getProgressLoaderNonBlocking() {
		return loaderNonBlockingProgress;
	}

	@Override
	protected final ProgressLoader getProgressLoaderBlocking() {
		return loaderBlockingProgress;
	}

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
