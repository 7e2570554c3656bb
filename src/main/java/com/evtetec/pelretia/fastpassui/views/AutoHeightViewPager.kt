package com.evtetec.pelretia.fastpassui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * AutoHeightViewPager class extends ViewPager class to take its height from the content of the current page,
 * measured once on the first measure pass.
 * You don't need to define a height value on the layout xml file for this view.
 */
class AutoHeightViewPager : ViewPager {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Cached height measure spec; 0 means not yet measured. Once set it is reused for every later
     * pass, so switching pages never resizes the pager.
     */
    var heightMeasure = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        if (0 == heightMeasure) {

            val currentPosition = currentItem
            val pagerAdapter = adapter
            // The adapter must be set before the first measure pass, or this throws.
            val child = pagerAdapter!!.instantiateItem(this, currentPosition) as View
            // An UNSPECIFIED height lets the current page report its natural height rather than
            // being squeezed into the pager's own spec.
            child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Even a 0px page gives a non-zero EXACTLY spec, so the page is measured only once. A
            // page measured at 240px gives an exact 240px spec.
            heightMeasure = View.MeasureSpec.makeMeasureSpec(child.measuredHeight, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasure)
    }
}
