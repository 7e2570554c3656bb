/*
 * List item for a loader that can be told to animate closed; it stores the listener to notify when
 * that animation ends.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class LoaderItem implements RecyclerViewType {

	private LoaderAnimationListener loaderAnimationListener;
	private boolean animateToClose;

	public void animateToClose(LoaderAnimationListener loaderAnimationListener) {
		animateToClose =  true;
		this.loaderAnimationListener = loaderAnimationListener;
	}

	/**
	 * Resets only the flag. The listener from animateToClose stays set and is still returned by
	 * the getter.
	 */
	public void clearAnimation() {
		animateToClose = false;
	}

	public LoaderAnimationListener getLoaderAnimationListener() {
		return loaderAnimationListener;
	}

	public boolean shouldAnimateToClose() {
		return animateToClose;
	}

	@Override
	public int getViewType() {
		return 15000;
	}

	public interface LoaderAnimationListener {
		void onLoaderAnimationFinished();
	}
}
