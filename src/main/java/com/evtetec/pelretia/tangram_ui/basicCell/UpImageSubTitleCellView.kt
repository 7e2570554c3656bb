/*
 * Provides the view for a cell with an image above a title and subtitle: initView inflates
 * view_up_image_subtitle_cell into this view itself, and the three overridden properties give
 * BaseItemView's code the inflated image, title and subtitle widgets.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.pelretia.tangram_ui.R

class UpImageSubTitleCellView : BaseItemView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        FrameLayout.inflate(context, R.layout.view_up_image_subtitle_cell, this)
    }

    /**
     * Each read searches the children again rather than caching, and finds the widget only after
     * initView has inflated the layout.
     */
    override val imageView: ImageView
        get() = findViewById<AppCompatImageView>(R.id.imageView)

    override val titleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.titleTextView)

    override val subTitleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.subTitleTextView)
}
