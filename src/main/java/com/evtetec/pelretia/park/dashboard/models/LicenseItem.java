/*
 * Immutable list item holding three legal entries (ICP record, public internet record and
 * e-commerce license), assembled through a fluent Builder.
 */
package com.evtetec.pelretia.park.dashboard.models;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.model.LegalEntry;

public class LicenseItem implements RecyclerViewType {

	private final LegalEntry icpRecordEntry;
	private final LegalEntry publicInternetRecordEntry;
	private final LegalEntry eCommerceLicenseEntry;

	/**
	 * Takes a snapshot of the builder's fields, so one builder can produce several items, each
	 * with the values set at its own build call.
	 */
	private LicenseItem(final Builder builder) {
		icpRecordEntry = builder.icpRecordEntry;
		publicInternetRecordEntry = builder.publicInternetRecordEntry;
		eCommerceLicenseEntry = builder.eCommerceLicenseEntry;
	}

	public LegalEntry getIcpRecordEntry() {
		return icpRecordEntry;
	}

	public LegalEntry getPublicInternetRecordEntry() {
		return publicInternetRecordEntry;
	}

	public LegalEntry getECommerceLicenseEntry() {
		return eCommerceLicenseEntry;
	}

	@Override
	public int getViewType() {
		return 15013;
	}

	public static class Builder {

		private LegalEntry icpRecordEntry;
		private LegalEntry publicInternetRecordEntry;
		private LegalEntry eCommerceLicenseEntry;

		public Builder() {

		}

		/**
		 * Fills icpRecordEntry and returns this builder for chaining. Any entry not set stays
		 * null, and build does not check for that.
		 */
		public Builder withIcpInternetRecordEntry(final LegalEntry icpRecordEntry) {
			this.icpRecordEntry = icpRecordEntry;
			return this;
		}

		public Builder withPublicInternetRecordEntry(final LegalEntry publicInternetRecordEntry) {
			this.publicInternetRecordEntry = publicInternetRecordEntry;
			return this;
		}

		public Builder withECommerceLicenseEntry(final LegalEntry eCommerceLicenseEntry) {
			this.eCommerceLicenseEntry = eCommerceLicenseEntry;
			return this;
		}

		public LicenseItem build() {
			return new LicenseItem(this);
		}
	}
}
