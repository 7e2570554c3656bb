/*
 * Toggles immersive full screen on a window and reads or sets the activity's orientation.
 * showSystemBar undoes hideSystemBar by clearing the fullscreen flag and resetting every system UI
 * visibility flag to 0.
 */
package com.evtetec.pelretia.media_player_lib.banner.util

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.view.View
import android.view.Window
import android.view.WindowManager

object FullScreenUtils {
    fun hideSystemBar(window: Window) {
        window.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Hiding both the status bar and the navigation bar with the immersive flag lets an
            // edge swipe bring them back.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }

    fun showSystemBar(window: Window) {
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            decorView.systemUiVisibility = 0
        }
    }

    fun setScreenOrientation(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }

    fun isVerticalScree(r: Resources): Boolean {
        return r.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
