/*
 * Binds one composite card made of a tab strip, a ViewPager2, a marquee notification and a
 * calendar panel, each fed by the card item whose stringType matches one of the companion keys. On
 * bind, initTabGroup parses each item's custom JSON, builds at most MAX_TAB_SIZE tabs and wires
 * the tab listener before the pager, so that selecting the restored tab also moves the pager. The
 * page-change callback then drives tab styling, tracking and which panels are visible. On unbind,
 * beforeUnBindView saves the current page and undoes every registration, so the next bind starts
 * from clean views but returns to the same page.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.evtetec.pelretia.tangram_ui.notification.MarqueeViewAdapter
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 联动勾组件（含calendar、通知、tab）
 *
 * */
abstract class BaseTabGroupCellWrapper : BaseCompositeCellWrapper<TabGroupCellWrapperView>() {

    /**
     * Page index selected on the next bind: set once from the configured default, then saved on
     * each unbind.
     */
    private var currentItem = 0
    private lateinit var tabGroupViewPagerAdapter: TabGroupViewPagerAdapter
    private lateinit var viewPageCallBack: ViewPager2.OnPageChangeCallback
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Makes the configured default tab apply only on the first bind; any later bind keeps the page
     * saved at unbind.
     */
    private var isFirstLaunch = true

    override fun initWrapperView(wrapperView: TabGroupCellWrapperView, cardData: SegmentBean) {
        initTabGroup(wrapperView, cardData)
    }

    override fun beforeUnBindView(view: TabGroupCellWrapperView) {
        super.beforeUnBindView(view)
        // Read before the views are cleared so that initTabCTA can reselect this page on the next
        // bind.
        currentItem = view.tabGroupViewPager2.currentItem
        isFirstLaunch = false
        showLayout(false, view.tabGroupCalendarView)
        // Tabs and listeners are added again on every bind, so they must be removed here or they
        // would pile up on the reused view.
        view.tabGroupTabLayout.removeAllTabs()
        tabSelectedListener?.let { view.tabGroupTabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = null
        view.tabGroupMarqueeView.resetFlipper()
        if (::viewPageCallBack.isInitialized) {
            view.tabGroupViewPager2.unregisterOnPageChangeCallback(viewPageCallBack)
        }
        if (::tabGroupViewPagerAdapter.isInitialized) {
            // Drops the pages while leaving the adapter in place; initTabCTA assigns a new adapter
            // on the next bind.
            tabGroupViewPagerAdapter.setModels(null)
        }
    }

    private fun initNotification(wrapperView: TabGroupCellWrapperView, data: BaseData?) {
        // Falls back to a default NotificationCustomerData when the item or its custom JSON is
        // absent, so the flip interval always has a value.
        val customerData: NotificationCustomerData =
            data?.customDataJsonElement?.toString()?.let {
                TangramUtils.gson
                    .fromJson(it, NotificationCustomerData::class.java)
            }
                ?: NotificationCustomerData()
        wrapperView.tabGroupMarqueeView.apply {
            setItemShowCount(1)
            setFlipInterval(customerData.timeInterval)
            setInAnimation(com.evtetec.pelretia.tangram_ui.R.anim.anim_marquee_in, 1000)
            setOutAnimation(com.evtetec.pelretia.tangram_ui.R.anim.anim_marquee_out, 1000)
        }

        val adapter = MarqueeViewAdapter()
        wrapperView.tabGroupMarqueeView.setAdapter(adapter)
        adapter.setDates(
            data?.subItems
        )
        adapter.setMarqueeViewOnItemClickListener { baseData ->
            val handleBaseData = baseData as? BaseData ?: BaseData()
            handleClickAndTrackEvents(
                wrapperView.tabGroupMarqueeView, handleBaseData
            )
        }
    }


    private fun initTabGroup(wrapperView: TabGroupCellWrapperView, bean: SegmentBean) {
        val tabItem =
            bean.items?.firstOrNull { it.stringType == TAG_GROUP_TAB_KEY }
        val notificationItem =
            bean.items?.firstOrNull { it.stringType == TAG_GROUP_NOTIFICATION_KEY }
        val calendarItem =
            bean.items?.find { it.stringType == TAG_GROUP_CALENDAR_KEY }

        val customerData: TabCustomerData =
            tabItem?.customDataJsonElement?.toString()?.let {
                TangramUtils.gson
                    .fromJson(it, TabCustomerData::class.java)
            } ?: TabCustomerData()
        val calendarCustomerData: CalendarCustomerData =
            calendarItem?.customDataJsonElement?.toString()?.let {
                TangramUtils.gson.fromJson(it, CalendarCustomerData::class.java)
            } ?: CalendarCustomerData()

        // Only the first bind applies defaultSelect; setDefaultSelectIndex clears the flag itself.
        if (isFirstLaunch) {
            setDefaultSelectIndex(tabItem, customerData.defaultSelect)
        }
        getTabTitleList(tabItem).forEach {
            wrapperView.tabGroupTabLayout.addTab(
                wrapperView.tabGroupTabLayout.newTab()
                    .setCustomView(getTabLayoutCustomItem(wrapperView, it))
            )
        }
        // Registered before initTabCTA, because the selectTab call there must reach this listener
        // to move the pager to the restored page.
        val listener = object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                wrapperView.tabGroupViewPager2.setCurrentItem(tab.position, false)
                tabSelected(tab)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabUnselected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
        tabSelectedListener = listener
        wrapperView.tabGroupTabLayout.addOnTabSelectedListener(listener)
        initTabCTA(wrapperView, tabItem, notificationItem, calendarCustomerData)
        initNotification(wrapperView, notificationItem)
        initCalendar(wrapperView, calendarItem)
    }

    override fun getCardStyle(): Style {
        return TabGroupCellStyle()
    }

    private fun initTabCTA(
        wrapperView: TabGroupCellWrapperView,
        tabLayoutData: BaseData?,
        notificationData: BaseData?,
        calendarCustomData: CalendarCustomerData?,
    ) {
        // The pager adapter is built with the host when the view's context is a FragmentActivity
        // or a Fragment.
        when (val context: Any = wrapperView.context) {
            is FragmentActivity -> tabGroupViewPagerAdapter = TabGroupViewPagerAdapter(serviceManager, context)
            is Fragment -> tabGroupViewPagerAdapter = TabGroupViewPagerAdapter(serviceManager, context)
        }
        // The adapter gets every sub item, while tabs stop at MAX_TAB_SIZE; for a page past the
        // last tab, getTabAt returns null, and tabSelected ignores null.
        tabGroupViewPagerAdapter.setModels(tabLayoutData?.subItems)
        wrapperView.tabGroupViewPager2.adapter = tabGroupViewPagerAdapter
        viewPageCallBack = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handleTrackEvents(
                    wrapperView.tabGroupTabLayout,
                    getTabBaseData(tabLayoutData, position),
                )
                // Selection styling is applied here as well as in the tab listener, so swiping the
                // pager and tapping a tab give the same look.
                tabSelected(wrapperView.tabGroupTabLayout.getTabAt(position))
                wrapperView.tabGroupTabLayout.selectTab(
                    wrapperView.tabGroupTabLayout.getTabAt(
                        position
                    )
                )
                // The calendar shows only when the current tab's id is in the calendar's
                // relatedItemId list.
                showLayout(
                    isShowCalendarLayout(
                        position,
                        tabLayoutData,
                        calendarCustomData?.relatedItemId
                    ), wrapperView.tabGroupCalendarView
                )

                showLayout(
                    isShowLayout(notificationData),
                    wrapperView.tabGroupMarqueeView
                )
                showLayout(
                    isShowLayout(tabLayoutData),
                    wrapperView.tabGroupTabLayout, wrapperView.tabGroupViewPager2
                )
                // The divider needs both sections; for example, a notification with no tab items
                // hides the divider.
                showLayout(
                    isShowLayout(notificationData) && isShowLayout(tabLayoutData),
                    wrapperView.tabGroupViewDividerView
                )

            }
        }
        wrapperView.tabGroupViewPager2.registerOnPageChangeCallback(viewPageCallBack)
        // Moves without animation to the default or saved page; selecting the matching tab then
        // fires the listener registered in initTabGroup.
        wrapperView.tabGroupViewPager2.setCurrentItem(currentItem, false)
        wrapperView.tabGroupTabLayout.selectTab(wrapperView.tabGroupTabLayout.getTabAt(currentItem))
    }

    private fun initCalendar(wrapperView: TabGroupCellWrapperView, calendarData: BaseData?) {
        wrapperView.tabGroupCalendarView.apply {
            setCalendarData(calendarData)
            // A tap on the calendar subtitle is routed through the shared click and tracking
            // handler, with the calendar item as its data.
            tabGroupCalendarSubTitle.setOnClickListener {
                handleClickAndTrackEvents(
                    it,
                    calendarData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        initParkHour(wrapperView.tabGroupCalendarView)
    }

    /**
     * Subclasses fill in the park-hour part of the calendar panel; it is called after the calendar
     * data is set on every bind.
     */
    abstract fun initParkHour(tabGroupCalendarView: TabGroupCalendarView)

    /**
     * Inflates a custom tab view holding a title and a Lottie indicator; the indicator animation
     * is loaded here but plays only when tabSelected runs.
     */
    private fun getTabLayoutCustomItem(wrapperView: TabGroupCellWrapperView, s: String): View {
        val inflate = LayoutInflater.from(wrapperView.context)
            .inflate(com.evtetec.pelretia.tangram_ui.R.layout.view_tab_group_cta_custom_item, null)
        val title = inflate.findViewById<TextView>(com.evtetec.pelretia.tangram_ui.R.id.title)
        val image = inflate.findViewById<LottieAnimationView>(com.evtetec.pelretia.tangram_ui.R.id.image)
        title.text = s
        image.setAnimation(com.evtetec.pelretia.tangram_ui.R.raw.lottie_tab_group_indicator)
        // Starts as match-parent width and wrap-content height, then the width is replaced by the
        // text width plus 20%, so a title measuring 100 px gets a 120 px tab.
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        layoutParams.width = (title.paint.measureText(s) * 1.2).toInt()
        inflate.layoutParams = layoutParams
        return inflate
    }

    /**
     * Collects sub item titles, turning a null title into an empty string, and stops at
     * MAX_TAB_SIZE. With five sub items, only the first three become tabs; with null data, the
     * list is empty.
     */
    private fun getTabTitleList(data: BaseData?): ArrayList<String> {
        val list = arrayListOf<String>()
        data?.subItems?.forEach {
            list.add(it.title.orEmpty())
            if (list.size == MAX_TAB_SIZE) {
                return list
            }
        }
        return list;
    }

    /**
     * Returns null for any position outside the sub item list, so tracking a page with no data
     * does not throw.
     */
    private fun getTabBaseData(data: BaseData?, itemId: Int): BaseData? {
        return data?.subItems?.getOrNull(itemId)
    }

    /**
     * Picks the sub item whose id equals defaultId among the first MAX_TAB_SIZE entries; if two
     * match, the later one wins. With no match, currentItem keeps its value, 0 on first launch.
     */
    private fun setDefaultSelectIndex(data: BaseData?, defaultId: String?) {
        data?.subItems?.forEachIndexed { index, baseData ->
            if (baseData.id == defaultId && index < MAX_TAB_SIZE) {
                currentItem = index
            }
        }
        isFirstLaunch = false

    }

    /**
     * Public so that the tab listener and the page callback share it; it gives the title the
     * headline style, then shows and plays the indicator animation.
     */
    fun tabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(com.evtetec.pelretia.tangram_ui.R.id.title)
            ?.setTextAppearance(com.evtetec.pelretia.tangram_ui.R.style.TextAppearance_MuLan_Headline2)
        tab?.customView?.findViewById<LottieAnimationView>(com.evtetec.pelretia.tangram_ui.R.id.image)
            ?.apply {
                visibility = View.VISIBLE
                playAnimation()
            }
    }

    /**
     * Undoes tabSelected: the title gets the light body style, and the indicator is hidden but
     * keeps its space, with its animation cancelled.
     */
    fun tabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(com.evtetec.pelretia.tangram_ui.R.id.title)
            ?.setTextAppearance(com.evtetec.pelretia.tangram_ui.R.style.TextAppearance_MuLan_Body_Light)
        tab?.customView?.findViewById<LottieAnimationView>(com.evtetec.pelretia.tangram_ui.R.id.image)
            ?.apply {
                visibility = View.INVISIBLE
                cancelAnimation()
            }
    }

    /**
     * Hidden views use GONE, so they take no space; for example, a card without notification items
     * collapses the marquee area.
     */
    private fun showLayout(show: Boolean, vararg view: View) {
        val visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        view.forEach {
            it.visibility = visibility
        }
    }

    /**
     * True only when the item exists and has at least one sub item.
     */
    private fun isShowLayout(data: BaseData?) = !data?.subItems.isNullOrEmpty()


    private fun isShowCurrentCTALayout(position: Int, data: BaseData?): Boolean {
        return if (data?.subItems != null && data.subItems!!.isEmpty()) {
            false
        } else if (position < (data?.subItems?.size ?: throw NullPointerException())) {
            data.subItems?.getOrNull(position)?.subItems?.isNotEmpty() == true
        } else {
            false
        }
    }

    /**
     * An empty tab list gives false, and a null item or null sub item list throws
     * NullPointerException. Otherwise the result is true only when the position is in range and
     * that tab's id is in the list. Example: tab ids a, b, c, related ids [b], position 1 gives
     * true and position 0 gives false.
     */
    private fun isShowCalendarLayout(
        position: Int,
        data: BaseData?,
        calendarItemIdList: List<String>?,
    ): Boolean {
        return if (data?.subItems != null && data.subItems!!.isEmpty()) {
            false
        } else if (position < (data?.subItems?.size ?: throw NullPointerException())) {
            // 当前tab的id在关联id列表中时显示日历
            if (!calendarItemIdList.isNullOrEmpty()) {
                val tabItemId = data?.subItems?.getOrNull(position)?.id
                calendarItemIdList.contains(tabItemId)
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Card style whose bottom margin defaults to zero; parsing is left to the base Style.
     */
    private class TabGroupCellStyle : Style(){
        override val defaultMarginBottom = 0.0

        override fun parseWith(style: SimpleStyle?) {
            super.parseWith(style)
        }
    }
    companion object {

        /**
         * Upper limit on tabs built and on the indices that setDefaultSelectIndex can pick.
         */
        private const val MAX_TAB_SIZE = 3
        /**
         * Values compared against each item's stringType to tell the tab, notification and
         * calendar items apart.
         */
        private const val TAG_GROUP_TAB_KEY = "Linkage Tab"
        private const val TAG_GROUP_NOTIFICATION_KEY = "Notification"
        private const val TAG_GROUP_CALENDAR_KEY = "Today Calendar"

    }
}
