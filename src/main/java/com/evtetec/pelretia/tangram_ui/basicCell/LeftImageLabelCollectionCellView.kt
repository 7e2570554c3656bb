/*
 * Inflates view_left_image_label_collection_cell into this FrameLayout from whichever constructor
 * builds it, and loads the cell's background image when asked.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelCollectionCellView : FrameLayout{

    constructor(
        context: Context
    ) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(
            context, R.layout.view_left_image_label_collection_cell,
            this
        )
    }

    fun setBackgroundImageUrl(imageUrl : String) {
        // Looks up backgroundImageView on every call and ties the Glide request to this view's
        // lifecycle; a new load into the same ImageView replaces the earlier request.
        Glide.with(this).load(imageUrl).into(findViewById<AppCompatImageView>(R.id.backgroundImageView))
    }
}
