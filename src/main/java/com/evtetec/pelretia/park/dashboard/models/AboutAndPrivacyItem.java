/*
 * Immutable list item holding two navigation entries, one for privacy and legal and one for about,
 * assembled through a fluent Builder.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class AboutAndPrivacyItem implements RecyclerViewType {

	private final NavigationEntry privacyLegalNavigationEntry;
	private final NavigationEntry aboutNavigationEntry;

	/**
	 * Copies the builder's current values, so later changes to the builder do not reach an item
	 * that was already built.
	 */
	private AboutAndPrivacyItem(final Builder builder) {
		privacyLegalNavigationEntry = builder.privacyLegalNavigationEntry;
		aboutNavigationEntry = builder.aboutNavigationEntry;
	}

	public NavigationEntry getPrivacyLegalNavigationEntry() {
		return privacyLegalNavigationEntry;
	}

	public NavigationEntry getAboutNavigationEntry() {
		return aboutNavigationEntry;
	}

	@Override
	public int getViewType() {
		return 15010;
	}

	public static class Builder {

		private NavigationEntry privacyLegalNavigationEntry;
		private NavigationEntry aboutNavigationEntry;

		public Builder() {

		}

		/**
		 * Each with-method returns the same builder for chaining. An entry that is never set stays
		 * null, and build does not check for that.
		 */
		public Builder withPrivacyAndLegalNavigationEntry(final NavigationEntry privacyLegalNavigationEntry) {
			this.privacyLegalNavigationEntry = privacyLegalNavigationEntry;
			return this;
		}

		public Builder withAboutNavigationEntry(final NavigationEntry aboutNavigationEntry) {
			this.aboutNavigationEntry = aboutNavigationEntry;
			return this;
		}

		public AboutAndPrivacyItem build() {
			return new AboutAndPrivacyItem(this);
		}
	}
}
