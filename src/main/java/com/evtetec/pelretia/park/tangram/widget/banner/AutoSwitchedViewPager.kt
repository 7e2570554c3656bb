/*
 * Supplies the concrete views that a base auto-switching banner needs. It inflates a layout
 * holding a ViewPager2, an indicator row and a rounded container, and hands them to the base class
 * through overrides. Every accessor finds its view by id again on each call, so none of them works
 * until initView has inflated the layout. The two public setters return this so calls can be
 * chained.
 */
package com.evtetec.pelretia.park.tangram.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.viewpager2.widget.ViewPager2

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.structure.setViewRatio
import com.evtetec.pelretia.tangram_ui.banner.BaseAutoSwitchedViewPager
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout

class AutoSwitchedViewPager : BaseAutoSwitchedViewPager {
    private var aspectRatio: Float = 0.33f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun initView() {
        RelativeLayout.inflate(context, R.layout.view_auto_switch_view_pager_view, this)
        // Sets the base class's composite transformer on the pager, so page-change animation comes
        // from the shared implementation.
        findViewById<ViewPager2>(R.id.viewPager2).setPageTransformer(getCompositePageTransformer())

        // Applies the field's default ratio of 0.33 right after inflation; a later
        // setViewPagerHeightAspectRatio call replaces it.
        setViewPagerHeightAspectRatio(aspectRatio)
    }

    override fun getViewPager2(): ViewPager2 {
        return findViewById(R.id.viewPager2)
    }

    override fun getViewPager2CurrentItem(): Int {
        return findViewById<ViewPager2>(R.id.viewPager2).currentItem
    }

    override fun setViewPager2CurrentItem(item: Int) {
        findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(item)
    }

    override fun setViewPager2CurrentItem(item: Int, smoothScroll: Boolean) {
        findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(item, smoothScroll)
    }

    override fun getIndicatorLayout(): LinearLayout {
        return findViewById(R.id.indicatorLayout)
    }

    /**
     * Converts the ratio to Double and passes it to setViewRatio together with the rounded
     * container, so the ratio is applied to that container rather than to the ViewPager2 itself.
     */
    fun setViewPagerHeightAspectRatio(aspectRatio: Float) : AutoSwitchedViewPager {
        setViewRatio(aspectRatio.toDouble(), findViewById<RoundedConnerConstraintLayout>(R.id.roundedConstraintLayoutView))
        return this
    }

    fun setRoundCorner(round: Float) : AutoSwitchedViewPager {
        findViewById<RoundedConnerConstraintLayout>(R.id.roundedConstraintLayoutView).setRound(round)
        return this
    }
}
