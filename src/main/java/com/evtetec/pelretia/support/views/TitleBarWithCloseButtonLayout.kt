/*
 * A RelativeLayout title bar that inflates its own layout, holding a title text and a close image.
 * Callers can set the title from a string resource or a plain string and attach a click listener
 * to the close image. Only the two-argument constructor, the one LayoutInflater calls for XML,
 * inflates and binds the children.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evtetec.pelretia.support.R

class TitleBarWithCloseButtonLayout : RelativeLayout {
    private var titleTxt: TextView? = null
    private var closeImage: ImageView? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated views become direct children of this layout,
        // so the findViewById calls below find them.
        inflater.inflate(R.layout.title_bar_with_close_button, this, true)
        titleTxt = findViewById(R.id.titleTxt)
        closeImage = findViewById(R.id.closeImage)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Takes a string resource id, which TextView.setText(int) resolves.
     */
    fun setTitle(title: Int) {
        titleTxt!!.setText(title)
    }

    fun setTitle(title: String) {
        titleTxt!!.text = title
    }

    fun setCloseImageClickListener(listener: OnClickListener?) {
        closeImage!!.setOnClickListener(listener)
    }
}
