/*
 * Binds a BaseData item to an UpImageSubTitleCellView. initView runs the base setup, makes the
 * cell the click listener and caches the image, title and subtitle from the view's properties.
 * Each bind then styles all three through the shared helpers.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class UpImageSubTitleCell : StructuralCell<UpImageSubTitleCellView>() {

    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var image: ImageView

    override fun initView(view: UpImageSubTitleCellView) {
        super.initView(view)
        view.setOnClickListener(this)
        title = view.titleTextView
        subTitle = view.subTitleTextView
        image = view.imageView
    }

    override fun parseCellViewData(view: UpImageSubTitleCellView, baseData: BaseData) {
        // Passes 10 as the last argument, where UpImageSubTitleBlurBgCell passes 0. The size is
        // null when simpleStyle is null.
        setImageStyle(image, baseData.image, baseData.simpleStyle?.size, 10)
        setTitleStyle(title, baseData)
        setSubTitleStyle(subTitle, baseData)
    }

    override fun parseCellViewStyle(view: UpImageSubTitleCellView, simpleStyle: SimpleStyle) {
    }
}
