package com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator

import android.view.LayoutInflater
import android.view.View
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar.CompletedSegmentListener
import com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar.DrawingTimer
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.media_player_lib.databinding.ViewProgressBannerIndicatorMergeBinding

/**
 * [ProgressIndicatorController] is a class that implements [BannerController] and
 * provides a progress indicator for a [BaseBanner] using a [DrawingTimer] and [SegmentedProgressBar]
 *
 * @param timeInMilliseconds The time in milliseconds for each segment of the progress bar
 * @param layoutRes The resource ID of the layout file for the progress indicator
 */
class ProgressIndicatorController(
                private val timeInMilliseconds: Long =  3000,
                private val layoutRes:
                Int = R.layout.view_progress_banner_indicator_merge) :
                BannerController {

    /**
     * Returns a [CompletedSegmentListener] instance which will be used to trigger an event
     * when a segment of the progress bar is completed
     */
    private val completedSegmentListener by lazy {
        // Created once and reused across re-attaches.
        object : CompletedSegmentListener {
            /**
             * This method will be invoked when a segment of the progress bar is completed,
             * it will scroll to the next item in the banner if not the last one, otherwise back to the first one
             * @param segment The current segment index that has been completed
             */
            override fun onSegmentCompleted(segment: Int) {
                banner?.currentPageView2?.run {
                    // Advances from currentItem, not from segment. Past the last segment it wraps
                    // to 0. With 4 items, segment 2 moves to currentItem + 1 and segment 3 moves
                    // to 0. With no adapter the bound is 0, so any non-negative segment wraps to
                    // 0.
                    val realItem = if (segment < (adapter?.itemCount ?: 1) - 1) currentItem + 1 else 0
                    // Scrolls over 600 ms with a decelerating interpolator.
                    banner?.setCurrentItemSmart(realItem, 600, LinearOutSlowInInterpolator())
                }
            }
        }
    }

    /**
     * Called when the [ProgressIndicatorController] is attached to a [BaseBanner] instance.
     * This method sets the `banner` property to the provided `BaseBanner` instance,
     * inflates the layout for the progress indicator, and initiates the progress indicator.
     *
     * @param banner An instance of [BaseBanner] to attach to this controller.
     */
    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
        view = BannerController.getRealView(LayoutInflater.from(banner.context).inflate(layoutRes, banner, true))
        view?.run {
            // Binds to the view returned by getRealView, not to the banner returned by inflate.
            viewBinding = ViewProgressBannerIndicatorMergeBinding.bind(this)
            initProcess()
        }
    }

    /**
     * Initializes the progress indicator. This method creates a new [DrawingTimer] and sets it in the [SegmentedProgressBar],
     * and sets the `CompletedSegmentListener` for the [SegmentedProgressBar].
     * If the banner has fewer than two items, set the [SegmentedProgressBar] visibility to GONE.
     * It first checks if `viewBinding` and `banner` instances are not null.
     * It sets the [SegmentedProgressBar] visibility to VISIBLE if it has more than one item.
     * After that, it sets the drawing timer, segment total count, and sets the segment completed listener to the progress bar.
     * Finally, it stores the created timer in `timer` property
     */
    private fun initProcess(){
        viewBinding?.run {
            val currentBanner = banner ?: return
            // The segment count is read only here, at attach time.
            val timeDrawing = currentBanner.realTotalCount
            // With fewer than 2 items the bar is hidden and no timer or completion listener is
            // set, so the pages never auto-advance.
            if (timeDrawing < 2){
                progressBar.visibility = View.GONE
                return
            }
            // The timer is tied to the banner's lifecycle owner.
            val timer = DrawingTimer(currentBanner.lifecycleOwner)
            progressBar.run {
                visibility = View.VISIBLE
                setDrawingTimer(timer)
                segmentTotalCount = timeDrawing
                setCompletedSegmentListener(completedSegmentListener)
            }
            // Kept so that onDetach can reset it.
            this@ProgressIndicatorController.timer = timer
        }
    }

    /**
     * Invoked when the banner is started.
     * If the viewBinding is not null, this method resumes the progress bar.
     */
    override fun onBannerStart() {
        viewBinding?.progressBar?.resume()
    }

    /**
     * Invoked when the banner is stopped.
     * If the viewBinding is not null, this method pauses the progress bar.
     */
    override fun onBannerStop() {
        viewBinding?.progressBar?.pause()
    }

    /**
     * Invoked when the scroll state of the page is changed.
     * If the viewBinding is not null and the state is one of
     * [ViewPager2.SCROLL_STATE_DRAGGING] or [ViewPager2.SCROLL_STATE_SETTLING],
     * this method pauses the progress bar.
     * If the state is [ViewPager2.SCROLL_STATE_IDLE],
     * this method resumes the progress bar.
     *
     * @param state The state of the scroll
     */
    override fun onPageScrollStateChanged(state: Int) {
        viewBinding?.progressBar?.run {
            // Progress is held while the user drags or a scroll settles, and resumes once the
            // pager is idle. Other states leave the bar unchanged.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING
                    || state == ViewPager2.SCROLL_STATE_SETTLING) {
                pause()
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                resume()
            }
        }
    }

    /**
     * Invoked when the current item of the ViewPager2 is changed.
     * This method sets the progress bar completed segments to the new position,
     * and sets the title and subtitle of the current item to the respective TextViews.
     * It uses the `getRealPosition` method to calculate the real item position if the banner is in infinite scrolling mode.
     * @param position The new position of the current item.
     * @param realTotalCount The total count of items in the banner.
     */
    override fun onIndicatorChanged(position: Int, realTotalCount: Int) {
        val binding = viewBinding ?: return
        val currentBanner = banner ?: return
        // In loop mode the adapter position differs from the item index, so segments use the
        // mapped real index.
        val realItem = BannerUtils.getRealPosition(currentBanner.isLoop, position, realTotalCount)
        binding.run {
            // GONE means fewer than 2 items and no timer, so segment updates are skipped.
            if (progressBar.visibility != View.GONE) {
                // Each page change sets the bar to the real index, with timeInMilliseconds as the
                // per-segment duration.
                progressBar.setCompletedSegments(realItem, timeInMilliseconds)
            }
            // The item is looked up by adapter position, not realItem. A non-BannerDataBean item
            // leaves the previous title and subtitle in place.
            val bean = currentBanner.adapter.getItem(position) as? BannerDataBean ?: return
            title.text = bean.title
            subTitle.text = bean.subTitle
        }
    }

    /**
     * Cleans up the controller's resources when detached from the banner
     */
    override fun onDetach() {
        super.onDetach()
        // The timer is reset before the references to it and to the views are dropped.
        timer?.reset()
        timer = null
        banner = null
        view = null
        viewBinding = null
    }

    /**
     * Retrieves the progress indicator view of the controller.
     * It returns the view if it is set, null otherwise.
     *
     * @return The progress indicator view of the controller.
     */
    override fun getControllerView(): View? {
        return view
    }


    /**
     * The [BaseBanner] instance that this controller is attached to.
     */
    internal var banner: BaseBanner<*>? = null

    /**
     * The view that represents the progress indicator itself
     */
    private var view : View? = null

    /**
     * A [DrawingTimer] used to keep track of the progress bar's progress.
     */
    private var timer: DrawingTimer? = null

    /**
     * The [ViewProgressBannerIndicatorMergeBinding] instance for the view, used to access the views
     * in the layout
     */
    private var viewBinding: ViewProgressBannerIndicatorMergeBinding? = null
}
