/*
 * Stand-in for com.adobe.marketing.mobile.Variant of Adobe Experience Platform Mobile SDK core 1.x (not served):
 * an immutable JSON-like value (null, string, number, boolean, map of variants, list of variants). The get
 * methods throw VariantException on a kind mismatch (numbers convert among themselves); the opt methods return
 * the fallback instead.
 */
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Variant {

	private static final Variant NULL_VARIANT = new Variant(VariantKind.NULL, null);

	private static final VariantSerializer<String> STRING_SERIALIZER = new VariantSerializer<String>() {
		@Override
		public Variant serialize(final String value) {
			return Variant.fromString(value);
		}

		@Override
		public String deserialize(final Variant variant) throws VariantException {
			return variant.convertToString();
		}
	};

	private final VariantKind kind;
	private final Object value;

	private Variant(final VariantKind kind, final Object value) {
		this.kind = kind;
		this.value = value;
	}

	static Variant fromNull() {
		return NULL_VARIANT;
	}

	static Variant fromString(final String value) {
		return value == null ? NULL_VARIANT : new Variant(VariantKind.STRING, value);
	}

	static Variant fromInteger(final int value) {
		return new Variant(VariantKind.INTEGER, value);
	}

	static Variant fromLong(final long value) {
		return new Variant(VariantKind.LONG, value);
	}

	static Variant fromDouble(final double value) {
		return new Variant(VariantKind.DOUBLE, value);
	}

	static Variant fromBoolean(final boolean value) {
		return new Variant(VariantKind.BOOLEAN, value);
	}

	static Variant fromVariantMap(final Map<String, Variant> map) {
		if (map == null) {
			return NULL_VARIANT;
		}

		final Map<String, Variant> copy = new HashMap<String, Variant>();

		for (final Map.Entry<String, Variant> entry : map.entrySet()) {
			if (entry.getKey() != null) {
				copy.put(entry.getKey(), entry.getValue() == null ? NULL_VARIANT : entry.getValue());
			}
		}

		return new Variant(VariantKind.MAP, Collections.unmodifiableMap(copy));
	}

	static Variant fromVariantList(final List<Variant> list) {
		if (list == null) {
			return NULL_VARIANT;
		}

		final List<Variant> copy = new ArrayList<Variant>();

		for (final Variant element : list) {
			copy.add(element == null ? NULL_VARIANT : element);
		}

		return new Variant(VariantKind.VECTOR, Collections.unmodifiableList(copy));
	}

	static <T> Variant fromTypedObject(final T value, final VariantSerializer<T> serializer) throws VariantException {
		if (serializer == null) {
			throw new IllegalArgumentException();
		}

		if (value == null) {
			return NULL_VARIANT;
		}

		final Variant variant;

		try {
			variant = serializer.serialize(value);
		} catch (VariantException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new VariantException(ex);
		}

		if (variant == null) {
			throw new VariantException("cannot serialize to null");
		}

		return variant;
	}

	/**
	 * Elements that cannot be serialized are left out of the list.
	 */
	static <T> Variant fromTypedList(final List<? extends T> list, final VariantSerializer<T> serializer) {
		if (serializer == null) {
			throw new IllegalArgumentException();
		}

		if (list == null) {
			return NULL_VARIANT;
		}

		final List<Variant> variants = new ArrayList<Variant>();

		for (final T element : list) {
			try {
				variants.add(fromTypedObject(element, serializer));
			} catch (VariantException ex) {
				// skipped
			}
		}

		return fromVariantList(variants);
	}

	/**
	 * Null keys are left out; null values become null variants.
	 */
	static Variant fromStringMap(final Map<String, String> map) {
		if (map == null) {
			return NULL_VARIANT;
		}

		final Map<String, Variant> variants = new HashMap<String, Variant>();

		for (final Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey() != null) {
				variants.put(entry.getKey(), fromString(entry.getValue()));
			}
		}

		return fromVariantMap(variants);
	}

	/**
	 * The value under key, or a null variant when the key is missing or holds null.
	 */
	static Variant optVariantFromMap(final Map<String, Variant> map, final String key) {
		if (map == null || key == null) {
			throw new IllegalArgumentException();
		}

		final Variant variant = map.get(key);
		return variant == null ? NULL_VARIANT : variant;
	}

	VariantKind getKind() {
		return kind;
	}

	String getString() throws VariantException {
		if (kind != VariantKind.STRING) {
			throw new VariantException("value not gettable as a string");
		}

		return (String) value;
	}

	int getInteger() throws VariantException {
		final long number = getLong();

		if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
			throw new VariantException("value out of int range");
		}

		return (int) number;
	}

	long getLong() throws VariantException {
		switch (kind) {
			case INTEGER:
			case LONG:
				return ((Number) value).longValue();

			case DOUBLE:
				final double number = (Double) value;

				if (Double.isNaN(number) || number < Long.MIN_VALUE || number > Long.MAX_VALUE) {
					throw new VariantException("value out of long range");
				}

				return Math.round(number);

			default:
				throw new VariantException("value not gettable as a long");
		}
	}

	double getDouble() throws VariantException {
		switch (kind) {
			case INTEGER:
			case LONG:
			case DOUBLE:
				return ((Number) value).doubleValue();

			default:
				throw new VariantException("value not gettable as a double");
		}
	}

	boolean getBoolean() throws VariantException {
		if (kind != VariantKind.BOOLEAN) {
			throw new VariantException("value not gettable as a boolean");
		}

		return (Boolean) value;
	}

	@SuppressWarnings("unchecked")
	Map<String, Variant> getVariantMap() throws VariantException {
		if (kind != VariantKind.MAP) {
			throw new VariantException("value not gettable as a map");
		}

		return new HashMap<String, Variant>((Map<String, Variant>) value);
	}

	@SuppressWarnings("unchecked")
	List<Variant> getVariantList() throws VariantException {
		if (kind != VariantKind.VECTOR) {
			throw new VariantException("value not gettable as a vector");
		}

		return new ArrayList<Variant>((List<Variant>) value);
	}

	/**
	 * Strings as they are, numbers and booleans as their text, null as null; maps and lists throw.
	 */
	String convertToString() throws VariantException {
		switch (kind) {
			case NULL:
				return null;

			case STRING:
				return (String) value;

			case INTEGER:
			case LONG:
			case DOUBLE:
			case BOOLEAN:
				return String.valueOf(value);

			default:
				throw new VariantException("value is not convertible to a string");
		}
	}

	<T> T getTypedObject(final VariantSerializer<T> serializer) throws VariantException {
		if (serializer == null) {
			throw new IllegalArgumentException();
		}

		try {
			return serializer.deserialize(this);
		} catch (VariantException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new VariantException(ex);
		}
	}

	/**
	 * Values that cannot be deserialized are left out of the map.
	 */
	<T> Map<String, T> getTypedMap(final VariantSerializer<T> serializer) throws VariantException {
		final Map<String, T> result = new HashMap<String, T>();

		for (final Map.Entry<String, Variant> entry : getVariantMap().entrySet()) {
			try {
				result.put(entry.getKey(), entry.getValue().getTypedObject(serializer));
			} catch (VariantException ex) {
				// skipped
			}
		}

		return result;
	}

	/**
	 * Elements that cannot be deserialized are left out of the list.
	 */
	<T> List<T> getTypedList(final VariantSerializer<T> serializer) throws VariantException {
		final List<T> result = new ArrayList<T>();

		for (final Variant element : getVariantList()) {
			try {
				result.add(element.getTypedObject(serializer));
			} catch (VariantException ex) {
				// skipped
			}
		}

		return result;
	}

	Map<String, String> getStringMap() throws VariantException {
		return getTypedMap(STRING_SERIALIZER);
	}

	List<String> getStringList() throws VariantException {
		return getTypedList(STRING_SERIALIZER);
	}

	String optString(final String fallback) {
		try {
			return getString();
		} catch (VariantException ex) {
			return fallback;
		}
	}

	double optDouble(final double fallback) {
		try {
			return getDouble();
		} catch (VariantException ex) {
			return fallback;
		}
	}

	boolean optBoolean(final boolean fallback) {
		try {
			return getBoolean();
		} catch (VariantException ex) {
			return fallback;
		}
	}

	Map<String, String> optStringMap(final Map<String, String> fallback) {
		try {
			return getStringMap();
		} catch (VariantException ex) {
			return fallback;
		}
	}

	List<String> optStringList(final List<String> fallback) {
		try {
			return getStringList();
		} catch (VariantException ex) {
			return fallback;
		}
	}

	<T> T optTypedObject(final T fallback, final VariantSerializer<T> serializer) {
		try {
			return getTypedObject(serializer);
		} catch (VariantException ex) {
			return fallback;
		}
	}

	<T> Map<String, T> optTypedMap(final Map<String, T> fallback, final VariantSerializer<T> serializer) {
		try {
			return getTypedMap(serializer);
		} catch (VariantException ex) {
			return fallback;
		}
	}

	<T> List<T> optTypedList(final List<T> fallback, final VariantSerializer<T> serializer) {
		try {
			return getTypedList(serializer);
		} catch (VariantException ex) {
			return fallback;
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof Variant)) {
			return false;
		}

		final Variant rhs = (Variant) obj;
		return kind == rhs.kind && ObjectUtil.equals(value, rhs.value);
	}

	@Override
	public int hashCode() {
		return kind.hashCode() ^ ObjectUtil.hashCode(value);
	}
}
