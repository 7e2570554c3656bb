/*
 * The cell view for the CTA list, which inflates view_up_image_cell into itself during init. Its
 * image and text getters find their views by id each time they are read.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView
import com.google.android.material.textview.MaterialTextView

internal class TabGroupCTAItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseItemView(context, attrs, defStyleAttr) {
    init {
        initView()
    }

    override fun initView() {
        inflate(context, R.layout.view_up_image_cell, this)
    }

    /**
     * Each read performs a new lookup rather than using a cached view. The cast throws if ctaImage
     * in the layout is not an AppCompatImageView.
     */
    override val imageView: ImageView
        get() = findViewById<View>(R.id.ctaImage) as AppCompatImageView

    override val titleTextView: TextView
        get() = findViewById<View>(R.id.ctaTitle) as MaterialTextView

    override val subTitleTextView: TextView
        get() = findViewById<View>(R.id.ctaTitle) as MaterialTextView
}
