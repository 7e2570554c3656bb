/*
 * Wraps the status string from an OlciEligibilityDTO in a serializable value; the builder copies
 * the status only when present and otherwise leaves it null.
 */
package com.evtetec.pelretia.service.model.resort;

import com.evtetec.pelretia.service.dto.OlciEligibilityDTO;

import java.io.Serializable;

public class OlciEligibility implements Serializable {

	private static final long serialVersionUID = -2971662224295203599L;
	private final String status;

	protected OlciEligibility(final Builder builder) {
		this.status = builder.status;
	}

	public String getStatus() {
		return status;
	}

	public static class Builder {
		private String status;

		/**
		 * The DTO must be non-null, since its status is read without a null check.
		 */
		public Builder(OlciEligibilityDTO olciEligibilityDTO) {
			if (olciEligibilityDTO.getStatus().isPresent()) {
				status = olciEligibilityDTO.getStatus().get();
			}
		}

		public OlciEligibility build() {
			return new OlciEligibility(this);
		}

	}

}
