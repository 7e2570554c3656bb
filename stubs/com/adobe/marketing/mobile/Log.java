/*
 * Stand-in for com.adobe.marketing.mobile.Log of Adobe Experience Platform Mobile SDK core 1.x (not served):
 * the SDK's internal logger. A message is formatted with String.format and written to android.util.Log when
 * its level is within the level set through MobileCore.setLogLevel.
 */
package com.adobe.marketing.mobile;

final class Log {

	private Log() {
	}

	static void trace(final String source, final String format, final Object... params) {
		log(LoggingMode.VERBOSE, source, format, params);
	}

	static void debug(final String source, final String format, final Object... params) {
		log(LoggingMode.DEBUG, source, format, params);
	}

	static void warning(final String source, final String format, final Object... params) {
		log(LoggingMode.WARNING, source, format, params);
	}

	static void error(final String source, final String format, final Object... params) {
		log(LoggingMode.ERROR, source, format, params);
	}

	private static void log(final LoggingMode mode, final String source, final String format, final Object... params) {
		if (mode.ordinal() > MobileCore.getLogLevel().ordinal() || format == null) {
			return;
		}

		final String message = params == null || params.length == 0 ? format : String.format(format, params);
		final String tag = "AdobeExperienceSDK";
		final String line = source + " - " + message;

		switch (mode) {
			case ERROR:
				android.util.Log.e(tag, line);
				break;

			case WARNING:
				android.util.Log.w(tag, line);
				break;

			case DEBUG:
				android.util.Log.d(tag, line);
				break;

			default:
				android.util.Log.v(tag, line);
				break;
		}
	}
}
