package com.evtetec.pelretia.media_player_lib.banner.controller.gravity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerDataBean
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.util.BannerUtils
import com.evtetec.pelretia.support.views.gravity_rotation.GravityRotationManager

/**
 * [SimpleGravityImageCoverController] is an implementation of [BaseGravityManagerController] for handling the Banner Control view of gravity images.
 *
 * @property layoutRes The resource ID of the layout file for the cover image view.
 */
class SimpleGravityImageCoverController(
        private val layoutRes:
        Int = R.layout.view_gravity_cover) :
        BaseGravityManagerController() {

    /** The view of the cover image view. */
    private var view: View? = null

    /** The ImageView of the cover image. */
    val coverImage: ImageView? by lazy {
        // Resolved once on first read and then kept for the controller's lifetime.
        view?.findViewById(R.id.gravity_out_cover)
    }

    /**
     * Called when the controller is attached to the [BaseBanner].
     * It creates a new rotation manager and inflates the cover image view into the [BaseBanner].
     *
     * @param banner The [BaseBanner] to which the controller is attached.
     */
    override fun onAttached(banner: BaseBanner<*>) {
        super.onAttached(banner)
        this.banner = banner
        // Replaces the manager created by super.onAttached; the delayed image attach scheduled
        // there reads manager when it runs, so it uses this instance.
        this.manager = GravityRotationManager(banner.context, banner.lifecycleOwner)
        // With attachToRoot true, the cover layout is added to the banner and inflate returns the
        // banner rather than the inflated layout.
        view = BannerController.getRealView(LayoutInflater.from(banner.context).inflate(layoutRes, banner, true))
    }

    /**
     * Called when the controller is detached from the [BaseBanner].
     * It releases the reference to the cover image view.
     */
    override fun onDetach() {
        super.onDetach()
        view = null
    }

    /**
     * Called when the [BaseBanner] is started.
     * It refreshes the cover image and calls the super's onBannerStart().
     */
    override fun onBannerStart() {
        banner?.run {
            // The cover is refreshed first so showCover is current when super decides between
            // startAll and pauseAll.
            refreshCover(currentPosition)
            super.onBannerStart()
        }
    }

    /**
     * Called when the [BaseBanner] page changes.
     * It refreshes the cover image and calls the super's onPageSelected().
     *
     * @param position The selected position.
     */
    override fun onPageSelected(position: Int) {
        // Same order as onBannerStart: showCover must be updated before super starts or pauses
        // rotation.
        refreshCover(position)
        super.onPageSelected(position)
    }

    /**
     * Refreshes the cover image.
     * - If the banner loops and the real position does not match the previous position, the cover is not shown.
     * - Otherwise, the cover image is shown only for a gravity image item that has an outer cover.
     *
     * @param position The current page position.
     */
    private fun refreshCover(position: Int) {
        banner?.run {
            // In loop mode the cover is only considered when the real position equals position -
            // 1. Otherwise showCover is cleared and the cover's visibility is left as it was.
            if (isLoop && BannerUtils.getRealPosition(true, position, realTotalCount) != position - 1) {
                showCover = false
                return
            }
            // Without a cover view, showCover keeps its previous value.
            val image = coverImage ?: return
            val bean = adapter.getItem(position) as? BannerDataBean
            // A true viewType match means bean is non-null, which allows the plain call to
            // getCoverOut. INVISIBLE keeps the cover's layout space.
            val visible = bean?.viewType == BannerMediaType.GRAVITY_IMAGE && bean.coverOut != null
            image.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            if (image.visibility == View.VISIBLE) {
                Glide.with(image).load(bean?.coverOut).into(image)
            }
            // showCover mirrors the cover's visibility, so rotation runs only while a cover is
            // shown.
            showCover = image.visibility == View.VISIBLE
        }
    }

    /**
     * Called when the [BaseBanner] page scroll state changes.
     * It takes no action.
     *
     * @param state The current page scroll state.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if ((banner?.realTotalCount ?: 0) < 2) {
        }
    }

    /**
     * Retrieves the view of the controller.
     * It returns the inflated cover view if it is set, null otherwise.
     *
     * @return The view of the controller.
     */
    override fun getControllerView(): View? {
        return view
    }

}
