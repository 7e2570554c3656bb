/*
 * Shows the signed-in user's early entry orders as a pull-to-refresh list inside a My Plans tab. A
 * fetch is started through fastPassManager when the fragment resumes with a pending refresh, or
 * after the tab was first made visible, and the result comes back as an Otto event handled by
 * onEarlyEntryMyPlansInfoEvent. A success is kept in the session and on disk under the user's swid
 * and then drawn. A failure falls back to that stored copy or to the empty state, and may raise an
 * error or network banner. The isFirstVisible and isTabSelect flags gate the loading dialog, the
 * banners and analytics.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.early_entry;

import android.os.Bundle;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrders;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.SHDRFastPassPTRFragment;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.fastpassui.utils.ErrorInfo;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.BaseModel;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the card listener so that redeem and change-date taps on a card reach onClickRedeem
 * and goToChooseDatePage.
 */
public class SHDREarlyEntryFragment extends SHDRFastPassPTRFragment implements SHDREarlyEntryCardAdapter.EarlyEntryCardListener {
    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    private SHDREarlyEntryAdapter earlyEntryAdapter;

    /**
     * Starts as an empty response so the adapter built in onActivityCreated gets a non-null model;
     * each success event or cache fallback replaces it.
     */
    private SHDREarlyEntryListResponse infoModel = new SHDREarlyEntryListResponse();
    /**
     * Holds the status of the most recent UnSuccessStatusException, cleared by a successful
     * fetch; 404 is treated as "no plans"
     * in both the list and the error banner.
     */
    private int statusCode;
    /**
     * True when the tab was made visible before its view existed, and false again once it is made
     * visible with a view.
     */
    private boolean isFirstVisible = false;
    /**
     * True when the tab is made visible after its view exists; trackTabAction reports only while
     * it is set.
     */
    private boolean isTabSelect = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Creates the adapter
        earlyEntryAdapter = new SHDREarlyEntryAdapter(getContext(), time, this, this.infoModel);

        //Attach to the recycler view
        recyclerView.setAdapter(earlyEntryAdapter);
        //Set the adapter to the sticky header
        setStickyHeadersAdapter(earlyEntryAdapter);
        //Set the header view for the List a.k.a PTR view
        setPTRHeaderView(time);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the pending flag stops the next resume from fetching again, but isFirstVisible
        // is not cleared here, so while it stays true every resume fetches.
        if (getSession().getRefreshMyPlansPending() || isFirstVisible) {
            getSession().setRefreshMyPlansPending(false);
            updateMyPlans();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view is created; then only the flags are set
        // and the fetch waits for onResume. With a view, a refresh is marked pending and onResume
        // is called directly so the fetch runs at once; a hint of false changes nothing.
        if (getView() == null && isVisibleToUser) {
            isFirstVisible = true;
            isTabSelect = false;
        } else if (getView() != null && isVisibleToUser) {
            isFirstVisible = false;
            isTabSelect = true;
            getSession().setRefreshMyPlansPending(true);
            onResume();
        }
    }

    @Override
    public void updateMyPlans() {
        // The loading dialog appears only on the first-visible path; the list arrives later
        // through onEarlyEntryMyPlansInfoEvent.
        if (isFirstVisible) {
            dialog.show();
        }
        fastPassManager.getEarlyEntryList(authenticationManager.getUserSwid());
    }

    @Override
    protected void trackTabAction(final String analyticsData) {
        if (isTabSelect) {
            myPlansAnalyticsHelper.trackActionForTabs(analyticsData);
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        // The host application must implement DLRFastPassUIComponentProvider, or this cast throws
        // ClassCastException.
        DLRFastPassUIComponent component = ((DLRFastPassUIComponentProvider) getActivity()
                .getApplication()).getDLRFastPassUIComponent();
        component.inject(this);
    }

    @Subscribe
    public void onEarlyEntryMyPlansInfoEvent(SHDRCoreFastPassManagerImpl.SHDREarlyEntryPlanEvent event) {
        // Resetting statusCode on success keeps an earlier 404 from forcing the empty state onto
        // the new list.
        if (event.isSuccess()) {
            infoModel = event.getPayload();
            statusCode = 0;
            saveEarlyEntryMyplanData(infoModel);
            showUserPlans();
        } else {
            Throwable exception = event.getThrowable();
            if (exception != null) {
                // Only this exception type carries a status, so any other failure leaves
                // statusCode as the last success or failure set it.
                if (exception instanceof UnSuccessStatusException) {
                    UnSuccessStatusException statusException = (UnSuccessStatusException) exception;
                    statusCode = statusException.getStatusCode();
                }
            }
            // If the session or disk holds plans, they become infoModel and the list is redrawn;
            // otherwise the empty state is shown.
            SHDREarlyEntryListResponse cachedPlans = getUserPlans();
            if (cachedPlans != null) {
                infoModel = cachedPlans;
                showUserPlans();
            } else {
                hideLoadingView();
                showNoPlansContainer();
                trackEmptyState();
            }
            // A 404 counts as "no plans" and raises no banner; otherwise a banner appears only
            // while the tab is visible, chosen by whether the network is reachable.
            if (statusCode != 404 && (isTabSelect || isFirstVisible)) {
                if (myPlansFragmentActions.getNetworkReachabilityHandler().hasConnection()) {
                    showGenericErrorBanner();
                } else {
                    myPlansFragmentActions.getNetworkReachabilityHandler().showNetworkBanner();
                }
            }
        }
    }

    private void showNoPlansContainer() {
        showNoPlansContainer(getResources().getString(R.string.icon_reservations), getResources().getString(R.string.early_entry_view_itinerary_no_user_plans));
    }

    /**
     * Rebuilds the whole list from infoModel: usable orders under date headers, then unusable ones
     * under one expired-or-used header.
     */
    private void showUserPlans() {
        hideLoadingView();
        SHDREarlyEntryAdapter adapter = (SHDREarlyEntryAdapter) recyclerView.getAdapter();
        adapter.clearItems();
        // With the header key reset, the first usable order always gets a date header.
        lastUsedDateHeaderString = "";

        // A 404 shows the empty state even when infoModel holds plans, as happens after a failed
        // fetch loads the cached copy.
        if (statusCode == 404 || CollectionsUtils.isNullOrEmpty(infoModel.getOrders()) || CollectionsUtils
                .isNullOrEmpty(infoModel.getProductInstances())) {
            trackEmptyState();
            showNoPlansContainer();
        } else {
            hideNoPlansContainer();
            List<SHDREarlyEntryOrder> orders = Lists.newArrayList();
            List<SHDREarlyEntryOrder> allAvailableOrders = Lists.newArrayList();
            List<SHDREarlyEntryOrder> allNotAvailableOrders = Lists.newArrayList();

            for (Map.Entry<String, SHDREarlyEntryOrders> entry : infoModel.getOrders().entrySet()) {
                for (SHDREarlyEntryOrder order : entry.getValue().getOrders()) {
                    // The card adapter can't bind an order whose product is missing from the
                    // response, so such an order gets no card.
                    if (infoModel.getProductInstances().get(order.getProductInstanceId()) != null) {
                        orders.add(order);
                    }
                }
            }

            // The orders are split by BaseModel's can-use predicate and each half is sorted with
            // the same comparator built from time.
            if (orders.size() > 0) {
                allAvailableOrders.addAll(FluentIterable
                        .from(orders)
                        .filter(BaseModel.getCanUsePredicate())
                        .toList());

                allNotAvailableOrders.addAll(FluentIterable
                        .from(orders)
                        .filter(Predicates.not(BaseModel.getCanUsePredicate()))
                        .toList());

                Collections.sort(allAvailableOrders, sorter.getEarlyEntryMyPlanComparator(time));
                Collections.sort(allNotAvailableOrders, sorter.getEarlyEntryMyPlanComparator(time));

                for (SHDREarlyEntryOrder order : allAvailableOrders) {
                    // A usable order gets a card only when its own visit date string is also a key
                    // in the orders map.
                    if (infoModel.getOrders().get(order.getVisitDate()) != null) {
                        Calendar timeCalendar;

                        // An unparseable visit date is reported and replaced by the current time,
                        // so that card sits under today's header.
                        try {
                            timeCalendar = getCalendarFromDate(time.getServiceDateFormatter().parse(order.getVisitDate()));
                        } catch (ParseException e) {
                            ExceptionHandler.parse(e).handleException();
                            timeCalendar = Calendar.getInstance();
                        }

                        String timeStr = time.getServiceDateFormatter().format(timeCalendar.getTime());
                        String newheader = "";

                        if (timeCalendar != null) {
                            // The key joins year and day of year, so two orders on day 45 of the
                            // same year give the same key; a header is added only when the key
                            // differs from the previous card's.
                            newheader = newheader + timeCalendar.get(Calendar.YEAR) + timeCalendar.get(Calendar.DAY_OF_YEAR);
                        }

                        if (!lastUsedDateHeaderString.equals(newheader)) {
                            adapter.addDate(timeStr);
                            lastUsedDateHeaderString = newheader;
                        }

                        adapter.addCard(order, infoModel);
                    }
                }

                // Unusable orders get no date headers, only the single expired-or-used header
                // above them.
                if (!CollectionsUtils.isNullOrEmpty(allNotAvailableOrders)) {
                    adapter.addUserOrExpiredHeader(getString(R.string.myplan_expired_or_used_button_message));
                    for (SHDREarlyEntryOrder order : allNotAvailableOrders) {
                        adapter.addCard(order, infoModel);
                    }
                }
            }


            // Reports the number of usable orders, 0 when there are none, and only while the tab
            // is visible.
            if (isTabSelect || isFirstVisible) {
                myPlansAnalyticsHelper
                        .trackEarlyEntryState((CollectionsUtils.isNullOrEmpty(allAvailableOrders) ? 0 : allAvailableOrders.size()));
            }
        }
    }

    /**
     * Looks in the session first, then on disk under the user's swid joined to the class's simple
     * name; a disk hit is put back into the session. Returns null when neither holds a response.
     */
    private SHDREarlyEntryListResponse getUserPlans() {
        SHDREarlyEntryListResponse response = getSession().getEarlyEntryListResponse();
        if (response == null) {
            SHDREarlyEntryListResponse infoModel = null;
            Object earlyEntryObject = persistenceManager
                    .retrieveModelFromDisk(authenticationManager.getUserSwid() + SHDREarlyEntryListResponse.class
                            .getSimpleName());
            if (earlyEntryObject instanceof SHDREarlyEntryListResponse) {
                infoModel = (SHDREarlyEntryListResponse) earlyEntryObject;
                getSession().setEarlyEntryListResponse(infoModel);
            }
            response = infoModel;
        }
        return response;
    }

    /**
     * Reports zero plans, but only while the tab is visible.
     */
    private void trackEmptyState() {
        if (isTabSelect || isFirstVisible) {
            myPlansAnalyticsHelper.trackEarlyEntryState(0);
        }
    }

    private void saveEarlyEntryMyplanData(SHDREarlyEntryListResponse model) {
        getSession().setEarlyEntryListResponse(model);
        // Uses the same key that getUserPlans reads back.
        persistenceManager
                .writeModelToDisk(authenticationManager.getUserSwid() + SHDREarlyEntryListResponse.class
                        .getSimpleName(), model);
    }

    @Override
    protected void showGenericErrorBanner() {
        // A banner with no retry action and no listener that the user can dismiss.
        ErrorInfo errorInfo = new ErrorInfo.Builder(getString(R.string.fp_error_banner_conflicts_message),
                getString(R.string.fp_error_banner_try_again))
                .withListener(null)
                .withIsRetry(false)
                .withIsTransactional(false)
                .withIsCancelable(true)
                .withHierarchy(null)
                .builder();

        showErrorBanner(errorInfo);

    }

    @Override
    public void onClickRedeem(final SHDREarlyEntryOrder order, final SHDREarlyEntryListResponse response) {
        // The manager's early entry cache is cleared before the redeem page is opened.
        fastPassManager.cleanEarlyEntryPlanCache();
        myPlansFragmentActions.goToEarlyEntryRedemPage(order, response);
        myPlansAnalyticsHelper.trackEarlyEntryCTAClicked("RedeemEPEP", order, "Plans");
    }

    @Override
    public void goToChooseDatePage(final String url, final SHDREarlyEntryOrder order) {
        myPlansFragmentActions.goToChooseDatePage(url, order);
        myPlansAnalyticsHelper.trackEarlyEntryCTAClicked("EPEPChangeDate", order, "Plans");
    }
}
