/*
 * Shows the facilities of a tapped pin as a horizontal list of cards in a bottom dialog. Data can
 * arrive before or after the view exists: setData binds only once onCreateView has made the list,
 * and onCreateView binds whatever was stored. Card clicks carry no position, so the snapped card
 * is worked out from the layout manager and its FinderItem taken from the stored data. The
 * listener is told the laid-out height and the dismissal, and it can take over opening details.
 */
package com.evtetec.pelretia.facilityui.maps

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.aligator.Navigator
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.facility.dao.FacilityDAO
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.activities.FinderNavigationActivity
import com.evtetec.pelretia.facilityui.adapters.FinderMapCardAdapter
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.model.PinStackDialogData
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.acp.ACPUtils
import com.squareup.otto.StickyEventBus
import javax.inject.Inject

/**
 * Bottom card over the finder map listing the facilities of the tapped pin (one card per
 * facility, swiped sideways). A card tap opens the facility, navigate opens the walking route and
 * collect adds the facility to the guest's favourites (sign-in first).
 */
class MapBottomDetailDialogFragment : DialogFragment() {

    /**
     * Implemented by the caller. show receives the dialog view's measured height, and a true
     * isFromDCSMap makes openDetails leave detail navigation to onNavigateToDetails alone.
     */
    interface MapBottomDetailDialogListener {
        fun show(height: Int)
        fun dismiss()
        fun onNavigateToDetails(mapData: FinderItem)
        fun isFromDCSMap(): Boolean
    }

    @Inject
    lateinit var facilityLocationRule: FacilityLocationRule
    @Inject
    lateinit var facilityStatusRule: FacilityStatusRule
    @Inject
    lateinit var facilityDAO: FacilityDAO
    @Inject
    lateinit var finderMapCardAdapter: FinderMapCardAdapter
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var assembleUpsellManager: AssembleUpsellManager
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var navigator: FacilityNavigationEntriesProvider
    @Inject
    lateinit var navigationListener: Navigator.NavigationListener
    @Inject
    lateinit var bus: StickyEventBus
    @Inject
    lateinit var facilityUIManager: FacilityUIManager
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private var listener: MapBottomDetailDialogListener? = null
    /**
     * Held only in this field, not in the arguments or saved state. After a recreation it is null,
     * and nothing is bound until setData runs again.
     */
    private var data: PinStackDialogData? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var pageNavigator: Navigator

    fun setOnMapBottomDetailDialogListener(listener: MapBottomDetailDialogListener?) {
        this.listener = listener
    }

    fun setData(data: PinStackDialogData) {
        this.data = data
        if (recyclerView != null) {
            bindData()
        }
    }

    /**
     * Wait times can arrive before onCreate has injected the adapter; the isInitialized check
     * drops them then instead of throwing.
     */
    fun refreshWaitTime(waitTimesEvent: WaitTimesEvent) {
        if (this::finderMapCardAdapter.isInitialized) {
            finderMapCardAdapter.setWaitTimes(waitTimesEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as FacilityUIComponentProvider).facilityUiComponent.inject(this)
        pageNavigator = Navigator(this, savedInstanceState, 0, navigationListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The snap helper stops each swipe on one card, so normally one card is fully visible for
        // currentItem to pick.
        PagerSnapHelper().attachToRecyclerView(list)
        list.adapter = finderMapCardAdapter
        recyclerView = list
        // The adapter's callbacks pass no position, so each one resolves the card through
        // currentItem and does nothing when none is found.
        finderMapCardAdapter.setMapCardClickListener(object : FinderMapCardAdapter.MapCardClickListener {
            override fun itemClick() {
                currentItem()?.let { openDetails(it) }
            }

            override fun collectClick() {
                currentItem()?.let { collect(it) }
            }

            override fun navigateClick() {
                currentItem()?.let { navigate(it) }
            }
        })
        bindData()
        return list
    }

    override fun onStart() {
        super.onStart()
        // Pins the window to the bottom at full width and content height. Clearing the dim flag
        // leaves the map behind undarkened.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Posting waits for the layout pass, so listener.show gets the measured height rather than
        // 0.
        view?.post { view?.let { listener?.show(it.height) } }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.dismiss()
    }

    private fun bindData() {
        val pinData = data ?: return
        // The facets, tickets, coupons and any present events go to the adapter before the
        // facilities. A null event is skipped, keeping what the adapter had before, and null
        // facilities become an empty list.
        finderMapCardAdapter.setFacets(pinData.facilityFacets)
        finderMapCardAdapter.setTickets(pinData.facilityTickets)
        finderMapCardAdapter.setCoupons(pinData.facilityCoupons)
        pinData.waitTimesEvent?.let { finderMapCardAdapter.setWaitTimes(it) }
        pinData.schedulesEvent?.let { finderMapCardAdapter.setSchedules(it) }
        finderMapCardAdapter.setFacilities(pinData.facilities ?: emptyList(), pinData.ancestors)
    }

    /**
     * The card the list is snapped to.
     */
    private fun currentItem(): FinderItem? {
        val facilities = data?.facilities ?: return null
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        // Mid-swipe no card may be fully visible, so the first partly visible one is used. For
        // example, with cards 2 and 3 each half shown, position is 2.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
        // With no visible position it falls back to card 0. getOrNull returns null for an index
        // past the stored facilities, which means any index when the list is empty.
        return facilities.getOrNull(if (position == RecyclerView.NO_POSITION) 0 else position)
    }

    private fun openDetails(item: FinderItem) {
        val listener = this.listener
        // For the DCS map the listener handles details itself, and no activity is started here.
        if (listener != null && listener.isFromDCSMap()) {
            listener.onNavigateToDetails(item)
            return
        }
        val intent = FinderDetailsActivity.createIntentForFacility(requireContext(), item)
        pageNavigator.navigateTo(IntentNavigationEntry.Builder(intent).withAnimations(SlidingFromRightAnimation()).build())
        // Otherwise the listener is still told, after the details activity has been requested.
        listener?.onNavigateToDetails(item)
    }

    private fun navigate(item: FinderItem) {
        val intent = FinderNavigationActivity.createIntent(requireContext(), item)
        pageNavigator.navigateTo(IntentNavigationEntry.Builder(intent).withAnimations(SlidingFromRightAnimation()).build())
    }

    private fun collect(item: FinderItem) {
        if (!authenticationManager.isUserAuthenticated) {
            // A guest who is not signed in is only sent to the login entry; this code does not
            // collect the item afterwards.
            pageNavigator.navigateTo(navigator.getHybridLoginNavigationEntry(null))
            return
        }
        assembleUpsellManager.callAddCollect(authenticationManager.userSwid, item.id)
    }

    companion object {
        fun newInstance(data: PinStackDialogData): MapBottomDetailDialogFragment {
            // The data goes through setData, which only stores it here since no view exists yet.
            return MapBottomDetailDialogFragment().apply { setData(data) }
        }
    }
}
