package com.adobe.marketing.mobile;

/**
 * TargetPrefetchResult holds the result of a single prefetch request.
 */
class TargetPrefetchResult {
	/**
	 * Error counterpart of the prefetch result
	 */
	private String error;
	/**
	 * Result counterpart of the prefetch result
	 */
	private String result;

	/**
	 * Constructor
	 * @param prefetchError {@link String} error
	 * @param prefetchResult {@link String} result
	 */
	 TargetPrefetchResult(final String prefetchError, final String prefetchResult) {
		// Neither value is checked: both may be null, or both may be set.
		this.error = prefetchError;
		this.result = prefetchResult;
	}

	/**
	 * Returns the error string from the prefetch result if any otherwise null.
	 *
	 * @return error message as a {@link String}.
	 */
	 String getError() {
		return error;
	}

	/**
	 * Returns the result string from the prefetch result if any otherwise null.
	 *
	 * @return prefetched result as a {@link String}.
	 */
	 String getResult() {
		return result;
	}
}
