/*
 * Binds one BaseData item to a LeftImageLabelCollectionCellView. initView caches the title, image
 * and background views once and makes the cell the view's click listener, then parseCellViewData
 * fills them on each bind. The background goes through the view's own Glide helper, while the icon
 * and title go through the shared setImageStyle and setTitleStyle helpers.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle
import com.evtetec.pelretia.tangram_ui.R

class LeftImageLabelCollectionCell : StructuralCell<LeftImageLabelCollectionCellView>() {

    private lateinit var titleTextView: TextView
    private lateinit var imageView: ImageView
    private lateinit var backgroundImageView: ImageView


    /**
     * Caches the child views in lateinit fields, so it must run before parseCellViewData; reading
     * a field earlier throws UninitializedPropertyAccessException.
     */
    override fun initView(view: LeftImageLabelCollectionCellView) {
        view.setOnClickListener(this)
        titleTextView = view.findViewById(R.id.titleTextView)
        imageView = view.findViewById(R.id.imageView)
        backgroundImageView = view.findViewById(R.id.backgroundImageView)
    }

    override fun parseCellViewData(view: LeftImageLabelCollectionCellView, baseData: BaseData) {
        // When background is null the background image view is cleared, so a recycled view does
        // not keep whatever it last showed.
        val background = baseData.background
        if (background != null) {
            view.setBackgroundImageUrl(background)
        } else {
            Glide.with(view).clear(backgroundImageView)
        }
        // The size is null when simpleStyle is null, and that null is passed to setImageStyle
        // unchanged.
        setImageStyle(imageView, baseData.image, baseData.simpleStyle?.size)
        setTitleStyle(titleTextView, baseData)
    }

    override fun parseCellViewStyle(view: LeftImageLabelCollectionCellView, simpleStyle: SimpleStyle) {

    }

    override fun unbindView(view: LeftImageLabelCollectionCellView) {
        super.unbindView(view)
        view.setOnLongClickListener(null)
    }
}
