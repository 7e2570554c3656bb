/*
 * Gives a ViewPager2 one TabGroupCTAFragment for each tab model, and each fragment gets the shared
 * service manager and that model's subItems. The list starts null, so the pager shows no pages
 * until setModels supplies data.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.core.service.ServiceManager

class TabGroupViewPagerAdapter : FragmentStateAdapter {
    private var serviceManager: ServiceManager?
    private var tabGroupModelList: List<BaseData>? = null

    constructor(serviceManager: ServiceManager?, fragmentActivity: FragmentActivity) : super(fragmentActivity) {
        this.serviceManager = serviceManager
    }

    constructor(serviceManager: ServiceManager?, fragment: Fragment) : super(fragment) {
        this.serviceManager = serviceManager
    }

    /**
     * The pager asks only for positions below getItemCount.
     */
    override fun createFragment(position: Int): Fragment = TabGroupCTAFragment.newInstance(
        serviceManager,
        tabGroupModelList?.get(position)?.subItems
    )

    /**
     * A null list counts as zero pages.
     */
    override fun getItemCount(): Int = tabGroupModelList?.size ?: 0

    fun setModels(list: List<BaseData>?) {
        tabGroupModelList = list
        // Rebinds every page, because the whole list may have changed.
        notifyDataSetChanged()
    }
}
