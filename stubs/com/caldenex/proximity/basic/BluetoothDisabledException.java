/*
 * Stand-in for com.caldenex.proximity.basic.BluetoothDisabledException of the caldenex proximity (beacon)
 * SDK core, which no file holds: Bluetooth is switched off.
 */
package com.caldenex.proximity.basic;

public class BluetoothDisabledException extends Exception {
	public BluetoothDisabledException() {
		super("Bluetooth is disabled");
	}
}
