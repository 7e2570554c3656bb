/*
 * Binds a BaseData item to a LeftImageLabelsCellView showing an image, a title, a subtitle and a
 * divider line. initView makes the cell the click listener and caches the children, taking the
 * image and text views from the view's properties and only the divider by id. Each bind restyles
 * all three content views, and parseCellViewStyle shows or hides the divider by comparing
 * getRealItemSize() with posotion.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.getRealItemSize
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelsCell : StructuralCell<LeftImageLabelsCellView>() {
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var image: ImageView
    private lateinit var dividerLine: View

    override fun initView(view: LeftImageLabelsCellView) {
        view.setOnClickListener(this)
        init(view)
    }

    private fun init(view: LeftImageLabelsCellView) {
        dividerLine = view.findViewById(R.id.dividerLine)
        // The view's properties call findViewById on every read, so reading them once here avoids
        // repeated lookups while binding.
        image = view.imageView
        title = view.titleTextView
        subTitle = view.subTitleTextView
    }


    override fun parseCellViewData(view: LeftImageLabelsCellView, baseData: BaseData) {
        setImageStyle(image, baseData.image, baseData.simpleStyle?.size, 10)
        setSubTitleStyle(subTitle, baseData)
        setTitleStyle(title, baseData)
    }

    override fun parseCellViewStyle(view: LeftImageLabelsCellView, simpleStyle: SimpleStyle) {
        val realItemSize = getRealItemSize()
        if (realItemSize == posotion) {
            dividerLine.visibility = View.INVISIBLE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}
