/*
 * Shared banner helpers: a coroutine exception handler, page inflation that fills its container,
 * and the mapping from looped adapter positions to real item indexes.
 */
package com.evtetec.pelretia.media_player_lib.banner.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

object BannerUtils {

    enum class BannerViewType(code: Int) {
        HOME_PAGE(1),
        FINDER_DETAIL(2)
    }

    // Swallows all coroutine exceptions.
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    /**
     * Inflates without attaching, so the layout params are generated by the container; they are
     * then stretched to fill it in both directions.
     */
    @JvmStatic
    fun getView(container: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(container.context).inflate(layoutId, container, false).apply {
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

    @JvmStatic
    fun getRealPosition(isLoop: Boolean, position: Int, itemCount: Int): Int {
        // In loop mode the adapter has one extra page at each end. With itemCount 3, position 0
        // maps to 2, position 4 maps to 0, and position 2 maps to 1.
        return if (!isLoop) {
            position
        } else when (position) {
            0 -> itemCount - 1
            itemCount + 1 -> 0
            else -> position - 1
        }
    }
}
