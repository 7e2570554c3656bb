/*
 * Lays out exactly three children as a first item, a middle divider and a last item, either on one
 * row or on two. onMeasure checks the child count, measures each child and sets this view's height
 * from whether the three widths fit in the given width. onLayout repeats the same width test
 * against the measured width and places the children to match. The margin casts in both passes
 * depend on generateLayoutParams returning MarginLayoutParams.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FinderListLocationLayout : ViewGroup {

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Layout and measuring read children 0 to 2 by index, so any other count is rejected here
        // rather than failing later.
        if (childCount != 3) throw IllegalStateException("we must has 3 child (text divider text)")
        val mFirstChild = getChildAt(0)
        val mMiddleChild = getChildAt(1)
        val mLastChild = getChildAt(2)
        measureChild(mFirstChild, widthMeasureSpec, heightMeasureSpec)
        // The middle child is given exactly the first child's measured height, so the divider
        // matches the first item's height.
        measureChild(mMiddleChild, widthMeasureSpec, MeasureSpec.makeMeasureSpec(mFirstChild.measuredHeight, MeasureSpec.EXACTLY))
        measureChild(mLastChild, widthMeasureSpec, heightMeasureSpec)

        val firstChildMeasureWidth = mFirstChild.measuredWidth
        // Only the middle child's width includes its left and right margins, so the row test
        // counts the gap around the divider.
        val middleChildMeasuredWidth = with(mMiddleChild) {
            val params = layoutParams as MarginLayoutParams
            measuredWidth + (params.leftMargin + params.rightMargin)
        }
        val lastChildMeasuredWidth = mLastChild.measuredWidth
        //如果最long的不能放在一行，就直接放两行
        if (firstChildMeasureWidth + middleChildMeasuredWidth + lastChildMeasuredWidth > width) {
            // When the widths overflow, the two items are stacked: for width 300, first 120,
            // middle 2 plus margins 8 and 8, and last 170, the sum is 308, so the height becomes
            // the first child's height plus the last child's height.
            setMeasuredDimension(width, mFirstChild.measuredHeight + mLastChild.measuredHeight)
        } else {
            setMeasuredDimension(width, max(mFirstChild.measuredHeight, mLastChild.measuredHeight))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val mFirstChild = getChildAt(0)
        val mMiddleChild = getChildAt(1)
        val mLastChild = getChildAt(2)
        val firstChildMeasureWidth = mFirstChild.measuredWidth
        val secondChildMeasuredWidth = with(mMiddleChild) {
            val params = layoutParams as MarginLayoutParams
            measuredWidth + (params.leftMargin + params.rightMargin)
        }
        val thirdChildMeasuredWidth = mLastChild.measuredWidth
        // This test matches the one in onMeasure, because measuredWidth was set to the spec width
        // there.
        val needNewLine = firstChildMeasureWidth + secondChildMeasuredWidth + thirdChildMeasuredWidth > this.measuredWidth

        mFirstChild.layout(0,
            0,
            mFirstChild.measuredWidth,
            mFirstChild.measuredHeight
        )
        // The divider starts after the first child plus its own left margin, at the top of the
        // row.
        mMiddleChild.layout(mFirstChild.measuredWidth + (mMiddleChild.layoutParams as MarginLayoutParams).leftMargin,
            0,
            mFirstChild.measuredWidth + (mMiddleChild.layoutParams as MarginLayoutParams).leftMargin + mMiddleChild.measuredWidth,
            mMiddleChild.measuredHeight
        )
        if (needNewLine) {
            // On two rows, the last child starts at the left edge, directly below the first child.
            mLastChild.layout(0,
                mFirstChild.measuredHeight,
                mLastChild.measuredWidth,
                mFirstChild.measuredHeight + mLastChild.measuredHeight
            )
        } else {
            if (mMiddleChild.visibility == View.GONE) {
                mLastChild.layout(0,
                    0,
                    mLastChild.measuredWidth,
                    mLastChild.measuredHeight
                )
            } else {
                // On one row, the last child starts after the first child and the divider with
                // both margins, for example at x 138 for widths 120 and 18.
                mLastChild.layout(mFirstChild.measuredWidth + secondChildMeasuredWidth,
                    0,
                    mFirstChild.measuredWidth + secondChildMeasuredWidth + mLastChild.measuredWidth,
                    mLastChild.measuredHeight
                )
            }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        // Children inflated from XML get MarginLayoutParams from this, which the casts in
        // onMeasure and onLayout require.
        return MarginLayoutParams(context, attrs)
    }
}
