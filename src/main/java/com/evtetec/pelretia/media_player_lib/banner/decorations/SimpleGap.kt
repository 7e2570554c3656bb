package com.evtetec.pelretia.media_player_lib.banner.decorations

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts gapDp between neighbouring items along the orientation (RecyclerView.HORIZONTAL or
 * VERTICAL); nothing before the first item.
 */
class SimpleGap(private val orientation: Int, private val gapDp: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return
        }
        val gap = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, gapDp, view.resources.displayMetrics
        ).toInt()
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = gap
        } else {
            outRect.top = gap
        }
    }
}
