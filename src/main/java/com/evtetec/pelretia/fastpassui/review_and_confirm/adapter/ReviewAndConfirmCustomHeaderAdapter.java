/*
 * Header delegate for the review-and-confirm sections. It inflates a custom title layout and turns
 * off animation on each holder it creates. FastPassReviewAndConfirmAdapter registers a separate
 * instance for each header view type.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;

public class ReviewAndConfirmCustomHeaderAdapter extends HeaderDescriptionAdapter<HeaderDescriptionAdapter.HeaderDescriptionViewHolder, HeaderDescriptionViewType> {

    public ReviewAndConfirmCustomHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public HeaderDescriptionViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        HeaderDescriptionAdapter.HeaderDescriptionViewHolder holder = new HeaderDescriptionAdapter.HeaderDescriptionViewHolder(viewGroup,
                R.layout.fp_review_and_confirm_custom_title);
        // Every holder made here has animation disabled.
        holder.setAnimate(false);
        return holder;
    }
}
