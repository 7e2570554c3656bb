/*
 * Inflates a row layout into this frame and keeps its title, image and divider views, so a caller
 * can fill each row without searching the view tree again.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram_ui.R

/**
 * One row of a hot list: an image, a title and a divider line.
 */
class HotGroupListItemCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val titleTextView: TextView

    val imageView: ImageView

    val dividerLine: View

    init {
        // With this as root the layout is attached to the frame, and inflate returns the frame, so
        // the lookups below search the attached tree.
        val view = LayoutInflater.from(context).inflate(R.layout.view_hot_group_list_recycle_item, this)
        titleTextView = view.findViewById(R.id.titleTextView)
        imageView = view.findViewById(R.id.imageView)
        dividerLine = view.findViewById(R.id.dividerLine)
    }
}
