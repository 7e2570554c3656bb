/*
 * A BaseItemView that inflates view_my_center_middle_item_view in initView and serves the base
 * class's image and title from that layout. It adds a red-dot image and the root ConstraintLayout
 * for callers. Each getter runs findViewById on every access instead of caching, so it returns
 * null-backed views if read before initView has inflated the layout.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView

class MyCenterMiddleView : BaseItemView{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        inflate(context, R.layout.view_my_center_middle_item_view,this)
    }

    override val imageView: ImageView get() {
        return findViewById<AppCompatImageView>(R.id.middle_item_imageView)
    }

    override val titleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.middle_item_textView)
    }

    override val subTitleTextView: TextView get() {
        // Returns a new TextView that is never attached on each read, so text set on it is not
        // shown, and two reads give different objects.
        return TextView(context)
    }

    val redDotImageView: ImageView get() {
        return findViewById<AppCompatImageView>(R.id.red_dot_imageview)
    }

    val rootViewConstraintLayout: ConstraintLayout get() {
        return findViewById(R.id.root_view_constraintLayout)
    }
}
