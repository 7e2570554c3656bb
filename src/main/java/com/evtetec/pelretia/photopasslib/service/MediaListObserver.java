package com.evtetec.pelretia.photopasslib.service;

import java.util.Observable;
import java.util.Observer;

/**
 * An {@link Observer} for the {@link MediaListService}
 */
public abstract class MediaListObserver implements Observer {

	/**
	 * Final, so subclasses react only through the three callbacks. The data argument must be a
	 * MediaListServiceResponse: any other type throws ClassCastException, and a null response
	 * throws NullPointerException.
	 */
	@Override
	public final void update(Observable observable, Object data) {
		MediaListServiceResponse mediaListServiceResponse = (MediaListServiceResponse) data;

		switch (mediaListServiceResponse.getResponse()) {
		case MEDIA_LIST_CHANGED:
			onMediaListUpdated();
			break;
		case MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE:
			onMediaListRefreshCompleteNoChange();
			break;
		case MEDIA_LIST_ERROR:
			onMediaListLoadError();
			break;
		}
	}

	/**
	 * Callback executed when the MediaList was updated
	 */
	protected abstract void onMediaListUpdated();

	/**
	 * Callback executed when the MediaListService, though completed, did not change the MediaList.
	 */
	protected abstract void onMediaListRefreshCompleteNoChange();

	/**
	 * Callback executed when the MediaListService encountered an error.
	 */
	protected abstract void onMediaListLoadError();

}
