/*
 * Error illustration that shows one of five drawables, picked at random once when the view is
 * created and again on each refreshErrorImageView call.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.evtetec.pelretia.support.R

import java.util.Random

class RandomErrorImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val arrayImage = intArrayOf(R.drawable.error_yoyo_1, R.drawable.error_yoyo_2,
            R.drawable.error_yoyo_3, R.drawable.error_yoyo_4, R.drawable.error_yoyo_5)
    /**
     * nextInt(5) yields 0 to 4, which matches the five entries in arrayImage.
     */
    private var index = Random().nextInt(5)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The image at the current index is set again on every draw, so the random pick shows
        // without any explicit refresh.
        setImageResource(arrayImage[index])
    }

    fun refreshErrorImageView() {
        index = Random().nextInt(5)
        setImageResource(arrayImage[index])
    }
}
