/*
 * Hosts the park app's bottom-tab screen: a BottomNavigationFragment in the tab container and one
 * child fragment per tab in the content container. Tab definitions come from the Tangram engine,
 * first from what it already holds and then again after a page refresh. refreshTabs turns up to
 * five of them into bar items and posts them to the activity-scoped BottomBarViewModel. Taps,
 * deep-link entry points and showHomePage all go through BaymaxTabViewModel.select, and the
 * tabSelected observer then calls switchContent, which creates or reuses the tab fragment and
 * passes deep-link arguments to it. tabItemList maps each tab position to its BaseData, so
 * fragment creation, deep-link lookup and tracking all depend on refreshTabs having filled it.
 */
package com.evtetec.pelretia.park.finder

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.evtetec.shdr.geo_location.GeoLocationUtil
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.CommonsMapConfiguration
import com.evtetec.pelretia.commons.monitor.LocationMonitor
import com.evtetec.pelretia.commons.navigation.BackPressHandler
import com.evtetec.pelretia.facilityui.fragments.FinderFragment
import com.evtetec.pelretia.facilityui.model.FinderMapType
import com.evtetec.pelretia.hybrid_framework.model.event.ChangeHomeBottomTabStatusEvent
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridTabWebViewFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanContainerFragment
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.models.ticketpass.TicketAndPassEntryType
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.ParkLibModule
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.databinding.BaymaxFragmentTabBinding
import com.evtetec.pelretia.park.fragments.HomePageFragment
import com.evtetec.pelretia.park.fragments.MyCenterFragment
import com.evtetec.pelretia.park.tangram.CommonDynamicFragment
import com.evtetec.pelretia.support.bottombar.BottomBarViewModel
import com.evtetec.pelretia.support.bottombar.BottomNavigationFragment
import com.evtetec.pelretia.support.bottombar.BottomTabBarItem
import com.evtetec.pelretia.support.bottombar.GeneralBottomTabBarItem
import com.evtetec.pelretia.support.bottombar.LoadDrawableRequest
import com.evtetec.pelretia.support.permission.PermissionUtils
import com.evtetec.pelretia.support.permission.checker.DoubleChecker
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.config.viewModel.JobResult
import com.evtetec.pelretia.tangram.config.viewModel.JobStatus
import com.evtetec.pelretia.tangram.config.viewModel.TangramViewModel
import com.evtetec.pelretia.tangram.structure.parseIconStr
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram.util.getTabs
import com.evtetec.pelretia.tangram.util.coroutines.defaultExceptionHandler
import com.squareup.otto.Subscribe
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements BackPressHandler by forwarding back presses to whichever tab fragment is showing.
 */
class FinderTabFragment : BaseFragment(), BackPressHandler {
    companion object {
        /**
         * Bundle key under which tabViewModel's state is saved and restored across recreation.
         */
        const val STATE_VIEW_MODEL = "viewmodel"
        const val TAB_DEFAULT = 0
        fun newInstance() = FinderTabFragment()

        const val TAG = "FinderTabFragment:"
    }

    private lateinit var bottomBarViewModel: BottomBarViewModel
    private lateinit var bottomBarFragment: BottomNavigationFragment
    private lateinit var tabViewModel: BaymaxTabViewModel
    private lateinit var tangramViewModel: TangramViewModel

    /**
     * Every tab fragment this screen has added, kept so they can be removed together.
     */
    private val tabFragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * Rebuilt on each refreshTabs call in bar order, so entry N matches bar item N and the
     * fragment tag "Tab:N".
     */
    private val tabItemList: MutableList<BaseData> = mutableListOf()
    private lateinit var engine: TangramEngine
    /**
     * Set to true when the user taps a tab; the selection observer reads it to decide whether to
     * mark the bar item itself.
     */
    private var isUserClicked: AtomicBoolean = AtomicBoolean(false)
    var currentFragment: Fragment? = null
        private set
    /**
     * Written by getFragmentByRoute when it builds the home page fragment, and stays 0 until then.
     */
    private var homePageIndex = 0
    /**
     * Set by selectDeepLinkCategoryInFinder so the next resetFinderMode skips forcing the
     * immersive map; resetFinderMode clears it.
     */
    private var isShowFindFromDeepLink = false
    /**
     * Makes only the first finder reset wait 300 ms.
     */
    private var firstInitMap: Boolean = true

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationMonitor: LocationMonitor

    @Inject
    lateinit var trackEventsSupport: TrackEventsSupport

    @Inject
    lateinit var mapConfiguration: CommonsMapConfiguration

    @Inject
    lateinit var geoLocationUtil: GeoLocationUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ParkLibComponentProvider).parkLibComponent.inject(this)
        tabViewModel = ViewModelProviders.of(this, viewModelFactory)[BaymaxTabViewModel::class.java]
        tangramViewModel = ViewModelProviders.of(this, viewModelFactory)[TangramViewModel::class.java]
        // Scoped to the activity rather than this fragment, so the bar items and hide/show calls
        // are shared with other users of the same activity.
        bottomBarViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[BottomBarViewModel::class.java]
        engine = TangramBuilder.newInnerBuilder(requireContext()).build()
        if (savedInstanceState != null) {
            // Brings back the tab selection that onSaveInstanceState stored.
            savedInstanceState.getBundle(STATE_VIEW_MODEL)?.let { tabViewModel.restore(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = BaymaxFragmentTabBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    private lateinit var viewBinding: BaymaxFragmentTabBinding

    override fun getAnalyticsPageName(): String = "ignore"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the bar is built and installed; after recreation the fragment manager
        // has already restored the child fragments, so they are looked up instead of being added
        // twice.
        if (savedInstanceState == null) {
            bottomBarFragment = BottomNavigationFragment.newInstance(
                TAB_DEFAULT, true, true
            ).apply {
                navigator = object : BottomNavigationFragment.Navigator {
                    override fun navigateToTab(item: Pair<Int, BottomTabBarItem>) {
                        isUserClicked.set(true)
                        // Routes the tap through select, so user taps take the same view model
                        // path as programmatic selections.
                        select(item.first)
                    }
                }
                tabLayoutRes = R.layout.bottom_tab_layout
            }
            childFragmentManager.beginTransaction().replace(R.id.tab_container, bottomBarFragment).commit()

        } else {
            bottomBarFragment =
                childFragmentManager.findFragmentById(R.id.tab_container) as BottomNavigationFragment
            // Restores the reference to the visible tab so that the next switch hides it.
            currentFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
        }
        // Order matters: the observers are attached first, then the cached tabs are built, then a
        // refresh starts that rebuilds the tabs when it finishes.
        addTabObserver()
        loadCacheData()
        refreshData()
    }

    private fun addTabObserver() {
        tabViewModel.tabSelected().observe(viewLifecycleOwner, object : Observer<BaymaxTabViewModel.TabSelectionEvent> {

            override fun onChanged(it: BaymaxTabViewModel.TabSelectionEvent?) {
                it?.apply {
                    switchContent(
                        if (currentFragment == null) null else currentPosition,
                        newPosition
                    )
                    // Notify the active tab view of its selection state.
                    if (isUserClicked.compareAndSet(false, false) || arguments != null) {
                        // Reached when compareAndSet(false, false), which leaves the flag as it
                        // is, finds no recorded tap, or whenever the selection carries deep-link
                        // arguments.
                        bottomBarFragment.setSelected(newPosition)
                    }
                    // Arguments are applied after switchContent, so currentFragment is already the
                    // target tab; each cast does nothing if that tab is a different fragment type.
                    arguments?.let {
                        when (it) {
                            is BaymaxTabViewModel.Arguments.MyPlanCategory -> {
                                (currentFragment as? MyPlanContainerFragment)
                                        ?.setDataFromDeepLink(
                                                myPlanType = it.myPlanType,
                                                ticketAndPassEntryFromDeepLink = it.ticketAndPassEntry,
                                                ticketAndPassVidFromDeepLink = it.ticketAndPassVid,
                                                isShowFacialPassEntryFromDeepLink = it.isShowFacialPassEntry
                                        )
                            }
                            is BaymaxTabViewModel.Arguments.FinderCategoryDeepLink -> {
                                // Hides the bottom bar before opening the finder for the
                                // deep-linked location.
                                bottomBarViewModel.hide()
                                (currentFragment as? FinderFragment)?.showFinderFromDeepLink(it.locationId, it.mapType, it.category)
                            }
                            is BaymaxTabViewModel.Arguments.CommonCategory -> {
                                // Blank or null parameters are not passed on.
                                if (currentFragment is HybridTabWebViewFragment && it.parameter?.isNotBlank() == true) {
                                    (currentFragment as? HybridTabWebViewFragment)?.setParameterFromOther(it.parameter)
                                }
                            }
                        }
                    }
                }
            }
        }
        )
        // Mirrors the view model's show/hide flag onto the bar's tab layout, treating null as
        // hidden.
        tabViewModel.showStated().observe(
            viewLifecycleOwner,
            Observer<Boolean> { it -> bottomBarFragment.tabLayout.visibility = if (it == true) View.VISIBLE else View.GONE }
        )
    }

    private fun loadCacheData() {
        // Builds tabs from whatever the engine already holds before the network refresh, so the
        // bar can appear without waiting for it.
        lifecycleScope.launch(defaultExceptionHandler) {
            refreshTabs()
        }
    }

    private fun refreshData() {
        // Sends whether the device is in the park and the user's swid, empty when absent, with the
        // refresh.
        tangramViewModel.refreshPageAsync(
            "REFRESH_ALL_PAGE_KEY", mapOf("isInPark" to isInPark().toString(),
        "swid" to (authenticationManager.userSwid ?: "")), engine)
            .observe(viewLifecycleOwner, Observer<JobResult> {
                when (it?.jobStatus) {
                    // Failure also rebuilds the tabs, using the engine's existing data.
                    JobStatus.FAIL,
                    JobStatus.SUCCESS -> {
                        refreshTabs()
                    }
                    else -> Unit
                }
            })

    }

    private fun refreshTabs() {
        val tabBean = engine.getTabs()
        // Caps the bar at five: seven items give 5, three give 3, and a missing tab bean or
        // segment gives 0.
        val countNum = 5.coerceAtMost(tabBean?.segmentsList?.firstOrNull()?.items?.size ?: 0)
        val list = tabBean?.segmentsList?.firstOrNull()?.let {
            // Only the first segment is used; its background defaults to white when none is given.
            bottomBarFragment.setTabsBackGroundAsync(it.background ?: "#ffffff")
            it.items
        }

        tabItemList.clear()
        // Example: with countNum 3, items 0 to 2 become bar items, and the same three BaseData
        // entries land in tabItemList in that order.
        val listWithCountNum = list?.subList(0, countNum)?.mapIndexed { position, baseData ->
            tabItemList.add(baseData)
            val tabSupport = ParkLibModule.entryForTab(requireContext(), position)
            GeneralBottomTabBarItem(tabSupport, GeneralBottomTabBarItem.TabItem(baseData.title ?: "")
            , iconLoadRequest = LoadDrawableRequest(
                uri = parseIconStr(baseData.image)))
        }?.toList() ?: emptyList()
        // postValue hands the list to the bar; with no tab data it posts an empty list.
        bottomBarViewModel.items().postValue(listWithCountNum)
    }

    private fun clearTabFragments() {
        // Removes all tracked tab fragments in one transaction, then forgets them.
        currentFragment = null
        childFragmentManager.beginTransaction().also { ty ->
            tabFragmentList.forEach { ty.remove(it) }
        }.commit()
        tabFragmentList.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(STATE_VIEW_MODEL, tabViewModel.save())

    }

    @Suppress("unused")
    fun showHomePage() {
        // Selects through the view model and marks the bar directly, then records a tracking event
        // for the home tab.
        tabViewModel.select(homePageIndex)
        bottomBarFragment.setSelected(homePageIndex)
        trackTabSelect(homePageIndex)
    }

    fun select(position: Int) {
        tabViewModel.select(position)
    }

    private fun switchContent(currentPosition: Int?, newPosition: Int) {
        // Re-selecting the visible tab does nothing.
        if (currentPosition != null && currentPosition == newPosition) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Tabs are tagged by position, so a fragment built earlier for this position is reused
        // rather than created again.
        var newFragment: Fragment? = childFragmentManager.findFragmentByTag("Tab:$newPosition")
        // Also stops when the fragment for the new position is already the visible one, even if
        // the positions differ.
        if (newFragment != null && newFragment.tag == currentFragment?.tag){
            return
        }
        currentPosition?.apply {
            // The old tab is hidden, not removed, so its state is kept while another tab is shown.
            currentFragment?.let { fragmentTransaction.hide(it) }
        }
        if (newFragment != null) {
            fragmentTransaction.show(newFragment)
        } else {
             // getFragmentByIndex throws when tabItemList has no entry or no route for this
             // position.
             newFragment = getFragmentByIndex(newPosition)
            tabFragmentList.add(newFragment)
            fragmentTransaction.add(R.id.fragment_container, newFragment, "Tab:$newPosition")
        }
        currentFragment = newFragment
        fragmentTransaction.commit()
        // Runs after the commit so that resetFinderMode sees the new currentFragment.
        resetFinderMode()
        trackTabSelect(newPosition)
    }

    @Suppress("unused")
    fun selectDeepLinkCategoryInFinder(locationId: String? = null, mapType: FinderMapType, category: String){
        isShowFindFromDeepLink = true
        // Finds the finder tab by either of its two route paths; indexOfFirst yields -1 when no
        // tab matches.
        val tabPosition = tabItemList.indexOfFirst {
            it.router?.path.let {
                it == BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.SHDR_FINDER.path ||
                        it == BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.FINDER_PATH.path
            }
        }
        // The tabSelected observer applies the finder arguments once the tab is shown.
        tabViewModel.select(tabPosition, BaymaxTabViewModel.Arguments.FinderCategoryDeepLink(locationId, mapType, category))
    }

    @Suppress("unused")
    fun selectDeepLinkInMyPlan(
        myPlanType: MyPlanType,
        type: TicketAndPassEntryType?,
        ticketAndPassVid: String?,
        showFacialPassEntry: Boolean?,
        deepLinkUri: Uri
    ){
        // Matches by whether the deep link's text contains a tab's route path; a tab with no route
        // is checked against the literal "WRONG PATH".
        val tabPosition = tabItemList.indexOfFirst {
            deepLinkUri.toString().contains(it.router?.path
                    ?: "WRONG PATH")
        }
        tabViewModel.select(
                tabPosition,
                BaymaxTabViewModel.Arguments.MyPlanCategory(
                        myPlanType,
                        type,
                        ticketAndPassVid,
                        showFacialPassEntry
                )
        )
    bottomBarViewModel.show()
    }

    @Suppress("unused")
    fun showTabScreenByUri(deepLinkUri: Uri) {
        val tabPosition = tabItemList.indexOfFirst {
            deepLinkUri.toString().contains(it.router?.path ?: "WRONG PATH")
        }
        // The "parameter" query value, empty if absent, is forwarded to a hybrid web tab by the
        // selection observer.
        val parameter = deepLinkUri.getQueryParameter("parameter") ?: ""
        tabViewModel.select(tabPosition, BaymaxTabViewModel.Arguments.CommonCategory(deepLinkUri, parameter))
    }

    private fun getFragmentByIndex(index: Int): Fragment {
        // Throws when the index is out of range or the tab has no route.
        tabItemList.getOrNull(index)?.router?.let {
            return getFragmentByRoute(it, index)
        } ?: throw  RuntimeException("not find the fragment")

    }

    @Suppress("SameParameterValue")
    fun getFragmentByRoute(routeData: RouteData, index: Int): Fragment {
        // Only routes whose method is "tab" can become tab fragments.
        if ("tab" != routeData.method) throw  RuntimeException(" routeData type =  ${routeData.method}  not support")
        val path = routeData.path ?: ""
        // Checks run in order: the first five match by case-insensitive prefix, the finder and
        // my-plan paths need exact equality, and any other path falls back to a home page.
        return when {
            path.startsWith(BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.MY_CENTER.path, true) -> MyCenterFragment.newInstance(getPageCategoryValue(path))
            path.startsWith(BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.HOME_PAGE.path, true) -> {
                // Remembered so that showHomePage can jump back to this tab.
                homePageIndex = index
                HomePageFragment.newInstance(getPageCategoryValue(path))
            }
            path.startsWith(BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.DYNAMIC_TYPE.path, true) ->
                CommonDynamicFragment.newInstance().apply {
                    // The page category comes from the route's own query string, and is empty when
                    // it has none.
                    val pageCategoryValue: String = Uri.parse(path).getQueryParameter("pageCategory") ?: ""

                    arguments = bundleOf("pageCategory" to pageCategoryValue)
                }

            path.startsWith(BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.HYBRID_TYPE.path, true) -> {
                // The hybrid tab loads the URL given in the route's "url" query parameter.
                val pageLoadURIValue = Uri.parse(path).getQueryParameter("url") ?: ""
                HybridTabWebViewFragment.newInstance(pageLoadURIValue, true)
            }
            path.startsWith(BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.FINDER_PATH.path, true) -> FinderFragment.newInstance()
            path == BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.SHDR_FINDER.path -> FinderFragment.newInstance()
            path == BaymaxDeepLinkHandler.DeepLinkPath.DeepLinkType.BottomBarType.MY_PLAN.path -> MyPlanContainerFragment()
            else -> HomePageFragment.newInstance(getPageCategoryValue(path))
        }
    }

    @Suppress("unused")
    @Subscribe
    fun tabShowEvent(event: ChangeHomeBottomTabStatusEvent) {
        // Otto handler that shows or hides the whole bottom bar fragment according to the event's
        // hidden flag.
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (!event.hidden) {
            fragmentTransaction.show(bottomBarFragment)
        } else {
            fragmentTransaction.hide(bottomBarFragment)
        }
        fragmentTransaction.commit()
    }

    override fun onBackPressed(): Boolean {
        // Returns false, leaving back handling to the caller, when the visible tab does not
        // implement BackPressHandler.
        return (currentFragment as? BackPressHandler)?.onBackPressed() ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        tabItemList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun hide() = tabViewModel.hide()

    fun show() = tabViewModel.show()

    /**
     * Reports the visibility of the bar's tab layout, which the showStated observer keeps in step
     * with the view model.
     */
    fun showStated() = bottomBarFragment.tabLayout.visibility == View.VISIBLE

    private fun resetFinderMode(){
        if (currentFragment is FinderFragment && !isShowFindFromDeepLink) {
            // The transaction is begun now but committed inside the coroutine, which waits until
            // this fragment is resumed.
            val fragmentTransaction = childFragmentManager.beginTransaction()
            lifecycleScope.launchWhenResumed {
                if(firstInitMap){
                    // Only the first finder reset waits 300 ms; later ones run as soon as the
                    // fragment is resumed.
                    delay(300)
                }
                firstInitMap = false
                // The user may have switched tabs while the coroutine waited, and then nothing is
                // done.
                val finder = currentFragment as? FinderFragment ?: return@launchWhenResumed
                // The immersive map runs with the bottom bar hidden.
                hide()
                finder.showFinderMapType(FinderMapType.IMMERSE)
                fragmentTransaction.show(finder)
                fragmentTransaction.commit()
            }

        }else{
            // A deep-link finder open skips this reset once, and the flag is cleared for the next
            // switch.
            isShowFindFromDeepLink = false
        }
    }

    private fun trackTabSelect(index: Int){
        // getOrNull passes null to tracking when the position has no tab data.
        val baseData = tabItemList.getOrNull(index)
        trackEventsSupport.onTrackHandle(bottomBarFragment.tabLayout, baseData, TrackEventsSupport.TrackType.ACTION)
    }

    private fun getPageCategoryValue(path: String?): String {
        if(path.isNullOrEmpty()) return ""
        // Returns the text after the marker: "x/dynamicPage?pageCategory=food" gives "food", and a
        // path without the marker gives an empty string.
        val markerIndex = path.indexOf("dynamicPage?pageCategory=")
        if (markerIndex < 0) return ""
        // 25 is the length of the marker string, so the substring starts right after the equals
        // sign.
        return path.substring(markerIndex + 25)
    }

    private fun isInPark(): Boolean {
        // Without location permission the user is reported as outside the park.
        return if (PermissionUtils.locationGranted(context, DoubleChecker())) {
            geoLocationUtil.isInParkBounds(requireContext())
        }else{
            false
        }
    }

}
