/*
 * Frame layout that inflates the label-image collection cell layout into itself when constructed,
 * providing the background image and title views that the cell looks up.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.evtetec.pelretia.tangram_ui.R

class LabelImageBgCollectionCellView : FrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_label_image_bg_collection_cell, this)
    }
}
