package com.evtetec.pelretia.dine.ui.commons.components;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * This abstract class has a attribute to control if the views should be
 * animated or not.
 */
public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Defaults to false, so a new holder does not animate until setAnimate(true) is called.
	 */
	private boolean mAnimate;

	public AnimateRecyclerViewHolder(View itemView) {
		super(itemView);
	}

	public boolean isAnimate() {
		return mAnimate;
	}

	public void setAnimate(boolean animate) {
		mAnimate = animate;
	}
}
