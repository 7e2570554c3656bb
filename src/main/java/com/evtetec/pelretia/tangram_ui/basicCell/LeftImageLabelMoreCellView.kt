/*
 * Inflates view_left_image_label_more_cell into this FrameLayout from every constructor, so the
 * children that LeftImageLabelMoreCell finds by id exist as soon as the view is built.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelMoreCellView : FrameLayout{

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
            context, R.layout.view_left_image_label_more_cell,
            this
        )
    }

}
