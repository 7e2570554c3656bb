/*
 * Shows one tab of saved favorite facilities in a swipeable list, where each row can be opened or
 * removed. newInstance packs the tab position, entity type and item list into the arguments
 * bundle, and onCreate reads them back, runs injection and fetches the activity-scoped
 * FinderViewModel. onViewCreated wires the adapter and click listener, then subscribes to
 * view-model events that feed wait times, schedules, facets, tickets and coupons into the adapter.
 * A delete click records the row and starts the cancel call, and the result comes back through
 * onFacilityItemDelete, which removes the row and shows a banner. The host activity has to be both
 * a MyFavoriteActivity and a NavigationExecutor, because both casts are done without a check.
 */
package com.evtetec.pelretia.park.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.facilityui.activities.FinderDetailsActivity
import com.evtetec.pelretia.facilityui.manager.AssembleUpsellManager
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.activities.MyFavoriteActivity
import com.evtetec.pelretia.park.fragments.adapter.MyFavoriteAdapter
import com.evtetec.pelretia.park.manager.MyFavoriteManager
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.dialog.Banner
import com.evtetec.pelretia.support.views.SlideRecyclerView
import com.google.common.collect.ArrayListMultimap
import com.squareup.otto.Subscribe
import javax.inject.Inject

class MyFavoriteFragment : BaseFragment() {

    /**
     * All injected fields are filled by parkLibComponent.inject in onCreate, so they cannot be
     * used before onCreate runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var myFavoriteAdapter: MyFavoriteAdapter

    @Inject
    lateinit var assembleUpsellManager: AssembleUpsellManager

    @Inject
    lateinit var myFavoriteManager: MyFavoriteManager

    @Inject
    lateinit var acpUtils: ACPUtils

    companion object {
        /**
         * These keys are shared by newInstance, which writes the bundle, and onCreate, which reads
         * it.
         */
        const val MY_FAVORITE_FRAGMENT_POSITION = "position"
        const val MY_FAVORITE_FRAGMENT_ENTITY_TYPE = "entityType"
        const val MY_FAVORITE_FRAGMENT_FIND_ITEMS = "findItems"
        const val MY_FAVORITE_REQUEST_CODE = 100
        const val MY_FAVORITE_BANNER_CANCEL_TIME = 3000

        /**
         * The position and entity type travel only in the arguments bundle, and onCreate reads
         * them back there.
         */
        fun newInstance(position: Int?, entityType: String?, findItems: MutableList<FinderItem>): MyFavoriteFragment {
            val tabFragment = MyFavoriteFragment()
            // findItems is kept in a field and in the arguments bundle, so an instance the system
            // recreates gets it back in onCreate.
            tabFragment.findItems = findItems
            val args = bundleOf(MY_FAVORITE_FRAGMENT_POSITION to position, MY_FAVORITE_FRAGMENT_ENTITY_TYPE to entityType, MY_FAVORITE_FRAGMENT_FIND_ITEMS to findItems)
            tabFragment.arguments = args
            return tabFragment
        }
    }

    private var findItems: MutableList<FinderItem>? = null
    private lateinit var finderViewModel: FinderViewModel
    private var currentPosition = 0
    private lateinit var entityType: String
    private lateinit var navigator: NavigationExecutor
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ParkLibComponentProvider).parkLibComponent.inject(this)

        // Bundle.getInt returns 0 for a missing or null entry, so a null position becomes tab 0,
        // and the !! only fails when arguments is null. On the next line, a null entityType makes
        // the !! throw.
        currentPosition = arguments?.getInt(MY_FAVORITE_FRAGMENT_POSITION)!!
        entityType = arguments?.getString(MY_FAVORITE_FRAGMENT_ENTITY_TYPE)!!
        // This cast is unchecked, so a bundle value that is not a list of FinderItem only fails
        // later, when an element is used.
        findItems = arguments?.getSerializable(MY_FAVORITE_FRAGMENT_FIND_ITEMS) as MutableList<FinderItem>?
        finderViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(FinderViewModel::class.java)

        navigator = requireActivity() as NavigationExecutor
        // This flag must be true before deleteData will send change notifications to the adapter.
        loaded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_favorite, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SlideRecyclerView>(R.id.myFavoriteListView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The delete label comes from remote configuration and may be null when no collect
        // configuration is loaded.
        myFavoriteAdapter.setDeleteText(acpUtils.collectAcpConfigure?.delete)
        requireView().findViewById<SlideRecyclerView>(R.id.myFavoriteListView).adapter = myFavoriteAdapter

        myFavoriteAdapter.setOnClickListener(object : MyFavoriteAdapter.OnClickLister {
            override fun onDeleteClick(finderItem: FinderItem, position: Int) {
                // The response handler reads this index later, because the cancel response does
                // not carry the row.
                deletePosition = position
                (activity as MyFavoriteActivity).showDialog()

                // The result arrives asynchronously as a FacilityCollectCallResponseEvent handled
                // by onFacilityItemDelete.
                assembleUpsellManager.callCancelCollect(authenticationManager?.userSwid, finderItem.id)
            }

            override fun onItemClick(findItem: FinderItem) {
                val facilityFinderItem = FacilityFinderItem(findItem.facility, findItem.facilityType)

                // The details screen is opened with MY_FAVORITE_REQUEST_CODE, so the host activity
                // can tell its result apart.
                val build = IntentNavigationEntry.Builder(FinderDetailsActivity.createDummyTypeIntentForFacility(requireContext(), facilityFinderItem, findItem.facilityType.name))
                        .withAnimations(SlidingFromRightAnimation())
                        .withRequestCode(MY_FAVORITE_REQUEST_CODE).build()
                navigator.navigate(null, build)
            }
        })
        // The list is given to the adapter after the listener is set, so rows are clickable as
        // soon as they bind.
        myFavoriteAdapter.setFacilities(findItems)
        observeLiveData()
    }

    private fun observeLiveData() {

        // Observers are bound to viewLifecycleOwner, so they stop once the view is destroyed and
        // are added again on the next onViewCreated.
        manage(finderViewModel.waitTimesEvent()).observe(viewLifecycleOwner, androidx.lifecycle.Observer { waitTimesEvent ->
            myFavoriteAdapter.setWaitTimes(waitTimesEvent)
        })

        manage(finderViewModel.schedulesEvent()).observe(viewLifecycleOwner, androidx.lifecycle.Observer { scheduleEvent ->
            myFavoriteAdapter.setSchedules(scheduleEvent)
        })

        // Facet, ticket and coupon events only reach the adapter when their payload is non-null.
        manage(finderViewModel.facilityFacetsEvent()).observe(viewLifecycleOwner, androidx.lifecycle.Observer { It ->
            It.payload?.let { myFavoriteAdapter.setFacets(it) }
        })

        manage(finderViewModel.facilityTicketsEvent()).observe(viewLifecycleOwner, androidx.lifecycle.Observer { It ->
            It.payload?.let { myFavoriteAdapter.setTickets(it) }
        })

        manage(finderViewModel.facilityCouponsEvent()).observe(viewLifecycleOwner, androidx.lifecycle.Observer { It ->
            It.payload?.let { myFavoriteAdapter.setCoupons(it) }
        })

    }

    /**
     * A value of -1 means no delete is pending.
     */
    private var deletePosition = -1

    @Subscribe
    fun onFacilityItemDelete(event: AssembleUpsellManager.FacilityCollectCallResponseEvent) {
        (activity as MyFavoriteActivity).dismissDialog()

        val position = (activity as MyFavoriteActivity).selectPosition
        // Every tab's fragment can handle this event, so the match between this tab's position
        // and the activity's selected tab lets only the visible tab remove its row.
        if (currentPosition != position) return
        if (event.isSuccess && event.payload?.data != null) {
            // deletePosition must be set by a delete click first.
            if ((findItems?.size ?: 0) > 0 && deletePosition >= 0) {
                // The stored key is the item id with the user's swid appended.
                FinderUtils.removeCollectFacilityId(findItems!!.get(deletePosition).id + authenticationManager?.userSwid)
                // The id is read before deleteData removes the element at this index.
                deleteData(deletePosition, findItems!![deletePosition].id, true)
                // Resetting the index means a repeated response without a new click removes
                // nothing.
                deletePosition = -1
            }

            showCollectBanner(acpUtils.collectAcpConfigure?.unCollectSuccess?.title)
        } else {
            showCollectBanner(acpUtils.collectAcpConfigure?.unCollectFail?.title)
        }
    }

    private fun showCollectBanner(s: String?) {
        Banner.from(s, activity).setAutoCancelTime(MY_FAVORITE_BANNER_CANCEL_TIME).show()
    }

    /**
     * Removes the row and notifies the adapter. When updateUI is true, it also asks the activity
     * to drop the id, or the whole tab, for this entity type.
     */
    private fun deleteData(position: Int, id: String, updateUI: Boolean) {
        findItems?.removeAt(position)
        if (loaded) {
            myFavoriteAdapter.notifyItemRemoved(position)
            // Rows after the removed one shift up and are rebound. For example, removing index 2
            // from 5 items leaves 4, so the changed range starts at 2 and covers 2 rows.
            myFavoriteAdapter.notifyItemRangeChanged(position, findItems?.size!! - position)
        }
        if (updateUI) {
            (activity as MyFavoriteActivity).deleteIdOrTab(entityType, id, (activity as MyFavoriteActivity).selectPosition)
        }
    }

    /**
     * A null id does nothing, and an id with no match does nothing. If the id appears more than
     * once, the loop keeps overwriting the index, so only the last match is removed. findItems
     * must be non-null here.
     */
    fun deleteDataById(id: String?, update: Boolean) {
        id ?: return
        var justOneIndex = -1
        for (index in findItems!!.indices) {
            if (findItems!![index].id == id) {
                justOneIndex = index
            }
        }
        if (justOneIndex != -1) {
            this.deleteData(justOneIndex, id, update)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireView throws if this is called before onCreateView or after the view is destroyed.
     */
    fun getSelectRecycleView(): RecyclerView {
        return requireView().findViewById<SlideRecyclerView>(R.id.myFavoriteListView)
    }

    /**
     * A fixed page name is reported for analytics.
     */
    override fun getAnalyticsPageName(): String {
        return "ignore"
    }
}
