/*
 * Adds an animate flag to a RecyclerView view holder; it starts false and is read and written only
 * through the two accessors.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {
	private boolean mAnimate;

	public AnimateRecyclerViewHolder(View itemView) {
		super(itemView);
	}

	public boolean isAnimate() {
		return mAnimate;
	}

	public void setAnimate(boolean animate) {
		this.mAnimate = animate;
	}
}
