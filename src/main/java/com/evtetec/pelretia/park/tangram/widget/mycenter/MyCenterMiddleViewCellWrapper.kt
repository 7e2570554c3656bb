/*
 * Binds configuration data to a two-column "middle" cell in a personal-centre page. initView
 * caches the view's child widgets, makes the cell the click listener and sets the parent card's
 * top section margin. Each data bind then resizes the root layout from the screen width and shows
 * the red dot for a positive count. It also applies the image and title styles, and moves the
 * image when the app language is "en". unbindView removes the click listener that initView set.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.evtetec.pelretia.commons.LanguageChangeManager
import com.evtetec.pelretia.support.util.DensityUtils
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.structure.StructuralCell
import com.evtetec.pelretia.tangram.structure.setImageStyle
import com.evtetec.pelretia.tangram.structure.setTitleStyle

class MyCenterMiddleViewCellWrapper : StructuralCell<MyCenterMiddleView>() {

    /**
     * These lateinit fields are filled only in initView, and parseCellViewData reads them, so
     * binding before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var image: ImageView
    private lateinit var redDotImageView: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var rootViewConstraintLayout: ConstraintLayout

    override fun initView(view: MyCenterMiddleView) {
        super.initView(view)
        // The cell itself is the listener, and unbindView sets it back to null.
        view.setOnClickListener(this)
        title = view.titleTextView
        subTitle = view.subTitleTextView
        image = view.imageView
        redDotImageView = view.redDotImageView
        rootViewConstraintLayout = view.rootViewConstraintLayout
        // Each safe call can stop the chain, so when the card, data, style, layout, margin or
        // section is null, nothing is written.
        parentCard?.data?.simpleStyle?.styleBean?.layout?.margin?.section?.top = PARENT_CARD_MARGIN_TOP

    }

    override fun parseCellViewData(view: MyCenterMiddleView, baseData: BaseData) {
        // The root is sized before content is applied, so it is redone on every bind, not once in
        // initView.
        adapterCellsMargin(view)

        // The red dot is shown when the text holds a positive count
        if ((baseData.text?.toIntOrNull() ?: 0) > 0) {
            redDotImageView.visibility = View.VISIBLE
        } else {
            // For example, "3" shows the dot, while "0", "-2", "abc" or null hide it. toIntOrNull
            // gives null for non-numbers, and the elvis turns that into 0.
            redDotImageView.visibility = View.GONE
        }
        setImageStyle(image, baseData.image, baseData.simpleStyle?.size)
        setTitleStyle(title, baseData)
        // Only the "en" language replaces the image's layout params, and other languages keep what
        // the view already has.
        if (LanguageChangeManager.getAppLanguage(view.context) == "en") {
            // New params keep the current width and height but drop any other constraints. The
            // image is then pinned to the parent's start, top and bottom, which centres it
            // vertically.
            val layoutParams = ConstraintLayout.LayoutParams(image.layoutParams.width, image.layoutParams.height)
            // Example: a screen 1080 px wide gives 1080 × 0.06 = 64.8, which is cut to a start
            // margin of 64 px.
            layoutParams.marginStart = (view.context.resources.displayMetrics.widthPixels * IMAGE_MARGIN_START_RATIO).toInt()
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            layoutParams.startToStart = ConstraintSet.PARENT_ID
            layoutParams.topToTop = ConstraintSet.PARENT_ID
            image.layoutParams = layoutParams
        }
    }

    /**
     * Width is half the screen and height is 0.4 of that width. A 1080 px screen gives 540 × 216
     * px. The negative margins of 10 dp on each side and 18 dp at the bottom pull the item past
     * its frame edges.
     */
    private fun adapterCellsMargin(view: MyCenterMiddleView) {
        val metrics = DisplayMetrics()
        (view.context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val itemWidth = metrics.widthPixels * ITEM_WIDTH_RATIO
        val flParams = FrameLayout.LayoutParams(
            itemWidth.toInt(),
            (ITEM_HEIGHT_RATIO * itemWidth).toInt())
        if (leftItem()) {
            flParams.setMargins(
                -DensityUtils.dipToPx(view.context, MARGIN_DP_10),
                0,
                -DensityUtils.dipToPx(view.context, MARGIN_DP_10),
                -DensityUtils.dipToPx(view.context, MARGIN_DP_18)
            )
        } else {
            flParams.setMargins(
                -DensityUtils.dipToPx(view.context, MARGIN_DP_10),
                0,
                -DensityUtils.dipToPx(view.context, MARGIN_DP_10),
                -DensityUtils.dipToPx(view.context, MARGIN_DP_18)
            )
        }
        rootViewConstraintLayout.layoutParams = flParams
    }

    /**
     * Even positions count as the left column: 0 and 2 are left, while 1 and 3 are not.
     */
    private fun leftItem(): Boolean {
        return (posotion % 2 == 0)
    }

    override fun unbindView(view: MyCenterMiddleView) {
        super.unbindView(view)
        view.setOnClickListener(null)
    }

    /**
     * Styling is left empty here, because parseCellViewData applies image and title styles from
     * the data.
     */
    override fun parseCellViewStyle(view: MyCenterMiddleView, simpleStyle: SimpleStyle) {
    }

    companion object {
        private const val MARGIN_DP_10 = 10f
        private const val MARGIN_DP_18 = 18f
        private const val ITEM_WIDTH_RATIO = .5f
        private const val ITEM_HEIGHT_RATIO = .4f
        private const val IMAGE_MARGIN_START_RATIO = .06f
        private const val PARENT_CARD_MARGIN_TOP = 100
    }
}
