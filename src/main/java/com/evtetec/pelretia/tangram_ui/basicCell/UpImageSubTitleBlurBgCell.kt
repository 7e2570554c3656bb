/*
 * Binds a BaseData item to an UpImageSubTitleBlurBgCellView. initView runs the base setup, makes
 * the cell the click listener and caches the image, title and subtitle views. Each bind rounds the
 * container, styles the three views and then hides the subtitle when it has no text.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class UpImageSubTitleBlurBgCell : StructuralCell<UpImageSubTitleBlurBgCellView>() {

    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var image: ImageView

    override fun initView(view: UpImageSubTitleBlurBgCellView) {
        super.initView(view)
        view.setOnClickListener(this)
        title = view.titleTextView
        subTitle = view.subTitleTextView
        image = view.imageView
    }

    override fun parseCellViewData(view: UpImageSubTitleBlurBgCellView, baseData: BaseData) {
        view.roundedConstraintLayout.setRound(20f)
        setImageStyle(image, baseData.image, baseData.simpleStyle?.size, 0)
        setTitleStyle(title, baseData)
        setSubTitleStyle(subTitle, baseData)
        // This runs after setSubTitleStyle, so it decides the final visibility. Null, empty or
        // whitespace-only text such as "  " gives GONE, which also frees the row's space. Both
        // branches set a value, so a reused view is reset.
        subTitle.visibility =
            if (baseData.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun parseCellViewStyle(view: UpImageSubTitleBlurBgCellView, simpleStyle: SimpleStyle) {
    }
}
