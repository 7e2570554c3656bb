/*
 * Supplies the item view for a bottom-list entry. initView inflates its layout into this view, and
 * the image and title getters look up views in that layout on every access.
 */
package com.evtetec.pelretia.park.tangram.widget.mycenter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram_ui.basicCell.BaseItemView

class MyCenterBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {
    override fun initView() {
        FrameLayout.inflate(context, R.layout.view_my_center_bottom_item_view, this)
    }

    override val imageView: ImageView get() {
        return findViewById<AppCompatImageView>(R.id.bottomItemImageView)
    }

    override val titleTextView: TextView get() {
        return findViewById<AppCompatTextView>(R.id.bottomItemTextView)
    }

    /**
     * Each access returns a new TextView that is not attached to this view. The cell wrapper reads
     * its subtitle from the layout instead.
     */
    override val subTitleTextView: TextView get() {
        return TextView(context)
    }
}
