/*
 * A card view that inflates its layout in initView. Its image, title and subtitle getters expose
 * that layout's views to the BaseItemView accessors, and setShowTimeText fills a separate
 * show-time line.
 */
package com.evtetec.pelretia.park.tangram.widget.nearby

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram_ui.banner.RoundedCornerWithBorderImageView
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView

class NearbyExhibitionCellWrapperView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    override fun initView() {
        inflate(context, R.layout.view_nearby_card_wrapper, this)
    }

    /**
     * The view is looked up by id on every access rather than cached, so the id must exist in the
     * inflated layout.
     */
    override val imageView: ImageView get() {
        return findViewById<RoundedCornerWithBorderImageView>(R.id.previewImageView)
    }

    override val titleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.titleTextView)
    }

    /**
     * The subtitle maps to the distance view, which receives the wrapper's distance-and-height
     * text.
     */
    override val subTitleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.distanceTextView)
    }

    fun setShowTimeText(text: CharSequence): NearbyExhibitionCellWrapperView {
        val textView: TextView = findViewById<AppCompatTextView>(R.id.showTimeTextView)
        textView.text = text
        // Returns this so calls can be chained.
        return this
    }

}
