/*
 * Binds one bottom-list item to Tangram data. initView registers the cell as the click listener
 * and caches child views that parseCellViewData and parseCellViewStyle then use, so initView must
 * run first or the lateinit fields throw. Data parsing toggles a language subtitle and styles the
 * image and title, and style parsing picks the divider visibility and background from the item's
 * position.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtetec.pelretia.commons.LanguageChangeManager
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.getRealItemSize
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.annotations.SerializedName

class MyCenterBottomViewCellWrapper : StructuralCell<MyCenterBottomView>() {
    private lateinit var dividerLine: View
    private lateinit var bottomItemRootView: LinearLayoutCompat
    private lateinit var subTitle: TextView
    private lateinit var image: ImageView
    private lateinit var title: TextView

    override fun initView(view: MyCenterBottomView) {
        view.setOnClickListener(this)
        init(view)
    }

    private fun init(view: MyCenterBottomView) {
        dividerLine = view.findViewById(R.id.dividerLine)
        bottomItemRootView = view.findViewById(R.id.bottomItemRootView)
        subTitle = view.findViewById(R.id.bottomItemRightTextView)
        image = view.imageView
        title = view.titleTextView
    }

    override fun parseCellViewData(view: MyCenterBottomView, baseData: BaseData) {
        // When there is no custom JSON, this falls back to CustomData(false), so the subtitle is
        // hidden.
        val customData = baseData.customDataJsonElement?.let {
            TangramUtils.gson.fromJson(it.toString(), CustomData::class.java)
        } ?: CustomData(false)

        if (customData.getSwitch) {
            subTitle.visibility = View.VISIBLE
            // The English label appears only when the app language is exactly "en"; any other
            // value gets the Chinese label.
            if (LanguageChangeManager.getAppLanguage(view.context) == "en") {
                subTitle.text = view.context.getString(R.string.language_switch_english)
            } else {
                subTitle.text = view.context.getString(R.string.language_switch_chinese)
            }
        } else {
            subTitle.visibility = View.GONE
        }

        setImageStyle(image, baseData.image, baseData.simpleStyle?.size, 10)

        setTitleStyle(title, baseData)
    }

    override fun parseCellViewStyle(view: MyCenterBottomView, simpleStyle: SimpleStyle) {
        val itemSize: Int = getRealItemSize()

        // With itemSize 5, a posotion of 5 counts as last: the divider turns INVISIBLE but keeps
        // its space, and the last-item background is used. A posotion of 3 keeps the divider and
        // the normal background.
        val isLastItem = itemSize == posotion

        val isVisible = itemSize != posotion

        dividerLine.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

        if (isLastItem) {
            bottomItemRootView.setBackgroundResource(R.drawable.mycenter_bottom_item_last_bg)
        } else {
            bottomItemRootView.setBackgroundResource(R.drawable.mycenter_bottom_item_bg)
        }
    }

    /**
     * Gson fills _switch from the JSON key "switch", and getSwitch exposes it read-only.
     */
    private data class CustomData(@SerializedName("switch") private val _switch: Boolean) {
        val getSwitch: Boolean
            get() = _switch
    }
}
