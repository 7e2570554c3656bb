/*
 * Stand-in for com.adobe.marketing.mobile.EventData of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): the key/value payload of an Event, held as Variants.
 */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EventData {

	private final Map<String, Variant> data;

	EventData() {
		this(null);
	}

	EventData(final Map<String, Variant> data) {
		this.data = new HashMap<String, Variant>();

		if (data != null) {
			for (final Map.Entry<String, Variant> entry : data.entrySet()) {
				if (entry.getKey() != null) {
					this.data.put(entry.getKey(), entry.getValue() == null ? Variant.fromNull() : entry.getValue());
				}
			}
		}
	}

	boolean containsKey(final String key) {
		return data.containsKey(key);
	}

	String optString(final String key, final String fallback) {
		return Variant.optVariantFromMap(data, key).optString(fallback);
	}

	boolean optBoolean(final String key, final boolean fallback) {
		return Variant.optVariantFromMap(data, key).optBoolean(fallback);
	}

	List<String> optStringList(final String key, final List<String> fallback) {
		return Variant.optVariantFromMap(data, key).optStringList(fallback);
	}

	<T> List<T> optTypedList(final String key, final List<T> fallback, final VariantSerializer<T> serializer) {
		return Variant.optVariantFromMap(data, key).optTypedList(fallback, serializer);
	}

	Map<String, Variant> asMapCopy() {
		return new HashMap<String, Variant>(data);
	}

	/**
	 * Plain Java values for every entry; entries that cannot be converted are left out.
	 */
	Map<String, Object> toObjectMap() {
		final Map<String, Object> map = new HashMap<String, Object>();

		for (final Map.Entry<String, Variant> entry : data.entrySet()) {
			try {
				map.put(entry.getKey(), PermissiveVariantSerializer.DEFAULT_INSTANCE.deserialize(entry.getValue()));
			} catch (VariantException ex) {
				Log.debug("EventData", "Unable to convert value for key %s (%s)", entry.getKey(), ex);
			}
		}

		return map;
	}
}
