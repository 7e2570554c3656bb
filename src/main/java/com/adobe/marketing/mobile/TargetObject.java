/*
 * Shared base for mbox requests and prefetches. It holds an mbox name, a TargetParameters, and
 * four flat parameter maps that mirror it. Static helpers write and read these objects as Variant
 * maps under "mboxname" and "targetparams", with a fallback that also reads the flat parameter
 * keys. The setters only replace the flat maps; buildTargetParameters must run afterwards to
 * rebuild targetParameters from them, which TargetPrefetch does in its overrides. The nested
 * Builder wraps one instance, mutates it through those setters and returns it from build.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

/**
 * TargetObject is a base type for target related objects such as TargetPrefetch and TargetRequest.
 * There is a common interface between both prefetch and request which allows us to generalize to this type for certain groups of events.
 */
class TargetObject {

	protected String mboxName;

	/**
	 * Filled by the constructor from targetParameters, or empty when it is null. Afterwards they
	 * change only through the setters below.
	 */
	protected Map<String, String> mboxParameters;
	protected Map<String, Object> orderParameters;
	protected Map<String, String> profileParameters;
	protected Map<String, String> productParameters;

	/**
	 * Null when constructed without parameters; replaced on every buildTargetParameters call.
	 */
	protected TargetParameters targetParameters;

	// ========================================================================================
	// Serialization Methods
	// ========================================================================================

	/**
	 * Serialize mboxName into a map
	 * @param outputMap {@link Map} of {@link Variant} objects
	 * @param mboxName {@link String} mbox name
	 */
	protected static void serializeMboxName(final Map<String, Variant> outputMap, final String mboxName) {
		// A null output map makes this a silent no-op, as in serializeParameters.
		if (outputMap == null) { return; }
		outputMap.put("mboxname",
				Variant.fromString(mboxName));
	}

	/**
	 * Deserialize mboxName from a map
	 * @param inputMap {@link Map} of {@link Variant} objects
	 * @return {@link String} mbox name
	 */
	protected static String deserializeMboxName(final Map<String, Variant> inputMap) {
		if (inputMap == null) { return null; }
		// A missing or unreadable entry yields the null default.
		return Variant.optVariantFromMap(inputMap, "mboxname").optString(null);
	}

	/**
	 * Serialize TargetParameters into a map
	 * @param outputMap {@link Map} of {@link Variant} objects
	 * @param targetParameters {@link TargetParameters} object
	 */
	protected static void serializeParameters(final Map<String, Variant> outputMap, final TargetParameters targetParameters) throws VariantException {
		if (outputMap == null) { return; }
		// A null targetParameters is stored as a null Variant, because the TargetParameters
		// serializer maps null to Variant.fromNull().
		outputMap.put("targetparams",
				Variant.fromTypedObject(targetParameters, TargetParameters.VARIANT_SERIALIZER));
	}

	/**
	 * Deserialize TargetParameters from a map
	 * @param inputMap {@link Map} of {@link Variant} objects
	 * @return {@link TargetParameters} object
	 */
	protected static TargetParameters deserializeParameters(final Map<String, Variant> inputMap) {
		if (inputMap == null) { return null; }

		// The nested form written by serializeParameters takes priority over the flat keys below.
		TargetParameters parameters = Variant.optVariantFromMap(
				inputMap, "targetparams").optTypedObject(null, TargetParameters.VARIANT_SERIALIZER);

		if (parameters != null) {
			return parameters;
		}

		// Fallback for flat maps under the same keys TargetParameterSerializer writes. Each
		// defaults to an empty map, so the emptiness test below never sees null.
		final Map<String, String> mboxParameters = Variant.optVariantFromMap(
				inputMap, "mboxparameters").optStringMap(new HashMap<String, String>());
		final Map<String, String> profileParameters = Variant.optVariantFromMap(
				inputMap, "profileparams").optStringMap(new HashMap<String, String>());
		final Map<String, String> productParameters = Variant.optVariantFromMap(
				inputMap, "productparameters").optStringMap(new HashMap<String, String>());
		final Map<String, Object> orderParameters = Variant.optVariantFromMap(
				inputMap, "orderparameters")
				.optTypedMap(new HashMap<String, Object>(), PermissiveVariantSerializer.DEFAULT_INSTANCE);

		// Any non-empty map rebuilds parameters through a prefetch builder with an empty mbox
		// name, whose setters drop null and empty keys. Example: only {"mboxparameters": {"a":
		// "1"}} gives parameters {a=1}, empty profile parameters, and null order and product. An
		// order map without "id" yields a null order through TargetOrder.fromMap.
		if (!mboxParameters.isEmpty() || !profileParameters.isEmpty() || !orderParameters.isEmpty() || !productParameters.isEmpty()) {
			return new TargetPrefetch.Builder("")
					.setMboxParameters(mboxParameters)
					.setProfileParameters(profileParameters)
					.setOrderParameters(orderParameters)
					.setProductParameters(productParameters)
					.build()
					.getTargetParameters();
		}

		// All four maps empty or absent means no parameters, rather than an empty object.
		return null;
	}

	// ========================================================================================
	// Constructor
	// ========================================================================================

	/**
	 * Constructor
	 * @param mboxName {@link String} mbox name
	 * @param targetParameters {@link TargetParameters} object
	 */
	TargetObject(final String mboxName, final TargetParameters targetParameters) {
		// With null parameters, all four maps start empty. Otherwise the mbox and profile maps are
		// the very map objects held by targetParameters, because its getters return their fields.
		this.mboxName         = mboxName;
		this.targetParameters = targetParameters;

		// setup parameters
		this.mboxParameters  = (targetParameters != null) ? targetParameters.getParameters() : new HashMap<String, String>();
		this.profileParameters = (targetParameters != null) ? targetParameters.getProfileParameters() : new HashMap<String, String>();
		this.orderParameters   = (targetParameters != null) ? TargetOrder.toMap(targetParameters.getOrder()) : new HashMap<String, Object>();
		this.productParameters = (targetParameters != null) ? TargetProduct.toMap(targetParameters.getProduct()) : new HashMap<String, String>();
	}

	// ========================================================================================
	// Getters
	// ========================================================================================

	String getMboxName() {
		return mboxName;
	}

	TargetParameters getTargetParameters() {
		return targetParameters;
	}

	// ========================================================================================
	// Setters
	// ========================================================================================

	void setMboxParameters(final Map<String, String> unsafeMboxParameters) {
		// Null input leaves the current map unchanged. The input is copied, then null and empty
		// keys are removed, and a copy left empty is ignored. So {"": "x"} changes nothing, and
		// these setters can never clear a map.
		if (unsafeMboxParameters == null) { return; }

		final Map<String, String> cleanedMboxParameters = new HashMap<>(unsafeMboxParameters);
		cleanedMboxParameters.remove(null);
		cleanedMboxParameters.remove("");

		if (cleanedMboxParameters.size() == 0) { return; }

		mboxParameters = cleanedMboxParameters;
	}

	/**
	 * Same filtering and no-clear rule as the mbox setter.
	 */
	void setProfileParameters(final Map<String, String> unsafeProfileParameters) {
		if (unsafeProfileParameters == null) { return; }

		final Map<String, String> cleanedProfileParameters = new HashMap<>(unsafeProfileParameters);
		cleanedProfileParameters.remove(null);
		cleanedProfileParameters.remove("");

		if (cleanedProfileParameters.size() == 0) { return; }

		profileParameters = cleanedProfileParameters;
	}

	/**
	 * Same filtering and no-clear rule; values stay Objects so that TargetOrder.fromMap can accept
	 * a numeric or string total.
	 */
	void setOrderParameters(final Map<String, Object> unsafeOrderParameters) {
		if (unsafeOrderParameters == null) { return; }

		final Map<String, Object> cleanedOrderParameters = new HashMap<>(unsafeOrderParameters);
		cleanedOrderParameters.remove(null);
		cleanedOrderParameters.remove("");

		if (cleanedOrderParameters.size() == 0) { return; }

		orderParameters = cleanedOrderParameters;
	}

	/**
	 * Same filtering and no-clear rule as the mbox setter.
	 */
	void setProductParameters(final Map<String, String> unsafeProductParameters) {
		if (unsafeProductParameters == null) { return; }

		final Map<String, String> cleanedProductParameters = new HashMap<>(unsafeProductParameters);
		cleanedProductParameters.remove(null);
		cleanedProductParameters.remove("");

		if (cleanedProductParameters.size() == 0) { return; }

		productParameters = cleanedProductParameters;
	}

	/**
	 * Only non-empty maps reach the builder; empty ones become empty maps or null order and
	 * product in the result. The four flat maps are left as they are, so they can hold keys that
	 * the rebuilt parameters lack, for example an order map without "id".
	 */
	void buildTargetParameters() {
		final TargetParameters.Builder targetParametersBuilder = new TargetParameters.Builder();

		if (mboxParameters != null && mboxParameters.size() > 0) {
			targetParametersBuilder.parameters(mboxParameters);
		}

		if (profileParameters != null && profileParameters.size() > 0) {
			targetParametersBuilder.profileParameters(profileParameters);
		}

		if (orderParameters != null && orderParameters.size() > 0) {
			TargetOrder order = TargetOrder.fromMap(orderParameters);
			targetParametersBuilder.order(order);
		}

		if (productParameters != null && productParameters.size() > 0) {
			TargetProduct product = TargetProduct.fromMap(productParameters);
			targetParametersBuilder.product(product);
		}

		targetParameters = targetParametersBuilder.build();
	}

	// ========================================================================================
	// hashcode
	// ========================================================================================
	@Override
	public boolean equals(final Object obj) {
		// The exact-class check keeps a prefetch from equalling another subclass that has the same
		// fields.
		TargetObject rhs = obj instanceof TargetObject ? (TargetObject)obj : null;
		if (rhs == null) { return false; }
		if (!ObjectUtil.equals(getClass(), obj.getClass())) { return false; }

		return ObjectUtil.equals(mboxName, rhs.mboxName) &&
				ObjectUtil.equals(targetParameters, rhs.targetParameters) &&
				ObjectUtil.equals(mboxParameters, rhs.mboxParameters) &&
				ObjectUtil.equals(orderParameters, rhs.orderParameters) &&
				ObjectUtil.equals(profileParameters, rhs.profileParameters) &&
				ObjectUtil.equals(productParameters, rhs.productParameters);

	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, plus the class, so equal objects hash
		// alike.
		return ObjectUtil.hashCode(getClass()) ^
				ObjectUtil.hashCode(mboxName) ^
				ObjectUtil.hashCode(targetParameters) ^
				ObjectUtil.hashCode(mboxParameters) ^
				ObjectUtil.hashCode(orderParameters) ^
				ObjectUtil.hashCode(profileParameters) ^
				ObjectUtil.hashCode(productParameters);
	}

	// ========================================================================================
	// abstract
	// ========================================================================================
	@Deprecated
	protected static abstract class Builder<TBuilder extends Builder, TTargetObject extends TargetObject> {
		/**
		 * Created by the subclass constructor and mutated in place; build returns this same
		 * instance, so setter calls after build still change the built object.
		 */
		protected final TTargetObject buildee;

		protected Builder(final TTargetObject buildee) {
			// A null buildee is rejected at once, so setters and build never see null.
			if (buildee == null) {
				throw new java.lang.IllegalArgumentException();
			}
			this.buildee = buildee;
		}

		@SuppressWarnings("unchecked")
		public TTargetObject build() {
			return buildee;
		}
	}
}
