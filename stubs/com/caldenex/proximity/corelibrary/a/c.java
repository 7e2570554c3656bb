/*
 * Stand-in for com.caldenex.proximity.corelibrary.a.c of the caldenex proximity (beacon) SDK core, which no
 * file holds: the SDK's warning log.
 */
package com.caldenex.proximity.corelibrary.a;

import android.util.Log;

public final class c {
	private c() {
	}

	public static void a(String message) {
		Log.w("CAProximity", message);
	}
}
