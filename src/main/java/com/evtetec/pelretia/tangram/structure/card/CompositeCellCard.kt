/*
 * Builds a card whose whole content is one BaseCompositeCell wrapper. parseWith creates that cell,
 * styles the segment's items and then derives the card style from the cell. onlyParseData walks
 * the items up to maxChildren, giving each a style type and a theme-specific SimpleStyle, and
 * recurses into sub-items. Data changes re-run that parsing and refresh through BaseNestedCard,
 * off the main thread in the suspend variant. compositeCell is lateinit, so parseWith must run
 * before setNewData or parseStyle.
 */
package com.evtetec.pelretia.tangram.structure.card

import android.view.View
import com.evtetec.pelretia.tangram.MVHelper
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.core.service.StyleDataManager
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.cell.BaseCompositeCell
import com.evtetec.pelretia.tangram.util.coroutines.tangramHandle
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.BaseLayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.GridLayoutHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 组合卡片：整张卡片由一个 [BaseCompositeCell] 承载，各子项数据分别解析样式
 */
open class CompositeCellCard : BaseNestedCard(){
    private lateinit var compositeCell: BaseCompositeCell<out View>

    override fun parseWith(segmentBean: SegmentBean, resolver: MVHelper) {
        val data = segmentBean.initByDate(segmentBean)
        // The suffix gives the wrapper a type distinct from the card's own; e.g. card type "grid"
        // becomes "grid_T_CELL_COMPOSITE".
        data.stringType = stringType + "_T_CELL_COMPOSITE"
        compositeCell = Card.createWrapperCell(this, resolver, data, serviceManager) as BaseCompositeCell<out View>
        onlyParseData(segmentBean)
        // If resolving or initialising the cell throws, the error goes to tangramHandle and the
        // card's cells are set to null instead of a half-built cell.
        try {
            resolver.parseCellWrapper(compositeCell, BaseData())
            compositeCell.initCompositeCell(segmentBean)
            super.setCells(listOf(compositeCell))
        } catch (e: Exception) {
            e.tangramHandle()
            super.setCells(null)
        }
        // Runs after compositeCell is assigned because parseStyle reads the cell's card style; a
        // missing style falls back to a default SimpleStyle.
        parseStyle(segmentBean.simpleStyle ?: SimpleStyle())
    }

    override fun noticeSourceDataChanged() {
        onlyParseData(data as SegmentBean)
        notifyDataChange()
    }

    /**
     * Parsing runs on Dispatchers.Default, and the refresh switches to Main because it notifies
     * the adapter.
     */
    override suspend fun noticeSourceDataChangedAsync() {
        withContext(Dispatchers.Default){
            onlyParseData(data as SegmentBean)
            //继续走主线程刷新ui
            withContext(Dispatchers.Main){ notifyDataChange() }
        }
    }

    /**
     * With parseData false, the bean is expected to already carry style types and styles; only the
     * cell is re-initialised before the refresh.
     */
    @JvmOverloads
    fun setNewData(segmentBean: SegmentBean, parseData: Boolean = false) {
        if (parseData) onlyParseData(segmentBean)
        compositeCell.initCompositeCell(segmentBean)
        notifyDataChange()
    }

    /**
     * 只需要设置各个data和数据即可
     */
    fun onlyParseData(bean: SegmentBean) {
        val dataManager = getStyleDataManagerAndInitData(bean)
        val pageOwner = serviceManager!!.getService(PageOwner::class.java)
            ?: throw RuntimeException("Must register PageDataManager into ServiceManager first")
        val itemList = bean.items?.toList()
        if (itemList != null) {
            // Items beyond maxChildren are left unstyled; e.g. 5 items with maxChildren 3 style
            // only indices 0 to 2.
            for (i in 0 until Math.min(itemList.size, maxChildren)) {
                val single = itemList[i]
                single.stringType = dataManager.getStyleType(single.styleId)
                initStyleData(single, pageOwner.themeId,dataManager)
            }
        }
    }

    /**
     * Children are styled before their parent. A style id with no match yields a default
     * SimpleStyle, so each visited item ends with a non-null simpleStyle.
     */
    private fun initStyleData(data: BaseData?, s: String?,styleDataManager: StyleDataManager) {
        if (data == null) return
        val subItems = data.subItems?.toList()
        if (subItems != null) {
            for (bean in subItems) {
                initStyleData(bean, s,styleDataManager)
            }
        }
        data.simpleStyle = styleDataManager.getStyle(data.styleId, s) ?: SimpleStyle()
    }

    override fun parseStyle(style: SimpleStyle) {
        val cardStyle = compositeCell.getCardStyle()
        cardStyle.parseWith(style)
        setStyle(cardStyle)
        // Taken after setStyle, keeping the order card style first, cell style second.
        compositeCell.style = compositeCell.getNewStyle()
    }

    /**
     * Ignores the incoming helper and returns a fresh one-column grid sized to mCells. An aspect
     * ratio is copied only when it is not NaN, with NaN meaning unset.
     */
    override fun convertLayoutHelper(helper: LayoutHelper?): LayoutHelper {
        val layoutHelper: BaseLayoutHelper = GridLayoutHelper(1)
        layoutHelper.setItemCount(mCells.size)
        val style = style
        if (style != null && !style.aspectRatio.isNaN()) {
            layoutHelper.aspectRatio = style.aspectRatio
        }
        return layoutHelper
    }

    companion object {
        private const val LOG_TAG = "CompositeCellCard"
    }
}
