/*
 * Holds a RecyclerView row whose layout may include an overlay with id fade_view that covers the
 * row when faded.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.evtetec.pelretia.family_and_friends_ui.R;

public class FadeViewHolder extends RecyclerView.ViewHolder {

    private final View fadeView;

    public FadeViewHolder(View view) {
        super(view);
        fadeView = itemView.findViewById(R.id.fade_view);
        // Consume clicks on the fade view so they don't reach the item below it
        if (fadeView != null) {
            fadeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Does nothing for rows without the overlay. True shows the overlay; false removes it from
     * layout with GONE.
     */
    public void changeFade(boolean isFaded) {
        if (fadeView != null) {
            fadeView.setVisibility(isFaded ? View.VISIBLE : View.GONE);
        }
    }
}
