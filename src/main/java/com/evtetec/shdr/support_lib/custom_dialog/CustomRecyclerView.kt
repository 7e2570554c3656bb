/*
 * RecyclerView whose height can be capped at a share of the display height. The share is read from
 * the max_height_percentage attribute at construction, turned into a pixel limit minus a fixed
 * dialog height, and applied in onMeasure as an AT_MOST spec.
 */
package com.evtetec.shdr.support_lib.custom_dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.shdr.support_lib.R

class CustomRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {
    var maxHeight: Int = 0

    init {
        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.CustomRecyclerView)
        maxHeight = getRecyclerViewMaxHeight(arr.getFloat(R.styleable.CustomRecyclerView_max_height_percentage, 0.toFloat())).toInt()
        arr.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The default share of 0 gives a negative limit, so the parent's spec is passed through
        // unchanged. Example: a 2000 px display, 0.6 and 200 px fixed give a 1000 px cap.
        super.onMeasure(widthSpec, if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) else heightSpec)
    }

    fun getRecyclerViewMaxHeight(maxHeightPercentage: Float): Float {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return (windowManager.defaultDisplay.height * maxHeightPercentage) - context.resources.getDimension(R.dimen.custom_dialog_fix_height)
    }
}
