/*
 * A ConstraintLayout that inflates view_my_center_header_view into itself when constructed, so the
 * child views MyCenterHeaderCell finds by id exist as soon as it is created.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtetec.pelretia.park.R

class MyCenterHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.view_my_center_header_view, this)
    }
}
