/*
 * Binds configuration data to a cell that shows an image above a title. initView caches the view's
 * image and title widgets and makes the cell the click listener. Each data bind then applies the
 * image style and the title style from baseData.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.widget.ImageView
import android.widget.TextView

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class MyCenterUpImageTitleCell : StructuralCell<MyCenterUpImageTitleCellView>() {

    private lateinit var title: TextView
    private lateinit var image: ImageView

    /**
     * Each getter on the view does a lookup, so the widgets are fetched once here and reused on
     * every bind.
     */
    override fun initView(view: MyCenterUpImageTitleCellView) {
        super.initView(view)
        view.setOnClickListener(this)
        title = view.titleTextView
        image = view.imageView
    }

    /**
     * This override is empty, so the cell applies no style of its own; parseCellViewData handles
     * image and title appearance instead.
     */
    override fun parseCellViewStyle(view: MyCenterUpImageTitleCellView, simpleStyle: SimpleStyle) {
    }

    override fun parseCellViewData(view: MyCenterUpImageTitleCellView, baseData: BaseData) {
        setImageStyle(image, baseData.image, baseData.simpleStyle?.size)
        setTitleStyle(title, baseData)
    }

}
