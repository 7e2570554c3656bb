/*
 * Supplies the item view for the image-and-title cell by inflating its layout into itself. Its
 * image and title getters look up children by ID on every read rather than storing them. The
 * subtitle getter is different and returns a new TextView that is never added to the layout.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView

class MyCenterUpImageTitleCellView : BaseItemView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initView() {
        // inflate uses this view as the parent, so the layout's children become children of this
        // view, and the getters below rely on that.
        inflate(context, R.layout.view_mycenter_up_image_subtitle_cell, this)
    }

    /**
     * Each read repeats the findViewById lookup, and it returns null if the layout has not been
     * inflated.
     */
    override val imageView: ImageView get() {
        return findViewById<AppCompatImageView>(R.id.imageView)
    }

    // This cell has no subtitle, so a detached view is handed out
    override val subTitleTextView: TextView get() {
        // Every read creates a new instance, so text set on one is neither shown nor kept for the
        // next read.
        return TextView(context)
    }

    override val titleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.titleTextView)
    }

}
