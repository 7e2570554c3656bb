/*
 * Item decoration that lets the following item overlap each MyPlanCardAdapter card by giving the
 * card a negative bottom offset of card_margin_bottom. isLastCard checks the adapter position and
 * the next item's view type. No overlap is applied to the final item, or to a card followed by a
 * date header or a header message.
 */
package com.evtetec.pelretia.myplanlib.views.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.adapters.MyPlanCardAdapter
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants

class CardOverlayDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder is MyPlanCardAdapter.ViewHolder && !isLastCard(view, parent)) {
            if (view.context?.resources != null) {
                // Adding 0.5 before truncating rounds the dimension; for example, 12.6 px becomes
                // 13.1, then 13, giving an offset of -13.
                outRect.bottom = -(view.context.resources.getDimension(R.dimen.card_margin_bottom) + 0.5f).toInt()
            }
        }
    }

    private fun isLastCard(view: View, parent: RecyclerView):Boolean {
        val position = parent.getChildAdapterPosition(view)

        // When position + 1 equals itemCount there is no following item.
        if (parent?.adapter?.itemCount == (position + 1)) {
            return true
        }

        val viewType = parent?.adapter?.getItemViewType(position + 1)

        // A card followed by an item of view type 10012 or 10014 also counts as the last card
        return viewType == MyPlanViewTypeConstants.DATE_HEADER
                || viewType == MyPlanViewTypeConstants.MY_PLAN_HEADER_MESSAGE_TYPE
    }
}
