package com.evtetec.pelretia.facilityui.fragments.hotPage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO

/**
 * One HotPageListFragment page per category.
 */
class HotPageViewPagerAdapter : FragmentStateAdapter {

    private var modelList: MutableList<FacilityCategoryDTO>? = null

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    override fun createFragment(position: Int): Fragment {
        return HotPageListFragment.newInstance(modelList?.get(position))
    }

    override fun getItemCount(): Int {
        // A null list gives zero pages, so createFragment is never reached.
        return modelList?.size ?: 0
    }

    /**
     * Keeps the given list by reference and redraws every page.
     */
    fun setModels(modelList: MutableList<FacilityCategoryDTO>?) {
        this.modelList = modelList
        notifyDataSetChanged()
    }
}
