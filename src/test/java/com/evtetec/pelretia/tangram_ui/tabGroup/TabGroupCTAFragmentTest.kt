/*
 * Runs TabGroupCTAFragment inside a Robolectric activity, with a ServiceManager whose click and
 * track supports record what they receive. The tests check the cap on shown items, that one click
 * reaches both supports, and that items survive recreation from the arguments alone. show attaches
 * the fragment with commitNow, then measures and lays out its list, because a RecyclerView makes
 * no child views until it is laid out. JUnit makes a new test class instance for each test method,
 * so clicks and tracks start empty in every test.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.support.ClickEventsSupport
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram_ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabGroupCTAFragmentTest {

    /**
     * Each entry pairs the clicked item's title with the position argument the support received;
     * the test expects that argument to be the list's view id, not an adapter index.
     */
    private val clicks = mutableListOf<Pair<String?, Int>>()
    private val tracks = mutableListOf<String?>()

    /**
     * register ignores what it is given. getService builds a new recording support on each call
     * for ClickEventsSupport and TrackEventsSupport and returns null for any other interface.
     */
    private val services = object : ServiceManager {
        override fun <T : Any?> register(interfaceClass: Class<T>?, serviceImpl: T) {}

        @Suppress("UNCHECKED_CAST")
        override fun <T : Any?> getService(interfaceClass: Class<T>?): T? = when (interfaceClass) {
            ClickEventsSupport::class.java -> object : ClickEventsSupport() {
                override fun onClickHandle(targetView: View, data: BaseData?, position: Int): Boolean {
                    clicks.add(data?.title to position)
                    return true
                }

                // Declines route handling, so no test here follows route data.
                override fun handleNavigation(targetView: View, routeData: RouteData) = false
            } as T
            TrackEventsSupport::class.java -> object : TrackEventsSupport() {
                override fun onTrackHandle(view: View?, data: BaseData?, eventType: TrackType): Boolean {
                    tracks.add(data?.title)
                    return true
                }
            } as T
            else -> null
        }
    }

    /**
     * Builds one BaseData per title, keeping the order given.
     */
    private fun items(vararg titles: String) = titles.map { BaseData().apply { title = it } }

    private fun show(fragment: TabGroupCTAFragment): TabGroupCTAFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.tabGroupRecycleView
        // A fixed 1000 by 300 pixel layout makes the list bind its rows, so getChildAt(1) returns
        // a view instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        return fragment
    }

    @Test
    fun atMostFiveItemsAreShownAndAClickIsTrackedThenHandedToTheClickSupport() {
        val fragment = show(TabGroupCTAFragment.newInstance(services, items("a", "b", "c", "d", "e", "f")))

        // Six items go in and five are expected, so the adapter stops at five.
        assertEquals(5, fragment.tabGroupRecycleView.adapter!!.itemCount)
        // Child 1 shows item "b", so both supports should get that item.
        fragment.tabGroupRecycleView.getChildAt(1).performClick()

        assertEquals(listOf<String?>("b"), tracks)
        assertEquals(listOf<Pair<String?, Int>>("b" to R.id.tabGroupRecycleView), clicks)
    }

    @Test
    fun theItemsComeBackFromTheArgumentsWhenTheFragmentIsMadeAgain() {
        val original = TabGroupCTAFragment.newInstance(services, items("x", "y"))
        // Only the arguments bundle is copied into a new instance, as happens when the system
        // recreates a fragment, so newInstance's services object is not passed on.
        val recreated = TabGroupCTAFragment().apply { arguments = original.arguments }

        show(recreated)

        // Both items are read back from the arguments, so newInstance must keep them there.
        assertEquals(2, recreated.tabGroupRecycleView.adapter!!.itemCount)
        // Without the engine's services a click does nothing.
        recreated.tabGroupRecycleView.getChildAt(0).performClick()
        // tracks stays empty because the recreated fragment got no ServiceManager to reach the
        // track support.
        assertEquals(emptyList<String?>(), tracks)
    }
}
