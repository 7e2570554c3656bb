package com.evtetec.pelretia.harmony_ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentManagerPagerAdapter : FragmentPagerAdapter {


    private val fragmentList: List<Fragment>?
    private val titles: ArrayList<String>

    constructor(fragmentList:List<Fragment>?, titles:ArrayList<String>, fm: FragmentManager):super(fm){
        this.fragmentList = fragmentList
        this.titles = titles
    }

    override fun getCount(): Int {
        // A null or empty list counts as 0 pages, so getItem is never asked for a page.
        return if (fragmentList != null && !fragmentList.isEmpty()){
            fragmentList.size
        }else{
            0
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    // Each page is known by its own fragment, so a reload's new fragments are shown and not the
    // earlier ones that the fragment manager keeps under the same position.
    override fun getItemId(position: Int): Long {
        return fragmentList!![position].hashCode().toLong()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // titles needs at least as many entries as fragmentList, one per page.
        return titles[position]
    }
}
