/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.evtetec.pelretia.park.finder;

public final class BaymaxConfiguration {
}
