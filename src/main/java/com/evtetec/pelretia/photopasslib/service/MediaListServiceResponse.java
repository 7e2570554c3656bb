package com.evtetec.pelretia.photopasslib.service;

/**
 * A result for the process of the {@link MediaListService}.
 */
public class MediaListServiceResponse {

	/**
	 * Possible values for the {@link MediaListService} requests response.
	 */
	public enum Response {
		/**
		 * Indicates that the refresh was success and the MediaList was changed.
		 */
		MEDIA_LIST_CHANGED,
		/**
		 * Indicates that the refresh was success but there were no changes in the MediaList.
		 */
		MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE,
		/**
		 * Indicates that an error occurred.
		 */
		MEDIA_LIST_ERROR
	}

	/**
	 * Observers switch on this value, so a null response makes MediaListObserver.update throw
	 * NullPointerException.
	 */
	private Response response;

	/**
	 * Returns the response for the request.
	 */
	public Response getResponse() {
		return response;
	}

}
