package com.evtetec.pelretia.myplanlib.fragments.tabbar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.evtetec.pelretia.commons.di.CommonsComponentProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.views.topbar.TopNavigationFragment
import com.evtetec.pelretia.myplanlib.views.topbar.TopTabBarItem
import kotlin.Pair

/**
 * MyPlanTabFragment Class
 */
class MyPlanTabFragment
/**
 * constructor
 * @param listener to MyPlanFragmentActions
 */
(private val listener: MyPlansFragmentActions? = null, myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions? = null) :
        MyPlanBaseFragment(myPlanMainActions) {
    private lateinit var bar: TopNavigationFragment
    private var content: Fragment? = null

    lateinit var tabItems: MutableList<MyPlanType>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: MyPlanTabViewModel
    private lateinit var tabList: ArrayList<MyPlanTabResponse.Tab>

    /**
     * ViewModel restore
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Relies on viewModel already being set, which holds because onAttach runs before
            // onCreate. The restore goes through select, so the same range checks apply.
            viewModel.restore(savedInstanceState.getBundle("viewmodel")!!)
        }
    }

    /**
     * MyPlanTabViewModel initialize from CommonsComponent
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as CommonsComponentProvider).commonsComponent
        viewModelFactory = component.viewModelFactory
        // Scoped to the activity, so the selection survives this fragment being recreated and is
        // shared with anything else in that activity using the same ViewModel.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(MyPlanTabViewModel::class.java)
    }

    /**
     * onCreateView - To inflate xml resource file
     * @param inflater to inflate xml resource file
     * @param container content where child view will appended
     * @param savedInstanceState bundle instance
     * @return rootView view to inflated
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.myplan_fragment_tab, container, false)
    }

    /**
     * On view created to init view components - setting tab list and selected tab switch
     * @param view view created before this method
     * @param savedInstanceState bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabItems = arguments?.getSerializable("tabItems") as MutableList<MyPlanType>
        tabList = arguments?.getSerializable("tab_list") as ArrayList<MyPlanTabResponse.Tab>
        // On first creation the bar is added and the initial tab selected. On recreation the
        // fragment manager restores the children itself, so they are looked up rather than added a
        // second time.
        if (savedInstanceState == null) {
            val position = arguments!!.getInt("position")
            bar = TopNavigationFragment.newInstance(position, tabItems.size, true, true)
            childFragmentManager.beginTransaction().add(R.id.tabContainer, bar).commit()
            // Has no effect unless the view model's items cover this position and the item is
            // selectable.
            viewModel.select(arguments!!.getInt("position"))
        } else {
            bar = childFragmentManager.findFragmentById(R.id.tabContainer) as (TopNavigationFragment)
            content = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        }

        // Tab taps go through the view model, so selection state is kept in one place.
        bar.setNavigator(object : TopNavigationFragment.Navigator {
            override fun navigateToTab(item: Pair<Int, TopTabBarItem>) {
                select(item.first)
            }
        })

        // LiveData delivers its latest event to a new observer, so after recreation the last
        // selection is applied again to the bar and content.
        viewModel.tabSelected().observe(viewLifecycleOwner, Observer<MyPlanTabViewModel.TabSelectionEvent> { event ->
            val currentPosition = event!!.currentPosition
            val newPosition = event.newPosition
            bar.setSelected(newPosition)
            switchContent(currentPosition, newPosition)
        })

        // The last removal, which a recreated bar and tab list already lack, is not made again.
        val removedBefore = viewModel.tabRemoved().value
        viewModel.tabRemoved().observe(viewLifecycleOwner, Observer<MyPlanTabViewModel.TabRemoveEvent> { event ->
            if (event !== removedBefore) remove(event!!.removePosition, event.currentPosition)
        })
    }
    /**
     * ViewModel onSaveInstanceState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("viewmodel", viewModel.save())
    }

    /**
     * Shows or hides the line under the tab bar.
     * @param visibility View.VISIBLE or View.GONE
     */
    fun setCategoryLineVisibility(visibility: Int) {
        view?.findViewById<View>(R.id.categoryLine)?.visibility = visibility
    }

    /**
     * Select top tab item
     * @param position of the tab item
     */
    fun select(position: Int) {
        viewModel.select(position)
    }

    /**
     * Remove top tab item
     * @param removePosition of the tab item to be removed
     * @param currentPosition selected item pager position
     */
    fun remove(removePosition: Int, currentPosition: Int) {
        // The bounds check guards removeAt. The local list shrinks before the view model emits, so
        // observers see indexes that already match tabItems.
        if (removePosition >= 0 && removePosition < tabItems.size) {
            tabItems.removeAt(removePosition)
            viewModel.remove(removePosition, currentPosition)
        }
    }

    /**
     * To remove top tab based on position
     * @param removePosition of the tab item to be removed
     * @param currentPosition
     */
    private fun remove(removePosition: Int?, currentPosition: Int?) {

        // Events built with null positions are ignored.
        if (removePosition == null || currentPosition == null) {
            return
        }

        // Uses the same "Tab:<position>" tag that switchContent gives to each content fragment.
        val target = childFragmentManager.findFragmentByTag("Tab:$removePosition")
        val transaction = childFragmentManager.beginTransaction()
        // When a content fragment exists for the tab, that fragment is removed. The bar is
        // updated in either case.
        if (target != null) {
            transaction.remove(target)
            transaction.commitNow()
        }
        bar.setRemoved(removePosition, currentPosition)
    }

    /**
     * Switch switchContent based on selected tab
     * @param currentPosition current tab position
     * @param newPosition selected tab position
     */
    private fun switchContent(currentPosition: Int?, newPosition: Int) {
        // Reselecting the shown tab does nothing. A null currentPosition means this is the first
        // selection, so it always proceeds.
        if (currentPosition != null && currentPosition == newPosition) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        // Hides the old tab instead of removing it, so each tab keeps its fragment and state.
        if (content != null && currentPosition != null) {
            transaction.hide(content!!)
        }
        // Each tab's fragment is created on its first visit and reused by tag after that.
        var childFragment: Fragment? = childFragmentManager.findFragmentByTag("Tab:$newPosition")
        if (childFragment != null) {
            transaction.show(childFragment)
        } else {
            childFragment = MyPlanFragment.newInstance(tabItems[newPosition], tabList, listener ?: (parentFragment ?: activity) as MyPlansFragmentActions)
            childFragment?.let { transaction.add(R.id.fragmentContainer, it, "Tab:$newPosition") }
        }
        content = childFragment
        // commitNow keeps content in step with the fragment manager before the next event arrives.
        transaction.commitNow()
    }

    /**
     * Return analytics page name to track analytics page
     *
     * @return target analytics page name
     */
    override fun getAnalyticsPageName(): String {
        return "ignore"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * new instance for MyPlanTabFragment class instantiate
         * @param position of the tab item
         * @param tabTypes list of MyPlanType
         * @param tabList list of tabs
         * @param listener listener to retrieved to perform action
         * @return Fragment of MyPlanTabFragment instance
         */
        fun newInstance(position: Int, tabTypes: java.util.ArrayList<MyPlanType>,
                        tabList: java.util.ArrayList<MyPlanTabResponse.Tab>, listener: MyPlansFragmentActions,
                        myPlanMainActions: MyPlanBaseFragment.MyPlanMainActions? = null): MyPlanTabFragment {
            // The position and lists go into arguments so they remain readable after recreation.
            // The listener is held only in the constructor field; when the system recreates the
            // fragment, the parent fragment or activity that made it is the listener.
            val fragment = MyPlanTabFragment(listener, myPlanMainActions)
            val args = Bundle()
            args.putInt("position", position)
            args.putSerializable("tabItems", tabTypes)
            args.putSerializable("tab_list", tabList)
            fragment.arguments = args
            return fragment
        }
    }
}
