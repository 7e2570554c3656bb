package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@link TargetOrder} is an optional object for Target Integration.
 *
 * It can be used as follows:
 * <pre>
 * {@code
 * TargetOrder order = new TargetOrder("1234", 57.21,
 * 									Arrays.asList("042812d8ea23df20684c30a31cfbd4bf", "042812d8ea23df20684c30a31cfbd4bf"));
 * TargetParameters params = new TargetParameters.Builder().order(order).build();
 * TargetRequest request = new TargetRequest("target-mbox-01",params);
 * Target.loadRequest(Arrays.asList(request));
 * }
 * </pre>
 */
public class TargetOrder {

	static final TargetOrderSerializer VARIANT_SERIALIZER = new TargetOrderSerializer();
	private String id;
	private double total;
	private List<String> purchasedProductIds;

	/**
	 * Target Order constructor
	 *
	 * @param id order identifier.
	 * @param total total value of order.
	 * @param purchasedProductIds of the details of each product that should be reported to Target according to your implementation.
	 */
	public TargetOrder(final String id, final double total, final List<String> purchasedProductIds) {
		this.id = id;
		this.total = total;
		this.purchasedProductIds = purchasedProductIds;
	}

	/**
	 * Returns the identifier of the order
	 * @return {@link String} order id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the total of the order
	 * @return order total as a double
	 */
	public double getTotal() {
		return total;
	}

	/**
	 * Returns the purchased product identifiers for the order
	 * @return {@link List} of {@link String} ids
	 */
	public List<String> getPurchasedProductIds() {
		return purchasedProductIds;
	}

	/**
	 * INTERNAL FUNCTION for creating a Target Order from an ObjectMap.
	 *
	 * @param map ObjectMap including keys generated from toMap() API.
	 */
	static TargetOrder fromMap(final Map<String,Object> map) {
		// An order must have a non-null "id"; otherwise no order is created.
		if (map == null || map.isEmpty() || !map.containsKey("id") || map.get("id") == null) {
			return null;
		}

		// Any id type is stringified; for example, the number 1234 becomes "1234".
		String order_id = map.get("id").toString();
		// The total stays 0.0 when it is missing, null, unparseable or of another type. For
		// example, the string "57.21" parses to 57.21.
		double order_total = 0.0;

		// the order total may be stored either as a number or as a string
		if (map.containsKey("total")) {
			Object total_raw = map.get("total");
			if (total_raw == null) {
				Log.debug(TargetConstants.LOG_TAG, "Target Order total is null");
			} else if (total_raw instanceof Number) {
				order_total = ((Number)total_raw).doubleValue();
			} else if (total_raw instanceof String) {
				try {
					order_total = Double.parseDouble(((String)total_raw));
				} catch (NumberFormatException ex) {
					Log.warning(TargetConstants.LOG_TAG, "Cannot convert Target Order total to double (%s)", ex);
				}
			}
		}

		List<String> purchased_product_ids = null;
		// Read only when the value is a List. Null entries are dropped and the rest are
		// stringified; if the key is absent the list stays null, not empty.
		if (map.containsKey("purchasedProductIds") && (map.get("purchasedProductIds") instanceof List)) {
			purchased_product_ids = new ArrayList<String>();
			for (Object obj : (List<Object>)map.get("purchasedProductIds")) {
				if (obj != null) {
					purchased_product_ids.add(obj.toString());
				}
			}
		}

		return new TargetOrder(order_id, order_total, purchased_product_ids);
	}

	/**
	 * INTERNAL FUNCTION for exporting a Target Order to an ObjectMap.
	 */
	static Map<String,Object> toMap(final TargetOrder targetOrder) {
		final Map<String,Object> map = new HashMap<String,Object>();

		// An empty map here turns back into a null order in fromMap.
		if (targetOrder == null || targetOrder.getId() == null) {
			return map;
		}

		map.put("id", targetOrder.getId());
		// Stored as a boxed Double, which fromMap reads through its Number branch.
		map.put("total", targetOrder.getTotal());

		final List<String> purchasedProductIds = new ArrayList<String>();
		final List<String> cachedPurchasedProductsIds = targetOrder.getPurchasedProductIds();

		if (cachedPurchasedProductsIds != null) {
			for (final String purchasedProductId : cachedPurchasedProductsIds) {
				// Empty ids are dropped here as well as nulls; fromMap drops only nulls.
				if (!StringUtils.isNullOrEmpty(purchasedProductId)) { // Remove empty and NULL items
					purchasedProductIds.add(purchasedProductId);
				}
			}
		}

		// Always written, even when empty, so a round trip through fromMap gives an empty list
		// rather than null.
		map.put("purchasedProductIds", purchasedProductIds);

		return map;
	}

	// ========================================================================================
	// hashcode
	// ========================================================================================
	@Override
	public boolean equals(final Object obj) {
		TargetOrder rhs = obj instanceof TargetOrder ? (TargetOrder)obj : null;
		if (rhs == null) { return false; }
		if (!ObjectUtil.equals(getClass(), obj.getClass())) { return false; }

		return ObjectUtil.equals(id, rhs.id) &&
				ObjectUtil.equals(total, rhs.total) &&
				ObjectUtil.equals(purchasedProductIds, rhs.purchasedProductIds);
	}

	@Override
	public int hashCode() {
		return ObjectUtil.hashCode(getClass()) ^
				ObjectUtil.hashCode(id) ^
				ObjectUtil.hashCode(total) ^
				ObjectUtil.hashCode(purchasedProductIds);
	}

	// ========================================================================================
	// TargetOrderSerializer
	// ========================================================================================
	/**
	 * {@link VariantSerializer} allowing conversion {@link TargetOrder} object to/from {@link Variant}.
	 */
	final static class TargetOrderSerializer implements VariantSerializer<TargetOrder> {
		private TargetOrderSerializer() {}

		@Override
		public Variant serialize(final TargetOrder targetOrder) {

			if (targetOrder == null) {
				return Variant.fromNull();
			}

			final Map<String, Variant> vMap = new HashMap<String, Variant>();

			vMap.put("id", Variant.fromString(targetOrder.id));
			vMap.put("total", Variant.fromDouble(targetOrder.total));
			vMap.put("purchasedProductIds", Variant.fromTypedList(targetOrder.purchasedProductIds,
					PermissiveVariantSerializer.DEFAULT_INSTANCE));

			return Variant.fromVariantMap(vMap);
		}

		@Override
		public TargetOrder deserialize(final Variant vTarget) throws VariantException {
			// A missing or null variant yields no order.
			if (vTarget == null || vTarget.getKind() == VariantKind.NULL) {
				return null;
			}

			final Map<String, Variant> vMap = vTarget.getVariantMap();

			final List<String> purchasedProductIds;
			// Items of any variant kind are accepted and converted with String.valueOf; null items
			// are skipped.
			final List<?> items = Variant.optVariantFromMap(vMap, "purchasedProductIds").optTypedList(null,
			PermissiveVariantSerializer.DEFAULT_INSTANCE);

			// need to convert the list to string list
			if (items != null) {
				purchasedProductIds = new ArrayList<String>();

				for (final Object item : items) {
					if (item != null) {
						purchasedProductIds.add(String.valueOf(item));
					}
				}
			} else {
				// An absent list stays null rather than empty.
				purchasedProductIds = null;
			}

			// A missing id gives null and a missing total gives 0.
			return new TargetOrder(Variant.optVariantFromMap(vMap, "id").optString(null),
					Variant.optVariantFromMap(vMap, "total").optDouble(0),
					purchasedProductIds);
		}
	}
}
