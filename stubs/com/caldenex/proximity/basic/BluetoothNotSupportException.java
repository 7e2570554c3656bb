/*
 * Stand-in for com.caldenex.proximity.basic.BluetoothNotSupportException of the caldenex proximity (beacon)
 * SDK core, which no file holds: the device has no Bluetooth adapter.
 */
package com.caldenex.proximity.basic;

public class BluetoothNotSupportException extends Exception {
	public BluetoothNotSupportException() {
		super("Bluetooth is not supported");
	}
}
