/*
 * Inflates the blur-background layout into this BaseItemView and keeps a reference to its rounded
 * container, so the cell can set the corner radius on it. The image, title and subtitle are found
 * by id each time their properties are read.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout

class UpImageSubTitleBlurBgCellView : BaseItemView {
    constructor(
        context: Context
    ) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    lateinit var roundedConstraintLayout: RoundedConnerConstraintLayout

    override fun initView() {
        // With this as root, inflate returns this, so findViewById searches the whole inflated
        // tree. The field is lateinit and throws if read before initView runs.
        roundedConstraintLayout =
                inflate(context, R.layout.view_up_image_subtitle_blur_bg_cell, this).findViewById(R.id.roundedConstraintLayout)
    }

    override val imageView: ImageView
        get() = findViewById<AppCompatImageView>(R.id.imageView)

    override val titleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.titleTextView)

    override val subTitleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.subTitleTextView)

}
