package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * The {@code TargetPrefetch} class contains an experience location for loading
 * content from Adobe Target asynchronously outside of the view lifecycle.
 * Each TargetPrefetch represents an experience location.
 */
public class TargetPrefetch extends TargetObject {

	// ========================================================================================
	// PrefetchVariantSerializer
	// ========================================================================================
	static final PrefetchVariantSerializer VARIANT_SERIALIZER = new PrefetchVariantSerializer();

	// ========================================================================================
	// Prefetch VariantSerializer
	// ========================================================================================
	static final class PrefetchVariantSerializer implements VariantSerializer<TargetPrefetch> {
		private PrefetchVariantSerializer() {}

		@Override
		public Variant serialize(final TargetPrefetch targetObject) throws VariantException {
			if (targetObject == null) {
				return Variant.fromNull();
			}

			final Map<String, Variant> vMap = new HashMap<String,Variant>();

			// Writes "mboxname" and the nested "targetparams"; deserialize reads the same keys.
			TargetObject.serializeMboxName(vMap, targetObject.mboxName);
			TargetObject.serializeParameters(vMap, targetObject.targetParameters);

			return Variant.fromVariantMap(vMap);
		}

		@Override
		public TargetPrefetch deserialize(final Variant vTarget) throws VariantException {
			if (vTarget == null || vTarget.getKind() == VariantKind.NULL) {
				return null;
			}

			final Map<String, Variant> vMap = vTarget.getVariantMap();

			String mboxName              = TargetObject.deserializeMboxName(vMap);
			// Also accepts the flat parameter keys; null when neither form is present.
			TargetParameters parameters  = TargetObject.deserializeParameters(vMap);

			return new TargetPrefetch(mboxName, parameters);
		}
	}

	// ========================================================================================
	// Builder
	// ========================================================================================

	/**
	 * The {@code @TargetPrefetch.Builder} Builds a TargetPrefetch object.
	 * These TargetPrefetch's contain a mboxName and mboxParameters.
	 */
	@SuppressWarnings("rawtype")
	public final static class Builder extends TargetObject.Builder<Builder, TargetPrefetch> {

		/**
		 * Builder Constructor
		 * @param mboxName {@link String} mbox name
		 */
		@Deprecated
		public Builder(final String mboxName) {
			// Starts with no parameters, so all four maps are empty until a setter fills them.
			super(new TargetPrefetch(mboxName, null));
		}

		/**
		 * Sets the mbox parameters for the Target Request.
		 *
		 * This replaces the existing mbox parameters.
		 * @param parameters map of string string key values for mbox parameters.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public Builder setMboxParameters(final Map<String, String> parameters) {
			// Each setter rebuilds the whole TargetParameters from all four maps, so the order of
			// setter calls does not matter. A null map, or one with nothing left after cleaning,
			// keeps the earlier values.
			buildee.setMboxParameters(parameters);
			buildee.buildTargetParameters();
			return this;
		}

		/**
		 * Sets the profile parameters for the Target Request.
		 *
		 * Replaces the profile parameters with the values passed in.
		 * @param parameters key:value string pairs for Profile Parameters.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public Builder setProfileParameters(final Map<String, String> parameters) {
			buildee.setProfileParameters(parameters);
			buildee.buildTargetParameters();
			return this;
		}

		/**
		 * Sets the order parameters for the Target Request.
		 *
		 * Replaces the order parameters with the values passed in.
		 * @param parameters containing details of the order that should be reported to Target according to your implementation.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public Builder setOrderParameters(final Map<String, Object> parameters) {
			buildee.setOrderParameters(parameters);
			buildee.buildTargetParameters();
			return this;
		}

		/**
		 * Sets the product parameters for the Target Request.
		 *
		 * Replaces the product parameters with the values passed in.
		 * @param parameters containing details of the product that should be reported to Target according to your implementation.
		 * @see com.adobe.marketing.mobile.Target
		 * @return builder for setting other values and parameters
		 */
		public Builder setProductParameters(final Map<String, String> parameters) {
			buildee.setProductParameters(parameters);
			buildee.buildTargetParameters();
			return this;
		}
	}

	// ========================================================================================
	// Constructor
	// ========================================================================================
	/**
	 * Constructor
	 * @param mboxName {@link String} mbox name
	 * @param targetParameters {@link TargetParameters} object
	 */
	public TargetPrefetch(final String mboxName, final TargetParameters targetParameters) {
		// targetParameters is kept exactly as given until a setter rebuilds it.
		super(mboxName, targetParameters);
	}

	// ========================================================================================
	// Setters
	// ========================================================================================
	/**
	 * sets mboxParameters
	 * @param unsafeMboxParameters {@link Map} of {@link String} objects
	 */
	@Override
	void setMboxParameters(final Map<String, String> unsafeMboxParameters) {
		// Rebuilding after each set keeps getTargetParameters consistent with the maps. The
		// product and order are rebuilt from their map forms.
		super.setMboxParameters(unsafeMboxParameters);
		super.buildTargetParameters();
	}

	/**
	 * sets profile parameters
	 * @param unsafeProfileParameters {@link Map} of {@link String} objects
	 */
	@Override
	void setProfileParameters(final Map<String, String> unsafeProfileParameters) {
		super.setProfileParameters(unsafeProfileParameters);
		super.buildTargetParameters();
	}

	/**
	 * sets order parameters
	 * @param unsafeOrderParameters {@link Map} of {@link Object} values
	 */
	@Override
	void setOrderParameters(final Map<String, Object> unsafeOrderParameters) {
		super.setOrderParameters(unsafeOrderParameters);
		super.buildTargetParameters();
	}

	/**
	 * sets product parameters
	 * @param unsafeProductParameters {@link Map} of {@link String} objects
	 */
	@Override
	void setProductParameters(final Map<String, String> unsafeProductParameters) {
		super.setProductParameters(unsafeProductParameters);
		super.buildTargetParameters();
	}
}
