package com.evtetec.pelretia.myplanlib.fragments.tabbar

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.myplanlib.views.topbar.TopTabBarItem
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import javax.inject.Inject

/**
 * MyPlanTabViewModel Class
 * This class used as interface between main activity/fragment and MyPlanTabFragment
 */
class MyPlanTabViewModel
/**
 * MyPlanTabViewModel constructor which inject Context class
 * @param context activity instance to pass in which fragment will be rendered
 */
@Inject
constructor(private val context: Context) : ViewModel() {

    private val tabSelected = MutableLiveData<TabSelectionEvent>()

    private val tabRemoved = MutableLiveData<TabRemoveEvent>()

    // Starts empty, so select and remove reject every position until items is called.
    private var itms = ImmutableList.copyOf<TopTabBarItem>(Lists.newArrayList<TopTabBarItem>())

    fun items(itemss: List<TopTabBarItem>) {
        this.itms = ImmutableList.copyOf(itemss)
    }

    /**
     * To handle top tab selection
     * @param position item position to select
     * @param arguments parameter for generating pageName ot to perform custom action
     */
    fun select(position: Int, arguments: Arguments? = null) {
        // Positions that are out of range or not selectable are dropped silently, with no event.
        if (position >= 0 && position < itms.size && itms[position].isSelectable) {
            val value = tabSelected.value
            // The previous newPosition becomes currentPosition. For example, with tab 2 shown,
            // select(0) emits (2, 0); the very first selection emits (null, position).
            tabSelected.value = TabSelectionEvent(value?.newPosition, position, arguments)
        }
    }

    /**
     * remove to remove top tab item
     * @param removePosition item to be removed
     * @param position item position
     * @param arguments parameter for generating pageName ot to perform custom action
     **/
    fun remove(removePosition: Int, position: Int, arguments: Arguments? = null) {
        // removePosition must be within the items. position is only required to be below the item
        // count.
        if (removePosition >= 0 && removePosition < itms.size && position < itms.size) {
            tabRemoved.value = TabRemoveEvent(removePosition, position, arguments)
        } else {
            DLog.e("Can't support this position = $position")
        }
    }

    /**
     * return TabSelectionEvent instance
     * @return TabSelectionEvent instance
     */
    fun tabSelected(): MutableLiveData<TabSelectionEvent> {
        return tabSelected
    }

    /**
     * return tabRemovedData removed position and arguments
     * @return tab removed pair value
     */
    fun tabRemoved(): MutableLiveData<TabRemoveEvent> {
        return tabRemoved
    }

    /**
     * Save selected item
     * @return bundle contains bundle save instance
     */
    fun save(): Bundle {
        val bundle = Bundle()
        // Nothing is saved until a selection has happened, because the value is null until then.
        tabSelected.value?.let { bundle.putInt("current", it.newPosition) }
        return bundle
    }

    /**
     * Restore current position based on previous selected item in bundle
     * @param inState bundle contains save instance
     */
    fun restore(inState: Bundle) {
        select(inState.getInt("current"))
    }

    /**
     * TabSelectionEvent data class to hold currentPosition, newPosition and arguments of the fragment
     */
    data class TabSelectionEvent(
            val currentPosition: Int?,
            val newPosition: Int,
            val arguments: Arguments?
    )

    /**
     * TabRemoveEvent data class itemPosition list and arguments of the fragment
     */
    data class TabRemoveEvent(
            val removePosition: Int?,
            val currentPosition: Int?,
            val arguments: Arguments?
    )

    /**
     * private Arguments extends as a flag class
     */
    abstract class Arguments private constructor()

    // Arguments has a private constructor, so only code inside this class can subclass it.
    companion object {}
}
