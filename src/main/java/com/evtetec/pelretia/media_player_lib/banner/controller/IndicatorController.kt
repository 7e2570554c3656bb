/*
 * Inflates the given layout into the banner when attached and, on each indicator change, writes
 * "current / total" into the TextView with id banner_indicator. Both numbers come from the banner
 * adapter's real position and real count. The banner and view references are cleared on detach, so
 * later indicator changes do nothing.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evtetec.pelretia.media_player_lib.R
import com.evtetec.pelretia.media_player_lib.banner.BannerController
import com.evtetec.pelretia.media_player_lib.banner.BaseBanner

/**
 * 指示器控制类，用于在滑动banner切换如1/3等，这种类型的指示器
 *
 * Controller
 */

class IndicatorController(private val layoutRes: Int) : BannerController {

    private var banner: BaseBanner<*>? = null

    private var view: View? = null

    override fun onAttached(banner: BaseBanner<*>) {
        this.banner = banner
        // The layout is attached straight to the banner, and the kept view is the inflated root
        // passed through getRealView.
        val rootView = LayoutInflater.from(banner.context).inflate(layoutRes, banner, true)
        view = BannerController.getRealView(rootView)
    }

    override fun onDetach() {
        super.onDetach()
        this.banner = null
        view = null
    }

    @SuppressLint("SetTextI18n")
    override fun onIndicatorChanged(position: Int, selectedIndicatorColor: Int) {
        val adapter = banner?.adapter ?: return

        // The shown number is one-based, so real position 0 of 3 items reads "1 / 3".
        val realIndicatorPosition = adapter.getRealPosition(position)
        val realTotalCount = adapter.realTotalCount
        // Before attach or after detach there is no view, so the update is skipped.
        val root = view ?: return
        root.findViewById<TextView>(R.id.banner_indicator)?.let {
            it.text = "${realIndicatorPosition + 1} / $realTotalCount"
        }
    }

    override fun getControllerView(): View? {
        return view
    }
}
