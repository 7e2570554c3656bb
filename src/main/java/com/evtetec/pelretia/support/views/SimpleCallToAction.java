/*
 * Holds a text resource id, an optional content description resource id, a navigation entry and an
 * analytics action, and serves them through the CallToAction getters.
 */
package com.evtetec.pelretia.support.views;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 * {@link CallToAction} implementation as the wrapper of String resources.
 */
public final class SimpleCallToAction extends CallToAction {

	private int txt;
	private Integer contentDescription;
	private NavigationEntry<?> navigation;
	private String analyticsAction;

	public final String getAnalyticsAction() {
		return analyticsAction;
	}

	@Override
	public int textResource() {
		return txt;
	}

	@Override
	public int contentDescriptionResource() {
		// A null content description falls back to the superclass value.
		return contentDescription != null ? contentDescription : super.contentDescriptionResource();
	}

	@Override
	public NavigationEntry<?> getNavigationEntry() {
		return navigation;
	}

}
