/*
 * Advances the banner on a timer. After attach, start() is posted to the banner's RecyclerView; it
 * clears isPause and launches a loop in the lifecycle owner's scope that waits interval ms and
 * then moves to the next page. Every page selection cancels and relaunches the loop, so a full
 * interval passes after each switch. onBannerStop cancels the loop and onBannerStart relaunches
 * it. Until start() runs, isPause makes startNewJob hand back an idle Job, so no timer runs.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 轮播类Controller
 */

class TimingSwitchController(private val interval: Long) : BannerController {

    private var banner: BaseBanner<*>? = null
    private var isPause = true
    /**
     * Starts as an idle Job so cancel() can be called before any loop is launched.
     */
    private var timerJob: Job = Job()

    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
        banner.recyclerView.post {
            start()
        }
    }

    override fun onDetach() {
        super.onDetach()
        this.banner = null
        timerJob.cancel()
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        cancelJob()
        timerJob = startNewJob()
    }

    override fun onBannerStart() {
        timerJob = startNewJob()
    }

    override fun onBannerStop() {
        cancelJob()
    }

    private fun switch_() {
        val owner = banner?.lifecycleOwner?.lifecycle ?: return
        // A tick only switches pages while the lifecycle is at least RESUMED; otherwise it is
        // skipped and the loop keeps waiting.
        if (owner.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            goNextPosition()
        }
    }

    private fun goNextPosition() {
        val adapterCount = banner?.currentPageView2?.let {
            val currentItem = it.currentItem
            val adapter = it.adapter
            // The index wraps to 0 after the last item: with 5 items, index 2 goes to 3 and index
            // 4 goes to 0. With no adapter the count is taken as 1, so any index goes to 0.
            if (currentItem < (adapter?.itemCount ?: 1) - 1) {
                it.currentItem + 1
            } else 0
        } ?: return
        banner?.setCurrentItemSmart(adapterCount, 600, LinearOutSlowInInterpolator())
    }

    private fun startNewJob(): Job {

        if (isPause) {
            return Job()
        }

        if (timerJob.isActive) {
            timerJob.cancel()
        }
        // Without a banner or lifecycle owner an idle Job is returned and no timer runs.
        timerJob = banner?.lifecycleOwner?.lifecycleScope?.launch(BannerUtils.exceptionHandler) {
            while (true) {
                delay(interval)
                switch_()
            }
        } ?: return Job()
        return timerJob
    }

    private fun cancelJob() {
        timerJob.cancel()
    }

    fun start() {
        isPause = false
        timerJob = startNewJob()
    }

}
