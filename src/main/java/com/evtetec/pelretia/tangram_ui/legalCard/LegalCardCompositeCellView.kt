/*
 * Container for the legal card: each constructor inflates view_hook_legal_card into this layout,
 * so LegalCardCompositeCell can find the link text views by id right after construction.
 */
package com.evtetec.pelretia.tangram_ui.legalCard

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.evtetec.pelretia.tangram_ui.R

class LegalCardCompositeCellView : ConstraintLayout {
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
        ViewGroup.inflate(context, R.layout.view_hook_legal_card, this)
    }
}
