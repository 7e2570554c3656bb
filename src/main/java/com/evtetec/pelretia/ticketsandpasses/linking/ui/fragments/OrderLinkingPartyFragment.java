/*
 * Builds and manages the party-selection screen for linking orders, in a DCS or a non-DCS mode
 * chosen from the link type. On first load it asks the link manager for the user's parties; the
 * reply arrives as a bus event, and the fragment splits it into eligible and non-eligible rows for
 * one adapter, then requests a guest token. Each tap on an eligible row reruns the selection rules
 * that disable conflicting rows. The continue button sends either an eligibility check or a DCS
 * validation request. A successful reply triggers a user-info cookie sync, whose event hands query
 * data and the cookie to the host activity's select-date page, so the token, request and response
 * fields must be filled in that order.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.sync.UserInfoCookieSetEvent;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDCSCreatePartyValidationEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderPartiesCheckEligibilityDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkLinkMoreAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkPartyEmptyAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkUnSelectedAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkingPartyAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.adapter.OrderLinkingStickyHeaderAdapter;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnOrderLinkingPartyListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.views.RecyclerViewTouchDisabler;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.OrderLinkingUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkPartyResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyDescriptionsMap;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.TicketType;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host activity must implement OrderLinkingPartyAction and OnOrderLinkingPartyListener, which
 * onAttach enforces. The four adapter callback interfaces implemented here are handed to the
 * adapter as this.
 */
public class OrderLinkingPartyFragment extends OrderLinkingPanelBaseFragment implements OrderLinkLinkMoreAdapter
        .OrderLinkMoreAction, OrderLinkPartyEmptyAdapter.BuyTicketsAction, OrderLinkUnSelectedAdapter
        .OrderLinkUnSelectedAction, OrderLinkingStickyHeaderAdapter.HeaderAction {

    /**
     * Bundle key shared by the factories, onCreate and onSaveInstanceState for the serialized
     * category list.
     */
    public static final String ORDER_CATEGORIES = "orders_categories";

    private View loadingView;
    private RecyclerView recyclerView;
    private Button linkButton;
    private OrderLinkingPartyAdapter adapter;
    /**
     * Categories passed to the non-DCS party fetch in callGetParty; the DCS fetch uses the product
     * identifiers instead.
     */
    private ArrayList<OrderCategory> categories;
    private OnOrderLinkingPartyListener listener;
    private OrderLinkingPartyAction action;
    /**
     * Stored by onTokenEvent and later passed to syncAndCheckUserInfo once either continue request
     * succeeds.
     */
    private String guestToken;
    private GuestData guestData;

    private String bannerTitle;
    private String bannerMessage;
    /**
     * Set in onCreate and cleared after the first fetch, so a view recreated on the same instance
     * does not fetch again.
     */
    private boolean isFirstLoad;
    private boolean isShowScan;

    /**
     * Snapshot of the selected eligible rows, kept across reloads so updateUI can restore the
     * selection. It is always assigned Guava immutable lists, so it is replaced rather than
     * modified.
     */
    private List<OrderLinkPartyModel> lastSelectedParties;
    /**
     * Maps an order confirmation number to every eligible DCS model of that order, including those
     * not shown as rows. prepareDCSCreatePartyValidationRequest uses it to expand a selected order
     * row into all its visual ids.
     */
    private Map<String, ArrayList<OrderLinkPartyModel>> eligibledOrderPartyModelList;
    /**
     * Same grouping as the eligible map, built from the non-eligible list only to decide which
     * party of an order gets a row.
     */
    private Map<String, ArrayList<OrderLinkPartyModel>> noneligibledOrderPartyModelList;
    private OrderPartyDescriptionsMap descriptionsMap;
    private RecyclerViewTouchDisabler touchDisabler;
    private LinkType linkType;
    /**
     * Kept from the eligibility event until the cookie event, where it is serialized into the
     * select-date query.
     */
    private OrderPartyEligibilityResponse orderPartyEligibilityResponse;

    private List<OrderLinkPartyModel> nonEligibleParties;
    /**
     * Rows shown in the eligible section, one per party or one per order in DCS mode; the
     * selection rules change the enabled flags on these models.
     */
    private List<OrderLinkPartyModel> eligibledParties;
    /**
     * Selection limit used by blockOthersWhenReachToTheLimit; 5 unless the cached remote config
     * holds a positive value.
     */
    private int maxSelectNum = 5;
    private String stickyHeaderTitle;
    /**
     * Built on continue in DCS mode and read again in prepareDCSHeaderData when the cookie event
     * arrives.
     */
    private DCSCreatePartyValidationRequest dcsCreatePartyValidationRequest;
    private boolean isDCS;
    private String productTypeId;
    private String name;
    private String productPackageId;

    /**
     * Factory for the non-DCS path: only categories and link type go into the arguments, so the
     * product fields stay null.
     */
    public static OrderLinkingPartyFragment newInstance(ArrayList<OrderCategory> categories, LinkType linkType) {
        OrderLinkingPartyFragment fragment = new OrderLinkingPartyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_CATEGORIES, categories);
        bundle.putSerializable("link_type", linkType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for the DCS path; the product type id, name and package id later go into the party
     * fetch, the validation request and the select-date query.
     */
    public static OrderLinkingPartyFragment newInstance(ArrayList<OrderCategory> categories, LinkType linkType,
                                                        String productTypeId, String name, String productPackageId) {
        OrderLinkingPartyFragment fragment = new OrderLinkingPartyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_CATEGORIES, categories);
        bundle.putSerializable("link_type", linkType);
        bundle.putString("productTypeId", productTypeId);
        bundle.putString("name", name);
        bundle.putString("productPackageId", productPackageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A restored fragment reads its state from the saved bundle instead of the arguments, so
        // values saved in onSaveInstanceState win over the originals.
        if (savedInstanceState != null) {
            categories = (ArrayList<OrderCategory>) savedInstanceState.getSerializable(ORDER_CATEGORIES);
            isShowScan = savedInstanceState.getBoolean("is_show_scan_by_confirmation_link");
            linkType = (LinkType) savedInstanceState.getSerializable("link_type");
            if (savedInstanceState.containsKey("productTypeId")) {
                // The keys are present only when the fragment was saved in DCS mode;
                // Bundle.getString returns the fallback when the stored value is null.
                productTypeId = savedInstanceState.getString("productTypeId", "disney-concierge-services");
            }
            if (savedInstanceState.containsKey("name")) {
                name = savedInstanceState.getString("name", "");
            }
            if (savedInstanceState.containsKey("productPackageId")) {
                productPackageId = savedInstanceState.getString("productPackageId",
                        "ticket-group-disney-concierge-services-standard");
            }
        } else if (savedInstanceState == null) {
            // First creation reads the factory arguments; getBoolean yields false because neither
            // factory puts the scan flag.
            categories = (ArrayList<OrderCategory>) bundle.getSerializable(ORDER_CATEGORIES);
            isShowScan = bundle.getBoolean("is_show_scan_by_confirmation_link");
            linkType = (LinkType) bundle.getSerializable("link_type");
            if (bundle.containsKey("productTypeId")) {
                productTypeId = bundle.getString("productTypeId");
            }
            if (bundle.containsKey("name")) {
                name = bundle.getString("name");
            }
            if (bundle.containsKey("productPackageId")) {
                productPackageId = bundle.getString("productPackageId");
            }
        }
        // The lists and maps are created fresh here and only cleared afterwards, so every later
        // method can use them without null checks.
        nonEligibleParties = Lists.newArrayList();
        eligibledParties = Lists.newArrayList();
        lastSelectedParties = Lists.newArrayList();
        // Reads the limit before any view exists; it needs getContext, which is available once the
        // fragment is attached.
        getMaxLinkLimitFromRemoteConfig();
        isFirstLoad = true;

        // Fixed for the life of the fragment; it picks the fetch call, the continue request, the
        // model builder, the titles and the extra selection rules.
        isDCS = OrderLinkingUtils.isDCS(linkType);

        eligibledOrderPartyModelList = new HashMap<>();
        noneligibledOrderPartyModelList = new HashMap<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ORDER_CATEGORIES, categories);
        outState.putSerializable("is_show_scan_by_confirmation_link", isShowScan);
        outState.putSerializable("link_type", linkType);
        // Product fields are written only in DCS mode, matching the containsKey checks in
        // onCreate.
        if (isDCS) {
            outState.putString("productTypeId", productTypeId);
            outState.putString("name", name);
            outState.putString("productPackageId", productPackageId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_linking_party, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_child);
        linkButton = (Button) view.findViewById(R.id.btn_continue);
        loadingView = view.findViewById(R.id.tickets_and_passes_order_link_create_party_loader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter survives view recreation, so rows and selection state from the previous view
        // are shown again without a refetch.
        if (adapter == null) {
            adapter = new OrderLinkingPartyAdapter(getContext(), time, this, this, this, this, linkType);
        }
        recyclerView.setAdapter(adapter);
        setStickyHeadersAdapter(adapter, recyclerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.shdr_order_link_epep_party_title);
        linkButton.setText(R.string.shdr_link_order_btn_continue);
        // Reflects any selection kept in memory; memberSelect and updateUI update the flag
        // afterwards.
        linkButton.setEnabled(!CollectionsUtils.isNullOrEmpty(lastSelectedParties));
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackContinueAction();
                // When the service is unreachable, no request is sent and only the network banner
                // is shown.
                if (linkManager.isServiceReachable()) {
                    showProgress();
                    if (isDCS) {
                        // The request is stored in a field because prepareDCSHeaderData reads it
                        // after validation succeeds.
                        dcsCreatePartyValidationRequest = prepareDCSCreatePartyValidationRequest();
                        linkManager.checkDCSCreatePartyValidation(dcsCreatePartyValidationRequest);
                    } else {
                        // Only the selected rows among the eligible list are sent along with the
                        // user's swid.
                        guestData = new GuestData.Builder().setSwid(getUserSwid()).isLinkOrder(true).builder();
                        linkManager.checkOrderPartiesEligibility(guestData.getSwid(),
                                getSelectedParties(eligibledParties));
                    }
                } else {
                    showNetworkErrorBanner();
                }
            }
        });
        // With the default of 5 and only positive config values accepted, this reread runs only if
        // the limit was set to zero or less.
        if(maxSelectNum<=0){
            getMaxLinkLimitFromRemoteConfig();
        }
        // Starts the fetch whose LinkOrderPartiesDataEvent drives updateUI.
        if (isFirstLoad) {
            callGetParty();
            isFirstLoad = false;
        }
    }

    @Subscribe
    public void onTokenEvent(HybridWebViewManager.TokenEvent tokenEvent) {
        // On success the token is kept for the later cookie sync; on failure no token is stored
        // and the general banner is shown.
        if (tokenEvent.isSuccess()) {
            guestToken = tokenEvent.getPayload().getGuestToken();
        } else {
            showGeneralErrorBanner();
        }
    }

    @Subscribe
    public void onSyncAndCheckUserInfoEvent(UserInfoCookieSetEvent event) {
        // Ends the progress shown by the continue click, which stays visible through both the
        // request and the cookie sync.
        hideProgress();
        if (event.isSuccess()) {
            String cookie = event.getCookie();
            if (action != null) {
                if (isDCS) {
                    // DCS data comes from the stored validation request, so this branch relies on
                    // the continue click having set it.
                    String data = prepareDCSHeaderData();
                    action.goToHybridSelectDatePage(data, cookie, linkType);
                } else {
                    // Gson escapes characters such as <, > and = by default; disabling that keeps
                    // them literal in the JSON appended after getData=.
                    String data = "?getData=" + new GsonBuilder().disableHtmlEscaping().create().toJson
                            (orderPartyEligibilityResponse);
                    action.goToHybridSelectDatePage(data, cookie, linkType);
                }
            }
        } else {
            showGeneralErrorBanner();
        }
    }

    @Override
    protected void showProgress() {
        // Shows the loading message only when the base dialog exists; otherwise progress is not
        // shown at all.
        if (dialog != null) {
            dialog.setText(R.string.shdr_order_link_epep_party_loading_msg);
            dialog.show();
        }
    }

    @Subscribe
    public void onLinkOrderPartiesCheckEligibilityDataEvent(LinkOrderPartiesCheckEligibilityDataEvent event) {
        // The payload is stored first because the cookie event that follows reads it.
        if (event.isSuccess()) {
            orderPartyEligibilityResponse = event.getPayload();
            orderPartyEligibilityResponse.getAvailablePurchaseDates();
            orderPartyEligibilityResponse.isPartySizeModifiable();
            orderPartyEligibilityResponse.getPartySize();
            orderPartyEligibilityResponse.getVisualIdList();
            // Progress stays up on success; onSyncAndCheckUserInfoEvent hides it.
            hybridWebViewManager.syncAndCheckUserInfo(guestToken);
        } else {
            hideProgress();
            // A typed error supplies its own title and message resources; an untyped failure falls
            // back to the general banner.
            if (event.getCurrentErrorType() != null) {
                LinkOrderPartiesCheckEligibilityDataEvent.LinkOrderPartiesCheckEligibilityErrorType
                        linkOrderPartiesCheckEligibilityErrorType = event.getCurrentErrorType();
                bannerTitle = getString(linkOrderPartiesCheckEligibilityErrorType.getErrorTitle());
                bannerMessage = getString(linkOrderPartiesCheckEligibilityErrorType.getErrorMessage());
                showErrorBanner();
                trackUserAlert(bannerMessage, bannerTitle);
            } else {
                showGeneralErrorBanner();
            }
        }
    }

    @Subscribe
    public void onLinkOrderPartiesDataEvent(LinkManager.LinkOrderPartiesDataEvent event) {
        // Hides the progress started in callGetParty whatever the outcome.
        hideProgress();
        if (event.isSuccess()) {
            updateUI(event.getPayload());
            // The token is requested only after parties load, so guestToken holds whatever the
            // last successful TokenEvent stored.
            hybridWebViewManager.getToken("com.evtetec.pelretia.android.mdx.guest", authenticationManager.getUserSwid());
        } else {
            // On failure the list is reduced to the empty container and continue is hidden,
            // leaving no way to select.
            adapter.clearItems();
            adapter.addEmptyContainer();
            linkButton.setVisibility(View.GONE);
            showGeneralErrorBanner();
        }
    }

    @Subscribe
    public void onLinkOrderDCSCreatePartyValidationEvent(LinkOrderDCSCreatePartyValidationEvent event) {
        if (event.isSuccess()) {
            // Mirrors the eligibility handler: success moves on to the cookie sync with the stored
            // token, failure hides progress and shows a banner.
            hybridWebViewManager.syncAndCheckUserInfo(guestToken);
        } else {
            hideProgress();
            if (event.getCurrentErrorType() != null) {
                LinkOrderDCSCreatePartyValidationEvent.CreatePartyValidationErrorType createPartyValidationErrorType = event.getCurrentErrorType();
                bannerTitle = getString(createPartyValidationErrorType.getErrorTitle());
                bannerMessage = getString(createPartyValidationErrorType.getErrorMessage());
                showErrorBanner();
                trackUserAlert(bannerMessage, bannerTitle);
            } else {
                showGeneralErrorBanner();
            }
        }
    }

    /**
     * Sets the shared banner fields before showing, because showErrorBanner and the tracking read
     * them.
     */
    private void showGeneralErrorBanner() {
        bannerTitle = getString(R.string.shdr_order_link_common_error_banner_title);
        bannerMessage = getString(R.string.shdr_order_link_epep_party_englible_error_common_message);
        showErrorBanner();
        trackUserAlert(bannerMessage, bannerTitle);
    }

    private void callGetParty() {
        showProgress();
        // Clears the manager's cached parties for this link type before asking again, so the next
        // event carries fresh data.
        linkManager.cleanOrderParties(linkType);
        if (isDCS) {
            DCSCreatePartyRequest dcsCreatePartyRequest =
                    new DCSCreatePartyRequest("shdr_mobile", "mobile", getUserSwid(), productTypeId, productPackageId);
            linkManager.getDCSOrderParties(dcsCreatePartyRequest);
        } else {
            linkManager.getOrderParties(getUserSwid(), categories);
        }
    }

    private void showErrorBanner() {
        // Dismiss and retry are both no-ops, so a retry from the banner does not refetch.
        showErrorBanner(bannerTitle, bannerMessage, new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerDismiss(String errorBannerTag) {
            }

            @Override
            public void onErrorBannerRetry(String errorBannerTag) {
            }
        }, false);
    }

    private void updateUI(OrderLinkPartyResponse response) {
        // Every row, list and order map is rebuilt from the response, while lastSelectedParties
        // survives to restore the selection.
        adapter.clearItems();
        eligibledParties.clear();
        nonEligibleParties.clear();
        eligibledOrderPartyModelList.clear();
        noneligibledOrderPartyModelList.clear();
        linkButton.setVisibility(View.VISIBLE);
        // Only null lists count as empty here; two empty lists fall through and produce just the
        // link-more row.
        if (response == null || (response.getEligible() == null && response.getNonEligible() == null)) {
            adapter.addEmptyContainer();
            linkButton.setVisibility(View.GONE);
            if (action != null) {
                disableConfirmPanel();
                action.goToLinkMore();
            }
        } else {
            // An empty or null eligible list skips this section and drops any remembered selection
            // further down.
            if (!CollectionsUtils.isNullOrEmpty(response.getEligible())) {
                OrderLinkPartyModel orderLinkPartyModel;
                // No earlier selection: the header count starts at 0 and every model comes
                // straight from the response.
                if (CollectionsUtils.isNullOrEmpty(lastSelectedParties)) {
                    addHeader(0);
                    for (OrderLinkPartyResponse.Party party : response.getEligible()) {
                        if (isDCS) {
                            orderLinkPartyModel = transferDCSOrderLinkPartyModel(party, eligibledOrderPartyModelList);
                            String incomingOrderConfirmationNumber = orderLinkPartyModel.getOrderConfirmationNumber();
                            // Orders collapse to one row: transferDCSOrderLinkPartyModel has
                            // already put the model in the map, so only the first party of each
                            // confirmation number is shown. It carries the order's size; for
                            // example, three parties under one number give one row of size 3.
                            if (OrderLinkingUtils.isOrder(incomingOrderConfirmationNumber)) {
                                if (isFirstPartyInOrder(eligibledOrderPartyModelList, incomingOrderConfirmationNumber)) {
                                    orderLinkPartyModel.setOrderPartySize(getPartySize(incomingOrderConfirmationNumber, response.getEligible()));
                                    eligibledParties.add(orderLinkPartyModel);
                                    adapter.addUnSelectedList(orderLinkPartyModel);
                                }
                            } else {
                                eligibledParties.add(orderLinkPartyModel);
                                adapter.addUnSelectedList(orderLinkPartyModel);
                            }
                        } else {
                            orderLinkPartyModel = transferOrderLinkPartyModel(party);
                            eligibledParties.add(orderLinkPartyModel);
                            adapter.addUnSelectedList(orderLinkPartyModel);
                        }
                    }

                } else {
                    // Earlier selections no longer in the eligible response are dropped before the
                    // header count is formatted.
                    lastSelectedParties = extractEligibleFromLastSelected(lastSelectedParties, response.getEligible());
                    addHeader(lastSelectedParties.size());
                    for (OrderLinkPartyResponse.Party party : response.getEligible()) {
                        OrderLinkPartyModel localOrderLinkPartyModel;
                        if (isDCS) {
                            // The map still receives the freshly built model, so later request
                            // expansion uses the visual ids from this response.
                            localOrderLinkPartyModel = transferDCSOrderLinkPartyModel(party, eligibledOrderPartyModelList);
                        } else {
                            localOrderLinkPartyModel = transferOrderLinkPartyModel(party);
                        }

                        // A fresh model matching an earlier selection is replaced by the old
                        // instance, which keeps its selected state. Matching goes by confirmation
                        // number for orders and by visual id otherwise.
                        for (OrderLinkPartyModel item : lastSelectedParties) {
                            if (isSamePartyItem(localOrderLinkPartyModel, item)) {
                                localOrderLinkPartyModel = item;
                                break;
                            }
                        }

                        if (isDCS) {
                            String incomingOrderConfirmationNumber = localOrderLinkPartyModel.getOrderConfirmationNumber();
                            if (OrderLinkingUtils.isOrder(incomingOrderConfirmationNumber)) {
                                if (isFirstPartyInOrder(eligibledOrderPartyModelList, incomingOrderConfirmationNumber)) {
                                    localOrderLinkPartyModel.setOrderPartySize(getPartySize(incomingOrderConfirmationNumber, response.getEligible()));
                                    eligibledParties.add(localOrderLinkPartyModel);
                                    adapter.addUnSelectedList(localOrderLinkPartyModel);
                                }
                            } else {
                                eligibledParties.add(localOrderLinkPartyModel);
                                adapter.addUnSelectedList(localOrderLinkPartyModel);
                            }
                        } else {
                            eligibledParties.add(localOrderLinkPartyModel);
                            adapter.addUnSelectedList(localOrderLinkPartyModel);
                        }
                    }
                }
            } else {
                // No eligible parties means nothing can stay selected.
                lastSelectedParties = Lists.newArrayList();
            }
            // Non-eligible rows get their own sticky header, with the learn-more text appended to
            // the subtitle and also passed as the link.
            if (!CollectionsUtils.isNullOrEmpty(response.getNonEligible())) {
                final String link = getString(R.string.shdr_order_link_epep_party_non_englible_learn_more);
                String nonEnglibleSubtitle = getLinkPartyNoEnglibleSubTitle() + " " + link;
                OrderLinkPartyModel orderLinkPartyModel;
                descriptionsMap = response.getDescriptions();
                // The last flag is whether any eligible rows exist above this header.
                adapter.addStickyHeader(null, nonEnglibleSubtitle, link,
                        !CollectionsUtils.isNullOrEmpty(response.getEligible()));
                for (OrderLinkPartyResponse.Party party : response.getNonEligible()) {
                    if (isDCS) {
                        orderLinkPartyModel = transferDCSOrderLinkPartyModel(party, noneligibledOrderPartyModelList);
                        String incomingOrderConfirmationNumber = orderLinkPartyModel.getOrderConfirmationNumber();
                        if (OrderLinkingUtils.isOrder(incomingOrderConfirmationNumber)) {
                            if (isFirstPartyInOrder(noneligibledOrderPartyModelList, incomingOrderConfirmationNumber)) {
                                orderLinkPartyModel.setOrderPartySize(getPartySize(incomingOrderConfirmationNumber, response
                                        .getNonEligible()));
                                nonEligibleParties.add(orderLinkPartyModel);
                                adapter.addSelectedList(orderLinkPartyModel);
                            }
                        } else {
                            nonEligibleParties.add(orderLinkPartyModel);
                            adapter.addSelectedList(orderLinkPartyModel);
                        }
                    } else {
                        orderLinkPartyModel = transferOrderLinkPartyModel(party);
                        nonEligibleParties.add(orderLinkPartyModel);
                        adapter.addSelectedList(orderLinkPartyModel);
                    }
                }
            }
            // Every non-empty response ends with the link-more row, after both sections.
            adapter.addLinkMore();
            // Selection rules are reapplied only when an earlier selection survived, and continue
            // is enabled exactly in that case.
            if (!CollectionsUtils.isNullOrEmpty(lastSelectedParties)) {
                blockDiffOneDayTicket(lastSelectedParties);
                blockOthersWhenReachToTheLimit();
                if (isDCS) {
                    blockOthersWhenSelectedTicketOrder();
                    blockOthersWhenSelectedDiffType();
                }
                linkButton.setEnabled(true);
            } else {
                linkButton.setEnabled(false);
            }
            recyclerView.smoothScrollToPosition(0);
            trackState();
        }
    }

    /**
     * The title resource is a format string that receives the selected count; for example, a count
     * of 2 fills its placeholder with 2.
     */
    private void addHeader(int enableItemNums) {
        stickyHeaderTitle = String.format(getLinkPartyEnglibleTitle(), enableItemNums);
        adapter.addStickyHeader(stickyHeaderTitle, getLinkPartyEnglibleSubTitle(), null, false);
    }

    /**
     * Unlock Recyclerview to scroll.
     */
    public void unlockRecyclerView() {
        recyclerView.removeOnItemTouchListener(touchDisabler);
        recyclerView.invalidate();
    }

    /**
     * Lock Recyclerview to prevent the scroll.
     */
    public void lockRecyclerView() {
        // A single touch disabler is created lazily and reused, so unlockRecyclerView removes the
        // same instance that was added.
        if (touchDisabler == null) {
            touchDisabler = new RecyclerViewTouchDisabler();
        }
        recyclerView.invalidate();
        recyclerView.addOnItemTouchListener(touchDisabler);
    }

    /**
     * Keeps the earlier selections still found in the eligible response; Guava's toList returns an
     * immutable list.
     */
    private List<OrderLinkPartyModel> extractEligibleFromLastSelected(List<OrderLinkPartyModel> selected, List<OrderLinkPartyResponse.Party> eligible) {
        return FluentIterable.from(selected)
                .filter(getLastSelectEligiblePartyPredicate(eligible)).toList();
    }

    /**
     * An order model survives if any eligible party has its confirmation number; any other model
     * survives if some party has its visual id. Both comparisons ignore case.
     */
    private static Predicate<OrderLinkPartyModel> getLastSelectEligiblePartyPredicate(final List<OrderLinkPartyResponse
                                                                                              .Party> eligibleParties) {
        return new Predicate<OrderLinkPartyModel>() {
            @Override
            public boolean apply(OrderLinkPartyModel input) {
                String incomingOrderConfirmationNumber = input.getOrderConfirmationNumber();
                if (OrderLinkingUtils.isOrder(incomingOrderConfirmationNumber)) {
                    return !FluentIterable.from(eligibleParties).filter(getLastSelectEligibleOrderPartyPredicateFromParty(incomingOrderConfirmationNumber)).isEmpty();
                } else {
                    return !FluentIterable.from(eligibleParties).filter(getLastSelectEligiblePartyPredicateFromParty(input.getVisualId())).isEmpty();
                }
            }
        };
    }

    /**
     * Calls equalsIgnoreCase on the party's confirmation number, so every eligible party must have
     * one when an order is checked.
     */
    private static Predicate<OrderLinkPartyResponse.Party> getLastSelectEligibleOrderPartyPredicateFromParty(final String orderConfirmationNumber) {
        return new Predicate<OrderLinkPartyResponse.Party>() {
            @Override
            public boolean apply(OrderLinkPartyResponse.Party input) {
                return input.getOrderConfirmationNumber().equalsIgnoreCase(orderConfirmationNumber);
            }
        };
    }


    /**
     * Visual-id match for non-order selections, compared ignoring case.
     */
    private static Predicate<OrderLinkPartyResponse.Party> getLastSelectEligiblePartyPredicateFromParty(final String visualId) {
        return new Predicate<OrderLinkPartyResponse.Party>() {
            @Override
            public boolean apply(OrderLinkPartyResponse.Party input) {
                return input.getVisualId().equalsIgnoreCase(visualId);
            }
        };
    }

    /*
    Disables unselected one-day tickets dated differently from a selected one-day ticket.
     */
    private void blockDiffOneDayTicket(List<OrderLinkPartyModel> selectedParties) {
        // A model is one-day when its formatted start and end strings are equal. For each selected
        // one-day ticket, every unselected one-day ticket with a different start string is
        // disabled; multi-day rows stay as they are.
        for (OrderLinkPartyModel lastModel : lastSelectedParties) {
            if (lastModel.getStartDateTime(getContext(), time).equalsIgnoreCase(lastModel.getEndDateTime(getContext(), time))) {
                for (OrderLinkPartyModel current : eligibledParties) {
                    if (!current.isSelected()) {
                        boolean condition = current.getStartDateTime(getContext(), time).equalsIgnoreCase(current
                                .getEndDateTime(getContext(), time)) &&
                                !lastModel.getStartDateTime(getContext(), time).equalsIgnoreCase(current
                                        .getStartDateTime(getContext(), time));
                        if (condition) {
                            current.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /*
    Disables unselected parties once the selection limit is reached.
     */
    private void blockOthersWhenReachToTheLimit() {
        // With the default limit of 5, the fifth selection disables every other unselected row
        // that is still enabled.
        if (lastSelectedParties.size() >= maxSelectNum) {
            for (OrderLinkPartyModel current : eligibledParties) {
                if (!current.isSelected() && current.isEnabled()) {
                    current.setEnabled(false);
                }
            }
        }
        // Refreshes the list after every rule pass, even when the limit is not reached.
        adapter.notifyDataSetChanged();
    }

    /*
    An order can't be combined with other parties.
     */
    private void blockOthersWhenSelectedTicketOrder() {
        // If any selected row is an order, all unselected rows are disabled. Selecting a non-order
        // row disables only the unselected order rows.
        for (OrderLinkPartyModel lastModel : lastSelectedParties) {
            String orderConfirmationNumber = lastModel.getOrderConfirmationNumber();
            if (OrderLinkingUtils.isOrder(orderConfirmationNumber)) {
                for (OrderLinkPartyModel current : eligibledParties) {
                    if (!current.isSelected()) {
                        current.setEnabled(false);
                    }
                }
            } else {
                for (OrderLinkPartyModel current : eligibledParties) {
                    if (OrderLinkingUtils.isOrder(current.getOrderConfirmationNumber())) {
                        if (!current.isSelected()) {
                            current.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /*
    Dated tickets can't be combined with annual passes or GA tickets.
     */
    private void blockOthersWhenSelectedDiffType() {
        // Uses OrderLinkingUtils to classify each selected row by confirmation number, category
        // and ticket type. Unselected rows outside the selected row's group are disabled.
        for (OrderLinkPartyModel lastModel : lastSelectedParties) {
            OrderCategory category = lastModel.getCategory();
            TicketType ticketType = lastModel.getTicketType();
            String orderConfirmationNumber = lastModel.getOrderConfirmationNumber();
            if (OrderLinkingUtils.isDatedTicket(orderConfirmationNumber, category, ticketType)) {
                for (OrderLinkPartyModel current : eligibledParties) {
                    if (!current.isSelected()) {
                        OrderCategory currentCategory = current.getCategory();
                        TicketType currentTicketType = current.getTicketType();
                        String currentOrderConfirmationNumber = current.getOrderConfirmationNumber();
                        if (!OrderLinkingUtils.isDatedTicket(currentOrderConfirmationNumber, currentCategory, currentTicketType)) {
                            current.setEnabled(false);
                        }
                    }
                }
            } else if (OrderLinkingUtils.isAnnualPass(orderConfirmationNumber, category) || OrderLinkingUtils
                    .isGATicket(orderConfirmationNumber, ticketType)) {
                for (OrderLinkPartyModel current : eligibledParties) {
                    if (!current.isSelected()) {
                        String currentOrderConfirmationNumber = current.getOrderConfirmationNumber();
                        OrderCategory currentCategory = current.getCategory();
                        TicketType currentTicketType = current.getTicketType();
                        if (!OrderLinkingUtils.isAnnualPass(currentOrderConfirmationNumber, currentCategory) && !OrderLinkingUtils
                                .isGATicket(currentOrderConfirmationNumber, currentTicketType)) {
                            current.setEnabled(false);
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads the RemoteConfig object cached in shared preferences under its class simple name; a
     * missing object, missing values or a limit of zero or less keeps the current limit.
     */
    private void getMaxLinkLimitFromRemoteConfig() {
        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(getContext(), RemoteConfig.class
                .getSimpleName(), null, RemoteConfig.class);
        if (remoteConfig != null && remoteConfig.getValues() != null &&
                remoteConfig.getValues().getMaxOrderLinkingLimit() > 0) {
            maxSelectNum = remoteConfig.getValues().getMaxOrderLinkingLimit();
        }
    }

    /**
     * Non-DCS models carry no ticket type, DCS flag or confirmation number.
     */
    private OrderLinkPartyModel transferOrderLinkPartyModel(OrderLinkPartyResponse.Party response) {
        OrderLinkPartyModel.Builder builder = new OrderLinkPartyModel.Builder();
        builder.withCategory(response.getCategory())
                .withAssignedGuest(response.getAssignedGuest())
                .withEndDateTime(response.getEndDateTime())
                .withStartDateTime(response.getStartDateTime())
                .withAvailableDateList(response.getAvailableDateList())
                .withIsSelected(response.isSelected())
                .withVisualId(response.getVisualId());
        return builder.build();
    }

    /**
     * Besides the DCS fields, order parties get their confirmation number and are appended to the
     * given map under it, creating the list on first sight. Non-order parties are built without
     * touching the map.
     */
    private OrderLinkPartyModel transferDCSOrderLinkPartyModel(OrderLinkPartyResponse.Party response, Map<String, ArrayList<OrderLinkPartyModel>> orderPartyModelList) {
        OrderLinkPartyModel.Builder builder = new OrderLinkPartyModel.Builder();
        builder.withCategory(response.getCategory())
                .withAssignedGuest(response.getAssignedGuest())
                .withEndDateTime(response.getEndDateTime())
                .withStartDateTime(response.getStartDateTime())
                .withAvailableDateList(response.getAvailableDateList())
                .withIsSelected(response.isSelected())
                .withTicketType(response.getTicketType())
                .withVisualId(response.getVisualId())
                .withIsDCS(isDCS);
        String orderConfirmationNumber = response.getOrderConfirmationNumber();
        if (OrderLinkingUtils.isOrder(orderConfirmationNumber)) {
            builder.withOrderConfirmationNumber(orderConfirmationNumber);
            OrderLinkPartyModel model = builder.build();
            // Registering before returning is what lets isFirstPartyInOrder see a list of size 1
            // for the first party of an order.
            if (orderPartyModelList.containsKey(orderConfirmationNumber)) {
                orderPartyModelList.get(orderConfirmationNumber).add(model);
            } else {
                ArrayList<OrderLinkPartyModel> list = new ArrayList<>();
                list.add(model);
                orderPartyModelList.put(orderConfirmationNumber, list);
            }
            return model;
        } else {
            return builder.build();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 202 with RESULT_OK triggers a refetch, which runs the full
        // clean-and-load cycle again.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            callGetParty();
        }
    }

    @Override
    public void goToLinkMore() {
        if (action != null) {
            trackAction("LinkOrder");
            action.goToLinkMore();
        }
    }

    /**
     * Passes the descriptions map taken from the last response with non-eligible parties; it stays
     * null if none has arrived yet.
     */
    @Override
    public void goToDescriptionsPage() {
        if (action != null) {
            action.goToDescriptionsPage(descriptionsMap);
        }
    }

    /**
     * Rebuilds the selection after the adapter has toggled a row and then reapplies all blocking
     * rules, since they only disable and never re-enable.
     */
    @Override
    public void memberSelect(final OrderLinkPartyModel orderLinkPartyModel) {
        trackAction(orderLinkPartyModel.isSelected() ? "Select" : "Unselect");
        // Every row is re-enabled first, and the matching entry is swapped for the instance the
        // adapter passed in, so its selected flag counts.
        for (int i = 0; i < eligibledParties.size(); i++) {
            eligibledParties.get(i).setEnabled(true);
            if (isSamePartyItem(eligibledParties.get(i), orderLinkPartyModel)) {
                eligibledParties.set(i, orderLinkPartyModel);
            }
        }

        // Touches stay blocked from here until the posted rule pass finishes and unlocks the list.
        lockRecyclerView();

        // The header count is taken from the new selection, for example 3 selected rows fill the
        // title's placeholder with 3.
        lastSelectedParties = getSelectedParties(eligibledParties);
        int selectedSize = lastSelectedParties.size();
        stickyHeaderTitle = String.format(getLinkPartyEnglibleTitle(), selectedSize);
        adapter.notifyStickyHeaderDataChange(stickyHeaderTitle);

        // Deferring the rules runs them and the notifyDataSetChanged inside them after the current
        // event has been handled.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                blockDiffOneDayTicket(lastSelectedParties);
                blockOthersWhenReachToTheLimit();
                if (isDCS) {
                    blockOthersWhenSelectedTicketOrder();
                    blockOthersWhenSelectedDiffType();
                }
                unlockRecyclerView();
            }
        });

        // Set right away from the new count, before the posted rules run.
        linkButton.setEnabled(selectedSize > 0);
    }

    /**
     * The kind is decided by the first model only: if it is an order, confirmation numbers are
     * compared, otherwise visual ids, both ignoring case.
     */
    private boolean isSamePartyItem(OrderLinkPartyModel model1, OrderLinkPartyModel model2) {
        if (OrderLinkingUtils.isOrder(model1.getOrderConfirmationNumber())) {
            return model1.getOrderConfirmationNumber().equalsIgnoreCase(model2.getOrderConfirmationNumber());
        } else {
            return model1.getVisualId().equalsIgnoreCase(model2.getVisualId());
        }
    }

    /**
     * Returns a Guava immutable list of the models whose selected flag is set, in their original
     * order.
     */
    private List<OrderLinkPartyModel> getSelectedParties(List<OrderLinkPartyModel> models) {
        return FluentIterable.from(models).filter(new Predicate<OrderLinkPartyModel>() {
            @Override
            public boolean apply(OrderLinkPartyModel input) {
                return input.isSelected();
            }
        }).toList();
    }

    /**
     * A host missing either interface fails at attach with a ClassCastException that names the
     * missing interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            action = (OrderLinkingPartyAction) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OrderLinkingPartyAction");
        }
        try {
            listener = (OnOrderLinkingPartyListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOrderLinkingPartyListener");
        }
    }

    /**
     * The confirm panel is enabled while the fragment is resumed and disabled on pause; updateUI
     * also disables it before going to link-more.
     */
    @Override
    public void onResume() {
        super.onResume();
        enableConfirmPanel(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        disableConfirmPanel();
    }

    @Override
    public String getAnalyticsPageName() {
        // page state is tracked manually in trackState()
        return "ignore";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Confirm-panel answers are forwarded to the host listener.
     */
    @Override
    public void onYesCancel() {
        if (listener != null) {
            listener.onYesCancel();
        }
    }

    @Override
    public void onNoReturn() {
        if (listener != null) {
            listener.onNoReturn();
        }
    }

    /**
     * Tags every action with the link category and store on top of the helper's default context.
     */
    private void trackAction(String name) {
        Map<String, String> params = analyticsHelper.getDefaultContext();
        params.put("link.category", isDCS ? "DCS" : "EPEP");
        params.put("store", "Consumer");
        analyticsHelper.trackAction(name, params);
    }

    /**
     * Reports the selected row count against the total eligible rows; in DCS mode an order counts
     * as one row whatever its party size.
     */
    private void trackContinueAction() {
        Map<String, String> params = analyticsHelper.getDefaultContext();
        params.put("link.category", isDCS ? "DCS" : "EPEP");
        List<OrderLinkPartyModel> selected = getSelectedParties(eligibledParties);
        params.put("search.partysize", CollectionsUtils.isNullOrEmpty(selected) ? "0" : String.valueOf(selected.size
                ()));

        params.put("total.partysize", CollectionsUtils.isNullOrEmpty(eligibledParties) ? "0" : String.valueOf
                (eligibledParties.size()));

        // Theme-park rows count as tickets, annual and seasonal passes as passes, and any other
        // category in neither count.
        int passNums = 0, ticketNums = 0;
        for (OrderLinkPartyModel model : selected) {
            if (model.getCategory() == OrderCategory.THEMEPARK) {
                ticketNums++;
            } else if (model.getCategory() == OrderCategory.ANNUALPASS || model.getCategory() == OrderCategory
                    .SEASONALPASS) {
                passNums++;
            }
        }
        params.put("total.passes", String.valueOf(passNums));
        params.put("total.tickets", String.valueOf(ticketNums));
        params.put("store", "Consumer");
        analyticsHelper.trackAction("PartyContinue", params);
    }

    /**
     * Called at the end of each successful updateUI with the eligible row count and a state name
     * chosen by mode.
     */
    private void trackState() {
        Map<String, String> params = analyticsHelper.getDefaultContext();
        params.put("store", "Consumer");
        params.put("total.partysize", CollectionsUtils.isNullOrEmpty(eligibledParties) ? "0" : String.valueOf
                (eligibledParties.size()));

        String state = isDCS ? "commerce/dcssales/createparty" : "commerce/epepsales/createparty";

        analyticsHelper.trackStateWithSTEM(state, getClass().getSimpleName(), params);
    }

    /**
     * Tracked under the same action name as goToLinkMore before the host is called.
     */
    @Override
    public void gotoBuyTickets() {
        if (action != null) {
            trackAction("LinkOrder");
            action.gotoBuyTickets();
        }
    }

    /**
     * The three text helpers pick the DCS or non-DCS resource by isDCS.
     */
    private String getLinkPartyEnglibleTitle() {
        return getString(isDCS ? R.string.shdr_order_link_dcs_party_englible_title : R.string
                        .shdr_order_link_epep_party_englible_title);
    }

    private String getLinkPartyEnglibleSubTitle() {
        return getString(isDCS ? R.string.shdr_order_link_dcs_party_englible_subtitle : R.string
                        .shdr_order_link_epep_party_englible_subtitle);
    }


    private String getLinkPartyNoEnglibleSubTitle() {
        return getString(isDCS ? R.string.shdr_order_link_dcs_party_no_englible_title : R.string
                        .shdr_order_link_epep_party_no_englible_title);
    }

    /**
     * True only while exactly one model is stored for the number, which holds right after the
     * first party of an order is registered.
     */
    private boolean isFirstPartyInOrder(Map<String, ArrayList<OrderLinkPartyModel>> orderPartyModelList,
                                        String orderConfirmationNumber) {
        return orderPartyModelList.containsKey(orderConfirmationNumber)
                && orderPartyModelList.get(orderConfirmationNumber).size() == 1;
    }

    /**
     * Counts parties in the given list whose confirmation number matches, ignoring case; for
     * example, two parties under the number give 2.
     */
    private int getPartySize(final String orderConfirmationNumber, List<OrderLinkPartyResponse.Party> partyItems) {
        int size = 0;
        for (OrderLinkPartyResponse.Party party : partyItems) {
            if (orderConfirmationNumber.equalsIgnoreCase(party.getOrderConfirmationNumber())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Builds one ticket per visual id, expanding a selected order row into every model stored
     * under its confirmation number.
     */
    private DCSCreatePartyValidationRequest prepareDCSCreatePartyValidationRequest() {
        List<OrderLinkPartyModel> selectedParties = getSelectedParties(eligibledParties);
        ArrayList<DCSCreatePartyValidationRequest.Ticket> tickets = new ArrayList<>();
        String confirmationNumber = "";
        for (OrderLinkPartyModel model : selectedParties) {
            // The request carries the confirmation number of the last selected row visited,
            // because the variable is overwritten on each pass.
            confirmationNumber = model.getOrderConfirmationNumber();
            if (OrderLinkingUtils.isOrder(confirmationNumber)) {
                // The map lookup covers all parties of the order, including those without their
                // own row.
                ArrayList<OrderLinkPartyModel> models = eligibledOrderPartyModelList.get(confirmationNumber);
                for (OrderLinkPartyModel orderLinkPartyModel : models) {
                    DCSCreatePartyValidationRequest.Ticket ticket = new DCSCreatePartyValidationRequest.Ticket(orderLinkPartyModel.getVisualId());
                    tickets.add(ticket);
                }
            } else {
                DCSCreatePartyValidationRequest.Ticket ticket = new DCSCreatePartyValidationRequest.Ticket(model.getVisualId());
                tickets.add(ticket);
            }
        }
        return new DCSCreatePartyValidationRequest(confirmationNumber, productPackageId, tickets, "shdr_mobile", "mobile", productTypeId, getUserSwid());
    }

    /**
     * Builds the select-date query: the party size is the number of tickets in the stored request,
     * followed by either the order number or the joined visual ids, then the product fields.
     */
    private String prepareDCSHeaderData() {
        String confirmationNumber = dcsCreatePartyValidationRequest.getOrderConfirmationNumber();
        StringBuilder dataBuilder = new StringBuilder();
        dataBuilder.append("?partySize=").append(dcsCreatePartyValidationRequest.getTickets().size());
        if (OrderLinkingUtils.isOrder(confirmationNumber)) {
            dataBuilder.append("&orderConfirmationNumber=").append(confirmationNumber);
        } else {
            // Each visual id is prefixed with an underscore and the first character is then cut,
            // so ids A and B give A_B.
            dataBuilder.append("&entitlementAddOnVisualID=");
            StringBuilder builder = new StringBuilder();
            List<DCSCreatePartyValidationRequest.Ticket> tickets = dcsCreatePartyValidationRequest.getTickets();
            for (DCSCreatePartyValidationRequest.Ticket ticket : tickets) {
                builder.append("_" + ticket.getVisualId());
            }
            String idString = builder.toString();
            dataBuilder.append(idString.substring(1));
        }
        // Values are appended as stored, so a null product field shows up as the text null.
        dataBuilder.append("&id=").append(productPackageId).append("&name=").append(name)
                .append("&typeId=").append(productTypeId);
        return dataBuilder.toString();
    }

    /**
     * Callbacks the host activity provides for navigation out of this screen, including the
     * hand-off of query data, cookie and link type to the select-date page.
     */
    public interface OrderLinkingPartyAction {
        void goToLinkMore();

        void gotoBuyTickets();

        void goToDescriptionsPage(OrderPartyDescriptionsMap orderPartyDescriptionsMap);

        void goToHybridSelectDatePage(String data, String cookie, LinkType linkType);
    }
}
