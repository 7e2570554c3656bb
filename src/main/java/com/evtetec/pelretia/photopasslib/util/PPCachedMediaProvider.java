/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.evtetec.pelretia.photopasslib.util;

public interface PPCachedMediaProvider {
}
