/*
 * Shows a bottom TabLayout whose items and selected tab are kept in a BottomBarViewModel scoped to
 * the host activity. onAttach gets that view model and the default colors, and onCreate reads the
 * starting tab from the arguments. onViewCreated then links the tabs to the view model: a listener
 * reports selections and reselections, ItemsObserver receives the item list, and each
 * navigateToSelectedItem emission goes to the current navigator. The starting tab is applied on
 * first creation, while saved state is handed back to the view model after recreation. Helpers
 * build tab icons from font text or network URLs and set the bar background.
 */
package com.evtetec.pelretia.support.bottombar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseFragment
import com.evtetec.pelretia.commons.di.CommonsComponentProvider
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.drawable.FontDrawable
import com.evtetec.pelretia.support.util.ViewUtil
import com.evtetec.pelretia.support.util.glide.GlideUtil
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * This is bottom navigation menu fragment
 */
class BottomNavigationFragment : BaseFragment() {

    /**
     * Change Tab Layout
     */
    var tabLayoutRes: Int = R.layout.bottom_navigation_layout

    /**
     * Starting tab, read from the arguments in onCreate or set by setSelected before the view
     * exists; onViewCreated uses it only when there is no saved state.
     */
    internal var initTabPosition = 0

    internal var initTabDrawableJob: Job = Job()

    /**
     * Get Tab Layout
     */
    lateinit var tabLayout: TabLayout
        /**
         * Assigned only in onViewCreated, which is why setSelected checks isInitialized first.
         */
        private set

    /**
     * Provides the views for the tabs.
     */
    val tabViewProvider: TabViewProvider

    /**
     * Tab provider.
     */
    val tabProvider: TabProvider

    /**
     * Navigator to process navigation for the tab.
     */
    var navigator: Navigator

    /**
     * Icon color of a tab in the normal state
     */
    private var normalColorInt = Color.BLACK

    /**
     * Icon color of the selected tab
     */
    private var selectColorInt = Color.BLACK

    var customerTabRes: Int? = null
        private set

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: BottomBarViewModel
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    // Failures while loading the tab drawables are not propagated
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * The providers are vals and stay fixed after construction; only navigator can be replaced
     * later.
     */
    init {
        // Default providers and navigator
        tabViewProvider = DefaultTabViewProvider()
        tabProvider = DefaultTabProvider()
        navigator = DefaultNavigator()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application must implement CommonsComponentProvider or this cast throws; the view
        // model comes from the activity's provider, so every fragment of that activity shares it.
        val component = (requireContext().applicationContext as CommonsComponentProvider).commonsComponent
        viewModelFactory = component.viewModelFactory
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[BottomBarViewModel::class.java]

        // Default colors.
        normalColorInt = ContextCompat.getColor(requireContext(), R.color.bottom_bar_normal_color)
        // These resource colors are only fallbacks; loadStateListDrawable overwrites both when the
        // TabLayout defines tabTextColors.
        selectColorInt = ContextCompat.getColor(requireContext(), R.color.bottom_bar_selected_color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; after recreation the selection comes back
        // through restoreState in onViewCreated.
        if (savedInstanceState == null) {
            // With no arguments the current value is kept; for example, newInstance(tabPosition =
            // 2) gives 2.
            initTabPosition = arguments?.getInt("TAB_POSITION", initTabPosition) ?: initTabPosition
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments mean false for both flags, which are set before the layout is
        // inflated.
        tabViewProvider.setShouldAnimateItems(arguments?.getBoolean("ANIMATE_ITEMS", false) ?: false)
        tabViewProvider.setSuppressBadgeIfSelected(arguments?.getBoolean("SUPPRESS_BADGE_IF_SELECTED", false) ?: false)
        return inflater.inflate(tabLayoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout in tabLayoutRes must contain a TabLayout with id bottomTabBar, or the !!
        // throws.
        tabLayout = view.findViewById<TabLayout>(R.id.bottomTabBar)!!

        // The listener object outlives the view: later views reuse it rather than gaining a second
        // listener, and it is re-added at the end of this block.
        tabListener?.let {
            tabLayout.removeOnTabSelectedListener(it)
        } ?: kotlin.run {
            tabListener =
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab) {
                        viewModel.reselectedTab(tab.position)
                    }

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        val tabPosition = tab.position
                        // A user selection passes shouldNavigate = true, unlike the initial
                        // selection further down in this method, which passes false.
                        viewModel.setSelectedTabPosition(tabPosition, shouldNavigate = true)

                        val bottomTabBarItems = viewModel.items().value
                        val item = bottomTabBarItems?.get(tabPosition)
                        if (item != null) {
                            val view = tab.customView
                            view?.let {
                                // Only Lottie tab views whose item has an animation asset get
                                // their animation cancelled.
                                if (!item.animationAsset.isNullOrEmpty() && it is LottieAnimationView) {
                                    it.cancelAnimation()
                                }
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                }
        }
        tabLayout.addOnTabSelectedListener(tabListener!!)

        viewModel.setBottomTabLayout(tabLayout)

        manage(viewModel.items()).observe(viewLifecycleOwner, ItemsObserver(this))

        manage(viewModel.navigateToSelectedItem()).observe(viewLifecycleOwner, Observer {
            // The navigator is read on each emission, so assigning a new one takes effect from the
            // next emission.
            navigator.navigateToTab(it)
        })

        if (savedInstanceState == null) {
            // The position read from the arguments in onCreate, or a value stored later by
            // setSelected.
            val tabPosition = initTabPosition
            // Choosing the initial tab does not ask for navigation.
            viewModel.setSelectedTabPosition(tabPosition, shouldNavigate = false)
        } else {
            savedInstanceState.getBundle("BottomBarViewModelState")?.let {
                viewModel.restoreState(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewCreated.
        outState.putBundle("BottomBarViewModelState", viewModel.saveState())
    }

    fun setSelected(position: Int) {
        // Once the view exists, selecting goes through the TabLayout and so runs the listener's
        // onTabSelected; a position with no tab does nothing.
        if (this::tabLayout.isInitialized) {
            tabLayout.getTabAt(position)?.run {
                tabLayout.selectTab(this)
            }
        } else {
            this.initTabPosition = position
            // Also written to the arguments so that onCreate reads it back if the fragment is
            // recreated; with null arguments only the field changes.
            arguments?.putInt("TAB_POSITION", position)
        }
    }

    /**
     * Get drawable for the tab with the url or font icon given.
     * @param iconUrl can be font icon or url icon.
     *                @param fontColor Set the font color.
     */
    internal suspend fun loadIcoDrawable(iconUrl: String, fontColor: Int): Drawable? {
        // Empty input yields null, and that null is what gets stored for that state in
        // loadStateListDrawable.
        if(iconUrl.isEmpty()) return null
        // Any string that is not a network URL is drawn as font-icon text at 26dp in the given
        // color.
        if (!URLUtil.isNetworkUrl(iconUrl)) {
            return FontDrawable(requireContext(), text = iconUrl, sizeDp = 26f, color2 = fontColor)
        } else {
            // The same 26dp is converted to pixels to size the image request.
            val defaultIconSize = ViewUtil.convertDpToPixel(26f, requireContext())
            return GlideUtil.loadNetworkDrawable(
                requireContext(),
                uri = iconUrl,
                size = Size(defaultIconSize, defaultIconSize))
        }
    }

    /**
     * @param selectIcon is selected icon
     */
    internal suspend fun loadStateListDrawable(
        inactiveIcon: String,
        selectIcon: String
    ): StateListDrawable {
        val drawable = StateListDrawable()
        // Set up state list based on color defined in the TabLayout
        val tabColorStateList = tabLayout.tabTextColors
        if (tabColorStateList != null) {
            // The empty state set gives the normal color and state_selected gives the selected
            // color; the fields are overwritten, so these become the fallbacks for later calls.
            normalColorInt = tabColorStateList.getColorForState(intArrayOf(), normalColorInt)
            selectColorInt = tabColorStateList.getColorForState(intArrayOf(android.R.attr.state_selected), selectColorInt)
        }

        // Create font drawable based on tab icon font color
        drawable.addState(intArrayOf(android.R.attr.state_selected), loadIcoDrawable(selectIcon, selectColorInt))
        // The selected state must be added before the empty state set, because the first matching
        // entry wins and an empty set matches every state.
        drawable.addState(intArrayOf(), loadIcoDrawable(inactiveIcon, normalColorInt))

        return drawable
    }

    companion object {
        fun newInstance(
            tabPosition: Int = 0,
            animateItems: Boolean = false,
            suppressBadgeIfSelected: Boolean = false
        ): BottomNavigationFragment {
            val fragment = BottomNavigationFragment()
            // These keys must match the ones read in onCreate and onCreateView.
            fragment.arguments = bundleOf(
                "TAB_POSITION" to tabPosition,
                "ANIMATE_ITEMS" to animateItems,
                "SUPPRESS_BADGE_IF_SELECTED" to suppressBadgeIfSelected,
            )
            return fragment
        }
    }

    internal fun initTabDrawableAsync(
        requestList: List<LoadDrawableRequest>,
        tabLayout: TabLayout
    ): Job {
        // The job runs on Dispatchers.Default, is cancelled with the fragment's lifecycle, and its
        // failures are swallowed by exceptionHandler.
        return lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            initTabDrawable(requestList, tabLayout)
        }
    }

    /**
     * Sets the tab bar background from a color string or a network image url.
     */
    fun setTabsBackGroundAsync(colorOrUrl: String) {
        // The work waits until the fragment is started, after onViewCreated has set tabLayout; a
        // string that is neither a URL nor a valid color, such as "red1", makes Color.parseColor
        // throw.
        lifecycleScope.launchWhenStarted {
            if (!URLUtil.isNetworkUrl(colorOrUrl)) {
                tabLayout.setBackgroundColor(Color.parseColor(colorOrUrl))
            } else {
                tabLayout.background = GlideUtil.loadNetworkDrawable(requireContext(), colorOrUrl)
            }
        }
    }

    override fun getAnalyticsPageName() = "ignore"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal fun clearIconMarginBottom(tabViewGroup: ViewGroup) {
        // An empty group is left unchanged.
        if (tabViewGroup.childCount == 0) return
        // iconView is the first one in tabViewGroup
        val iconView = tabViewGroup[0]
        tabViewGroup[0].let {
            // The bottom margin is cleared only when the first child's params support margins.
            val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.let { layoutParams ->
                layoutParams.bottomMargin = 0
                iconView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Navigates to a selected tab. Assign an implementation to [navigator]
     * to replace the default one.
     */
    interface Navigator {
        /**
         * Interface function to navigate to the tab
         */
        fun navigateToTab(item: Pair<Int, BottomTabBarItem>)
    }

    /**
     * An inner class, so it can reach the fragment's activity.
     */
    inner class DefaultNavigator : Navigator {
        override fun navigateToTab(item: Pair<Int, BottomTabBarItem>) {
            val position = item.first
            val bottomTabBarItem = item.second
            val navigationEntry = bottomTabBarItem.navigationEntry
            // The item's position is added to the target Intent under "TAB_POSITION", the same key
            // the arguments use.
            if (navigationEntry is IntentNavigationEntry) {
                (navigationEntry.target as Intent).putExtra("TAB_POSITION", position)
            }
            (activity as? NavigationExecutor)?.navigate(null, navigationEntry)
        }
    }
}
