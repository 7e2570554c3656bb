/*
 * Inflates the title/subtitle layout into this frame when it is built and keeps its child views in
 * public fields. HeaderCell uses those fields to set the texts and to toggle visibility. Every
 * field is assigned during construction, so none is read before it is set.
 */
package com.evtetec.pelretia.tangram_ui.title

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtetec.pelretia.tangram_ui.R
import com.google.android.material.textview.MaterialTextView

class HeaderCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each field is looked up by id in view_title_subtitle_cell; a cast throws if that layout
     * declares a different view type for the id.
     */
    lateinit var title: MaterialTextView
    lateinit var dividerView: View
    lateinit var subTitle: MaterialTextView
    lateinit var subTileImage: ImageView
    lateinit var subTitleLayout: LinearLayoutCompat
    lateinit var cardTitleLayout: LinearLayoutCompat

    init {
        init()
    }

    private fun init() {
        // Because the root is this, the layout is attached and this frame is returned, so the
        // lookups search the new children.
        inflate(context, R.layout.view_title_subtitle_cell, this).also {
            title = it.findViewById<View>(R.id.title) as MaterialTextView
            dividerView = it.findViewById<View>(R.id.dividerView) as View
            subTitle = it.findViewById<View>(R.id.subTitle) as MaterialTextView
            subTileImage = it.findViewById<View>(R.id.subTileImage) as ImageView
            subTitleLayout = it.findViewById<View>(R.id.subTitleLayout) as LinearLayoutCompat
            cardTitleLayout = it.findViewById<View>(R.id.cardTitleLayout) as LinearLayoutCompat
        }
    }
}
