/*
 * Gives ViewPager2 one HotPageListFragment per category, using item ids that change every time the
 * models are replaced.
 */
package com.evtetec.pelretia.facilityui.fragments.hotPage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO

class HotPageViewPagerAdapter : FragmentStateAdapter {

    private var modelList: MutableList<FacilityCategoryDTO>? = null

    private var idBase = 0L

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    override fun createFragment(position: Int): Fragment {
        return HotPageListFragment.newInstance(modelList?.get(position))
    }

    override fun getItemCount(): Int {
        return modelList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return idBase + position
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemId >= idBase && itemId < idBase + itemCount
    }

    fun setModels(modelList: MutableList<FacilityCategoryDTO>?) {
        // The id base moves past the old ids, so ids are never reused: 3 categories give ids 0 to
        // 2, and replacing them with 4 gives ids 3 to 6. containsItem then rejects the old ids, so
        // no old fragment is reused for a new category.
        idBase += itemCount
        this.modelList = modelList
        notifyDataSetChanged()
    }
}
