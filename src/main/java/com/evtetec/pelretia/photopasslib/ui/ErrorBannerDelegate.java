/*
 * Contract for showing a banner from its builder, with a callback type.
 */
package com.evtetec.pelretia.photopasslib.ui;

public interface ErrorBannerDelegate {

	void showBanner(ErrorBanner.ErrorBannerBuilder errorBannerBuilder, ErrorBannerCallback errorBannerCallback);

	public interface ErrorBannerCallback {
	}
	
}
