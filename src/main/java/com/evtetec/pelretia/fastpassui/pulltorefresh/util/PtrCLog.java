/*
 * Static logging wrapper around android.util.Log that drops a call when the static sLevel is above
 * that method's threshold; with sLevel at 0 every call reaches Log.
 */
package com.evtetec.pelretia.fastpassui.pulltorefresh.util;

import android.util.Log;

/**
 * Log helper filtered by a minimum level.
 */
public class PtrCLog {

	/**
	 * Thresholds: v is dropped above 0, d above 1, i above 2, e above 4; for example at 2, v and d
	 * are silent while i and e still log.
	 */
	private static int sLevel = 0;

	public static void v(String project, String format, Object... args) {
		if (sLevel > 0) return;
	    	// With no args the format is logged as-is, so a literal '%' in a plain message never
	    	// reaches String.format.
	    	Log.v(project, args.length > 0 ? String.format(format, args) : format);
	}

	public static void d(String project, String msg) {
		if (sLevel > 1) return;
		
		Log.d(project, msg);
	}

	public static void d(String project, String format, Object... args) {
		if (sLevel > 1) return;

		Log.d(project, args.length > 0 ? String.format(format, args) : format);
	}

	public static void i(String project, String msg) {
		if (sLevel > 2) return;
		Log.i(project, msg);
	}

	public static void i(String project, String format, Object... args) {
		if (sLevel > 2) return;
		Log.i(project, args.length > 0 ? String.format(format, args) : format);
	}

	public static void e(String project, String msg) {
		if (sLevel > 4) return;
		Log.e(project, msg);
	}

}
