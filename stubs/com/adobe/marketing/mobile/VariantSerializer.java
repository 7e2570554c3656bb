/*
 * Stand-in for com.adobe.marketing.mobile.VariantSerializer of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): converts a custom type to and from a Variant.
 */
package com.adobe.marketing.mobile;

interface VariantSerializer<T> {
	Variant serialize(T value) throws VariantException;

	T deserialize(Variant variant) throws VariantException;
}
