/*
 * Wraps android.util.Log with a level gate: each method returns early when sLevel exceeds its
 * threshold (0 verbose, 1 debug, 2 info, 4 error). sLevel is never assigned here, so it stays 0
 * and every call logs.
 */
package com.evtetec.pelretia.myplanlib.views.pulltorefresh.util;

import android.util.Log;

/**
 * Log class.
 */
public class PtrCLog {

	private static int sLevel;

	public static void v(String tag, String message, Object... args) {

		if (sLevel > 0)
			return;

		// String.format runs only when arguments are given, so a bare message containing % is
		// logged as it stands.
		Log.v(tag, args.length > 0 ? String.format(message, args) : message);

	}

	public static void d(String tag, String message) {

		if (sLevel > 1)
			return;

		Log.d(tag, message);

	}

	public static void d(String tag, String message, Object... args) {

		if (sLevel > 1)
			return;

		Log.d(tag, args.length > 0 ? String.format(message, args) : message);

	}

	public static void i(String tag, String message) {

		if (sLevel > 2)
			return;

		Log.i(tag, message);

	}

	public static void i(String tag, String message, Object... args) {

		if (sLevel > 2)
			return;

		Log.i(tag, args.length > 0 ? String.format(message, args) : message);

	}

	public static void e(String tag, String message) {

		if (sLevel > 4)
			return;

		Log.e(tag, message);

	}
}
