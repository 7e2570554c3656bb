/*
 * Binds one collection item shown as a background image with a title, and makes the whole cell
 * clickable.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram_ui.R
import com.google.android.material.textview.MaterialTextView

class LabelImageBgCollectionCell : StructuralCell<LabelImageBgCollectionCellView>() {

    override fun initView(view: LabelImageBgCollectionCellView) {
        // Passing this means the cell itself acts as the click listener.
        view.setOnClickListener(this)
    }

    override fun parseCellViewStyle(view: LabelImageBgCollectionCellView, simpleStyle: SimpleStyle) {

    }

    /**
     * The image is styled first, then the title. The title text is rewritten on baseData itself,
     * so the change stays with the data, and a later bind finds no escaped sequences left.
     */
    override fun parseCellViewData(view: LabelImageBgCollectionCellView, baseData: BaseData) {
        val imageView = view.findViewById<AppCompatImageView>(R.id.backgroundImageView)
        setImageStyle(
            imageView,
            baseData.image,
            baseData.simpleStyle?.size,
            12
        )
        // Turn escaped "\n" sequences from the config into real line breaks
        baseData.title = baseData.title?.replace("\\n", "\n")
        // setTitleStyle reads the rewritten title, so this lookup and styling must come after the
        // replacement.
        val title = view.findViewById<MaterialTextView>(R.id.titleTextView)
        setTitleStyle(title, baseData)
    }

    override fun unbindView(view: LabelImageBgCollectionCellView) {
        super.unbindView(view)
        view.setOnLongClickListener(null)

    }

}
