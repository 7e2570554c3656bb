/*
 * Shows the search results from which the user picks a navigation start point or destination, and
 * writes the pick back into a NavigationViewModel shared with the host activity. Dependencies are
 * injected before onCreate reads the factory to fetch that view model. After the view exists, the
 * title is set from selectType, the recycleViewData LiveData is observed, and each emission
 * switches between the result list and a no-result layout. Tapping a result copies it into
 * inputState and moves the shared page to Map. The close and retry buttons go back to the Select
 * page.
 */
package com.evtetec.pelretia.facilityui.fragments.navigation

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.facilityui.FacilityUIComponentProvider
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.NavigationAdapter
import com.evtetec.pelretia.facilityui.adapters.NavigationSelectListAdapter
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.model.toNavigationSelectBean
import com.evtetec.pelretia.facilityui.util.FinderUtils
import com.evtetec.pelretia.facilityui.util.NavigationSelectTypeEnum
import com.evtetec.pelretia.facilityui.viewmodels.NavigationPage
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel
import com.evtetec.pelretia.support.views.WrapContentLinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import javax.inject.Inject
import kotlinx.coroutines.delay

class NavigationSelectListFragment : BaseFragment() {

    companion object {
        fun newInstance(): NavigationSelectListFragment {
            return NavigationSelectListFragment()
        }
    }

    /**
     * Read in onCreate to build the view model, so it must already be injected by then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var naviAnalyticsTracker: FinderNaviAnalyticsTracker


    /**
     * Activity-scoped, so selectType, inputState, currentKeyword and recycleViewData written by
     * other screens of the same activity are seen here.
     */
    private lateinit var navigationViewModel: NavigationViewModel
    /**
     * Assigned only in initRecyclerView, and replaced by a new adapter on every non-empty
     * emission.
     */
    private lateinit var recycleViewAdapter: NavigationAdapter

    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if there is no activity or if its application does not implement
        // FacilityUIComponentProvider.
        val facilityUiComponent = (activity?.application as FacilityUIComponentProvider).getFacilityUiComponent()
        facilityUiComponent.inject(this)
        // Scoped to requireActivity(), so every fragment of the activity that asks for this class
        // gets the same instance.
        navigationViewModel = ViewModelProviders.of(
            requireActivity(),
            viewModelFactory
        ).get(NavigationViewModel::class.java)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as FacilityUIComponentProvider)
            .getFacilityUiComponent()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_navigation_select_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIComponents()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page records another page view.
        naviAnalyticsTracker.trackMapRoutePageView("content/map/route/editlocation/searchresult")
    }

    private fun initUIComponents() {
        initView()
        initOnClick()
    }

    private fun initView() {
        // Any selectType other than START gets the destination title.
        requireView().findViewById<MaterialTextView>(R.id.selectTitle).text =
            if (navigationViewModel.selectType == NavigationSelectTypeEnum.START) {
                getString(R.string.navigation_choose_a_start_point)
            } else {
                getString(R.string.navigation_choose_a_destination)
            }

        // The block suspends while the lifecycle is below STARTED, then waits 200 ms before it
        // starts observing.
        lifecycleScope.launchWhenStarted {
            delay(200)
            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed,
            // and the current value is delivered once the owner is active.
            navigationViewModel.recycleViewData.observe(
                viewLifecycleOwner,
                Observer { data ->
                    if (data.isNullOrEmpty()) {
                        initNoDataLayout()
                    } else {
                        initRecyclerView(data = data)
                    }
                }
            )
            // Only the value present right after observe is reported: five results give 5, a null
            // value gives 0, and later emissions are not tracked here.
            val currentKeyword = navigationViewModel.currentKeyword
            val searchResultNum = navigationViewModel.recycleViewData.value?.size ?: 0
            naviAnalyticsTracker.trackMapRouteSearchResult(currentKeyword, searchResultNum)
        }
    }

    /**
     * If there is no data to show, then it shows the no result layout
     * and sets the title to the no result text
     *
     */
    fun initNoDataLayout() {
        val currentKeyword = navigationViewModel.currentKeyword
        val locationInformation =
            resources.getString(R.string.navigation_location_can_not_find, currentKeyword)
        val spannableStringBuilder = SpannableStringBuilder(locationInformation)
        // The keyword is matched ignoring case; for the message "Cannot find Gate" and keyword
        // "gate", start is 12 and end is 16, so only "Gate" turns blue.
        val indexStartColor = locationInformation.indexOf(currentKeyword, 0, true)
        val indexEndColor = indexStartColor + currentKeyword.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.navigation_blue_color)
            ),
            indexStartColor,
            indexEndColor,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<MaterialTextView>(R.id.locationErrorText).apply {
            text = spannableStringBuilder
        }
        // Replaces the title set in initView, so the header reads as a no-result notice.
        requireView().findViewById<MaterialTextView>(R.id.selectTitle).apply {
            text = getString(R.string.navigation_select_list_not_result)
        }
        requireView().findViewById<View>(R.id.noDataErrorLayout).apply {
            visibility = View.VISIBLE
        }
        // INVISIBLE hides the list but keeps its space in the layout.
        requireView().findViewById<RecyclerView>(R.id.selectListRecycleView).apply {
            visibility = View.INVISIBLE
        }
    }

    private fun initOnClick() {
        requireView().findViewById<AppCompatImageView>(R.id.selectCloseBtn).setOnClickListener {
            // Both buttons return to the Select page without changing inputState.
            navigationViewModel.navigateTo(NavigationPage.Select)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<MaterialButton>(R.id.selectRetry).setOnClickListener {
            navigationViewModel.navigateTo(NavigationPage.Select)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * function to init the recycler view for select list
     * @param data
     */
    fun initRecyclerView(data: List<NavigationRecycleViewData>) {

        // The callback receives the tapped item and turns it into a start or end selection.
        recycleViewAdapter =
            NavigationSelectListAdapter(navigationViewModel, { _data ->
                // A location outside the park cannot be selected
                if (_data is NavigationRecycleViewData.MyLocationData && !_data.isInPark) {
                    // Returning here ignores the tap, so inputState and the current page stay
                    // unchanged.
                    return@NavigationSelectListAdapter
                }
                val selectBean = _data.toNavigationSelectBean()
                // The !! needs inputState to hold a value; copy replaces only the chosen side and
                // keeps the other endpoint.
                val newInputState = navigationViewModel.inputState.value!!.run {
                    if (navigationViewModel.selectType == NavigationSelectTypeEnum.START) {
                        copy(startSelectBean = selectBean)
                    } else {
                        copy(endSelectBean = selectBean)
                    }
                }
                // The new state is published before switching to Map, so the map page finds the
                // updated selection.
                navigationViewModel.onNewInputNavigationSelect(newInputState)
                navigationViewModel.navigateTo(NavigationPage.Map)
            })

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Reads the position stored on the item view under navigation_list_item_tag, and
                // the cast fails unless that tag is an Int.
                val position = view.getTag(R.id.navigation_list_item_tag) as Int
                // With three items, item 0 gets a 6dp top gap and item 2 a 6dp bottom gap. With
                // one item only the top gap applies, because of the else-if.
                if (position == 0) {
                    outRect.top = FinderUtils.dipToPx(requireContext(), 6f)
                } else if (position == data.size - 1) {
                    outRect.bottom = FinderUtils.dipToPx(requireContext(), 6f)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.selectListRecycleView).apply {
            this.layoutManager = WrapContentLinearLayoutManager(requireContext())
            addItemDecoration(itemDecoration)
            adapter = recycleViewAdapter
        }
        // The callback runs after the list is applied, so scrolling to 0 shows each new result set
        // from its first item.
        recycleViewAdapter.submitList(data) {
            val currentList = recycleViewAdapter.currentList
            if (currentList.isNotEmpty()) {
                // requireView throws if the view is gone by the time the callback runs, and that
                // exception is swallowed here.
                try {
                    requireView().findViewById<RecyclerView>(R.id.selectListRecycleView)
                        .scrollToPosition(0)
                } catch (e: Exception) {
                }
            }
        }
        // Mirrors initNoDataLayout: the list is shown and the no-result layout is hidden while
        // keeping its space.
        requireView().findViewById<RecyclerView>(R.id.selectListRecycleView).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<View>(R.id.noDataErrorLayout).apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing beyond the base class, and the observer registered in initView is removed by
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
