/*
 * Holds the name of a package entitlement taken from an accommodation's PackageEntitlementDTO; the
 * builder copies the name only when present, so an absent name yields null.
 */
package com.evtetec.pelretia.service.model.resort;

import com.evtetec.pelretia.service.dto.AccommodationDTO;

import java.io.Serializable;

public class PackageEntitlement implements Serializable {

	private static final long serialVersionUID = 6883396509683164690L;
	private final String name;

	protected PackageEntitlement(final Builder builder) {
		this.name = builder.name;
	}

	public String getName() {
		return name;
	}

	public static class Builder {
		private String name;

		/**
		 * The DTO must be non-null, because its name Optional is read directly.
		 */
		public Builder(AccommodationDTO.PackageEntitlementDTO packageEntitlementDTO) {
			if (packageEntitlementDTO.getName().isPresent()) {
				name = packageEntitlementDTO.getName().get();
			}
		}

		public PackageEntitlement build() {
			return new PackageEntitlement(this);
		}

	}

}
