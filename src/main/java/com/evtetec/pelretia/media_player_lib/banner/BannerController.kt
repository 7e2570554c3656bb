/*
 * A banner uses this callback contract to tell an attached controller about lifecycle, paging,
 * indicator and data events. Every method except onAttached has an empty default, so an
 * implementation overrides only what it needs. getRealView unwraps a controller view that is
 * itself a BaseBanner.
 */
package com.evtetec.pelretia.media_player_lib.banner

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.sequences.last

interface BannerController {
    fun onAttached(banner: BaseBanner<*>)

    fun onDetach() {}
    fun onBannerStart() {}

    fun onBannerStop() {}

    fun onStarCurrentBannerItem() {}
    /**
     * @param index 从0开始
     */
    fun onIndicatorChanged(index: Int, total: Int) {}

    /**
     * @param position 从0开始
     */
    fun onPageScrolled(
        position: Int, positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    fun onStopCurrentBannerItem() {}

    /**
     * @param position 从0开始
     */
    fun onPageSelected(position: Int) {}

    fun onBannerRefreshData(size: Int) {}

    fun onPageScrollStateChanged(state: Int) {}

    fun getControllerView(): View? = null

    companion object {
        /**
         * For a BaseBanner the last child is returned; a banner with no children makes last()
         * throw NoSuchElementException.
         */
        fun getRealView(controllerView: View): View =
            if (controllerView is BaseBanner<*>) (controllerView as ViewGroup).children.last() else controllerView
    }
}
