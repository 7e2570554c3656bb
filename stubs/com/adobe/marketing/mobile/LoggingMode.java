/*
 * Stand-in for com.adobe.marketing.mobile.LoggingMode of Adobe Experience Platform Mobile SDK core 1.x
 * (not served): the SDK's log levels, from least to most verbose.
 */
package com.adobe.marketing.mobile;

public enum LoggingMode {
	ERROR,
	WARNING,
	DEBUG,
	VERBOSE
}
