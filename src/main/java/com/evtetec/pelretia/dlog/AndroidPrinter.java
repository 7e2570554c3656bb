/*
 * Android implementation of LogPrinter that filters messages by a minimum level, formats them and
 * writes them with android.util.Log.println. Each public level method first compares its own level
 * with minimumLogLevel and returns 0 without logging when it is below the minimum. Otherwise the
 * message is formatted with its arguments, a throwable's stack trace is appended when given, and
 * println builds the tag and final text. When the minimum is DEBUG or lower, both the tag and the
 * text gain extra detail: the caller's file and line, and the current thread name.
 */
package com.evtetec.pelretia.dlog;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class AndroidPrinter implements LogPrinter {

	private static final BiMap<Integer, String> LEVELS;
	static {
		final HashBiMap<Integer, String> levels = HashBiMap.create();
		levels.put(7, "ASSERT");
		levels.put(3, "DEBUG");
		levels.put(6, "ERROR");
		levels.put(4, "INFO");
		levels.put(2, "VERBOSE");
		levels.put(5, "WARN");
		LEVELS = ImmutableBiMap.copyOf(levels);
	}

	private static String tag = "";

	/**
	 * Starts at VERBOSE, the lowest Android level, so every level method logs until
	 * setLoggingLevel raises the minimum.
	 */
	private int minimumLogLevel = android.util.Log.VERBOSE;

	AndroidPrinter() {
	}

	@Override
	public int v(String message, Object... args) {
		// The same gate is used in every level method: with the minimum set to WARN (5), a DEBUG
		// (3) call sees 5 > 3 and returns 0, while an ERROR (6) call passes and returns println's
		// result.
		if (minimumLogLevel > android.util.Log.VERBOSE) {
			return 0;
		}

		return println(android.util.Log.VERBOSE, formatArgs(message, args));
	}

	@Override
	public int d(String message, Object... args) {
		if (minimumLogLevel > android.util.Log.DEBUG) {
			return 0;
		}

		return println(android.util.Log.DEBUG, formatArgs(message, args));
	}

	@Override
	public int d(Throwable throwable, String message, Object... args) {
		if (minimumLogLevel > android.util.Log.DEBUG) {
			return 0;
		}

		return println(android.util.Log.DEBUG,
				formatArgs(message, args) + "\n" + getStackTraceString(throwable));
	}

	@Override
	public int i(String message, Object... args) {
		if (minimumLogLevel > android.util.Log.INFO) {
			return 0;
		}

		return println(android.util.Log.INFO, formatArgs(message, args));
	}

	@Override
	public int w(Throwable throwable, String message, Object... args) {
		if (minimumLogLevel > android.util.Log.WARN) {
			return 0;
		}

		return println(android.util.Log.WARN,
				formatArgs(message, args) + "\n" + getStackTraceString(throwable));
	}

	@Override
	public int w(String message, Object... args) {
		if (minimumLogLevel > android.util.Log.WARN) {
			return 0;
		}

		return println(android.util.Log.WARN, formatArgs(message, args));
	}

	@Override
	public int e(Throwable throwable, String message, Object... args) {
		if (minimumLogLevel > android.util.Log.ERROR) {
			return 0;
		}

		return println(android.util.Log.ERROR,
				formatArgs(message, args) + "\n" + getStackTraceString(throwable));
	}

	@Override
	public int e(String message, Object... args) {
		if (minimumLogLevel > android.util.Log.ERROR) {
			return 0;
		}

		return println(android.util.Log.ERROR, formatArgs(message, args));
	}

	@Override
	public boolean isDebugEnabled() {
		// Uses the Android numbering, where smaller numbers are more detailed, so this is true for
		// a minimum of DEBUG or VERBOSE.
		return minimumLogLevel <= android.util.Log.DEBUG;
	}

	@Override
	public boolean isVerboseEnabled() {
		return minimumLogLevel <= android.util.Log.VERBOSE;
	}

	@Override
	public int getLoggingLevel() {
		return minimumLogLevel;
	}

	@Override
	public void setLoggingLevel(int level) {
		this.minimumLogLevel = level;
	}

	private int println(int level, String message) {
		// Returns the value that Log.println returns, so a logged message yields that count and a
		// filtered one yields the 0 from the caller.
		return android.util.Log.println(level, getTag(), processMessage(message));
	}

	private String processMessage(String message) {
		if (getLoggingLevel() <= android.util.Log.DEBUG) {
			return String.format("%s %s", Thread.currentThread().getName(), message);
		}

		return message;
	}

	private String getTag() {
		String logTag = tag;
		if (getLoggingLevel() <= android.util.Log.DEBUG) {
			// frame of the original caller of the public logging method
			final StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[6];
			logTag = String.format("%s/%s:%s", tag, stackTraceElement.getFileName(),
					stackTraceElement.getLineNumber());
		}
		return logTag;
	}

	private String formatArgs(String message, Object... args) {
		// With no arguments the message is returned as written, so a literal "%" is not parsed.
		// With arguments the message is a format string, and a stray "%" can make String.format
		// throw.
		if (args != null && args.length == 0) {
			return message;
		}

		return String.format(message, args);
	}

	private static String getStackTraceString(Throwable throwable) {
		// A null throwable adds nothing after the newline that the caller has already appended.
		if (throwable == null) {
			return "";
		}

		final StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));

		return stringWriter.toString();
	}
}
