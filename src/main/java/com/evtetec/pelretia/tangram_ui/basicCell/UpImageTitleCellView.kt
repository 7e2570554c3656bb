/*
 * Holds the layout for UpImageTitleCell: when constructed, it inflates view_up_image_title_cell as
 * children of this FrameLayout, where the cell later finds its image and title views.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evtetec.pelretia.tangram_ui.R

class UpImageTitleCellView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_up_image_title_cell, this)
    }
}
