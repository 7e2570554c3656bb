/*
 * A finder list row holder for expandable groups that adds a diamond image. The diamond is rotated
 * to show whether the group is expanded or collapsed.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderListViewHolder;

/**
 * Finder sub list view holder.
 */

public class FinderSubListViewHolder extends FinderListViewHolder {

    /**
     * The indicator rotated by handleOnExpandedChanged.
     */
    public ImageView diamond;

    public FinderSubListViewHolder(View itemView) {
        super(itemView);
        diamond = (ImageView) itemView.findViewById(R.id.diamond);

    }

    /**
     * Expanding rotates the diamond from 0 to 90 degrees about its center, and collapsing rotates
     * it from 90 back to 0. Unanimated calls use a duration of 0 to jump straight to the end
     * angle. setFillAfter keeps that angle after the animation ends.
     */
    public void handleOnExpandedChanged(boolean exp, boolean animated) {

        // Support expand/collapse animation
        RotateAnimation anim;
        if (exp) {
            anim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        if (animated){
            anim.setDuration(500);
        } else {
            anim.setDuration(0);
        }
        anim.setFillAfter(true);

        diamond.startAnimation(anim);

    }
}
