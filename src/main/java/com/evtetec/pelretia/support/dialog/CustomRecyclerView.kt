/*
 * A RecyclerView that caps its height at a share of the display height, minus a fixed dialog
 * height, taken from the max_height_percentage attribute. The cap is computed once in the
 * constructor. onMeasure then passes it as an AT_MOST height, so the list grows with its content
 * up to that limit.
 */
package com.evtetec.pelretia.support.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.support.R

class CustomRecyclerView : RecyclerView {

    /**
     * Zero or negative means no cap; the attribute defaults to 0, giving a negative value.
     */
    var maxHeight = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView)
        maxHeight = getRecyclerViewMaxHeight(attrsArray.getFloat(R.styleable.CustomRecyclerView_max_height_percentage, 0f)).toInt()
        attrsArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightMeasureSpec = heightSpec
        if (maxHeight > 0)
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    /**
     * Example: 0.5 of a 2000 px display minus a 300 px fixed height gives 700 px.
     */
    fun getRecyclerViewMaxHeight(percentage: Float): Float {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val screenHeight = percentage * display.height

        return screenHeight - context.resources.getDimension(R.dimen.custom_dialog_fix_height)
    }

}
