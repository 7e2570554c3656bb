package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents the contextual parameters used by a {@link com.adobe.marketing.mobile.TargetRequest}.
 * Optional parameter for loading {@link com.adobe.marketing.mobile.TargetRequest}.
 *
 * The following TargetParameters can be created and used when loading requests.
 * <pre>
 * {@code
 * // Build a TargetParameters with nested data structures
 * Map<String,String> parameters = new HashMap<>();
 * parameters.put("a.foo", "f");
 *
 * Map<String,String> profile = new HashMap<>();
 * profile.put("a.profileParam", "bar");
 *
 * TargetParameters params = new TargetParameters.Builder()
 * 							      .parameters(parameters)
 * 								  .order(order)
 * 								  .product(product)
 * 								  .profileParameters(profile)
 * 								  .build();
 * }
 * </pre>
 */
public class TargetParameters {

	static final TargetParameterSerializer VARIANT_SERIALIZER = new TargetParameterSerializer();
	/**
	 * After construction, parameters and profileParameters are never null; product and order may
	 * be.
	 */
	private Map<String, String> parameters;
	private Map<String, String> profileParameters;
	private TargetProduct product;
	private TargetOrder order;

	/**
	 * Static class for building {@link TargetParameters} objects.
	 */
	public static class Builder {
		private Map<String, String> parameters;
		private Map<String, String> profileParameters;
		private TargetProduct product;
		private TargetOrder order;

		public Builder() {}

		public Builder(final Map<String,String> parameters) {
			// The map is stored by reference; later changes made by the caller show through.
			this.parameters = parameters;
		}

		/**
		 * Setter for "parameters" which correspond to mbox parameters.
		 *
		 * This replaces all the existing mboxParameters for the builder with the ones passed in.
		 * @param parameters {@link Map} of {@link String} keys and values
		 * @return builder for setting other values and parameters
		 */
		public TargetParameters.Builder parameters(final Map<String, String> parameters) {
			// Stored by reference, not copied.
			this.parameters = parameters;
			return this;
		}

		/**
		 * Sets the profile parameters for the Target Request.
		 *
		 * Replaces the existing profile parameters for the builder with the ones passed in.
		 * @param profile key-value pairs for the profile parameters
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public TargetParameters.Builder profileParameters(final Map<String, String> profile) {
			this.profileParameters = profile;
			return this;
		}

		/**
		 * Sets the {@link TargetProduct} for the Target Request.
		 *
		 * @param product containing details of the product that should be reported to Target according to your implementation.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public TargetParameters.Builder product(final TargetProduct product) {
			this.product = product;
			return this;
		}

		/**
		 * Sets the {@link TargetOrder} for the Target Request.
		 *
		 * This may be set to null.
		 * @param order containing details of the order that should be reported to Target according to your implementation.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public TargetParameters.Builder order(final TargetOrder order) {
			this.order = order;
			return this;
		}

		/**
		 * Builds & Returns a new TargetParameters with values passed into the builder
		 * @return TargetParameters to be sent with mbox load and prefetch requests
		 */
		public TargetParameters build() {
			return new TargetParameters(this);
		}
	}

	// ======================================================================================
	// Private constructor for builder
	// ======================================================================================

	private TargetParameters(final TargetParameters.Builder targetParametersBuilder) {
		// Null maps become empty maps, so getters and merge never see null maps.
		this.parameters        = (targetParametersBuilder.parameters == null) ? new HashMap<String, String>() : targetParametersBuilder.parameters;
		this.profileParameters = (targetParametersBuilder.profileParameters == null) ? new HashMap<String, String>() : targetParametersBuilder.profileParameters;
		this.product = targetParametersBuilder.product;
		this.order = targetParametersBuilder.order;
	}

	/**
	 * Returns the parameters.
	 *
	 * @return {@code {@link Map<String,String>}}
	 */
	public Map<String,String> getParameters() {
		// Returns the internal map itself; TargetObject keeps this same reference.
		return parameters;
	}

	/**
	 * Returns the profile parameters.
	 *
	 * @return {@code {@link Map<String,String>}}
	 */
	public Map<String,String> getProfileParameters() {
		return profileParameters;
	}


	/**
	 * Returns the {@link TargetProduct} for {@link TargetRequest}
	 *
	 * @return {@code @link TargetProduct}
	 */
	public TargetProduct getProduct() {
		return product;
	}

	/**
	 * Returns the {@link TargetOrder} for {@link TargetRequest}
	 *
	 * @return {@code @link TargetOrder}
	 */
	public TargetOrder getOrder() {
		return order;
	}

	// ======================================================================================
	// Internal helper utilities
	// ======================================================================================

	/**
	 * Merges a list of TargetParameters with the later elements overwriting the earlier ones upon key collisions.
	 * Parameter maps are defaulted to empty maps.
	 * @param targetParameters {@link TargetParameters} list to be merged
	 * @return Merged {@link TargetParameters} object
	 */
	static TargetParameters merge(final List<TargetParameters> targetParameters) {
			// Merges left to right, so later values win. For example, [{a:1,b:2},{b:3}] gives
			// {a:1,b:3}. A null list gives empty parameters with no order or product.
			TargetParameters.Builder builder = new Builder();

			Map<String, String> mergedParameters = new HashMap<String, String>();
			Map<String, String> mergedProfileParameters = new HashMap<String, String>();
			TargetOrder mergedOrder = null;
			TargetProduct mergedProduct = null;

			if (targetParameters == null) {
				return builder.build();
			}

			for (TargetParameters tParameters : targetParameters) {
				// Null entries in the list are skipped.
				if (tParameters == null) {
					continue;
				}

				// Any exception while copying is logged and that map is skipped; entries already
				// copied stay. An empty key is removed after each copy.
				try {
					if (tParameters.parameters != null && tParameters.parameters.size() > 0) {
						mergedParameters.putAll(tParameters.parameters);
						mergedParameters.remove("");
					}
				} catch (Exception e) {
					Log.warning(TargetConstants.LOG_TAG, "Failed to merge parameters");
				}

				try {
					if (tParameters.profileParameters != null && tParameters.profileParameters.size() > 0) {
						mergedProfileParameters.putAll(tParameters.profileParameters);
						mergedProfileParameters.remove("");
					}
				} catch (Exception e) {
					Log.warning(TargetConstants.LOG_TAG, "Failed to merge profile parameters");
				}

				// Product and order are not merged field by field; the last non-null one replaces
				// the whole object.
				if (tParameters.product != null) {
					mergedProduct = tParameters.product;
				}

				if (tParameters.order != null) {
					mergedOrder = tParameters.order;
				}
			}

			builder.parameters(mergedParameters)
					.profileParameters(mergedProfileParameters)
					.product(mergedProduct)
					.order(mergedOrder);

			return builder.build();
	}

	// ========================================================================================
	// hashcode
	// ========================================================================================
	@Override
	public boolean equals(final Object obj) {
		// The runtime classes must match, as in TargetObject.equals.
		TargetParameters rhs = obj instanceof TargetParameters ? (TargetParameters)obj : null;
		if (rhs == null) { return false; }
		if (!ObjectUtil.equals(getClass(), obj.getClass())) { return false; }

		return ObjectUtil.equals(parameters, rhs.parameters) &&
				ObjectUtil.equals(profileParameters, rhs.profileParameters) &&
				ObjectUtil.equals(order, rhs.order) &&
				ObjectUtil.equals(product, rhs.product);
	}

	@Override
	public int hashCode() {
		return ObjectUtil.hashCode(getClass()) ^
				ObjectUtil.hashCode(parameters) ^
				ObjectUtil.hashCode(profileParameters) ^
				ObjectUtil.hashCode(order) ^
				ObjectUtil.hashCode(product);
	}

	// ========================================================================================
	// TargetParameterSerializer
	// ========================================================================================
	/**
	 * {@link VariantSerializer} allowing conversion {@link TargetParameters} object to/from {@link Variant}.
	 */
	final static class TargetParameterSerializer implements VariantSerializer<TargetParameters> {
		private TargetParameterSerializer() {}

		@Override
		public Variant serialize(final TargetParameters targetParameters) throws VariantException {
			if (targetParameters == null) {
				return Variant.fromNull();
			}

			final Map<String, Variant> vMap = new HashMap<String, Variant>();

			// These keys are also the flat keys TargetObject.deserializeParameters falls back to.
			// The order's keys match those of TargetOrder.toMap, so fromMap can read them.
			vMap.put("mboxparameters", Variant.fromStringMap(targetParameters.parameters));
			vMap.put("profileparams", Variant.fromStringMap(targetParameters.profileParameters));
			vMap.put("orderparameters", Variant.fromTypedObject(targetParameters.order,
					TargetOrder.VARIANT_SERIALIZER));
			vMap.put("productparameters", Variant.fromTypedObject(targetParameters.product,
					TargetProduct.VARIANT_SERIALIZER));

			return Variant.fromVariantMap(vMap);
		}

		@Override
		public TargetParameters deserialize(final Variant vTarget) throws VariantException {
			// A missing or null variant yields no parameters.
			if (vTarget == null || vTarget.getKind() == VariantKind.NULL) {
				return null;
			}

			final Map<String, Variant> vMap = vTarget.getVariantMap();

			// Missing or mistyped maps are read as null, and the constructor turns them into empty
			// maps.
			return new TargetParameters.Builder(
				Variant.optVariantFromMap(vMap, "mboxparameters").optStringMap(null)).
				profileParameters(Variant.optVariantFromMap(vMap, "profileparams").optStringMap(null)).
				order(Variant.optVariantFromMap(vMap, "orderparameters").
					optTypedObject(null, TargetOrder.VARIANT_SERIALIZER)).
				product(Variant.optVariantFromMap(vMap, "productparameters").
					optTypedObject(null, TargetProduct.VARIANT_SERIALIZER)).
				build();
		}
	}
}
