/*
 * Stand-in for com.adobe.marketing.mobile.VariantKind of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): the kinds of value a Variant holds.
 */
package com.adobe.marketing.mobile;

enum VariantKind {
	NULL,
	STRING,
	INTEGER,
	LONG,
	DOUBLE,
	BOOLEAN,
	MAP,
	VECTOR
}
