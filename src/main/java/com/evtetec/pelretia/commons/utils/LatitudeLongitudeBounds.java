package com.evtetec.pelretia.commons.utils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/**
 * A class to represent a latitude and longitude bounds (northeast and southwest corners of the bounding box). Instances
 * can be created directly or through the builder. This class is immutable.
 * 
 */
public class LatitudeLongitudeBounds {
	private final LatitudeLongitude southwest;
	private final LatitudeLongitude northeast;

	/**
	 * Creates a new immutable LatitudeLongitudeBounds.
	 *
	 * @param southwestCorner The latitudeLongitude of the southwest corner of the bounds.
	 * @param northeastCorner The latitudeLongitude of the northeast corner of the bounds.
	 */
	public LatitudeLongitudeBounds(LatitudeLongitude southwestCorner, LatitudeLongitude northeastCorner) {
		// A null corner throws NullPointerException here, so both corners are always non-null
		// afterwards.
		this.southwest = Preconditions.checkNotNull(southwestCorner);
		this.northeast = Preconditions.checkNotNull(northeastCorner);
	}

	/**
	 * Returns the LatitudeLongitude of the southwest corner of the bounds.
	 *
	 * @return LatitudeLongitude
	 */
	public LatitudeLongitude getSouthwest() {
		return southwest;
	}

	/**
	 * Returns the LatitudeLongitude of the northeast corner of the bounds.
	 *
	 * @return LatitudeLongitude
	 */
	public LatitudeLongitude getNortheast() {
		return northeast;
	}

	/**
	 * Returns true if the given latitude and longitude lies inside these bounds.
	 * 
	 * @param latitudeLongitude The latitude and longitude to check if inside the bounds.
	 * @return True if inside the bounds.
	 */
	public final boolean contains(LatitudeLongitude latitudeLongitude) {

		// Latitude never wraps, so a plain inclusive range check is enough.
		double latitude = latitudeLongitude.getLatitude();

		return southwest.getLatitude() <= latitude && latitude <= northeast.getLatitude() &&
				contains(latitudeLongitude.getLongitude());
	}

	/**
	 * Longitude test, inclusive at both edges. When southwest exceeds northeast the box crosses
	 * the 180 meridian: with sw 170 and ne -170, lon 175 and -175 are inside but 0 is not.
	 */
	private boolean contains(double lon) {
		double sw = southwest.getLongitude();
		double ne = northeast.getLongitude();

		if (sw <= ne) {
			return (southwest.getLongitude() <= lon && lon <= northeast.getLongitude());
		}
		else {
			// Bounds cross the 180 meridian, so the longitude range wraps around.
			return (southwest.getLongitude() <= lon || lon <= northeast.getLongitude());
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LatitudeLongitudeBounds that = (LatitudeLongitudeBounds) o;

		if (!southwest.equals(that.southwest)) {
			return false;
		}

		if (!northeast.equals(that.northeast)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same two corners as equals, keeping hashCode consistent with it.
		int result = southwest.hashCode();
		result = 31 * result + northeast.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("southwest", southwest).add("northeast", northeast).toString();
	}

	/**
	 * A LatitudeLongitudeBounds builder.
	 * 
	 */
	public static final class Builder {
		private boolean empty = true;
		private double northLatitude;
		private double southLatitude;
		private double northLongitude;
		private double southLongitude;

		/**
		 * Returns a constructed immutable LatitudeLongitudeBounds.
		 * 
		 * @return The LatitudeLongitudeBounds.
		 */
		public LatitudeLongitudeBounds build() {
			// With no include calls, every field is still 0.0, so this builds a single-point box
			// at (0, 0).
			LatitudeLongitude northeast = new LatitudeLongitude(northLatitude, northLongitude);
			LatitudeLongitude southwest = new LatitudeLongitude(southLatitude, southLongitude);

			return new LatitudeLongitudeBounds(southwest, northeast);
		}

		/**
		 * Returns this builder to enable chain methods.
		 *
		 * @param p The latitude and longitude to include in the bounds.
		 * @return The LatitudeLongitudeBounds builder.
		 */
		public Builder include(LatitudeLongitude p) {
			// The first point seeds all four extremes, so the comparisons below leave it
			// unchanged.
			if (empty) {
				empty = false;
				northLatitude = southLatitude = p.getLatitude();
				northLongitude = southLongitude = p.getLongitude();
			}

			double latitude = p.getLatitude();
			double longitude = p.getLongitude();

			if (latitude > northLatitude) {
				northLatitude = latitude;
			}

			if (latitude < southLatitude) {
				southLatitude = latitude;
			}

			// northLongitude keeps the largest longitude and southLongitude the smallest, so built
			// bounds never wrap. Points at 179 and -179 give a box from -179 to 179, spanning 358
			// degrees rather than 2.
			if (longitude > northLongitude) {
				northLongitude = longitude;
			}

			if (longitude < southLongitude) {
				southLongitude = longitude;
			}

			return this;
		}
	}
}
