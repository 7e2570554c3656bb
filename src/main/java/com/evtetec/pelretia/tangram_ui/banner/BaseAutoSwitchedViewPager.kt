/*
 * Drives a ViewPager2 supplied by a subclass. create fills the adapter, jumps to the start page,
 * builds one dot per real item and starts the timer. switchTask advances one page and reschedules
 * itself, with scheduleNext as the single gate for posting it. Pause, detach and destroy cancel
 * the task, while resume and attach call scheduleNext again. canLoop is read in create and
 * autoPlay in scheduleNext, so both should be set before create.
 */
package com.evtetec.pelretia.tangram_ui.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.pelretia.tangram.dataparser.concrete.Style

/**
 * A pager of items that switches to the next page every interval while auto play is on and the
 * bound lifecycle is resumed, loops when asked to, and marks the current page in a row of dots.
 * Subclasses inflate the views and give access to the pager and the dot row.
 */
abstract class BaseAutoSwitchedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var adapter: BaseAutoSwitchedViewPagerAdapter<Any?, *>? = null

    private var autoPlay = false

    private var canLoop = false

    private var interval = DEFAULT_INTERVAL

    private var lifecycle: Lifecycle? = null

    /**
     * True by default, so with no lifecycle bound auto play runs whenever the view is attached.
     */
    private var resumed = true

    private val handler = Handler(Looper.getMainLooper())

    private val switchTask = object : Runnable {
        override fun run() {
            // This is the adapter's item count, which includes the looping copies: 3 items give
            // 1500.
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val next = getViewPager2CurrentItem() + 1
                // Past the last page without looping the pager stays put, but the task is still
                // reposted, so the timer keeps ticking. With looping, the end jumps back to 0
                // without animation.
                if (next < count) {
                    setViewPager2CurrentItem(next, true)
                } else if (canLoop) {
                    setViewPager2CurrentItem(0, false)
                }
            }
            // Reposting from inside run is what makes the switching repeat.
            scheduleNext()
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            resumed = true
            scheduleNext()
        }

        override fun onPause(owner: LifecycleOwner) {
            resumed = false
            handler.removeCallbacks(switchTask)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            handler.removeCallbacks(switchTask)
            // The observer removes itself, so a destroyed lifecycle no longer holds this view.
            owner.lifecycle.removeObserver(this)
        }
    }

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateIndicator(position)
        }
    }

    /**
     * initView runs from this init block, before a subclass's own property initializers, so
     * getViewPager2 must return a view that initView has already set up. This block sits after the
     * callbacks, so pageCallback exists when it is registered.
     */
    init {
        initView()
        getViewPager2().registerOnPageChangeCallback(pageCallback)
    }

    abstract fun initView()

    abstract fun getViewPager2(): ViewPager2

    abstract fun getViewPager2CurrentItem(): Int

    abstract fun setViewPager2CurrentItem(item: Int)

    abstract fun setViewPager2CurrentItem(item: Int, smoothScroll: Boolean)

    abstract fun getIndicatorLayout(): LinearLayout

    /**
     * A gap between pages as they slide.
     */
    protected fun getCompositePageTransformer(): CompositePageTransformer {
        return CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(Style.dp2px(PAGE_MARGIN_DP)))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setViewPageAdapter(adapter: BaseAutoSwitchedViewPagerAdapter<*, *>): BaseAutoSwitchedViewPager {
        // The element type is erased so create can hand the adapter a List of any type.
        this.adapter = adapter as BaseAutoSwitchedViewPagerAdapter<Any?, *>
        getViewPager2().adapter = adapter
        return this
    }

    /**
     * Auto play runs only while this lifecycle is resumed.
     */
    fun setLifecycleRegistry(lifecycle: Lifecycle): BaseAutoSwitchedViewPager {
        // Only the latest lifecycle controls auto play; any previous one is unhooked first.
        this.lifecycle?.removeObserver(lifecycleObserver)
        this.lifecycle = lifecycle
        resumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        lifecycle.addObserver(lifecycleObserver)
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): BaseAutoSwitchedViewPager {
        this.autoPlay = autoPlay
        return this
    }

    fun setCanLoop(canLoop: Boolean): BaseAutoSwitchedViewPager {
        this.canLoop = canLoop
        return this
    }

    /**
     * Time between page switches, in milliseconds.
     */
    fun setInterval_2(interval: Long): BaseAutoSwitchedViewPager {
        this.interval = interval
        return this
    }

    /**
     * Shows the items, from the first, and starts switching when auto play is on.
     */
    fun create(data: List<*>?) {
        val adapter = adapter ?: throw IllegalStateException("setViewPageAdapter must be called before create")
        adapter.canLoop = canLoop
        adapter.setData(data)
        val realCount = adapter.getRealCount()
        // The looping start is the middle copy's first item: 3 items give 1500 pages, middle 750,
        // and 750 - 750 % 3 = 750, which shows item 0.
        val start = if (canLoop && realCount > 1) {
            val middle = adapter.itemCount / 2
            middle - middle % realCount
        } else {
            0
        }
        setViewPager2CurrentItem(start, false)
        buildIndicator(realCount)
        // buildIndicator leaves every new dot fully opaque, so the current one is marked here.
        updateIndicator(start)
        scheduleNext()
    }

    private fun scheduleNext() {
        // Removing the task first keeps at most one pending post, however often resume, attach,
        // create or run call this method.
        handler.removeCallbacks(switchTask)
        // A task is posted only when auto play is on, the interval is positive, the lifecycle is
        // resumed and there is more than one real item.
        if (autoPlay && interval > 0 && resumed && (adapter?.getRealCount() ?: 0) > 1) {
            handler.postDelayed(switchTask, interval)
        }
    }

    private fun buildIndicator(count: Int) {
        val layout = getIndicatorLayout()
        layout.removeAllViews()
        // With one item or none the row is hidden and left empty, and updateIndicator then loops
        // over no children.
        layout.visibility = if (count > 1) View.VISIBLE else View.GONE
        if (count <= 1) return
        val size = Style.dp2px(DOT_SIZE_DP)
        val gap = Style.dp2px(DOT_GAP_DP)
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(DOT_COLOR)
            }
            layout.addView(dot, LinearLayout.LayoutParams(size, size).apply {
                // Half the gap on each side: 6 dp becomes 3 dp on each side, giving 6 dp between
                // neighbours and 3 dp at the ends.
                leftMargin = gap / 2
                rightMargin = gap / 2
            })
        }
    }

    private fun updateIndicator(position: Int) {
        val layout = getIndicatorLayout()
        // With no adapter nothing changes; otherwise looped positions map back, so 751 with 3
        // items is dot 1.
        val realPosition = adapter?.getRealPosition(position) ?: return
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).alpha = if (i == realPosition) 1f else INACTIVE_DOT_ALPHA
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleNext()
    }

    override fun onDetachedFromWindow() {
        // The pending switch is cancelled, so no page change runs while the view is detached.
        handler.removeCallbacks(switchTask)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INTERVAL = 3000L
        private const val PAGE_MARGIN_DP = 8.0
        private const val DOT_SIZE_DP = 6.0
        private const val DOT_GAP_DP = 6.0
        private const val DOT_COLOR = 0xFFFFFFFF.toInt()
        private const val INACTIVE_DOT_ALPHA = 0.4f
    }
}
