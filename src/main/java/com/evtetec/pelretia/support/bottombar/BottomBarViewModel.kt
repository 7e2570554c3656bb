/*
 * Holds the bottom bar's state as LiveData: the tab items, the selected tab, a reselected tab and
 * one-shot navigation events. Callers supply the list through items(). setSelectedTabPosition then
 * updates the selection and, when asked, emits a navigation event. restoreState replays a saved
 * position without navigating. A TabLayout passed to setBottomTabLayout is kept only while it is
 * attached to a window, and hide and show toggle its visibility.
 */
package com.evtetec.pelretia.support.bottombar

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.support.badging.BadgeCounterViewModel
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class BottomBarViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsHelper,
    private val badgeCounterViewModel: BadgeCounterViewModel
) : ViewModel() {

    /**
     * Null when no layout is registered or the layout has detached; hide and show then do nothing.
     */
    private var tabLayout: TabLayout? = null

    private val items = MutableLiveData<List<BottomTabBarItem>>()
    private val selectedTabBarItem = MutableLiveData<Pair<Int, BottomTabBarItem>>()
    private val reselectedTabBarItem = MutableLiveData<Pair<Int, BottomTabBarItem>>()

    init {
        badgeCounterViewModel.badgeInBottomBar
    }

    private val navigateTo: SingleLiveEvent<Pair<Int, BottomTabBarItem>> = SingleLiveEvent()

    /**
     * Guards against re-entry: a call made while another is still dispatching, for example from an
     * observer of selectedTabBarItem, is dropped whole, navigation included.
     */
    private val updatingTabs = AtomicBoolean(false)

    /**
     * Does nothing when items is null or empty. Otherwise position must index items, or the lookup
     * throws. Example: with selection (1, B) and position 2 not selectable, observers get (1, B)
     * again, and with shouldNavigate navigateTo still gets (2, items[2]).
     */
    fun setSelectedTabPosition(position: Int, shouldNavigate: Boolean) {
        items.value?.let { items ->
            if (items.isEmpty()) {
                return@let
            }
            if (!updatingTabs.getAndSet(true)) {
                if (items[position].isSelectable) {
                    if (selectedTabBarItem.value == null || position != selectedTabBarItem.value!!.first) {
                        selectedTabBarItem.value = Pair(position, items[position])
                    } else {
                        //we still want to trigger on selected
                        selectedTabBarItem.value = selectedTabBarItem.value
                    }
                } else {
                    //we still want to trigger on selected
                    selectedTabBarItem.value = selectedTabBarItem.value
                }
                if (shouldNavigate) {
                    navigateTo.value = Pair(position, items[position])
                }
                updatingTabs.set(false)
            }
        }
    }

    fun setBottomTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        // Each call adds another listener. On detach the reference is cleared only if it still
        // points at this layout, so a newer layout is kept. On reattach it is restored only when
        // no other layout is set.
        tabLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (this@BottomBarViewModel.tabLayout == null) this@BottomBarViewModel.tabLayout = tabLayout
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (this@BottomBarViewModel.tabLayout === tabLayout) this@BottomBarViewModel.tabLayout = null
            }
        })
    }

    fun hide() {
        tabLayout?.visibility = View.GONE
    }

    fun show() {
        tabLayout?.visibility = View.VISIBLE
    }

    fun saveState(): Bundle {
        // Falls back to 0 when nothing has been selected yet.
        val selectedTabBarItemPosition = selectedTabBarItem.value?.first ?: 0
        return bundleOf("position" to selectedTabBarItemPosition)
    }

    fun restoreState(state: Bundle) {
        // Bundle.getInt yields 0 for a missing key, and nothing happens if items is not set yet.
        setSelectedTabPosition(state.getInt("position"), false)
    }

    fun navigateToSelectedItem(): LiveData<Pair<Int, BottomTabBarItem>> = navigateTo

    fun items(): MutableLiveData<List<BottomTabBarItem>> = items

    fun reselectedTab(position: Int) {
        items.value?.let { items ->
            reselectedTabBarItem.value = Pair(position, items[position])
        }
    }
}
