/*
 * Splits a segment's items into an optional header and the content items that subclasses render.
 * initHeader looks at the first item. When that item is classed as a header cell, it fills the
 * header layout's title and subtitle from it and keeps the remaining items in items. Otherwise it
 * hides the header and keeps every item. unbindView resets items so the next bind starts empty,
 * and getCardStyle supplies fixed default margins for these composite cards.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.setSubTitleStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram.structure.cell.BaseCompositeCell
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.R

abstract class BaseCompositeCellWrapper<T : View> : BaseCompositeCell<T>() {

    /**
     * Filled only by initHeader with the items left after any header item, and replaced by a new
     * empty list in unbindView. initHeader appends rather than replaces, so it relies on that
     * reset between binds.
     */
    var items: MutableList<BaseData> = mutableListOf()

    override fun initHeader(wrapperView: T, cardData: SegmentBean) {
        // Nothing happens when the view has no header layout or the segment's items are null or
        // empty; in those cases items is left as it was.
        wrapperView.findViewById<LinearLayoutCompat>(R.id.header)?.let { headerLayout ->
            val contentItems = cardData.items ?: return@let
            if (contentItems.isEmpty()) return@let
            val headerItemData = contentItems.first()
            if (TangramUtils.isHeaderCell(headerItemData.stringType)) {
                // The header shows if either the title or the subtitle has visible text. With both
                // null or blank it is hidden, but the header item is still dropped from items
                // below.
                val showHeader =
                    !(headerItemData.title.isNullOrBlank() && headerItemData.subTitle.isNullOrBlank())
                headerLayout.visibility = if (showHeader) View.VISIBLE else View.GONE
                if (showHeader) {
                    val headerInclude = headerLayout.findViewById<ViewGroup>(R.id.headerInclude)
                    // Only the bottom margin is non-zero (18 dp before conversion), spacing the
                    // header from the content beneath it.
                    val headerInclude1Params = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    headerInclude1Params.topMargin = Style.dp2px(0.0)
                    headerInclude1Params.leftMargin = Style.dp2px(0.0)
                    headerInclude1Params.bottomMargin = Style.dp2px(18.0)
                    headerInclude1Params.rightMargin = Style.dp2px(0.0)
                    headerInclude.layoutParams = headerInclude1Params
                    val title = headerInclude.findViewById<TextView>(R.id.title)
                    val subTitle = headerInclude.findViewById<TextView>(R.id.subTitle)
                    val subTitleLayout =
                        headerInclude.findViewById<LinearLayoutCompat>(R.id.subTitleLayout)
                    val subTitleImg = headerInclude.findViewById<ImageView>(R.id.subTileImage)
                    val dividerView = headerInclude.findViewById<View>(R.id.dividerView)
                    setTitleStyle(title, headerItemData)
                    // The subtitle row, its image and the divider share one visibility flag, and
                    // the subtitle click handler is attached only when that row is visible.
                    val hasSubTitle = !headerItemData.subTitle.isNullOrBlank()
                    subTitleLayout.visibility = if (hasSubTitle) View.VISIBLE else View.GONE
                    subTitleImg.visibility = if (hasSubTitle) View.VISIBLE else View.GONE
                    dividerView.visibility = if (hasSubTitle) View.VISIBLE else View.GONE
                    if (subTitleLayout.visibility == View.VISIBLE) {
                        setSubTitleStyle(subTitle, headerItemData)
                        subTitleLayout.setOnClickListener {
                            handleClickAndTrackEvents(it, headerItemData)
                        }
                    }
                }
                // Skips index 0 because it was used as the header. A segment of 3 items with a
                // header first yields 2 content items, and a lone header item yields none.
                items.addAll(contentItems.subList(1, contentItems.size))
            } else {
                headerLayout.visibility = View.GONE
                items.addAll(contentItems)
            }

        }
    }

    override fun unbindView(view: T) {
        super.unbindView(view)
        items = mutableListOf()
        items.clear()
    }

    override fun getCardStyle(): Style {
        return BaseCompositeCellStyle()
    }

    /**
     * Only the four default margins differ from the base style; style parsing is handed to the
     * base unchanged.
     */
    private class BaseCompositeCellStyle : Style() {
        override val defaultMarginTop: Double = 0.0
        override val defaultMarginLeft: Double = 14.0
        override val defaultMarginRight: Double = 14.0
        override val defaultMarginBottom: Double = 40.0
        override fun parseWith(style: SimpleStyle?) {
            super.parseWith(style)

        }
    }


}
