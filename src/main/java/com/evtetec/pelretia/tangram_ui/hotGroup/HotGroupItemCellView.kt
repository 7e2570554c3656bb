/*
 * Inflates the hot-group item layout into this FrameLayout and keeps its title, image and rounded
 * container, so a cell can fill them without looking them up again.
 */
package com.evtetec.pelretia.tangram_ui.hotGroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.banner.RoundedConnerConstraintLayout

class HotGroupItemCellView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All three are assigned in init, so they are ready once the constructor returns.
     */
    lateinit var titleTextView: TextView
    lateinit var imageView: ImageView
    lateinit var roundedConstraintLayout: RoundedConnerConstraintLayout

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Passing this as root attaches the layout as children and returns this view, so the
        // lookups search this view's own tree.
        val view = LayoutInflater.from(context).inflate(R.layout.view_hot_group_item_cell, this)
        titleTextView = view.findViewById(R.id.titleTextView)
        imageView = view.findViewById(R.id.imageView)
        roundedConstraintLayout = view.findViewById(R.id.roundedConstraintLayout)
    }
}
