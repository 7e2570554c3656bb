/*
 * Shows the user's favorites as one tab per entity type, loaded in two event-driven steps.
 * onCreate injects dependencies and shows a loading dialog, then asks MyFavoriteManager for the
 * favorite list. onMyFavoriteList stores the tabs and their titles, switches the empty view, and
 * queries finder items for the first tab's ids. onFacilityTypeQuery then keeps those items and
 * builds one MyFavoriteFragment per title. titles, fragments, entityTypeTabs, finderItems and
 * selectPosition are shared by these handlers, pull-to-refresh, deleteIdOrTab and refreshPage,
 * which clear and rebuild them.
 */
package com.evtetec.pelretia.park.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.commons.BaseActivity
import com.evtetec.pelretia.commons.utils.ActivityManager
import com.evtetec.pelretia.facilityui.fragments.FinderFragment
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.viewmodels.FinderViewModel
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.park.fragments.MyFavoriteFragment
import com.evtetec.pelretia.park.manager.MyFavoriteManager
import com.evtetec.pelretia.park.model.FavoriteListTab
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.adapter.MyFragmentAdapter
import com.evtetec.pelretia.support.dialog.MulanLoadingDialog
import com.evtetec.pelretia.support.util.annimations.LoadingAnimationUtil
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrDefaultHandlerImpl
import com.evtetec.pelretia.support.widget.pull_to_refresh.handler.PtrHandler
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrBaseContainer
import com.evtetec.pelretia.support.widget.pull_to_refresh.view.PtrMulanHeader
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each of these accessors calls findViewById again on every use; nothing is cached, and they only
 * work after setContentView.
 */
private val MyFavoriteActivity.viewPager get() = findViewById<com.evtetec.pelretia.support.views.NoScrollViewPager>(R.id.viewPager)
private val MyFavoriteActivity.titleBackImageView get() = findViewById<ImageView>(R.id.titleBackImageView)
private val MyFavoriteActivity.titleCenterTextView get() = findViewById<TextView>(R.id.titleCenterTextView)
private val MyFavoriteActivity.tabLayout get() = findViewById<TabLayout>(R.id.tabLayout)
private val MyFavoriteActivity.refreshLayout get() = findViewById<PtrBaseContainer>(R.id.refreshLayout)
private val MyFavoriteActivity.myFavoriteNoDataText get() = findViewById<TextView>(R.id.myFavoriteNoDataText)
private val MyFavoriteActivity.myFavoriteNoDataButtonGo get() = findViewById<TextView>(R.id.myFavoriteNoDataButtonGo)
private val MyFavoriteActivity.myFavoriteNoDataImage get() = findViewById<ImageView>(R.id.myFavoriteNoDataImage)
private val MyFavoriteActivity.myFavoriteNoDataLayout get() = findViewById<View>(R.id.myFavoriteNoDataLayout)

class MyFavoriteActivity : BaseActivity() {

    @Inject
    lateinit var myFavoriteManager: MyFavoriteManager

    @Inject
    lateinit var acpUtils: ACPUtils

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var facilityManager: FacilityUIManager
    // titles and fragments are index-aligned with entityTypeTabs: entry i of each belongs to tab
    // i. The refresh paths clear both before a new fetch.
    private var titles: MutableList<String> = ArrayList()
    // Assigned only in onMyFavoriteList when the payload carries tabs, so any read before that
    // throws UninitializedPropertyAccessException.
    private lateinit var entityTypeTabs: MutableList<FavoriteListTab>
    private var fragments: MutableList<Fragment> = ArrayList()
    // Replaced wholesale by onFacilityTypeQuery and pruned item by item in deleteIdOrTab.
    private var finderItems: MutableList<FinderItem> = ArrayList()
    private lateinit var viewPagerAdapter: MyFragmentAdapter

    private lateinit var finderViewModel: FinderViewModel

    private lateinit var dialog: MulanLoadingDialog

    // Lazy, so tabLayout is looked up after setContentView. The single instance lets
    // initTabLayoutAndFragment remove it before adding it again.
    private val tabPageChangeListener by lazy { TabLayout.TabLayoutOnPageChangeListener(tabLayout) }

    // Index of the selected tab. It picks the fragment in onActivityResult and checkCanDoRefresh
    // and is reset to 0 before each refetch.
    var selectPosition: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_favorite)
        (application as ParkLibComponentProvider).parkLibComponent.inject(this)
        finderViewModel = ViewModelProviders.of(this, viewModelFactory)[FinderViewModel::class.java]
        initDatas()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 100 is handled; any other result is ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                100 -> {
                    // Reads the "facilityId" extra, which is null when no data intent came back.
                    val isFavourite = data?.getStringExtra("facilityId")

                    (fragments[selectPosition] as MyFavoriteFragment).deleteDataById(isFavourite,true)

                    // After the deletion, jumps back to the first page without animation.
                    viewPager.setCurrentItem(0, false)
                }
            }
        }
    }

    @Subscribe
    fun onMyFavoriteList(event: MyFavoriteManager.FavoriteListEvent) {
        // On failure only the spinner and the refresh header stop; tabs and views keep their
        // current state.
        if (!event.isSuccess) {
            dismissDialogAndRefreshComplete()
        } else {
            val entityTypeTab = event.payload?.data?.entityTypeTab
            // A null or empty tab list counts as no data. The dialog must be dismissed here
            // because no facility query follows, so onFacilityTypeQuery will not run.
            val isNoData = entityTypeTab == null || entityTypeTab.size == 0
            if (isNoData) {
                dismissDialogAndRefreshComplete()
            }
            setEmptyViewStatus(isNoData)

            // When tabs exist, the dialog stays up until onFacilityTypeQuery answers.
            event.payload?.data?.entityTypeTab?.let { tabs ->
                entityTypeTabs = tabs
                tabs.forEach {
                    titles.add(it.entityName)
                }
                if (entityTypeTabs.isNotEmpty()) {
                    // Only entityTypeTabs[0].ids are sent. getHandledFindItems later splits the
                    // returned items across tabs by id membership.
                    facilityManager.getFinderItemsTypeByFacilityIds(entityTypeTabs[0].ids)
                }
            }
        }
    }

    private fun initDatas() {
        initAcpData()
        initPullRefreshAndLoadingPage()
        titleBackImageView.setOnClickListener { onBackPressed() }
        // Keeps selectPosition in step with the pager and swaps the selected and unselected tab
        // styles.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTabStatus(tab, true)
                selectPosition = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTabStatus(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // The dialog is shown before the fetch and is dismissed by whichever event handler ends
        // the load.
        showDialog()
        myFavoriteManager.fetchFavoriteList()


        finderViewModel.resume()
    }

    private fun initPullRefreshAndLoadingPage() {
        // Created here, so showDialog and dismissDialog can only be called after this runs.
        dialog = MulanLoadingDialog(this@MyFavoriteActivity, R.style.MulanLoadingDialog)
        dialog.setCancelable(true)
        LoadingAnimationUtil.showLoadingPage(dialog)

        val header = PtrMulanHeader(this)
        // The same header is registered both as a UI handler and as the header view.
        refreshLayout.isEnabled = true
        refreshLayout.setPtrHandler(getPullRefreshHandler())
        refreshLayout.addPtrUIHandler(header)
        refreshLayout.headerView = header
    }

    private fun initAcpData() {
        // The string resource is the default; a configured myFavourite value replaces it when
        // present.
        titleCenterTextView.text = getString(R.string.my_favorite_title_text)
        acpUtils.collectAcpConfigure?.myFavourite?.let {
            titleCenterTextView.text = it
        }

        // Each empty-state text or icon is overridden only when the configuration supplies it;
        // otherwise the layout's own values stay.
        acpUtils.collectAcpConfigure?.myFavouriteListEmpty?.let {
            it.emptyListContent?.run {
                myFavoriteNoDataText.text = this
            }
            it.viewMoreButton?.run {
                myFavoriteNoDataButtonGo.text = this
            }

            it.emptyListIcon?.run {
                // Loaded with the application context; filter_empty is shown if the load fails.
                Glide.with(applicationContext).load(this)
                    .error(R.drawable.filter_empty).into(myFavoriteNoDataImage)
            }
        }

        myFavoriteNoDataButtonGo.setOnClickListener {
            val deepLinkIntent = Intent(this@MyFavoriteActivity, FinderActivity::class.java)
            // putExtra returns the same Intent, so the data set below travels inside
            // deepLinkIntent when it is wrapped into params.
            val finderIntent =
                    deepLinkIntent.putExtra("is_tab_bar_deep_link_flag", true)
            val data = Uri.parse(DEEP_LINK_ATTR)
            finderIntent.data = data
            val params = IntentNavigationEntry.Builder(deepLinkIntent).clearTop().build()
            navigator.navigateTo(params)
            // This screen finishes right after navigating, and do_nothing is used for both
            // transition animations.
            finish()
            overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing)
        }
    }

    private fun initTabLayoutAndFragment() {
        // One fragment per title, built with that tab's entity type and only the finder items
        // whose ids belong to it.
        titles.forEachIndexed { index, _ ->
            fragments.add(MyFavoriteFragment.newInstance(index, entityTypeTabs[index].entityType, getHandledFindItems(index)))
        }
        viewPagerAdapter = MyFragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = viewPagerAdapter
        // Removing before adding prevents a second registration when the pager is rebuilt after a
        // refresh.
        viewPager.removeOnPageChangeListener(tabPageChangeListener)
        viewPager.addOnPageChangeListener(tabPageChangeListener)
        // setupWithViewPager creates the tabs from the adapter, and the loop below replaces each
        // one with a custom view.
        tabLayout.setupWithViewPager(viewPager)

        for (i in titles.indices) {
            // The !! relies on setupWithViewPager having created one tab for each title.
            val tabAt = tabLayout.getTabAt(i)!!
            tabAt.setCustomView(R.layout.my_favorite_tab_layout)
            val tabView = tabAt.customView!!.findViewById<TextView>(R.id.tab_bar_text_view)
            tabView.text = titles[tabAt.position]
            // The pager starts on page 0, so only the first tab gets the selected style.
            if (i == 0) {
                changeTabStatus(tabAt, true)
            } else {
                changeTabStatus(tabAt, false)
            }
        }
    }

    // Returns the finder items whose id is in entityTypeTabs[index].ids, in finderItems order.
    // Example: with items a, b, c and tab 1 holding ids [b], index 1 yields [b].
    private fun getHandledFindItems(index: Int): MutableList<FinderItem> {
        val findItems: MutableList<FinderItem> = mutableListOf()
        finderItems.forEach { findItem ->
            run loop@ {
                entityTypeTabs.forEachIndexed { i, t ->
                    run {
                        if (t.ids.contains(findItem.id) && index == i) {
                            findItems.add(findItem)
                            // return@loop leaves the run block, stopping the tab scan for this
                            // item only. The outer forEach goes on, so each item is added at most
                            // once.
                            return@loop
                        }
                    }
                }
            }
        }
        return findItems
    }

    @Subscribe
    fun onFacilityTypeQuery(event: FacilityUIManager.FacilityTypeQueryEvent) {
        // The spinner and the refresh header stop before the pages are built.
        dismissDialogAndRefreshComplete()
        finderItems = event.payload.toMutableList()
        // Runs on every facility query event, so titles and fragments must be cleared before each
        // refetch.
        initTabLayoutAndFragment()
    }

    private fun changeTabStatus(tab: TabLayout.Tab, isChecked: Boolean) {
        val tabView = tab.customView?.findViewById<TextView>(R.id.tab_bar_text_view)
        val indicatorView = tab.customView?.findViewById<ImageView>(R.id.tab_bar_indicator)

        if (isChecked) {
            // The one-argument setTextAppearance overload needs API 23 or later.
            tabView?.setTextAppearance(R.style.TabLayoutTextSelect)
            indicatorView?.setBackgroundResource(R.drawable.my_favorite_indicator_bg)
        } else {
            tabView?.setTextAppearance(R.style.TabLayoutTextUnSelect)
            // Resource 0 clears the indicator background.
            indicatorView?.setBackgroundResource(0)
        }
    }

    // The empty layout and the tab and pager pair are shown exclusively of each other.
    private fun setEmptyViewStatus(isNoData: Boolean) {
        if (isNoData) {
            myFavoriteNoDataLayout.visibility = View.VISIBLE
            tabLayout.visibility = View.GONE
            viewPager.visibility = View.GONE
        } else {
            myFavoriteNoDataLayout.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
        }
    }

    private fun getPullRefreshHandler(): PtrHandler {
        return object : PtrHandler {
            override fun onRefreshBegin(frame: PtrBaseContainer) {
                // Clears the shared state and refetches; the pages are then rebuilt through
                // onMyFavoriteList and onFacilityTypeQuery.
                titles.clear()
                fragments.clear()
                selectPosition = 0
                myFavoriteManager.fetchFavoriteList()
            }

            override fun checkCanDoRefresh(frame: PtrBaseContainer, content: View, header: View): Boolean {
                // Before any fragment exists, the container's content view decides whether a pull
                // may start. Afterwards, the selected fragment's recycler view decides.
                return if (fragments.size == 0) PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header) else PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, (fragments[selectPosition] as MyFavoriteFragment).getSelectRecycleView(), header)
            }
        }
    }

    // Removes the facility from the tabs' id lists and drops tabs left without ids
    fun deleteIdOrTab(entityType: String?, facilityId: String?, position: Int) {
        // Set when any tab is left without ids; it triggers refreshPage at the end.
        var isDeleteTab = false
        // With position 0 or below, the id is removed from the fragment of the first later tab
        // that holds it. Otherwise it is removed from fragment 0. Example: position 2 calls
        // fragments[0].deleteDataById.
        if (position <= 0) {
            var needDeleteTabPosition = -1
            for ((index, entity) in entityTypeTabs.withIndex()) {
                if (index != 0 && entity.ids.contains(facilityId)) {
                    needDeleteTabPosition = index
                    break
                }
            }

            if (needDeleteTabPosition != -1)
                (fragments[needDeleteTabPosition] as MyFavoriteFragment).deleteDataById(facilityId, false)

        } else
            (fragments[0] as MyFavoriteFragment).deleteDataById(facilityId, false)

        // Id lists are pruned only when both entityType and facilityId are non-null. Every
        // occurrence is removed from every tab.
        entityType?.run {
            facilityId?.run {
                for (index in entityTypeTabs.indices)
                    entityTypeTabs[index].ids.iterator().let {
                        while (it.hasNext())
                            if (it.next() == facilityId)
                                it.remove()
                    }

                // Empty tabs leave entityTypeTabs while titles and fragments still hold their old
                // entries; refreshPage clears those.
                entityTypeTabs.iterator().let {
                    while (it.hasNext())
                        if (it.next().ids.size == 0) {
                            it.remove()
                            isDeleteTab = true
                        }
                }
            }
        }

        // finderItems is pruned even when facilityId is null, in which case items with a null id
        // are removed.
        finderItems.iterator().let {
            while (it.hasNext())
                if (it.next().id == facilityId)
                    it.remove()
        }

        // A full rebuild happens only when a tab disappeared; otherwise the fragments were already
        // updated in place.
        if (isDeleteTab) {
            refreshPage()
        }
    }

    private fun refreshPage() {
        // lifecycleScope cancels the delayed rebuild if the activity is destroyed first.
        lifecycleScope.launch {
            delay(DELAY_REFRESH_TIME)
            titles.clear()
            fragments.clear()
            // When no tabs remain, the empty view is shown and nothing is refetched.
            val isNoData = entityTypeTabs.size == 0
            setEmptyViewStatus(isNoData)
            if (!isNoData) {
                showDialog()
                myFavoriteManager.fetchFavoriteList()
                selectPosition = 0
            }
        }
    }

    override fun onBackPressed() {
        // When FinderFragment.isShowFinderEntry is false, back is handed to ActivityManager with
        // FinderActivity instead of the default handling.
        if (FinderFragment.isShowFinderEntry) {
            super.onBackPressed()
        } else {
            ActivityManager.getInstance().finishAtSpecifiedActivity(FinderActivity::class.java)
        }
    }

    private fun dismissDialogAndRefreshComplete() {
        refreshLayout.refreshComplete()
        dismissDialog()
    }

    fun showDialog() {
        // Both dialog helpers check isShowing, so repeated calls neither show nor dismiss the
        // dialog twice.
        if (!dialog.isShowing)
            dialog.show()

    }

    fun dismissDialog() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    companion object {
        /**
         * Delay in milliseconds before refreshPage rebuilds the page.
         */
        const val DELAY_REFRESH_TIME = 500L
        /**
         * Parsed with Uri.parse and set as the data of the FinderActivity intent.
         */
        val DEEP_LINK_ATTR = "wdpr-shdr://tabbar?path=SHDRFinder&subDeepLink=wdpr-shdr://map/list?dummyType=attraction"
    }
}
