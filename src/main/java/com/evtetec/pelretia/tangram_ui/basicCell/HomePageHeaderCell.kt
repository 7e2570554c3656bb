/*
 * Binds a home-page header card made of a left icon, a right icon and a title, taken by position
 * from the segment's items at indexes 0, 1 and 2. initWrapperView first looks up the views and
 * data, then applies size, background, image and text styles, and finally wires the icon clicks.
 * Only the two icons are entered in baseDataMap under their view ids. onClickHandle uses that map
 * to track and dispatch a click, and beforeUnBindView empties it.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram.structure.setViewSize
import com.evtetec.pelretia.tangram.support.TrackEventsSupport
import com.evtetec.pelretia.tangram_ui.R

class HomePageHeaderCell : BaseCompositeCellWrapper<HomePageHeaderCellView>() {

    private var leftIconData: BaseData? = null
    private var rightIconData: BaseData? = null
    private var titleData: BaseData? = null

    /**
     * Keys are view ids and values are the items bound to those views; only icons whose item
     * exists get an entry.
     */
    private val baseDataMap: MutableMap<Int, BaseData> = mutableMapOf()

    private lateinit var leftIconImageView: ImageView
    private lateinit var rightIconImageView: ImageView
    private lateinit var leftTitleTextView: TextView
    private lateinit var rightTitleTextView: TextView
    private lateinit var headerTitleTextView: TextView

    /**
     * Order matters: initData assigns the lateinit views that initView and initListeners read, so
     * calling either of those first would throw.
     */
    override fun initWrapperView(wrapperView: HomePageHeaderCellView, cardData: SegmentBean) {
        initData(wrapperView, cardData)
        initView(cardData, wrapperView)
        initListeners()
    }

    private fun initListeners() {
        // The ids passed here are the same keys used in baseDataMap.
        setOnClickListener(leftIconImageView, R.id.leftIconImageView)
        setOnClickListener(rightIconImageView, R.id.rightIconImageView)
    }

    private fun initView(bean: SegmentBean, view: HomePageHeaderCellView) {
        bean.simpleStyle?.size?.let { size ->
            setViewSize(view, size.section)
        }
        // With no style or no background, an empty url is passed on.
        val backgroundImageUrl = bean.simpleStyle?.background ?: ""
        view.setBackgroundImageUrl(backgroundImageUrl)

        // Missing icon data still reaches setImageStyle as a null image and size, whereas the
        // title styles below are skipped.
        setImageStyle(
            leftIconImageView,
            leftIconData?.image,
            leftIconData?.simpleStyle?.size
        )
        setImageStyle(
            rightIconImageView,
            rightIconData?.image,
            rightIconData?.simpleStyle?.size
        )
        leftIconData?.let {
            setTitleStyle(leftTitleTextView, it)
        }
        rightIconData?.let {
            setTitleStyle(rightTitleTextView, it)
        }
        titleData?.let {
            setTitleStyle(headerTitleTextView, it)
        }
    }

    private fun initData(view: HomePageHeaderCellView, bean: SegmentBean) {
        leftIconImageView = view.findViewById(R.id.leftIconImageView)
        rightIconImageView = view.findViewById(R.id.rightIconImageView)
        leftTitleTextView = view.findViewById(R.id.leftTitleTextView)
        rightTitleTextView = view.findViewById(R.id.rightTitleTextView)
        headerTitleTextView = view.findViewById(R.id.headerTitleTextView)
        // getOrNull keeps short lists from throwing. With two items, titleData becomes null and
        // the header title is left unstyled. The apply block records each icon item it finds in
        // baseDataMap and still yields the item itself.
        leftIconData = bean.items?.getOrNull(0)?.apply {
            this@HomePageHeaderCell.baseDataMap[R.id.leftIconImageView] = this
        }
        rightIconData = bean.items?.getOrNull(1)?.apply {
            this@HomePageHeaderCell.baseDataMap[R.id.rightIconImageView] = this
        }
        titleData = bean.items?.getOrNull(2)

    }

    override fun getCardStyle(): Style {
        return HomePageHeaderCellStyle()
    }

    /**
     * Returns true only for icon ids found in baseDataMap, after sending an ACTION tracking event
     * and then the click handling. Any other id, or an icon with no data, returns false.
     */
    override fun onClickHandle(targetView: View, data: BaseData?, viewId: Int): Boolean {
        val captionData = baseDataMap[viewId]
        if (captionData != null) {
            handleTrackEvents(
                targetView,
                captionData,
                TrackEventsSupport.TrackType.ACTION
            )
            handleClickEvents(
                targetView = targetView,
                item = captionData,
                innerClickId = viewId
            )
            return true
        }
        return false
    }

    override fun beforeUnBindView(view: HomePageHeaderCellView) {
        super.beforeUnBindView(view)
        baseDataMap.clear()
    }


    /**
     * Zeroes only the left and right default margins; top and bottom come from the base style.
     */
    private class HomePageHeaderCellStyle : Style() {
        override val defaultMarginLeft: Double = 0.0
        override val defaultMarginRight: Double = 0.0
        override fun parseWith(style: SimpleStyle?) {
            super.parseWith(style)
        }
    }
}
