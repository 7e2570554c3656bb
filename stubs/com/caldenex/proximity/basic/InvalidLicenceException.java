/*
 * Stand-in for com.caldenex.proximity.basic.InvalidLicenceException of the caldenex proximity (beacon) SDK
 * core, which no file holds: the SDK licence has expired.
 */
package com.caldenex.proximity.basic;

public class InvalidLicenceException extends Exception {
	public InvalidLicenceException(String message) {
		super(message);
	}
}
