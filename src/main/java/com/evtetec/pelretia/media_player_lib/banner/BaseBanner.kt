/*
 * Hosts a ViewPager2 inflated from a layout, sets the pool and cache sizes of its inner
 * RecyclerView, and forwards every page event to the attached BannerController list. Binding a
 * LifecycleOwner lets resume and pause start and stop the controllers, and destroy release the
 * views and the adapter. Loop mode is the adapter's increaseCount set to 2; when scrolling stops
 * on the first or last index, the pager jumps without animation to a matching inner index. A queue
 * of the last two positions screens out repeated selections before the indicator is told.
 * setAdapter must run before any member that reads the adapter.
 */
package com.evtetec.pelretia.media_player_lib.banner

import android.animation.TimeInterpolator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.adapter.BaseBannerAdapter
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.bean.TypeData
import com.evtetec.pelretia.media_player_lib.banner.listener.BannerClickListener
import com.evtetec.pelretia.media_player_lib.banner.videoPlayer.BannerPreloadManager
import com.evtetec.pelretia.support.util.setCurrentItemSmart
import java.util.ArrayDeque

// Banner view using ViewPager2 + RecyclerView
abstract class BaseBanner<T : TypeData> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    @LayoutRes
    private var bannerLayout = R.layout.view_banner_merge
    /**
     * Read only once, in init, so setting it later does not change the RecyclerView's cache.
     */
    var maxViewCacheSize = 10

    /**
     * Applied in init to the code of each BannerMediaType; later changes are not reapplied.
     */
    var maxRecycledViewsForEachType = 6

    /**
     * Holds at most two positions: first is the older, last is the newer.
     */
    private val bannerPositionQueue = ArrayDeque<Int>(2)

    val currentPageView2: ViewPager2

    val recyclerView: RecyclerView

    /**
     * Lazy, so the same observer instance that bindLifecycleOwner adds is the one onDestroy
     * removes.
     */
    private val observable: LifecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                startBanner()
            }

            override fun onPause(owner: LifecycleOwner) {
                stopBanner()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Recycles all views and drops the adapter before unregistering; this relies on
                // bindLifecycleOwner having set lifecycleOwner.
                recyclerView.layoutManager?.removeAndRecycleAllViews(recyclerView.Recycler())
                currentPageView2.adapter = null
                lifecycleOwner.lifecycle.removeObserver(observable)
            }
        }
    }

    val bannerControllerList = mutableListOf<BannerController>()

    /**
     * Lateinit: adapter, itemCount, realTotalCount, isLoop and setOnClickListener throw if read
     * before setAdapter.
     */
    lateinit var mAdapterBase: BaseBannerAdapter<T, RecyclerView.ViewHolder>
        private set
    var preloadManager: BannerPreloadManager? = null

    lateinit var lifecycleOwner: LifecycleOwner
        private set

    init {

        inflate(context, bannerLayout, this)
        val viewPager = this.findViewById<ViewPager2>(R.id.banner_content)

        viewPager.registerOnPageChangeCallback(BannerOnPageChangeCallback())

        currentPageView2 = viewPager

        // Keeps one page on each side of the current one built.
        currentPageView2.offscreenPageLimit = 1

        // Using set view pool and set cache size for recycleView here

        recyclerView = currentPageView2.getChildAt(0) as RecyclerView

        recyclerView.recycledViewPool.apply {
            BannerMediaType.values().forEach { bannerMediaType ->
                setMaxRecycledViews(bannerMediaType.code, maxRecycledViewsForEachType)
            }
        }

        recyclerView.setItemViewCacheSize(maxViewCacheSize)
    }

    val adapter: BaseBannerAdapter<T, RecyclerView.ViewHolder>
        get() = mAdapterBase

    val itemCount: Int
        get() = mAdapterBase.itemCount

    val realTotalCount: Int
        get() = mAdapterBase.realTotalCount

    val currentPosition: Int
        get() = currentPageView2.currentItem

    /**
     * True only while the adapter's increaseCount is positive, as setLoop sets it.
     */
    val isLoop: Boolean
        get() = adapter.increaseCount > 0

    private fun cachePosition(position: Int) {
        // keep only the last two positions
        bannerPositionQueue.add(position)
        if (bannerPositionQueue.size > 2) {
            bannerPositionQueue.remove()
        }
    }

    /**
     * Returns -1 with an empty queue; otherwise it records the current item if it differs from the
     * newest entry, then returns the oldest. Example: queue [2, 3] with current 4 becomes [3, 4]
     * and returns 3; with current 3 the queue is unchanged and 2 is returned.
     */
    fun getPreviousPosition(): Int {
        if (bannerPositionQueue.isEmpty()) {
            return -1
        }
        val currentPosition = currentPosition
        val first = bannerPositionQueue.last
        if (first != null) {
            if (currentPosition != first) {
                cachePosition(currentPosition)
            }
        }
        return bannerPositionQueue.first
    }

    @JvmOverloads
    fun bindLifecycleOwner(lifecycleOwner: LifecycleOwner, withPreload: Boolean = true) {
        this.lifecycleOwner = lifecycleOwner
        if (withPreload) {
            preloadManager = BannerPreloadManager(context, lifecycleOwner)
        }
        lifecycleOwner.lifecycle.addObserver(observable)
    }
    fun setAdapter(adapter: BaseBannerAdapter<T, RecyclerView.ViewHolder>, preloadManager: BannerPreloadManager? = null): BaseBanner<T> {

        // An explicit manager wins; otherwise the bound one is used, which may be null when
        // binding skipped preload.
        val currentPreloadManager = preloadManager ?: this.preloadManager
        adapter.preloadManager = currentPreloadManager

        this.preloadManager = currentPreloadManager

        mAdapterBase = adapter
        currentPageView2.adapter = adapter

        // Posted so the indicator reads the pager's item and count on a later main-thread pass,
        // once the new adapter is attached.
        currentPageView2.post {
            noticeIndicatorPageChanged()
        }

        return this
    }

    /**
     * 设置当前item，内部调用了[ViewPager2.setCurrentItem]
     * @param position 第几个item
     * @param smoothScroll 切换时是否执行动画
     */
    @JvmOverloads
    fun setCurrentItem(position: Int, smoothScroll: Boolean = false): BaseBanner<T> {
        // Posted, so currentPosition read right after this call still returns the old item.
        currentPageView2.post {
            currentPageView2.setCurrentItem(position, smoothScroll)
        }

        return this
    }

    /**
     * Records the position first, so getPreviousPosition can screen out a later duplicate
     * selection. It then gives each controller the current item and itemCount, which includes any
     * extra loop pages.
     */
    private fun noticeIndicatorPageChanged(): BaseBanner<T> {
        // This function will be called multiple times for the same bannerItem.
        // In order for the indicator to respond correctly, cache the position.
        val currentIndex = currentPosition
        cachePosition(currentIndex)

        bannerControllerList.forEach {
            it.onIndicatorChanged(currentPosition, itemCount)
        }

        return this
    }

    fun setOnClickListener(clickListener: BannerClickListener<T>): BaseBanner<T> {
        mAdapterBase.bannerClickListener = clickListener
        return this
    }

    fun setLoop(loop: Boolean) {
        // Only the count field changes; the adapter is not notified here.
        adapter.increaseCount = if (loop) 2 else 0
    }

    fun setLoopAndScrollToFirst(loop: Boolean) {
        // The jump is posted, so it runs after increaseCount is set on the next line.
        if(loop) setCurrentItem(1, false)

        adapter.increaseCount = if (loop) 2 else 0
    }

    fun attachController(withClear: Boolean, vararg controllers: BannerController) {
        // Iterates a copy because removeController removes from bannerControllerList.
        if (withClear) bannerControllerList.toList().forEach(::removeController)

        controllers.forEach(::addController)
    }

    fun removeController(controller: BannerController) {
        // Takes the controller's view out of this layout, if it has one, before the controller is
        // dropped and told it is detached.
        controller.getControllerView()?.let {
            removeView(it)
        }
        bannerControllerList.remove(controller)
        controller.onDetach()
    }

    fun addController(controller: BannerController) {
        bannerControllerList.add(controller)
        controller.onAttached(this)
    }

    fun clearController() {
        bannerControllerList.toList().forEach(::removeController)
    }

    fun stopBanner() {
        bannerControllerList.forEach(BannerController::onBannerStop)
    }

    fun stopCurrentBannerItem() {
        bannerControllerList.forEach(BannerController::onStopCurrentBannerItem)
    }

    fun startBanner() {
        bannerControllerList.forEach(BannerController::onBannerStart)
    }

    fun setCurrentItemSmart(
        pageIndex: Int,
        translationScrollDuration: Long = 500L,
        translationScrollInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        bringForwardViewDelay: Int = this.width
    ) {
        // Controllers stop the current item before the animated move starts.
        stopCurrentBannerItem()
        currentPageView2.setCurrentItemSmart(
            pageIndex,
            translationScrollDuration,
            translationScrollInterpolator,
            bringForwardViewDelay
        )
    }

    private inner class BannerOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Last position accepted by onPageSelected; while it stays -1 the idle handler does
         * nothing.
         */
        private var tempPosition: Int = -1
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            bannerControllerList.forEach {
                it.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            // Drops a selection equal to the position getPreviousPosition returns; that call may
            // also record the current item.
            if (getPreviousPosition() == position) return

            tempPosition = position

            bannerControllerList.forEach {
                it.onPageSelected(position)
            }

            noticeIndicatorPageChanged()
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            bannerControllerList.forEach {
                it.onPageScrollStateChanged(state)
            }

            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // 拖拽事件 轮播图被手指touch了
                    // ACTION_MOVE
                    // ACTION_UP/ACTION_CANCEL
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    // 设定过程
                    // ACTION_UP/ACTION_CANCEL
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // 空闲状态 滚动停止 轮播图被停下
                    // ACTION_DOWN
                    // Can add custom business logic

                    // Reference documentation: systemDoc[androidx.viewpager2.widget.ViewPager2.onPageScrollStateChanged]

                    val adapter = adapter
                    // No jump happens before the first accepted selection or when looping is off.
                    if (tempPosition < 0 || !isLoop) {
                        return
                    }

                    // infinite loop special handle
                    // tempPosition==0, change to last page.
                    if (tempPosition == 0) {
                        // set the position to the the last real position
                        setCurrentItem(adapter.realTotalCount, false)
                    } else if (tempPosition == adapter.itemCount - 1) {
                        // set the position to the Second Real position
                        setCurrentItem(1, false)
                    }
                }
            }
        }
    }
}
