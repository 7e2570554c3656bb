/*
 * Inflates the trisection layout into this frame and lists its three sections in order, so the
 * wrapper can fill them by item index. clear() empties every section.
 */
package com.evtetec.pelretia.tangram_ui.trisectionGroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evtetec.pelretia.tangram_ui.databinding.ViewTrisectionGroupWrapperBinding

class TrisectionCellWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent; init attaches it with addView.
     */
    private val viewBinding: ViewTrisectionGroupWrapperBinding = ViewTrisectionGroupWrapperBinding.inflate(LayoutInflater.from(context))
    val viewList: MutableList<ViewGroup>  = mutableListOf()
    init {
        init()
    }

    private fun init() {
         addView(viewBinding.root)
        // The order sets the index: sectionOne is index 0, and it gets the first item's large-card
        // text style.
        viewList.add(viewBinding.trisectionGroupView.sectionOne)
        viewList.add(viewBinding.trisectionGroupView.sectionTwo)
        viewList.add(viewBinding.trisectionGroupView.sectionThree)
    }

    fun clear() {
        viewList.forEach {
            it.removeAllViews()
        }
    }

}
