/*
 * Header container that inflates its layout into itself on construction and loads a background
 * image from a url into the inflated header image view.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.evtetec.pelretia.tangram_ui.R

class HomePageHeaderCellView : ConstraintLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_home_page_header_view, this)
    }

    fun setBackgroundImageUrl(imageUrl: String) {
        // Glide.with(this) ties the request to this view's lifecycle. The image view lookup
        // depends on init having inflated the layout.
        Glide.with(this).load(imageUrl).into(findViewById<AppCompatImageView>(R.id.headerImageView))
    }
}
