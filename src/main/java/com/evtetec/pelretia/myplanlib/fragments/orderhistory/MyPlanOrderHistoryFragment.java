/*
 * Shows the user's order history in a vertical list and keeps it current. onResume starts a Timer
 * that asks MyPlanManager for order history at once and then every 15 seconds, and pull-to-refresh
 * sends the same request. Results arrive through the Otto subscriber
 * onMyPlanOrderHistoryInfoEvent, which fills the adapter and stops polling once no pending order
 * remains. The orderHistoryFetchType field is shared by the timer, pull-down, discard and result
 * handlers and records what started the current fetch, so failed auto-refreshes stay silent.
 * Adapter clicks send discards to the manager and checkout or detail requests to the host
 * activity's ActionsListener.
 */
package com.evtetec.pelretia.myplanlib.fragments.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.adapters.MyPlanOrderHistoryAdapter;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanPTRFragment;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class MyPlanOrderHistoryFragment extends MyPlanPTRFragment implements
        MyPlanOrderHistoryAdapter.OnOrderHistoryListener {

    @Inject
    Time time;

    @Inject
    MyPlanManager myPlanManager;

    @Inject
    MyPlanNetworkReachabilityManager networkReachabilityManager;

    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;

    private ActionsListener actionsListener;

    private MyPlanOrderHistoryAdapter orderHistoryAdapter;
    private Timer timer;
    /**
     * Period of the polling task in milliseconds, passed to Timer.schedule: 15000 ms is one fetch
     * every 15 seconds.
     */
    private final long AUTO_REFRESH_TIME = 15000;
    /**
     * Passed as the auto-cancel time of the banner shown after a discard succeeds.
     */
    private final int DISCARD_SUCCESS_BANNER_AUTO_CANCEL_TIME = 3000;

    /**
     * Set to DEFAULT on resume and after a discard, to PULL_DOWN on pull-to-refresh, and to
     * AUTO_REFRESH after every result event, so later timer ticks count as auto refreshes.
     */
    private OrderHistoryFetchType orderHistoryFetchType = OrderHistoryFetchType.DEFAULT_FETCH_TYPE;
    private OrderHistoryResponse orderHistoryResponse;

    public enum OrderHistoryFetchType {
        DEFAULT_FETCH_TYPE,
        AUTO_REFRESH_FETCH_TYPE,
        PULL_DOWN_FETCH_TYPE
    }

    /**
     * Injection has to happen here, before onViewCreated reads time and myPlansAnalyticsHelper;
     * the cast throws ClassCastException if the application does not implement
     * MyPlanUIComponentProvider.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyPlanUIComponentProvider)getActivity().getApplication()).getMyPlanUIComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        setPTRHeaderView(time);
    }

    private void initRecyclerView(){
        // Passes this fragment as the click listener, so discard, checkout and complete-order
        // clicks come back to the methods below.
        orderHistoryAdapter = new MyPlanOrderHistoryAdapter(this, time, myPlansAnalyticsHelper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderHistoryAdapter);
    }

    @Override
    public void updateFromPTR() {
        if (myPlansAnalyticsHelper != null) {
            myPlansAnalyticsHelper.trackOrderHistoryPullDownAction();
        }
        if(myPlanManager != null) {
            myPlanManager.getOrderHistoryInfo();
            orderHistoryFetchType = OrderHistoryFetchType.PULL_DOWN_FETCH_TYPE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancelTimer sets timer to null, on pause or when no pending order remains, so a fresh
        // Timer is built here because a cancelled Timer cannot schedule new tasks.
        if(timer == null) {
            timer = new Timer();
        }
        orderHistoryFetchType = OrderHistoryFetchType.DEFAULT_FETCH_TYPE;
        OrderHistoryTimerTask orderHistoryTimerTask = new OrderHistoryTimerTask();
        // A delay of 0 runs the first fetch immediately, then every AUTO_REFRESH_TIME.
        timer.schedule(orderHistoryTimerTask, 0, AUTO_REFRESH_TIME);
    }

    class OrderHistoryTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the work is posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    if(networkReachabilityManager.hasConnection()) {
                        if(myPlanManager != null) {
                            myPlanManager.getOrderHistoryInfo();
                        }
                    }else{
                        // An offline tick shows the network banner only while the type is not
                        // AUTO_REFRESH. The first tick after resume (DEFAULT) warns the user, but
                        // later ticks stay silent.
                        if(orderHistoryFetchType != OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE){
                            networkReachabilityManager.showNetworkBanner();
                        }
                    }

                }

            });
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws IllegalStateException with this message if the host does not implement
        // ActionsListener, so once attach returns, actionsListener is set.
        Preconditions.checkState(context instanceof ActionsListener,
                "activity must implement " + ActionsListener.class.getName());
        actionsListener = (ActionsListener)context;
    }

    @Override
    public void onOrderHistoryDisCardClick(String orderId) {
        if(networkReachabilityManager.hasConnection()){
            if(myPlanManager != null){
                // Shows the superclass dialog while the discard runs. The result comes back
                // through onMyPlanDiscardPendingOrderEvent.
                dialog.show();
                myPlanManager.discardPendingOrder(orderId);
            }
        }else{
            networkReachabilityManager.showNetworkBanner();
        }
    }

    @Override
    public void onOrderHistoryCheckOutClick(String orderId) {
        if(actionsListener != null){
           actionsListener.goToCheckOut(orderId);
        }
    }

    @Override
    public void onOrderHistoryCompleteOrderClick(String orderId) {
        if(actionsListener != null){
            actionsListener.goToDetail(orderId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not in the foreground. onResume builds a new timer.
        cancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onMyPlanOrderHistoryInfoEvent(MyPlanManagerImpl.MyPlanOrderHistoryInfoEvent event) {
        // Runs on both success and failure, so the loading view always clears once a result
        // arrives.
        hideLoadingView();
        if (event.isSuccess()) {
            orderHistoryResponse = event.getPayload();
            // Data is shown if either part exists. For example, a null pending order with a
            // non-null orders list fills the list and stops the timer. A null payload, or both
            // parts null, shows the empty message and polling continues.
            if (orderHistoryResponse != null && (orderHistoryResponse.getPendingOrder() != null || orderHistoryResponse.getOrders() != null)) {
                orderHistoryAdapter.setData(orderHistoryResponse, orderHistoryFetchType);
                orderHistoryAdapter.notifyDataSetChanged();
                if(orderHistoryResponse.getPendingOrder() == null) {
                    //we stop the recursion of the fetching if the pendingOrder is null only
                    cancelTimer();
                }
            } else {
                orderHistoryAdapter.showEmpty(getString(R.string.my_plan_order_history_empty));
            }

            // After any successful result, later ticks are auto refreshes.
            orderHistoryFetchType = OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE;
        } else {
            // Only DEFAULT or PULL_DOWN fetches show the error banner, so a failed background poll
            // shows nothing.
            if(OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE != orderHistoryFetchType) {
                showGenericErrorBanner();
            }
            orderHistoryFetchType = OrderHistoryFetchType.AUTO_REFRESH_FETCH_TYPE;
        }
    }

    @Subscribe
    public void onMyPlanDiscardPendingOrderEvent(MyPlanManagerImpl.MyPlanDiscardPendingOrderEvent event) {
        if (event.isSuccess()) {
            showErrorBannerWithAutoCancel(getString(R.string.my_plan_order_history_discard_banner_message), null, null, false, false, DISCARD_SUCCESS_BANNER_AUTO_CANCEL_TIME);
            // Resets the type so that a failure of the refetch below does show a banner.
            orderHistoryFetchType = OrderHistoryFetchType.DEFAULT_FETCH_TYPE;
            if (myPlanManager != null) {
                myPlanManager.getOrderHistoryInfo();
            }
        } else {
            showGenericErrorBanner();
        }
    }

    /**
     * cancel ends the Timer's thread, purge drops its cancelled tasks, and the null lets onResume
     * create a new Timer.
     */
    private void cancelTimer(){
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Must be implemented by the host activity, as checked in onAttach.
     */
    public interface ActionsListener {
        void goToDetail(String orderId);
        void goToCheckOut(String orderId);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
