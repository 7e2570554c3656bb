/*
 * Shows a row of tabs driven by a TopBarViewModel shared with the host activity, and turns tab
 * selections back into view-model calls. The view model's item list rebuilds the tabs, its
 * selected-item stream selects a tab after a short delay, and its navigate stream hands the chosen
 * item to a Navigator, by default the host activity acting as a NavigationExecutor. Fragment
 * arguments supply the start position, a tab count and two flags, while saved state restores the
 * view model instead of the start position. The view model must be fetched in onAttach before
 * onViewCreated subscribes to it.
 */
package com.evtetec.pelretia.myplanlib.views.topbar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.di.CommonsComponentProvider
import com.evtetec.pelretia.commons.navigation.NavigationExecutor
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.google.android.material.tabs.TabLayout

class TopNavigationFragment : MyPlanBaseFragment() {
    private lateinit var viewModel: TopBarViewModel
    private var shouldAnimateItems: Boolean = false
    private var suppressBadgeIfSelected: Boolean = false
    private var maxTabNum: Int = 0
    /**
     * Passed to the view model with every tab selection. It is false for the first selection
     * after the view is created and true for every selection after that.
     */
    private var isAnalyticsTabAction = false

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var navigator: Navigator = DefaultNavigator()

    /**
     * Looked up on every access through requireView, so it throws if read before a view exists or
     * after the view is destroyed.
     */
    private val topTabBar: TabLayout get() = requireView().findViewById(R.id.topTabBar)

    companion object {
        // Lives in the companion, so one value is shared by every instance and outlives any of
        // them; it is the start position only when the fragment has no arguments bundle at all.
        var currentTabPosition: Int = 0
        private const val TAB_DELAY: Long = 200
        private const val TOP_BAR_VIEW_MODEL_STATE: String = "TopBarViewModelState"
        const val TAB_POSITION_ARGUMENT: String = "TAB_POSITION"
        const val TAB_MAX_NUM_ARGUMENT: String = "TAB_MAX_NUM"
        const val ANIMATE_ITEMS: String = "ANIMATE_ITEMS"
        const val SUPPRESS_BADGE_IF_SELECTED: String = "SUPPRESS_BADGE_IF_SELECTED"

        fun newInstance(
            position: Int,
            maxTabNum: Int,
            animateItems: Boolean,
            suppressBadgeIfSelected: Boolean
        ): TopNavigationFragment {
            val fragment = TopNavigationFragment()
            val args = Bundle()
            args.putInt(TAB_POSITION_ARGUMENT, position)
            args.putInt(TAB_MAX_NUM_ARGUMENT, maxTabNum)
            args.putBoolean(ANIMATE_ITEMS, animateItems)
            args.putBoolean(SUPPRESS_BADGE_IF_SELECTED, suppressBadgeIfSelected)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application class must implement CommonsComponentProvider, or this cast throws
        // ClassCastException.
        viewModelFactory = (context.applicationContext as CommonsComponentProvider).commonsComponent.viewModelFactory
        // Scoped to the activity, so fragments in the same activity share one TopBarViewModel.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(TopBarViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.top_navigation_layout, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        manage(viewModel.items()).observe(this, Observer { items: List<TopTabBarItem>? ->
            val selectedTabPosition = topTabBar.selectedTabPosition
            topTabBar.removeAllTabs()
            items?.forEachIndexed { index, item ->
                val tab = topTabBar.newTab()
                topTabBar.addTab(tab, selectedTabPosition == index)
                // Custom views arrive TAB_DELAY ms later, so for that window a tab has no custom
                // view, and each posted run rechecks fixed versus scrollable mode.
                topTabBar.postDelayed({
                    run {
                        scrollTabByWidth()
                        tab.customView = getTabView(index, item, items)
                    }
                }, TAB_DELAY)
            }
        })

        manage(viewModel.tabBarItemSelected()).observe(this, Observer { item: Pair<Int, TopTabBarItem>? ->
            currentTabPosition = item?.first ?: return@Observer
            // The view check skips the select if the view was destroyed during the delay, since
            // topTabBar would throw.
            Handler().postDelayed({ if (this@TopNavigationFragment.view != null) topTabBar.getTabAt(currentTabPosition)?.select() }, TAB_DELAY)
        })

        // The non-null assertion throws if this stream emits null.
        manage(viewModel.navigateToSelectedItem()).observe(this, Observer { item: Pair<Int, TopTabBarItem>? ->
            navigator.navigateToTab(item!!)
        })

        topTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.setSelectedTabPosition(tab.position, navigate = true, analyticsAction = isAnalyticsTabAction)
                // The first selection passes false; every later one is flagged as an analytics tab action
                isAnalyticsTabAction = true
                setAvenirTextViewTextStyle(tab, AvenirTextView.FontStyle.HEAVY)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setAvenirTextViewTextStyle(tab, AvenirTextView.FontStyle.ROMAN)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do
            }
        })

        shouldAnimateItems = arguments?.getBoolean(ANIMATE_ITEMS, false) ?: false
        suppressBadgeIfSelected = arguments?.getBoolean(SUPPRESS_BADGE_IF_SELECTED, false) ?: false
        maxTabNum = arguments?.getInt(TAB_MAX_NUM_ARGUMENT, 0) ?: 0

        // A fresh start selects the argument position with navigate false, so the first selection
        // does not move away; after recreation only the saved view-model bundle is restored, and
        // nothing is set if it is missing.
        if (savedInstanceState == null) {
            viewModel.setSelectedTabPosition(arguments?.getInt(TAB_POSITION_ARGUMENT, 0) ?: currentTabPosition, navigate = false, analyticsAction = false)
        } else if (savedInstanceState.getBundle(TOP_BAR_VIEW_MODEL_STATE) != null) {
            viewModel.restoreState(savedInstanceState.getBundle(TOP_BAR_VIEW_MODEL_STATE)!!)
        }
        // Reset after setup so the next onTabSelected call is passed as a non-analytics action.
        isAnalyticsTabAction = false
    }

    private fun setAvenirTextViewTextStyle(tab: TabLayout.Tab, fontStyle: AvenirTextView.FontStyle) {
        // The tab's custom view is set after a delay and may not exist yet
        tab.customView?.findViewById<AvenirTextView>(R.id.tabItem)?.setFontStyle(fontStyle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(TOP_BAR_VIEW_MODEL_STATE, viewModel.saveState())
    }

    internal fun scrollTabByWidth() {
        // A bar narrower than the screen gets fixed tabs and is stretched to its parent; otherwise
        // it scrolls. For example, a 900 px bar on a 1080 px screen becomes fixed and full width.
        if (topTabBar.width < context!!.resources.displayMetrics.widthPixels) {
            topTabBar.tabMode = TabLayout.MODE_FIXED
            val topTabBarLayoutParams = topTabBar.layoutParams
            topTabBarLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            topTabBar.layoutParams = topTabBarLayoutParams
        } else {
            topTabBar.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    internal fun getTabView(
        index: Int,
        item: TopTabBarItem,
        tabs: List<TopTabBarItem>?
    ): View = item.getView(context!!, tabs)

    private fun TopTabBarItem.getView(context: Context, tabs: List<TopTabBarItem>?): View {
        // Inflated with no parent, so the root's layout attributes are not applied at inflation.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item_top, null)
        view.findViewById<TextView>(R.id.tabItem).text = txt
        return view
    }

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
    }

    interface Navigator {
        fun navigateToTab(item: Pair<Int, TopTabBarItem>)
    }

    /**
     * Inner, so it reads the fragment's activity at the moment of navigation.
     */
    inner class DefaultNavigator : Navigator {
        override fun navigateToTab(item: Pair<Int, TopTabBarItem>) {
            val index = item.first
            val itemEntry = item.second.navigationEntry

            // For intent entries the tab index goes into the target intent under the same key
            // newInstance uses for its position argument.
            if (itemEntry is IntentNavigationEntry) {
                (itemEntry.target as Intent).putExtra(TAB_POSITION_ARGUMENT, index)
            }

            // If the activity is detached or is not a NavigationExecutor, nothing happens.
            val executor = activity as? NavigationExecutor
            executor?.navigate(null, itemEntry)
        }
    }

    /**
     * Marks only this tab's custom view as selected and records the position without navigation or
     * analytics; TabLayout's own select is not called, so onTabSelected does not run.
     */
    fun setSelected(position: Int) {
        resetTabStates()
        topTabBar.getTabAt(position)?.customView?.isSelected = true
        viewModel.setSelectedTabPosition(position, false, false)
    }

    fun setRemoved(removePosition: Int, selectPosition: Int) {
        // The view model is not told; lowering maxTabNum makes resetTabStates cover one fewer
        // position.
        topTabBar.removeTabAt(removePosition)
        maxTabNum--
    }

    private fun resetTabStates() {
        // The range is inclusive, so maxTabNum 3 checks positions 0 to 3; getTabAt returns null
        // past the last tab and the safe calls skip it.
        for (position in 0..maxTabNum) {
            topTabBar.getTabAt(position)?.customView?.isSelected = false
        }
    }

    override fun getAnalyticsPageName(): String = "ignore"
}
