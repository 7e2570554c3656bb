/*
 * A PopupWindow that displays one PromotionCard. The constructor inflates the card layout, fills
 * it from the model and then sizes the window, in that order, because setData writes into the
 * views that initView looks up, and setPopupWindow installs the inflated view as the content.
 * Nothing appears until show is called with an animation, a background and a position. Clicks on
 * the card, its close icon and its link text all reach one debounced listener. That listener
 * passes the clicked view to the registered OnPromotionCardClickListener, so the caller tells the
 * three apart by view.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.models.PromotionCard
import com.squareup.picasso.Picasso

class PromotionCardPopWindow(context: Context, promotion: PromotionCard, popWidth: Int, popHeight: Int) :
    PopupWindow(context) {
    /**
     * Passed to the debounced listener as its minimum interval between forwarded clicks.
     */
    private val minimumInterval: Long = 1500

    private var promotionView: View? = null
    private var contentRootView: CardView? = null
    private var promotionImageView: ImageView? = null
    private var promotionTitle: TextView? = null
    private var promotionDescription: TextView? = null
    private  var promotionLookMore: TextView? = null
    private var promotionCloseIcon: ImageView? = null

    private var promotionCardClickListener: OnPromotionCardClickListener? = null
    private var debouncedOnClickListener: DebouncedOnClickListener? = null

    init {
        initView(context)
        setData(context, promotion)
        setPopupWindow(popWidth, popHeight)
    }

    private fun initView(context: Context?) {
        val inflater = LayoutInflater.from(context)
        promotionView = inflater.inflate(R.layout.my_promotion_card,null)
        contentRootView = promotionView?.findViewById(R.id.contentRoot)
        promotionImageView = promotionView?.findViewById(R.id.promotionImageView)
        promotionTitle = promotionView?.findViewById(R.id.promotionTitle)
        promotionDescription = promotionView?.findViewById(R.id.promotionDescription)
        promotionLookMore = promotionView?.findViewById(R.id.promotionLookMore)
        promotionCloseIcon = promotionView?.findViewById(R.id.promotionCloseIcon)
        // One listener instance is shared by the card body, the close icon and the link text.
        debouncedOnClickListener = MyDebouncedOnClickListener()
        promotionCloseIcon?.setOnClickListener(debouncedOnClickListener)
        contentRootView?.setOnClickListener(debouncedOnClickListener)
        promotionLookMore?.setOnClickListener(debouncedOnClickListener)
    }

    private fun setData(context: Context?, promotion: PromotionCard) {
        // An empty color string skips both branches, so the card keeps the background color set in
        // its layout.
        if (!TextUtils.isEmpty(promotion.getBackGroundColor())) {
            val color = context!!.resources.getColor(R.color.disney_blue)
            // Only a "#RRGGBB" value is used; anything else falls back to the default color.
            if (promotion.getBackGroundColor().length == 7 && promotion.getBackGroundColor().startsWith("#")) {
                contentRootView?.setCardBackgroundColor(Color.parseColor(promotion.getBackGroundColor()))
            } else {
                contentRootView?.setCardBackgroundColor(color)
            }
        }
        // Picasso loads the image asynchronously into the view; an empty URL leaves the image the
        // layout already shows.
        if(!TextUtils.isEmpty(promotion.getSketchViewUrl())) Picasso.get().load(promotion.getSketchViewUrl()).into(promotionImageView)
        promotionTitle?.text = promotion.getPromotionTitle()
        promotionDescription?.text = promotion.getPromotionDes()
        promotionLookMore?.text = promotion.getPromotionLinkText()
    }
    private fun setPopupWindow(popWidth: Int, popHeight: Int) {
        this.contentView = promotionView
        this.width = popWidth
        this.height = popHeight
        this.isOutsideTouchable = false
    }

    /**
     * The animation style and background are set before showAtLocation so they apply when the
     * window opens. The gravity and offsets place the window relative to the window that holds
     * rootView.
     */
    fun show(animStyle: Int, backGround: Drawable, rootView: View, gravity: Int, horizontal: Int, vertical: Int) {
        this.animationStyle = animStyle
        this.setBackgroundDrawable(backGround)
        this.showAtLocation(rootView, gravity, horizontal, vertical)
    }

    /**
     * Passing null clears the listener; later clicks are then dropped by the safe call in
     * onDebouncedClick.
     */
    fun setOnPromotionClickListener(listener: OnPromotionCardClickListener?) {
        promotionCardClickListener = listener
    }

    interface OnPromotionCardClickListener {
        fun setOnPromotionClick(v: View?)
    }

    /**
     * Declared as an inner class so it reads promotionCardClickListener at click time; a listener
     * set after construction still receives clicks.
     */
    inner class MyDebouncedOnClickListener : DebouncedOnClickListener(minimumInterval) {
        override fun onDebouncedClick(v: View?) {
            promotionCardClickListener?.setOnPromotionClick(v)
        }
    }
}
