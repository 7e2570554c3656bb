package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the review and confirm list: rows that come and go fade in and out, while rows
 * that only change place jump straight to it, so the animation helper always finds the date,
 * party and divider rows where the layout put them. A changed row is rebound in place.
 */
class DLRFastPassItemFadeAnimator extends DefaultItemAnimator {

    DLRFastPassItemFadeAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        dispatchMoveFinished(holder);
        return false;
    }
}
