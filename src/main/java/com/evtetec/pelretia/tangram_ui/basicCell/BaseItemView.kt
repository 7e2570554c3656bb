/*
 * Abstract frame-layout item built from one image view and two text views that subclasses supply.
 * The helpers below only forward image loading and text, color and size settings to those views.
 */
package com.evtetec.pelretia.tangram_ui.basicCell

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

abstract class BaseItemView : FrameLayout {

    abstract val imageView: ImageView

    abstract val titleTextView: TextView

    abstract val subTitleTextView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors end here, so initView runs once per instance, inside the base
     * constructor and before any subclass property initializers.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    abstract fun initView()


    /**
     * The returned Glide target can be used to clear or follow the request.
     */
    fun loadImageUrl(url: String): Target<Drawable> {
        return Glide.with(context)
            .load(url)
            .into(imageView)
    }

    fun setTitleText(text: String?) {
        titleTextView.text = text
    }

    fun setTitleTextColor(color: Int) {
        titleTextView.setTextColor(color)
    }

    /**
     * TextView.setTextSize(Float) reads the value in scaled pixels.
     */
    fun setTitleTextSize(size: Float) {
        titleTextView.setTextSize(size)
    }


    fun setSubTitleText(text: String?) {
        subTitleTextView.text = text
    }

    fun setSubTitleTextColor(color: Int) {
        subTitleTextView.setTextColor(color)
    }

    fun setSubTitleTextSize(size: Float) {
        subTitleTextView.setTextSize(size)
    }


}
