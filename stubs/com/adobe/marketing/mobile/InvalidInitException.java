/*
 * Stand-in for com.adobe.marketing.mobile.InvalidInitException of Adobe Experience Platform Mobile SDK core
 * 1.x (not served): thrown when an extension is registered before MobileCore.setApplication.
 */
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
	public InvalidInitException() {
		super("MobileCore.setApplication must be called before registering extensions");
	}
}
