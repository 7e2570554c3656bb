/*
 * Shows a guest's orders as a list with sticky headers, unlinked ones first, and lets the user
 * pick unlinked orders, up to a limit, to link to the account through the link manager. Orders,
 * the lookup model and the categories come from the arguments or the saved state in onCreate,
 * updateUI builds the rows in onCreateView, and onActivityCreated wires the button. Link results
 * arrive in onLinkEntitlementDataEvent: full success hands off to the listener, while partial
 * success re-fetches orders, and handleFetchOrdersSuccess then shows the banner. The row lists,
 * lastSelectedOrders and the banner title and message are shared state that several paths set
 * before showErrorBanner reads them.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import static com.evtetec.pelretia.commons.utils.CollectionsUtils.isNullOrEmpty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDataModel;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkOrderModel;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkUnLinkAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkingListAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.OrderLinkingAnalyticsConstants;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * A fragment contains UI elements of the Order List alignments, user can select orders and click button to link
 * order
 * to park ticket.
 */
public class OrderLinkingListFragment extends OrderLinkingBaseFragment
        implements OrderLinkUnLinkAdapter.OrderLinkUnLinkAction {

    /**
     * These three keys are used both for the arguments in newInstance and for the saved state, so
     * onCreate can read either source with the same keys.
     */
    private static final String ORDERS_INFO = "orders";

    private static final String INPUT_DATAS = "inputDatas";

    private static final String ORDER_CATEGORY_INFO = "orders_categories";

    private RecyclerView recyclerView;

    private OrderLinkingListAdapter adapter;

    private Button linkButton;

    private OrdersResponse orders;

    private LinkOrderDataModel model;

    /**
     * Orders marked linked in the latest link event; refreshParty only reports back to the
     * activity when this is non-empty.
     */
    private List<OrdersResponse.Order> linkedOrdersList;

    private ArrayList<OrderCategory> categories;

    private List<OrderLinkOrderModel> linkedOrders;

    /**
     * Row models for unlinked orders, the same objects handed to the adapter, so enabled and
     * selected changes made here show after notifyDataSetChanged.
     */
    private List<OrderLinkOrderModel> unLinkedOrders;

    /**
     * Selected rows of unLinkedOrders, recomputed by blockOthersWhenReachToTheLimitOrders;
     * updateUI also uses it to carry the selection across a rebuild.
     */
    private List<OrderLinkOrderModel> lastSelectedOrders;

    /**
     * Taken from the first link event that supplies one and kept while non-empty, so a retry after
     * a partial link does not replace it.
     */
    private String firstLinkedConfirmationNumber;

    /**
     * Set after a partial link so the next successful fetch shows the prepared banner once and
     * then clears the flag.
     */
    private boolean isPartialLinked;

    /**
     * Selection cap, replaced in onCreate by the remote config value when that value is positive.
     */
    private int maxSelectNum = 5;// default link order number.

    /**
     * Banner text read by showErrorBanner; link events and callLinkOrders overwrite it, and the
     * title is null for the account share limit.
     */
    private String bannerTitle;

    private String bannerMessage;

    public static OrderLinkingListFragment newInstance(OrdersResponse orders, LinkOrderDataModel model,
                                                       ArrayList<OrderCategory> categories) {
        // Stores the three inputs as serializable arguments that onCreate reads back when there is
        // no saved state.
        OrderLinkingListFragment fragment = new OrderLinkingListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ORDERS_INFO, orders);
        args.putSerializable(INPUT_DATAS, model);
        args.putSerializable(ORDER_CATEGORY_INFO, categories);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Saved state takes precedence over the arguments, because onSaveInstanceState writes the
        // same three keys.
        if (savedInstanceState != null) {
            orders = (OrdersResponse) savedInstanceState.getSerializable(ORDERS_INFO);
            model = (LinkOrderDataModel) savedInstanceState.getSerializable(INPUT_DATAS);
            categories = (ArrayList<OrderCategory>) savedInstanceState.getSerializable(ORDER_CATEGORY_INFO);
        } else if (savedInstanceState == null) {
            orders = (OrdersResponse) args.getSerializable(ORDERS_INFO);
            model = (LinkOrderDataModel) args.getSerializable(INPUT_DATAS);
            categories = (ArrayList<OrderCategory>) args.getSerializable(ORDER_CATEGORY_INFO);
        }

        // Created before onCreateView so that updateUI can clear and refill them.
        linkedOrders = Lists.newArrayList();
        unLinkedOrders = Lists.newArrayList();
        lastSelectedOrders = Lists.newArrayList();

        // Defaults, so a banner from a failed fetch has text even before any link event.
        bannerTitle = getString(R.string.shdr_order_link_common_error_banner_title);
        bannerMessage = getString(R.string.shdr_order_link_common_error_banner_message);

        // Runs before the view is built, so the limit check in updateUI already uses the
        // configured cap.
        getMaxLinkLimitFromRemoteConfig();

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ORDERS_INFO, orders);
        outState.putSerializable(INPUT_DATAS, model);
        outState.putSerializable(ORDER_CATEGORY_INFO, categories);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_link_order, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.scrollable_child);
        linkButton = (Button) v.findViewById(R.id.btn_continue);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderLinkingListAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        setStickyHeadersAdapter(adapter, recyclerView);
        // Builds rows from the orders held since onCreate; this also sets the button text and
        // enabled state.
        updateUI(orders);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the orders field, which the fetch handlers don't replace, so the state tracked on
        // resume reflects the initial list.
        trackOrderLinkingListState(orders);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Captured once from the lists updateUI filled during onCreateView; the click handler
        // keeps this captured value afterwards.
        final boolean isAllLinked = isNullOrEmpty(unLinkedOrders) && !isNullOrEmpty(linkedOrders);
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllLinked) {
                    trackAction("AlreadyLinked");
                    // Nothing new was linked, so no confirmation number is passed on.
                    listener.onLinkComplete(null);
                } else {
                    trackAction("Link");

                    // Checked before showing progress, so the offline case shows the network
                    // banner without a spinner.
                    if (linkManager.isServiceReachable()) {
                        showProgress();
                        callLinkOrders();
                    } else {
                        showNetworkErrorBanner();
                    }
                }
            }
        });
    }

    @Subscribe
    public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent event) {

        // Only filled while empty, so the first linked order across several events wins.
        if (TextUtils.isEmpty(firstLinkedConfirmationNumber)) {
            firstLinkedConfirmationNumber = event.getFirstLinkedOrder() == null ? null : event.getFirstLinkedOrder()
                    .getConfirmationNumber();
        }

        if (event.isSuccess()) {
            linkedOrdersList = getLinkedOrders(event.getOrders());
            trackSuccessfullyLinkState(linkedOrdersList);
            hideProgress();
            listener.onLinkComplete(firstLinkedConfirmationNumber);

        } else {
            // Reset to the common text on every failed event, so a limit message from an earlier
            // failure doesn't linger.
            bannerTitle = getString(R.string.shdr_order_link_common_error_banner_title);
            bannerMessage = getString(R.string.shdr_order_link_common_error_banner_message);
            if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_TICKET_LINKED) {
                bannerTitle = getString(R.string.shdr_order_link_account_max_limit_error_banner_title);
                // The cap is inserted into the message; with the default of 5, the text reports 5.
                bannerMessage = String.format(getString(R.string.shdr_order_link_account_max_limit_error_banner_message), maxSelectNum);
            } else if (event.getTnpReason() == TicketsAndPassesValidateEntitlement.Reason.MAX_ACCOUNT_LINKED) {
            	// The account share limit banner shows only a message, with no title.
            	bannerTitle = null;
                bannerMessage = getString(R.string.shdr_order_link_account_max_account_share_limit_error_banner_message);
            }

            // No order in the event was linked, so the banner is shown at once and no reload
            // happens.
            if (isNullOrEmpty(getLinkedOrders(event.getOrders()))) {

                trackUserAlert(bannerMessage, bannerTitle);
                hideProgress();
                showErrorBanner();

            } else {// some of the orders were linked.

                // Rows whose confirmation number matches a linked order are replaced with models
                // built from that order, taking its linked and selected flags.
                linkedOrdersList = getLinkedOrders(event.getOrders());
                for (int i = 0; i < linkedOrdersList.size(); i++) {
                    for (int j = 0; j < unLinkedOrders.size(); j++) {
                        if (isSameOrder(unLinkedOrders.get(j), linkedOrdersList.get(i))) {
                            OrderLinkOrderModel model = transferOrderLinkOrderModel(linkedOrdersList.get(i));
                            unLinkedOrders.set(j, model);
                        }
                    }
                }

                trackSuccessfullyLinkState(linkedOrdersList);

                // The reload below runs updateUI, and handleFetchOrdersSuccess then shows the
                // banner text prepared above.
                isPartialLinked = true;
                callGetOrdersList();
            }

        }

    }

    @Override
    public void handleFetchOrdersFail(LinkManager.LinkOrderDataEvent event) {
        // Shows whatever banner text is current, which may come from an earlier link failure.
        hideProgress();
        showErrorBanner();
        trackUserAlert(bannerMessage, bannerTitle);
    }

    @Override
    public void handleFetchOrdersSuccess(LinkManager.LinkOrderDataEvent event) {
        hideProgress();
        OrdersResponse response = event.getPayload();

        // A null payload leaves the list as it is, but a pending partial-link banner is still
        // shown.
        if (response != null) {
            updateUI(response);
            trackOrderLinkingListState(response);
        }
        if (isPartialLinked) {
            showErrorBanner();
            trackUserAlert(bannerMessage, bannerTitle);
            isPartialLinked = false;
        }

    }


    /**
     * update max number of order link limit.
     */
    private void getMaxLinkLimitFromRemoteConfig() {
        // Reads the RemoteConfig cached in shared preferences; a missing config or a limit of zero
        // or less keeps the current cap.
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(
                getContext(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        if (remoteConfig != null && remoteConfig.getValues() != null &&
                remoteConfig.getValues().getMaxOrderLinkingLimit() > 0) {
            maxSelectNum = remoteConfig.getValues().getMaxOrderLinkingLimit();
        }
    }

    private void showErrorBanner() {
        // Retry re-runs callLinkOrders with the current selection; when nothing is linkable, that
        // reloads the orders instead.
        showErrorBanner(bannerTitle, bannerMessage,
                new ErrorBannerFragment.ErrorBannerListener() {
                    @Override
                    public void onErrorBannerRetry(String tag) {
                        // Dismissed before progress shows, so the spinner isn't hidden behind the
                        // banner.
                        dismissErrorBanner();
                        showProgress();
                        callLinkOrders();
                    }

                    @Override
                    public void onErrorBannerDismiss(String tag) {

                    }
                }, true);
    }

    /**
     * update linked orders and unlinked orders to ui.
     */
    private void updateUI(OrdersResponse response) {
        // The adapter and both lists are emptied first, so repeated calls don't duplicate rows.
        adapter.clearItems();
        unLinkedOrders.clear();
        linkedOrders.clear();
        if (!isNullOrEmpty(response.getUnlinked())) {
            adapter.addStickyHeader(getString(R.string.shdr_order_link_select_order), null, false);
            // keep the previous selection when the list is rebuilt.
            if (isNullOrEmpty(lastSelectedOrders)) {
                for (OrdersResponse.Order order : response.getUnlinked()) {
                    // convert Order model to OrderLinkOrderModel model (which contains an attr isEnabled )
                    OrderLinkOrderModel model = transferOrderLinkOrderModel(order);
                    unLinkedOrders.add(model);
                    adapter.addUnLinkList(model);
                }
            } else {
                // Drops earlier selections that are no longer unlinked; if A and B were selected
                // and the server now returns B and C unlinked, only B is kept.
                lastSelectedOrders = extractUnLinkedFromLastSelected(lastSelectedOrders, response.getUnlinked());
                for (OrdersResponse.Order order : response.getUnlinked()) {
                    OrderLinkOrderModel model = transferOrderLinkOrderModel(order);
                    for (OrderLinkOrderModel order1 : lastSelectedOrders) {
                        if (isSameOrder(order1, model)) {
                            // Reusing the earlier object keeps its selected and enabled state on
                            // the rebuilt row.
                            model = order1;
                            break;
                        }
                    }
                    unLinkedOrders.add(model);
                    adapter.addUnLinkList(model);
                }
            }
            linkButton.setText(R.string.shdr_link_order_btn_link);
            // Enabled only while at least one unlinked row is selected.
            linkButton.setEnabled(!isNullOrEmpty(getSelectedOrders(unLinkedOrders)));
        } else {
            // With nothing left to link, the selection is cleared and the button becomes an
            // always-enabled acknowledgement.
            lastSelectedOrders = Lists.newArrayList();
            linkButton.setText(R.string.shdr_link_order_btn_link_Already_OK);
            linkButton.setEnabled(true);
        }

        if (!isNullOrEmpty(response.getLinked())) {
            // the "Already linked" header is told whether unlinked orders are shown above it.
            int topPadding = !isNullOrEmpty(response.getUnlinked()) ? 1 : -1;
            adapter.addStickyHeader(null, getString(R.string.shdr_order_link_already_link), topPadding != -1);

            for (OrdersResponse.Order order : response.getLinked()) {
                OrderLinkOrderModel model = transferOrderLinkOrderModel(order);
                linkedOrders.add(model);
                adapter.addLinkedList(model);
            }
        }

        // Applies the cap to the rebuilt rows and refreshes the adapter.
        blockOthersWhenReachToTheLimitOrders();
    }

    private void trackOrderLinkingListState(OrdersResponse response) {
        // Tracks the select page when any order is unlinked, and the already-linked page
        // otherwise.
        if (!isNullOrEmpty(response.getUnlinked())) {
            trackState("tools/ticketsandpasses/linkorder/select");
        } else {
            trackState("tools/ticketsandpasses/linkorder/alreadylinked");
        }
    }

    private List<OrderLinkOrderModel> extractUnLinkedFromLastSelected(List<OrderLinkOrderModel> lastSelectedOrders, List<OrdersResponse.Order> newUnlinkedOrders) {
        // Keeps the earlier selection order; Guava's toList returns an immutable list, which then
        // replaces lastSelectedOrders.
        return FluentIterable.from(lastSelectedOrders)
                .filter(getLastSelectUnLinkedOrderPredicate(newUnlinkedOrders)).toList();
    }

    private static Predicate<OrderLinkOrderModel> getLastSelectUnLinkedOrderPredicate(final List<OrdersResponse.Order> unLinkedOrders) {
        // True when any order in the given list has the model's confirmation number, compared
        // ignoring case; it scans the whole list for each model.
        return new Predicate<OrderLinkOrderModel>() {
            @Override
            public boolean apply(OrderLinkOrderModel model) {
                return !FluentIterable.from(unLinkedOrders).filter
                        (getLastSelectUnLinkedOrderPredicateFromOrders(model.getConfirmationNumber()))
                        .isEmpty();
            }
        };
    }


    private static Predicate<OrdersResponse.Order> getLastSelectUnLinkedOrderPredicateFromOrders
            (final String confirmationNumber) {
        return new Predicate<OrdersResponse.Order>() {
            @Override
            public boolean apply(OrdersResponse.Order model) {
                return model.getConfirmationNumber().equalsIgnoreCase(confirmationNumber);
            }
        };
    }

    /**
     * the util method transfer Order model to OrderLinkOrderModel mode
     */
    private OrderLinkOrderModel transferOrderLinkOrderModel(OrdersResponse.Order order) {
        // Copies six fields; the enabled flag is not set here and is left to the builder.
        OrderLinkOrderModel.Builder builder = new OrderLinkOrderModel.Builder();
        builder.withCategory(order.getCategory());
        builder.withConfirmationNumber(order.getConfirmationNumber());
        builder.withName(order.getName());
        builder.withPartySize(order.getPartySize());
        builder.withIsSelected(order.isSelected());
        builder.withIsLinked(order.isLinked());

        return builder.build();
    }

    private void callGetOrdersList() {
        // The lookup repeats how the orders were first found: either by confirmation number, or by
        // mobile number, getLastDigital value and country number.
        if (model.getType() == OrderLinkingActivity.OrderLinkType.CONFIRMATION_NUMBER) {
            linkManager.getOrders(getUserSwid(), model.getConfirmationNumber(), categories);
        } else {
            linkManager.getOrders(getUserSwid(), model.getMobileNumber(), model.getLastDigital(), model.getCountryNo(),
                    categories);
        }
    }

    @Override
    public void memberSelected(OrderLinkOrderModel model) {
        // Called by the adapter with the toggled row; the row's selected flag is already set when
        // it arrives.
        trackAction(model.isSelected() ? "Select" : "Unselect");

        for (int i = 0; i < unLinkedOrders.size(); i++) {
            // All rows are re-enabled first; with a cap of 5 and five selected, deselecting one
            // leaves four, so none is disabled again.
            unLinkedOrders.get(i).setEnabled(true); // reset list to avoid block when order is deselect by user.
            if (isSameOrder(unLinkedOrders.get(i), model)) {
                unLinkedOrders.set(i, model);
            }
        }

        blockOthersWhenReachToTheLimitOrders();

        // Relies on lastSelectedOrders, which the previous call has just recomputed.
        linkButton.setEnabled(!isNullOrEmpty(lastSelectedOrders));
    }

    /**
     * when the number limitation is reached, the unlinked orders can't be selectable.
     */
    private void blockOthersWhenReachToTheLimitOrders() {
        lastSelectedOrders = getSelectedOrders(unLinkedOrders);
        // At or above the cap, every unselected row is disabled; below it, nothing is re-enabled
        // here, which is why memberSelected resets the rows first.
        if (lastSelectedOrders.size() >= maxSelectNum) {
            for (OrderLinkOrderModel order : unLinkedOrders) {
                if (!order.isSelected() && order.isEnabled()) {
                    order.setEnabled(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void callLinkOrders() {
        // Only rows that are selected and not yet linked are sent; if there are none, the banner
        // text is reset and the orders are reloaded instead of linking.
        List<OrdersResponse.Order> linkOrders = getCanLinkOrders(unLinkedOrders);
        if (isNullOrEmpty(linkOrders)) {
            bannerTitle = getString(R.string.shdr_order_link_common_error_banner_title);
            bannerMessage = getString(R.string.shdr_order_link_common_error_banner_message);

            callGetOrdersList();
        } else {
            // The request carries the user's swid with the link-order flag set.
            GuestData data = new GuestData.Builder().setSwid(getUserSwid()).isLinkOrder(true).builder();
            linkManager.linkOrders(linkOrders, data);
        }
    }

    private boolean isSameOrder(OrderLinkOrderModel model, OrdersResponse.Order order1) {
        // Orders are matched by confirmation number, ignoring case, here and in the overload
        // below.
        return model.getConfirmationNumber().equalsIgnoreCase(order1.getConfirmationNumber());
    }

    private boolean isSameOrder(OrderLinkOrderModel model, OrderLinkOrderModel order1) {
        return model.getConfirmationNumber().equalsIgnoreCase(order1.getConfirmationNumber());
    }


    public List<OrderLinkOrderModel> getSelectedOrders(List<OrderLinkOrderModel> orderModels) {
        // Guava filtering keeps the input order and returns an immutable list.
        return FluentIterable.from(orderModels)
                .filter(new Predicate<OrderLinkOrderModel>() {
                    @Override
                    public boolean apply(OrderLinkOrderModel model) {
                        return model.isSelected();
                    }
                }).toList();
    }

    public List<OrdersResponse.Order> getLinkedOrders(List<OrdersResponse.Order> orders) {
        // Used both for full success and to detect a partial link in onLinkEntitlementDataEvent.
        return FluentIterable.from(orders)
                .filter(new Predicate<OrdersResponse.Order>() {
                    @Override
                    public boolean apply(OrdersResponse.Order model) {
                        return model.isLinked();
                    }
                }).toList();
    }

    public List<OrdersResponse.Order> getCanLinkOrders(List<OrderLinkOrderModel> orders) {
        // Builds fresh Order objects from the row models, copying back the same fields
        // transferOrderLinkOrderModel copies out.
        List<OrdersResponse.Order> linkOrders = Lists.newArrayList();
        for (OrderLinkOrderModel model : orders) {
            if (model.isSelected() && !model.isLinked()) {
                OrdersResponse.Order.Builder builder = new OrdersResponse.Order.Builder();
                builder.withCategory(model.getCategory());
                builder.withConfirmationNumber(model.getConfirmationNumber());
                builder.withName(model.getName());
                builder.withPartySize(model.getPartySize());
                builder.withIsSelected(model.isSelected());
                builder.withIsLinked(model.isLinked());
                linkOrders.add(builder.build());
            }
        }

        return linkOrders;
    }

    private void trackAction(String action) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", "LinkOrder");

        analyticsHelper.trackAction(action, contextData);
    }

    @Override
    public void trackTabAction(String tabName) {
    }

    private void trackState(String state) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();

        analyticsHelper.trackStateWithSTEM(state, this.getClass().getSimpleName(), contextData);
    }

    private void trackSuccessfullyLinkState(List<OrdersResponse.Order> linkedOrdersList) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("claim.ticket", "1");
        contextData.put("ticket.type", "order");
        contextData.put("claim.order", String.valueOf(linkedOrdersList.size()));

        StringBuilder orderTypes = new StringBuilder();
        int tempTypeNum = 0;
        // Each OrderResource counts linked orders whose confirmation number starts with its
        // prefix; the other resources append "countNAME:", and Others gets the remainder. With 3
        // orders and other counts of 2 and 0, Others gets 1.
        for (OrderLinkingAnalyticsConstants.OrderResource resource : EnumSet.allOf(OrderLinkingAnalyticsConstants.OrderResource.class)) {
            int typeNum = 0;
            for (OrdersResponse.Order order : linkedOrdersList) {
                if (order.getConfirmationNumber().startsWith(resource.getStarting())) {
                    typeNum++;
                }
            }
            if (resource != OrderLinkingAnalyticsConstants.OrderResource.Others) {
                orderTypes.append(typeNum);
                orderTypes.append(resource.name());
                orderTypes.append(":");
                tempTypeNum += typeNum;
            } else {
                // The absolute difference is used, so if prefixes overlap and the counts sum past
                // the list size, the result is still non-negative.
                orderTypes.append(Math.abs(linkedOrdersList.size() - tempTypeNum));
                orderTypes.append(resource.name());
            }
        }

        contextData.put("order.source", orderTypes.toString());

        StringBuilder orderIds = new StringBuilder();
        for (OrdersResponse.Order order : linkedOrdersList) {
            orderIds.append(order.getConfirmationNumber());
            orderIds.append(",");
        }

        // drop the trailing separator, if any
        contextData.put("orderid", orderIds.length() > 0
                ? orderIds.toString().substring(0, orderIds.toString().length() - 1) : "");

        analyticsHelper
                .trackStateWithSTEM("tools/ticketsandpasses/linkorder/claim/confirmation", this.getClass()
                        .getSimpleName(), contextData);
    }

    @Override
    public boolean onBackPressed() {
        // Before the back press is handled, the host activity is told about any linked orders.
        refreshParty();
        return false;
    }

    private void refreshParty() {
        // Reports only when a link event produced linked orders and the host is an
        // OrderLinkingActivity.
        if (!isNullOrEmpty(linkedOrdersList) && getActivity() instanceof OrderLinkingActivity) {
            ((OrderLinkingActivity) getActivity()).setLinkComplete(firstLinkedConfirmationNumber);
        }
    }
}
