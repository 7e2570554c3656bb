/*
 * A subtitle bar that inflates its layout and fills a title, a right-hand text and an optional
 * right icon from XML attributes, then exposes setters and getters for those same child views. The
 * two shorter constructors chain to the three-argument one, so initView runs exactly once per
 * instance.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.evtetec.pelretia.facilityui.R
import com.google.android.material.textview.MaterialTextView

class FinderDetailSubTitleView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.finder_detail_subtitle_layout, this)

        // A missing icon attribute returns the default -1, which leaves the layout's own icon in
        // place. Missing text attributes give null, which clears the text. recycle must come after
        // every read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.FinderDetailSubTitleView)
        val title = attributes.getString(R.styleable.FinderDetailSubTitleView_sub_bar_title)
        val subTitle = attributes.getString(R.styleable.FinderDetailSubTitleView_sub_bar_right_text)
        val rightIcon = attributes.getResourceId(R.styleable.FinderDetailSubTitleView_sub_bar_right_icon, -1)
        findViewById<MaterialTextView>(R.id.titleTextView).text = title
        findViewById<MaterialTextView>(R.id.rightTextView).text = subTitle
        if (rightIcon != -1) {
            findViewById<ImageView>(R.id.rightImageView).setImageResource(rightIcon)
        }
        attributes.recycle()
    }

    fun setTitleText(title: String) {
        findViewById<MaterialTextView>(R.id.titleTextView).text = title
    }

    fun setRightText(title: String) {
        findViewById<MaterialTextView>(R.id.rightTextView).text = title
    }

    fun setRightImageResource(resource: Int) {
        findViewById<ImageView>(R.id.rightImageView).setImageResource(resource)
    }

    /**
     * Returns the child typed as a plain TextView so callers can style it directly. The same holds
     * for getTitleTextView.
     */
    fun getRightTextView(): TextView {
        return findViewById<MaterialTextView>(R.id.rightTextView)
    }

    fun getTitleTextView(): TextView {
        return findViewById<MaterialTextView>(R.id.titleTextView)
    }
}
