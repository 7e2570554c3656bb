/*
 * A FrameLayout that inflates view_my_center_list_header_view into itself and exposes its
 * textViewTitle as title. Every constructor calls init, so title is assigned before any caller can
 * read it.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evtetec.pelretia.park.R
import com.google.android.material.textview.MaterialTextView

class MyCenterListHeaderView : FrameLayout {

    lateinit var title:MaterialTextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context, attributeSet, defStyle
    ) {
        init()
    }

    private fun init() {
        // Inflating with this as the root attaches the layout and returns this view, so the lookup
        // searches the inflated children.
        val container: View = inflate(context, R.layout.view_my_center_list_header_view, this)
        title = container.findViewById(R.id.textViewTitle)
    }
}
