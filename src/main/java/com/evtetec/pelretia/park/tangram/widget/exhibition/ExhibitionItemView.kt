/*
 * Builds one exhibition preview card by inflating its layout into itself. The overriding getters
 * hand BaseItemView the image, title and distance views, so the inherited title, subtitle and
 * image setters write into this layout. The chainable setters cover a separate show-time text view
 * that BaseItemView has no slot for.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram_ui.banner.RoundedCornerWithBorderImageView
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView

class ExhibitionItemView(context: Context) : BaseItemView(context) {
    override fun initView() {
        inflate(context, R.layout.view_exhibition_preview_cell, this)
        // Match-parent in both directions, so the hosting container decides the card's final size.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Each getter looks its view up by ID on every access, so it only works once initView has
     * inflated the layout.
     */
    override val imageView: ImageView get() {
        return findViewById<RoundedCornerWithBorderImageView>(R.id.previewImageView)
    }

    override val titleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.titleTextView)
    }

    /**
     * The subtitle slot is backed by the distance text view, so subtitle text lands in the
     * distance line.
     */
    override val subTitleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.distanceTextView)
    }

    /**
     * Each show-time setter looks showTimeTextView up again and returns this, so calls can be
     * chained on one card.
     */
    fun setShowTimeText(title: String): ExhibitionItemView {
        val showTimeTextView: AppCompatTextView = findViewById(R.id.showTimeTextView)
        showTimeTextView.text = title
        return this
    }

    fun setShowTimeTextColor(color: Int): ExhibitionItemView {
        findViewById<AppCompatTextView>(R.id.showTimeTextView).setTextColor(color)
        return this
    }

    fun setShowTimeTextSize(size: Float): ExhibitionItemView {
        val showTimeTextView: AppCompatTextView = findViewById(R.id.showTimeTextView)
        showTimeTextView.textSize = size
        return this
    }

}
