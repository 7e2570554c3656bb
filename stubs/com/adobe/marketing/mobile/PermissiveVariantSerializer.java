/*
 * Stand-in for com.adobe.marketing.mobile.PermissiveVariantSerializer of Adobe Experience Platform Mobile SDK
 * core 1.x (not served): converts plain Java values (String, numbers, Boolean, Map, Collection, Variant) to and
 * from Variants.
 */
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PermissiveVariantSerializer implements VariantSerializer<Object> {

	static final PermissiveVariantSerializer DEFAULT_INSTANCE = new PermissiveVariantSerializer();

	private static final int MAX_DEPTH = 256;

	private PermissiveVariantSerializer() {
	}

	@Override
	public Variant serialize(final Object value) throws VariantException {
		return serialize(value, 0);
	}

	private Variant serialize(final Object value, final int depth) throws VariantException {
		if (depth > MAX_DEPTH) {
			throw new VariantException("too deeply nested");
		}

		if (value == null) {
			return Variant.fromNull();
		} else if (value instanceof Variant) {
			return (Variant) value;
		} else if (value instanceof String) {
			return Variant.fromString((String) value);
		} else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return Variant.fromInteger(((Number) value).intValue());
		} else if (value instanceof Long) {
			return Variant.fromLong((Long) value);
		} else if (value instanceof Double || value instanceof Float) {
			return Variant.fromDouble(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			return Variant.fromBoolean((Boolean) value);
		} else if (value instanceof Map) {
			final Map<String, Variant> variants = new HashMap<String, Variant>();

			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (entry.getKey() != null) {
					variants.put(entry.getKey().toString(), serialize(entry.getValue(), depth + 1));
				}
			}

			return Variant.fromVariantMap(variants);
		} else if (value instanceof Collection) {
			final List<Variant> variants = new ArrayList<Variant>();

			for (final Object element : (Collection<?>) value) {
				variants.add(serialize(element, depth + 1));
			}

			return Variant.fromVariantList(variants);
		}

		throw new VariantException("unsupported type " + value.getClass().getName());
	}

	@Override
	public Object deserialize(final Variant variant) throws VariantException {
		if (variant == null) {
			throw new IllegalArgumentException();
		}

		switch (variant.getKind()) {
			case NULL:
				return null;

			case STRING:
				return variant.getString();

			case INTEGER:
				return variant.getInteger();

			case LONG:
				return variant.getLong();

			case DOUBLE:
				return variant.getDouble();

			case BOOLEAN:
				return variant.getBoolean();

			case MAP:
				final Map<String, Object> map = new HashMap<String, Object>();

				for (final Map.Entry<String, Variant> entry : variant.getVariantMap().entrySet()) {
					map.put(entry.getKey(), deserialize(entry.getValue()));
				}

				return map;

			case VECTOR:
				final List<Object> list = new ArrayList<Object>();

				for (final Variant element : variant.getVariantList()) {
					list.add(deserialize(element));
				}

				return list;

			default:
				throw new VariantException("unexpected kind " + variant.getKind());
		}
	}
}
