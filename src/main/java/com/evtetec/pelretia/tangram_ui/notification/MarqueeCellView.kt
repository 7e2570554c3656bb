/*
 * Container for a marquee cell: each constructor inflates view_marquee_cell_wrapper into this
 * layout and keeps its CustomizeMarqueeView, which MarqueeCellWrapper configures and resets.
 */
package com.evtetec.pelretia.tangram_ui.notification

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.pelretia.tangram_ui.R

class MarqueeCellView : ConstraintLayout {

    /**
     * Set by init during construction, so it can be read as soon as any constructor returns.
     */
    lateinit var marqueeView:CustomizeMarqueeView
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_marquee_cell_wrapper, this).apply {
            marqueeView = findViewById(R.id.marquee_view)
        }
    }
}
