/*
 * Pages a list of fragments through FragmentStatePagerAdapter. setFragments swaps the list after
 * removing the old fragments from the manager. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager rebuild every page.
 */
package com.evtetec.pelretia.support.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class MyFragmentAdapter(
    fm: FragmentManager,
    fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm) {
    private var fragmentList: List<Fragment>? = null
    private var fragmentManager: FragmentManager? = null

    init {
        this.fragmentList = fragments
        this.fragmentManager = fm
        setFragments(fragments)
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getItem(i: Int): Fragment {
        return fragmentList!![i]
    }

    /**
     * The removals share one transaction, and executePendingTransactions completes it right away,
     * so the old fragments are gone before the new list is shown.
     */
    fun setFragments(fragments: List<Fragment>?) {
        if (this.fragmentList != null) {
            val ft = fragmentManager!!.beginTransaction()
            for (f in this.fragmentList!!) {
                ft.remove(f)
            }
            ft.commit()
            fragmentManager?.executePendingTransactions()
        }
        this.fragmentList = fragments
        notifyDataSetChanged()
    }

    /**
     * Every page counts as changed, so no old fragment is reused after a swap.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

}
