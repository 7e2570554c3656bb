package com.evtetec.pelretia.tangram.util

/**
 * The value of [key] in [map]; a null key gives null, the same as a missing key.
 */
fun <K, V> safeGet(map: Map<K, V>, key: K?): V? = map.safeGet(key)
