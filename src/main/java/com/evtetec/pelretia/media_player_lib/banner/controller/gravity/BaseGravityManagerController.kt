package com.evtetec.pelretia.media_player_lib.banner.controller.gravity

import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.support.views.gravity_rotation.GravityRotationManager
import com.evtetec.pelretia.support.views.gravity_rotation.RotationHandler
import com.evtetec.pelretia.support.views.gravity_rotation.imp.GravityRotationImageView

/**
 * Manages the interaction between a [BaseBanner] and a [GravityRotationManager].
 * It handles the rotation effect of the images in the [BaseBanner] based on page changes and banner start and stop events.
 */
open class BaseGravityManagerController : BannerController {
    protected var banner: BaseBanner<*>? = null

    /**
     * Lateinit: onDetach, onPageSelected, onBannerStart or onBannerStop before onAttached throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var manager: GravityRotationManager

    protected var showCover: Boolean = false

    /**
     * Called when the [BannerController] is attached to a [BaseBanner].
     * It initializes the rotation manager, attaches it to the images in the hosting [BaseBanner].
     */
    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
        // Each attach builds a fresh manager bound to the banner's lifecycle owner.
        manager = GravityRotationManager(banner.context, banner.lifecycleOwner)
        tryManageImage()
    }

    /**
     * Called when the [BannerController] is detached from a [BaseBanner].
     * It clears the rotation manager, detaches it from the images in the hosting [BaseBanner].
     */
    override fun onDetach() {
        super.onDetach()
        this.banner = null
        manager.clearHandler()
        manager.pauseAll()
    }

    /**
     * Called when the page selected event is triggered.
     * It updates the rotation manager based on the [showCover] value.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Subclasses set showCover before calling this; left at false, every page change pauses
        // rotation.
        if (showCover) {
            manager.startAll()
        } else {
            manager.pauseAll()
        }
        // The previous page's image handlers are dropped before the current page's images are
        // attached.
        manager.clearHandler()
        tryManageImage()
    }

    /**
     * Manages the list of images as rotation handlers in the [GravityRotationManager].
     */
    private fun managerImage(list: List<GravityRotationImageView>) {
        // The typed toTypedArray widens the elements to RotationHandler so the list can be spread
        // into the vararg.
        manager.attachHandler(true, *list.toTypedArray<RotationHandler>())
    }

    /**
     * Called when the onBannerStart event is triggered.
     * It updates the rotation manager based on the [showCover] value.
     */
    override fun onBannerStart() {
        if (showCover) {
            manager.startAll()
        } else {
            manager.pauseAll()
        }
    }

    /**
     * Called when the onBannerStop event is triggered.
     * It pauses the rotation manager.
     */
    override fun onBannerStop() {
        manager.pauseAll()
    }

    /**
     * Tries to manage the images in the hosting [BaseBanner]
     * It attaches the rotation manager to the images in the hosting [BaseBanner], after a delay of 100ms.
     */
    private fun tryManageImage() {
        // Nothing is scheduled while detached.
        val banner = this.banner ?: return
        banner.recyclerView.postDelayed({
            // currentPosition is read when the delayed task runs, not when it is posted, so a page
            // change within the 100 ms is picked up.
            getGravityImageAgency(banner.currentPosition)?.run {
                managerImage(images())
            }
        }, 100)
    }

    /**
     * Returns the [GravityImageAgency] at the specified [position] in the hosting [BaseBanner].
     */
    private fun getGravityImageAgency(position: Int): GravityImageAgency? {
        return banner?.recyclerView?.run {
            // Negative positions, such as -1, give null instead of a lookup.
            if (position > -1) {
                // While the RecyclerView is computing layout, the lookup is skipped and this page
                // gets no handlers until the next trigger.
                if (isComputingLayout) {
                    null
                } else {
                    // Holders that are not a GravityImageAgency yield null, so pages without
                    // gravity images attach nothing.
                    findViewHolderForLayoutPosition(position) as? GravityImageAgency
                }
            } else {
                null
            }
        }
    }
}
