/*
 * Stand-in for com.adobe.marketing.mobile.AdobeCallback of Adobe Experience Platform Mobile SDK core 1.x
 * (not served).
 */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
	void call(T value);
}
