/*
 * Wraps a tab bar, a pager, a divider, a marquee and a calendar view from one layout. It exposes
 * them as public fields so outside code can connect the tabs to the pager and fill in the content.
 * init runs for whichever constructor is used, so all five fields are bound before any caller can
 * reach them.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.notification.CustomizeMarqueeView
import com.google.android.material.tabs.TabLayout

class TabGroupCellWrapperView: FrameLayout {

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs, defStyleAttr)

    lateinit var tabGroupTabLayout: TabLayout
    lateinit var tabGroupViewPager2: ViewPager2
    lateinit var tabGroupViewDividerView: View
    lateinit var tabGroupCalendarView: TabGroupCalendarView
    lateinit var tabGroupMarqueeView: CustomizeMarqueeView

    init {
        init()
    }

    private fun init() {
        // With this as the parent, inflate returns this view, so each lookup below searches the
        // children that were just attached.
        val rootView = inflate(context, R.layout.view_tab_group_wrapper, this)
        tabGroupTabLayout = rootView.findViewById(R.id.tabGroupTabLayout)
        tabGroupViewPager2 = rootView.findViewById(R.id.tabGroupViewPager2)
        tabGroupViewDividerView = rootView.findViewById(R.id.tabGroupViewDividerView)
        tabGroupMarqueeView = rootView.findViewById(R.id.tabGroupMarqueeView)
        tabGroupCalendarView = rootView.findViewById(R.id.tabGroupCalendarView)
    }
}
