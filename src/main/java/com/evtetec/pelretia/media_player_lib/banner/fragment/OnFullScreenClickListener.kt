/*
 * Handles clicks on the banner dialog fragment's full-screen button: in landscape it rotates back
 * to portrait, otherwise it acts as a back press. Each click is also reported to the Sensors
 * analytics helper.
 */
package com.evtetec.pelretia.media_player_lib.banner.fragment

import android.content.pm.ActivityInfo
import android.view.View

import com.evtetec.pelretia.media_player_lib.banner.util.FullScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class OnFullScreenClickListener(private val fragment: BannerDialogFragment): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        fragment.apply {
            if (isHorizontalScreen) {
                FullScreenUtils.setScreenOrientation(requireActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } else {
                requireActivity().onBackPressed()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
