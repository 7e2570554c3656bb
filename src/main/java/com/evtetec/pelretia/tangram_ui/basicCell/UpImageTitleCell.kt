/*
 * Binds a data item to UpImageTitleCellView, showing a round, bordered image with a styled title
 * below it. initView must run before parseCellViewData: it registers the cell as the view's click
 * listener and caches the image and title widgets in lateinit fields. parseCellViewData then sizes
 * the image from the item's style, sets a white border, loads the item's image with Glide and
 * applies the title style.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.graphics.Color
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evtetec.pelretia.support.widget.CircleImageView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram_ui.R

/**
 * 图片上，text 在下的经典内容
 */
class UpImageTitleCell : StructuralCell<UpImageTitleCellView>() {

    private lateinit var imageView: CircleImageView
    private lateinit var titleTextView: TextView

    override fun initView(view: UpImageTitleCellView) {
        view.setOnClickListener(this)
        titleTextView = view.findViewById(R.id.titleTextView)
        imageView = view.findViewById(R.id.imageView)
    }

    override fun parseCellViewData(view: UpImageTitleCellView, baseData: BaseData) {
        val style = baseData.simpleStyle
        val size = style?.size
        val sizesMap = size?.sizesMap
        // A missing style, size map or image entry leaves imageSize null, so both dimensions fall
        // back to the default below.
        val imageSize: SimpleStyle.LayoutParam? = sizesMap?.get(SimpleStyle.StyleParamEnum.KEY_STYLE_IMAGE.type)
        imageView.layoutParams.let {
            // default image size is 70dp; 8dp extra leaves room for the border
            val width = imageSize?.width ?: 70
            val height = imageSize?.height ?: 70
            // For example, a style width of 100 becomes 108dp, which dp2px turns into pixels for
            // the layout params.
            it.width = Style.dp2px(width + 8)
            it.height = Style.dp2px(height + 8)
        }
        imageView.setHasBorder(true)
        imageView.borderColor = Color.WHITE
        imageView.borderWidth = Style.dp2px(4)
        Glide.with(imageView.context).load(baseData.image).into(imageView)
        setTitleStyle(titleTextView, baseData)
    }

    override fun unbindView(view: UpImageTitleCellView) {
        super.unbindView(view)
        // Clears any long-click listener left on the view once the base unbinding is done.
        view.setOnLongClickListener(null)
    }

    override fun parseCellViewStyle(view: UpImageTitleCellView, simpleStyle: SimpleStyle) {
    }
}
