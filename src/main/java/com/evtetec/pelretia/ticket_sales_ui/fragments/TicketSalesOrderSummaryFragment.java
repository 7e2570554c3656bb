/*
 * Specializes the base order summary screen for ticket sales. It builds a ticket order form from
 * the selected adult, child and senior counts, and builds per-ticket assignment models for the
 * summary list. It applies results returned by the assign-ticket and Alipay activities, and
 * reports purchase, card, citizen and error analytics with a fixed "TktSales" link category. The
 * two error message providers are created in onActivityCreated and handed to the base class
 * through getters, so they are null before the activity exists. The event handlers only call the
 * superclass, re-declared here with @Subscribe because Otto registers only the annotated methods
 * declared on the registered class itself.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNames;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.activities.AlipayPaymentHelper;
import com.evtetec.pelretia.ticket_sales_ui.activities.AssignTicketIntentHelper;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorMessageProvider;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.CreateTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.FreezeTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.PurchaseTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TosCreateTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesStringProvider;
import com.evtetec.pelretia.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ticket Order Summary fragment
 */
public class TicketSalesOrderSummaryFragment extends BaseOrderSummaryFragment {

    /**
     * Set in onActivityCreated and returned by getErrorMessageProvider; null until then.
     */
    private BookingApiErrorMessageInterface bookingApiErrorMessageProvider;
    /**
     * Set alongside the booking provider; returned by getTosErrorMessageProvider for the TOS
     * create-order flow.
     */
    private BookingApiErrorMessageInterface tosApiErrorMessageProvider;
    /**
     * Maps a payment type to the string resource ids used for the purchase button caption and
     * progress spinner.
     */
    private TicketSalesStringProvider stringsProvider = new TicketSalesStringProvider();


    /**
     * Packs all three values into the fragment arguments through the base ArgumentBuilder, so they
     * are kept when the system recreates the fragment. The base class is expected to read them
     * back.
     */
    public static TicketSalesOrderSummaryFragment newInstance(SelectedTicketProducts selectedTicket, int viewLocation,
                                                              HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        TicketSalesOrderSummaryFragment orderSummaryFragment = new TicketSalesOrderSummaryFragment();

        BaseOrderSummaryFragment.ArgumentBuilder builder = BaseOrderSummaryFragment.ArgumentBuilder.createInstance();
        orderSummaryFragment.setArguments(builder.withSelectedTicket(selectedTicket).withViewLocation(viewLocation)
                .withSupportedPaymentTypes(supportedPaymentTypeMap).build());
        return orderSummaryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the shared summary layout; this subclass only adjusts one view
        // within it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // not refundable indicator
        // TODO: Move this to superclass if necessary
        // TODO: Move tickets_not_refundable to ticket_brick layout
        View ticketNotRefundable = view.findViewById(R.id.tickets_not_refundable);
        // Ticket sales always shows the non-refundable notice.
        ticketNotRefundable.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The formatters come from the base class; getActivity is used here because the activity
        // is attached by the time onActivityCreated runs.
        bookingApiErrorMessageProvider = new BookingApiErrorMessageProvider(getActivity(), formatters);
        tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_order_summary_title);
    }

    @Override
    protected TicketBrickUiHelper createTicketBrickUiHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier notifier,
                                                            TicketSalesAnalyticsHelper analyticsHelper) {
        // The flip-card notifier is not forwarded; a null is passed in its place, and only the
        // analytics helper reaches the UI helper.
        return new SelectedProductsUIHelper(null, analyticsHelper);
    }

    @Override
    protected BookingApiErrorMessageInterface getErrorMessageProvider() {
        return bookingApiErrorMessageProvider;
    }

    @Override
    protected BookingApiErrorMessageInterface getTosErrorMessageProvider() {
        return tosApiErrorMessageProvider;
    }

    /**
     * Handles two request codes before delegating to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  // this method happens before onResume
        // TODO: below code can be moved to superclass
        // 55: result of the assign ticket activity
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            // The index is validated against the form's ticket count before assigning, e.g. with 3
            // tickets only 0, 1 and 2 are accepted; index 3 or a negative index is logged and
            // ignored.
            int ticketIndex = AssignTicketIntentHelper.getTicketIndexFromResult(data);
            if (ticketIndex >= 0 && ticketIndex < getTicketOrderForm().getTicketCount()) {
                // The friend chosen in the assign activity replaces whoever held that ticket index
                // in the order form.
                UserDataContainer selectedFriend = AssignTicketIntentHelper.getSelectedFriendFromResult(data);
                getTicketOrderForm().assignTicket(ticketIndex, selectedFriend);
            } else {
                // TODO: log exception
                DLog.e("TicketIndex out of bounds");
            }
            // TODO: refresh the view after moving processSelectionFromFriendListActivity method to base class
        } else if (requestCode == 56) {
            // 56: result of the Alipay payment activity
            AlipayResultModel alipayResultModel = AlipayPaymentHelper.getAlipayResultModelFromResult(data);

            // Unlike request 55, this branch does not check resultCode, so the confirmation screen
            // is shown for any Alipay result, including a cancel.
            showPaymentInProcessConfirmationScreen(alipayResultModel);
        }
        // Runs for every request code, including 55 and 56, after this class has handled its own
        // cases.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void trackPurchase(SelectedTicketProducts selectedTicketProducts) {
        // Starts from the helper's default context and adds the product string, day count and
        // store before sending the purchase action.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        context.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store", "Consumer");
        // The id type is added only when the order form has a non-empty citizen button caption;
        // null and "" both skip it.
        if (!Strings.isNullOrEmpty(getTicketOrderForm().getCitizenButtonCaption())) {
            context.put("id.type", getTicketOrderForm().getCitizenButtonCaption());
        }
        ticketSalesAnalyticsHelper.trackAction("ticketsales.purchase", context);
    }

    @Override
    protected void trackScanCC() {
        // Card-scan, manual-card and card-remove tracking each send only the link category on top
        // of the default context.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.scancard", context);
    }

    @Override
    protected void trackCCAddedManually() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.addcardmanually", context);
    }

    @Override
    protected void trackCCRemove() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        // The remove action is reported as "replacepayment", without the "ticketsales." prefix the
        // other card actions use.
        ticketSalesAnalyticsHelper.trackAction("replacepayment", context);
    }

    @Override
    protected void trackCitizenAction(String selectedCitizenButtonCaption) {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        context.put("store", "Consumer");
        // The caption itself is sent as the action name, so each citizen button produces its own
        // action.
        ticketSalesAnalyticsHelper.trackAction(selectedCitizenButtonCaption, context);
    }

    @Override
    protected TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager, SelectedTicketProducts selectedTicketProducts) {
        // Adds at most one addTicket call per age group, in adult, child, senior order, each
        // carrying that group's count, then copies the order-level fields.
        TicketOrderFormBuilder builder = ticketSalesCheckoutManager
                .newTicketOrderFormBuilder();

        // TODO: Move ticket creation business logic to TicketProductSelection. This should have just
        // TODO: minimal UI logic like the initial condition for count > 0
        int adultTicketCount = selectedTicketProducts.getNumberOfAdultTickets();
        // Groups with zero tickets are skipped, so their Optional product ids and ATS codes are
        // never read.
        if (adultTicketCount > 0) {
            builder
                    .addTicket(selectedTicketProducts.getAdultProductInstanceId().orNull(), selectedTicketProducts
                            .getAdultATSCode().orNull(), selectedTicketProducts.getAdultPricing(), selectedTicketProducts
                            .getAdultCategoryId().orNull(), adultTicketCount, selectedTicketProducts.getDtiStoreId());
        }
        // Adult and child counts are read as plain ints, while the senior count below can be null.
        int childTicketCount = selectedTicketProducts.getNumberOfChildTickets();
        if (childTicketCount > 0) {
            builder
                    .addTicket(selectedTicketProducts.getChildProductInstanceId().orNull(), selectedTicketProducts
                            .getChildATSCode().orNull(), selectedTicketProducts.getChildPricing(), selectedTicketProducts
                            .getChildCategoryId().orNull(), childTicketCount, selectedTicketProducts.getDtiStoreId());
        }
        // A null senior count is treated as zero, so no senior ticket line is added.
        final int seniorTicketCount = selectedTicketProducts.getNumberOfSeniorTickets() != null ? selectedTicketProducts.getNumberOfSeniorTickets(): 0;
        if (seniorTicketCount > 0) {
            builder
                    .addTicket(selectedTicketProducts.getSeniorProductInstanceId().orNull(), selectedTicketProducts
                            .getSeniorATSCode().orNull(), selectedTicketProducts.getSeniorPricing(), selectedTicketProducts
                            .getSeniorCategoryId().orNull(), seniorTicketCount, selectedTicketProducts.getDtiStoreId());
        }

        // The remaining setters copy order-level data from the selection; the purchaser is the
        // signed-in user's SWID from the authentication manager.
        builder.setWebStoreId(selectedTicketProducts.getWebStoreId());
        builder.setSessionId(selectedTicketProducts.getSessionId());
        builder.setPurchaserSwid(authenticationManager.getUserSwid());
        builder.setDestinationId(selectedTicketProducts.getDestinationId());
        builder.setIsGovIdRequired(selectedTicketProducts.isGovIdRequired());
        // Absent optional values are passed on as null.
        builder.setSellableOnDate(selectedTicketProducts.getSellableOnDate().orNull());
        builder.setStartDateTime(selectedTicketProducts.getStartDateTime());
        builder.setProductCategoryType(selectedTicketProducts.getProductCategoryType());
        builder.setStartDateTime(selectedTicketProducts.getStartDateTime());
        // TODO this needs to be refactored to reduce the amount of selectedTicketProducts fetch()
        builder.setTicketDisplayName(selectedTicketProducts.getTicketDisplayNames().orNull());
        builder.setTicketOneDayDisplayDate(selectedTicketProducts.getOneDayDisplayDate().orNull());
        builder.setTicketTwoDayDisplayDate(selectedTicketProducts.getTwoDayDisplayDate().orNull());

        // The built form is returned to the base class, which getTicketOrderForm reads from
        // afterwards.
        return builder.build();
    }

    @Override
    protected void trackFreezeOrderError(String errorTitle, String errorMessage, Integer errorStatusCode) {
        // Each error tracker passes the same keys to the shared trackOrderError and differs only
        // in the service name, e.g. "ticket_sales_freeze_order" here.
        trackOrderError(errorTitle, errorMessage, "failed.service", "ticket_sales_freeze_order",
                "error.statuscode", errorStatusCode);
    }

    @Override
    protected void trackCreateOrderError(String errorTitle, String errorMessage, Integer errorStatusCode) {
        trackOrderError(errorTitle, errorMessage, "failed.service", "ticket_sales_create_order",
                "error.statuscode", errorStatusCode);
    }
    
    @Override
    protected void trackTosCreateOrderError(String errorTitle, String errorMessage, Integer errorStatusCode) {
        trackOrderError(errorTitle, errorMessage, "failed.service", "ticket_sales_tos_create_order",
                "error.statuscode", errorStatusCode);
    }

    @Override
    protected void trackPurchaseOrderError(String errorTitle, String errorMessage, Integer errorStatusCode) {
        trackOrderError(errorTitle, errorMessage, "failed.service", "ticket_sales_purchase_order",
                "error.statuscode", errorStatusCode);
    }

    @Override
    protected void trackUserProfilePaymentError(String errorTitle, String errorMessage, Integer errorStatusCode) {
        trackOrderError(errorTitle, errorMessage, "failed.service", "ticket_sales_fetch_profile_and_payment",
                "error.statuscode", errorStatusCode);
    }

    @Override
    protected List<TicketAssignModel> getTicketAssignModelList(SelectedTicketProducts selectedTicket) {
        TicketOrderForm ticketOrderForm = getTicketOrderForm();
        Preconditions.checkState(ticketOrderForm.getTicketCount() > 0, "No tickets found in ticket order.");

        int index = 0;
        List<TicketAssignModel> ticketAssignModelList = Lists.newArrayList();

        Integer adultsTickets = selectedTicket.getNumberOfAdultTickets();
        Integer childTickets = selectedTicket.getNumberOfChildTickets();
        // As in buildOrder, a null senior count counts as zero.
        Integer seniorTickets = selectedTicket.getNumberOfSeniorTickets() != null ? selectedTicket.getNumberOfSeniorTickets() : 0;
        // The adult and child Integers are unboxed for the sum.
        Integer totalNumberOfTickets = adultsTickets + childTickets + seniorTickets;
        // When a government id is required, every ticket is assigned to the purchaser and no
        // assignment models are built, so the returned list is empty.
        if (selectedTicket.isGovIdRequired()) {
            for (int i = 0; i < totalNumberOfTickets; i++) {
                // getPurchaser returns an Optional; get throws if no purchaser is set.
                ticketOrderForm.assignTicket(i, ticketOrderForm.getPurchaser().get());
            }
        } else {
            // Index 0 defaults to the purchaser only when adult tickets exist and nobody is
            // assigned there yet, so an earlier friend choice for ticket 0 is kept.
            if (adultsTickets > 0 && ticketOrderForm.getUserDataContainerForTicketIndex(0) == null) {
                // The purchaser as a default value for primary ticket assignment
                ticketOrderForm.assignTicket(0, ticketOrderForm.getPurchaser().get());
            }
            // Indices run across the groups in adult, senior, child order, e.g. 2 adults, 1 senior
            // and 1 child give adults 0 and 1, senior 2 and child 3.
            for (int i = 0; i < adultsTickets; i++) {
                ticketAssignModelList.add(createTicketAssignModel(selectedTicket, AgeGroup.ADULT, selectedTicket.getAdultATSCode().orNull(), index));
                index++;
            }
            for (int i = 0; i < seniorTickets; i++) {
                ticketAssignModelList.add(createTicketAssignModel(selectedTicket, AgeGroup.SENIOR, selectedTicket.getSeniorATSCode().orNull(), index));
                index++;
            }
            for (int i = 0; i < childTickets; i++) {
                ticketAssignModelList.add(createTicketAssignModel(selectedTicket, AgeGroup.CHILD, selectedTicket.getChildATSCode().orNull(), index));
                index++;
            }
        }
        return ticketAssignModelList;
    }

    /**
     * Builds one row model for a ticket index, filling in a placeholder guest when the order form
     * has nobody assigned at that index.
     */
    private TicketAssignModel createTicketAssignModel(SelectedTicketProducts selectedTicketProducts, AgeGroup ageGroup, String atsCode, int ticketIndex) {
        String title = null;
        // The display names Optional must be present; get throws if it is absent.
        DisplayNames ticketDisplays = selectedTicketProducts.getTicketDisplayNames().get();
        if (ticketDisplays.getTicketTitle().isPresent()) {
            // The title stays null when the display names carry no ticket title.
            title = ticketDisplays.getTicketTitle().get().getTitle(DisplayNameMap.Type.PLAIN_TEXT);
        }

        // Reads whoever is currently assigned at this index, including friends set by
        // onActivityResult.
        UserDataContainer userDataContainer = getTicketOrderForm().getUserDataContainerForTicketIndex(ticketIndex);
        if (userDataContainer == null) {
            // The placeholder's guest id is the index as text, e.g. "2" for the third ticket; it
            // is not stored back into the order form.
            userDataContainer = UserDataContainer.newBuilder().setGuestLocalId(String.valueOf(ticketIndex)).build();
        }

        return TicketAssignModel.newBuilder()
                .setTicketDisplayTitle(title)
                .setAgeGroup(ageGroup)
                .setNumberOfSelectedDays(selectedTicketProducts.getNumberOfSelectedDays())
                .setUserDataContainer(userDataContainer)
                .setAtsCode(atsCode)
                .setTicketIndex(ticketIndex)
                .setAvatar(userDataContainer.getAvatar())
                .build();
    }

    @Override
    protected void trackOrderSummaryState(TicketSalesCheckoutManager ticketSalesCheckoutManager, SelectedTicketProducts
            selectedTicketProducts) {
        // Party size is the sum of the three counts, with a null senior count treated as zero,
        // e.g. 2 adults, 1 child, 0 seniors give 3.
        int adultTickets = selectedTicketProducts.getNumberOfAdultTickets();
        int childTickets = selectedTicketProducts.getNumberOfChildTickets();
        int seniorTickets = selectedTicketProducts.getNumberOfSeniorTickets() != null ? selectedTicketProducts.getNumberOfSeniorTickets() : 0;

        final Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        context.put("party.size", adultTickets + childTickets + seniorTickets);
        context.put("party.makeup", TicketSalesAnalyticsUtil.getAnalyticsPartyMakeUp(selectedTicketProducts));
        context.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store", "Consumer");
        // %1$s inserts the same order id in both events, e.g. id X gives "event34:X,scView:X"; the
        // id is looked up from the current form's id.
        context.put("&&events", String.format("event34:%1$s,scView:%1$s",
                ticketSalesCheckoutManager.getOrderId(getTicketOrderForm().getFormId())));
        // Sent as a page state, not an action, tagged with this class's simple name.
        ticketSalesAnalyticsHelper.trackStateWithSTEM(
                "commerce/tktsales/confirmandpurchase", getClass().getSimpleName(), context);
    }

    @Subscribe
    @Override
    public void onFreezeTicketOrderEvent(FreezeTicketOrderEvent event) {
        // Exists only so Otto registers the handler for this subclass; all handling is in the
        // superclass.
        super.onFreezeTicketOrderEvent(event);
    }

    @Subscribe
    @Override
    public void onTosCreateTicketOrderEvent(TosCreateTicketOrderEvent event) {
        super.onTosCreateTicketOrderEvent(event);
    }

    @Subscribe
    @Override
    public void onCreateTicketOrderEvent(CreateTicketOrderEvent event) {
        super.onCreateTicketOrderEvent(event);
    }

    @Subscribe
    @Override
    public void onPurchaseTicketOrderEvent(PurchaseTicketOrderEvent event) {
        super.onPurchaseTicketOrderEvent(event);
    }

    @Subscribe
    @Override
    public void onFetchUserIdentificationProfileAndPayment(ProfileManager.UserIdProfileAndPaymentEvent event) {
        super.onFetchUserIdentificationProfileAndPayment(event);
    }

    @Subscribe
    @Override
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        super.onFetchProfile(event);
    }

    @Override
    protected int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType) {
        // The resource id depends on the payment type and is chosen by the strings provider.
        return stringsProvider.getPurchaseButtonCaptionStringId(supportedPaymentType);
    }

    @Override
    protected List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType) {
        // Returns the list of message resource ids the base class shows in the purchase spinner
        // for this payment type.
        return stringsProvider.getPurchaseSpinnerMessageResourceList(supportedPaymentType);
    }
}
