/*
 * Binds a BaseData item to a LeftImageLabelMoreCellView as a title, an icon held in a TextView,
 * and a divider line. initView makes the cell the click listener and caches the children.
 * parseCellViewData writes the title and icon on each bind, and parseCellViewStyle toggles the
 * divider by comparing getRealItemSize() with posotion.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.text.Html
import android.view.View
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.getRealItemSize
import com.evtetec.pelretia.tangram.structure.parseIconStr
import com.evtetec.pelretia.tangram.structure.setTextIconStyle
import com.evtetec.pelretia.tangram.structure.setTextStyleByKey
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelMoreCell : StructuralCell<LeftImageLabelMoreCellView>() {

    /**
     * Despite its name this is a TextView, and the icon is put on it by setTextIconStyle.
     */
    private lateinit var imageView : TextView
    private lateinit var titleTextView: TextView
    private lateinit var subTitleTextView: TextView
    private lateinit var dividerLine : View


    override fun initView(view: LeftImageLabelMoreCellView) {
        view.setOnClickListener(this)
        init(view)
    }

    private fun init(view: LeftImageLabelMoreCellView) {
        imageView = view.findViewById(R.id.imageView)
        titleTextView = view.findViewById(R.id.titleTextView)
        subTitleTextView =  view.findViewById(R.id.subTitleTextView)
        dividerLine = view.findViewById(R.id.dividerLine)
    }

    override fun parseCellViewData(view: LeftImageLabelMoreCellView, baseData: BaseData) {
        // Html.fromHtml parses the markup and toString keeps only the plain text, so a title such
        // as "<b>Top</b>" shows as "Top" styled by the title key.
        setTextStyleByKey(titleTextView, baseData, Html.fromHtml(baseData.title).toString(),
            SimpleStyle.StyleParamEnum.KEY_STYLE_TITLE.type)
        setTextIconStyle(imageView,baseData ,parseIconStr(baseData.image))
    }

    override fun parseCellViewStyle(view: LeftImageLabelMoreCellView, simpleStyle: SimpleStyle) {
        val realItemSize = getRealItemSize()
        // Equal values hide the divider with INVISIBLE, which keeps its layout space. For example,
        // size 4 with posotion 4 hides it, and posotion 2 shows it.
        if (realItemSize == posotion) {
            dividerLine.visibility = View.INVISIBLE
        } else {
            dividerLine.visibility = View.VISIBLE
        }
    }
}
