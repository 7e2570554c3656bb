package com.evtetec.pelretia.facilityui.util

/**
 * The facility id without its qualifiers: "abc;entityType=Attraction;destination=shdr" gives
 * "abc". An id without ';' is returned as it is.
 */
fun splitFacilityId(facilityId: String): String = facilityId.substringBefore(";")

@JvmName("splitFacilityIdOf")
fun String.splitFacilityId(): String = splitFacilityId(this)
