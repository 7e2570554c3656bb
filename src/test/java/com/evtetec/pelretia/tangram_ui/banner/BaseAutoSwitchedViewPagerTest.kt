/*
 * Exercises the auto-switching pager through a small subclass and adapter. Pager supplies a
 * ViewPager2 and a LinearLayout of indicator dots, and Pages binds strings into simple list item
 * TextViews. The builder chain sets adapter, lifecycle, auto play, looping and interval, and
 * create then receives the data. A LifecycleRegistry driven by hand decides when switching may
 * run. advance moves the paused main looper clock so that switches posted with a delay fire, and
 * activeDot finds the one dot drawn at full alpha.
 */
package com.evtetec.pelretia.tangram_ui.banner

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseAutoSwitchedViewPagerTest {

    /**
     * The getters below read the lateinit fields, so they need initView to have run first.
     */
    private class Pager(context: Context) : BaseAutoSwitchedViewPager(context) {
        lateinit var pager: ViewPager2
        lateinit var dots: LinearLayout

        override fun initView() {
            pager = ViewPager2(context)
            dots = LinearLayout(context)
            // A fixed 400 by 200 size gives the ViewPager2 room to lay out its pages.
            addView(pager, LayoutParams(400, 200))
            addView(dots)
        }

        override fun getViewPager2() = pager
        override fun getViewPager2CurrentItem() = pager.currentItem
        override fun setViewPager2CurrentItem(item: Int) = pager.setCurrentItem(item)
        override fun setViewPager2CurrentItem(item: Int, smoothScroll: Boolean) = pager.setCurrentItem(item, smoothScroll)
        override fun getIndicatorLayout() = dots
    }

    private class Pages : BaseAutoSwitchedViewPagerAdapter<String, RecyclerView.ViewHolder>() {
        /**
         * The root of this platform layout is a TextView, which onBind relies on when it casts
         * itemView.
         */
        override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1
        override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int) =
            object : RecyclerView.ViewHolder(itemView) {}
        override fun onBind(holder: RecyclerView.ViewHolder, data: String, position: Int, viewType: Int) {
            (holder.itemView as TextView).text = data
        }
    }

    private lateinit var lifecycle: LifecycleRegistry
    private lateinit var pager: Pager
    private val adapter = Pages()

    @Before
    fun setUp() {
        // The owner returns the lateinit registry, which is assigned on the next line before
        // anything can ask for it.
        val owner = object : LifecycleOwner {
            override fun getLifecycle(): Lifecycle = lifecycle
        }
        lifecycle = LifecycleRegistry(owner)
        // Starting RESUMED lets auto play begin as soon as the pager is created.
        lifecycle.currentState = Lifecycle.State.RESUMED
        pager = Pager(RuntimeEnvironment.getApplication())
    }

    private fun advance(millis: Long) {
        // Robolectric's main looper is paused, so delayed tasks run only when idleFor moves its
        // clock past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * single() throws unless exactly one dot is at full alpha, which checks the indicator and not
     * just the page.
     */
    private fun activeDot(): Int = (0 until pager.dots.childCount).single { pager.dots.getChildAt(it).alpha == 1f }

    @Test
    fun aLoopingPagerStartsOnTheFirstItemOfTheMiddleCopyAndSwitchesEveryIntervalWhileResumed() {
        pager.setViewPageAdapter(adapter).setLifecycleRegistry(lifecycle).setAutoPlay(true).setCanLoop(true)
            .setInterval_2(2000).create(listOf("a", "b", "c"))

        // The start position modulo the data size of 3 gives data index 0, and it lies in the
        // middle of the LOOP_MULTIPLE copies, so a 3-item list starts at 3 times LOOP_MULTIPLE
        // over 2.
        val start = pager.getViewPager2CurrentItem()
        assertEquals(0, start % 3)
        assertEquals(3 * BaseAutoSwitchedViewPagerAdapter.LOOP_MULTIPLE / 2, start)
        assertEquals(3, pager.dots.childCount)
        assertEquals(0, activeDot())

        // One interval of 2000 moves exactly one page forward, and the second dot becomes active.
        advance(2000)
        assertEquals(start + 1, pager.getViewPager2CurrentItem())
        assertEquals(1, activeDot())

        // STARTED is below RESUMED, so switching stops; 6000 would otherwise be three intervals.
        lifecycle.currentState = Lifecycle.State.STARTED
        advance(6000)
        assertEquals(start + 1, pager.getViewPager2CurrentItem())

        lifecycle.currentState = Lifecycle.State.RESUMED
        // Back in RESUMED, one more interval gives one more switch.
        advance(2000)
        assertEquals(start + 2, pager.getViewPager2CurrentItem())
    }

    @Test
    fun aSinglePageNeitherLoopsNorSwitchesNorShowsDots() {
        // Looping and auto play are both asked for, but there is only one item.
        pager.setViewPageAdapter(adapter).setLifecycleRegistry(lifecycle).setAutoPlay(true).setCanLoop(true)
            .setInterval_2(1000).create(listOf("only"))

        advance(5000)

        // The adapter holds just the one item and no loop copies, and 5000 of waiting left the
        // position at 0.
        assertEquals(1, adapter.itemCount)
        assertEquals(0, pager.getViewPager2CurrentItem())
        assertEquals(View.GONE, pager.dots.visibility)
    }
}
