/*
 * Holds two non-null bounds, with lower no greater than upper, checked once at construction. It
 * answers inclusive membership through compareTo, and compares and hashes by both bounds. The
 * layout code uses Integer bounds as adapter positions.
 */
package com.evtetec.pelretia.tangram.vlayout;

/**
 * An immutable closed range [lower, upper] of comparable values.
 */
public final class Range<T extends Comparable<? super T>> {

    private final T mLower;

    private final T mUpper;

    public Range(T lower, T upper) {
        // Null bounds are rejected first, so compareTo here and equals and hashCode later never
        // dereference null.
        if (lower == null || upper == null) {
            throw new IllegalArgumentException("lower and upper must not be null");
        }
        // Equal bounds are allowed and give a one-value range such as [3, 3].
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
        mLower = lower;
        mUpper = upper;
    }

    public static <T extends Comparable<? super T>> Range<T> create(T lower, T upper) {
        return new Range<>(lower, upper);
    }

    public T getLower() {
        return mLower;
    }

    public T getUpper() {
        return mUpper;
    }

    public boolean contains(T value) {
        // Both ends are inclusive. For [2, 5], the values 2 and 5 are contained and 6 is not; null
        // is never contained.
        return value != null && value.compareTo(mLower) >= 0 && value.compareTo(mUpper) <= 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Range)) {
            return false;
        }
        Range<?> other = (Range<?>) obj;
        return mLower.equals(other.mLower) && mUpper.equals(other.mUpper);
    }

    @Override
    public int hashCode() {
        return 31 * mLower.hashCode() + mUpper.hashCode();
    }

    @Override
    public String toString() {
        return "[" + mLower + ", " + mUpper + "]";
    }
}
