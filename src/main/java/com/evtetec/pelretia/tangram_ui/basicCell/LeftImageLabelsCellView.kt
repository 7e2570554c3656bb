/*
 * Provides the BaseItemView hooks for the left-image layout: initView inflates
 * view_left_image_labels_cell into this view, and the three properties find the image, title and
 * subtitle children by id.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelsCellView : BaseItemView {

    /**
     * Both shorter constructors delegate to the three-argument one with null attrs or a 0 style,
     * so only one superclass constructor is ever called.
     */
    constructor(
        context: Context
    ) : this(context, null, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun initView() {
        inflate(
            context, R.layout.view_left_image_labels_cell,
            this
        )
    }

    override val imageView: ImageView
        get() = findViewById<AppCompatImageView>(R.id.imageView)

    override val titleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.titleTextView)

    override val subTitleTextView: TextView
        get() = findViewById<AppCompatTextView>(R.id.subTitleTextView)
}
