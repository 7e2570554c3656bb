/*
 * Wraps a caught exception together with a TYPE tag and logs it in one of two ways. Callers pick
 * the static factory that matches the exception class, which fixes the tag, then call
 * handleException(). At verbose log levels the full stack trace is printed. Otherwise only the
 * tag's fixed message goes to the error log, so the exception's own message and trace are dropped.
 */
package com.evtetec.pelretia.support.exception;

import android.accounts.AuthenticatorException;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.evtetec.pelretia.dlog.DLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

public class ExceptionHandler {

  /**
   * Used only for printing its stack trace, so it must be non-null whenever the verbose branch
   * runs.
   */
  private final Exception exception;
  private final TYPE type;

  /**
   * Catch-all factory that tags any Exception NORMAL regardless of its real class;
   * KuangServiceApiClientImpl uses it this way for an IOException.
   */
  public static ExceptionHandler normal(final Exception e) {
    return new ExceptionHandler(e, TYPE.NORMAL);
  }

  public static ExceptionHandler io(final IOException e) {
    return new ExceptionHandler(e, TYPE.IO);
  }

  public static ExceptionHandler parse(final ParseException e) {
    return new ExceptionHandler(e, TYPE.PARSE);
  }

  public static ExceptionHandler nullPointer(final NullPointerException e) {
    return new ExceptionHandler(e, TYPE.NULL_POINTER);
  }

  public static ExceptionHandler noSuchMethod(final NoSuchMethodException e) {
    return new ExceptionHandler(e, TYPE.NO_SUCH_METHOD);
  }

  public static ExceptionHandler illegalAccess(final IllegalAccessException e) {
    return new ExceptionHandler(e, TYPE.ILLEGAL_ACCESS);
  }

  public static ExceptionHandler illegalArgument(final IllegalArgumentException e) {
    return new ExceptionHandler(e, TYPE.ILLEGAL_ARGUMENT);
  }

  public static ExceptionHandler instantiation(final InstantiationException e) {
    return new ExceptionHandler(e, TYPE.INSTANTIATION);
  }

  public static ExceptionHandler invocationTarget(final InvocationTargetException e) {
    return new ExceptionHandler(e, TYPE.INVOCATION_TARGET);
  }

  public static ExceptionHandler classNotFound(final ClassNotFoundException e) {
    return new ExceptionHandler(e, TYPE.CLASS_NOT_FOUND);
  }

  public static ExceptionHandler indexOutOfBound(final IndexOutOfBoundsException e) {
    return new ExceptionHandler(e, TYPE.INDEX_OUT_OF_BOUND);
  }

  public static ExceptionHandler interrupt(final InterruptedException e) {
    return new ExceptionHandler(e, TYPE.INTERRUPT);
  }

  public static ExceptionHandler nameNotFound(final PackageManager.NameNotFoundException e) {
    return new ExceptionHandler(e, TYPE.NAME_NOT_FOUND);
  }

  public static ExceptionHandler settingNotFound(final Settings.SettingNotFoundException e) {
    return new ExceptionHandler(e, TYPE.SETTING_NOT_FOUND);
  }

  public static ExceptionHandler authenticator(final AuthenticatorException e) {
    return new ExceptionHandler(e, TYPE.AUTHENTICATOR);
  }

  /**
   * Public, so TYPE values without a dedicated factory, such as SOCKET or JSON_PARSE, can still be
   * paired with an exception.
   */
  public ExceptionHandler(final Exception exception, final TYPE type) {
    this.exception = exception;
    this.type = type;
  }

  /**
   * Handle the exception according to the type of Exception.
   */
  public void handleException() {
    // Log levels follow android.util.Log, where VERBOSE 2, DEBUG 3 and INFO 4 pass this check. At
    // WARN 5 the test 5 <= 4 fails, so the short-message path is taken.
    final boolean verboseLogging = DLog.getLoggingLevel() <= Log.INFO;
    if (verboseLogging) {
      exception.printStackTrace();
    } else {
      // The log tag is the simple class name ExceptionHandler. For a handler made by io(e), the
      // logged text is "io exception" whatever e itself says.
      Log.e(ExceptionHandler.class.getSimpleName(), type.getMessage());
    }
  }

  /**
   * Maps each category to the fixed human-readable message used by the non-verbose log path.
   */
  public enum TYPE {
    NORMAL("Normal exception"),
    SOCKET("Socket exception"),
    IO("io exception"),
    PARSE("Parse exception"),
    NULL_POINTER("Null pointer exception"),
    NO_SUCH_METHOD("No such method exception"),
    ILLEGAL_ACCESS("Illegal access exception"),
    INSTANTIATION("Instantiation exception"),
    INVOCATION_TARGET("Invocation target exception"),
    CLASS_NOT_FOUND("Class not found exception"),
    INDEX_OUT_OF_BOUND(
        "Index out of bound exception"),
    INTERRUPT("Interrupt exception"),
    EXECUTION("Execution exception"),
    JSON_PARSE("Parse json exception"),
    WRITER("Writer exception"),
    NAME_NOT_FOUND("Name not found exception"),
    ILLEGAL_ARGUMENT("Illegal argument exception"),
    SETTING_NOT_FOUND("Setting not found exception"),
    AUTHENTICATOR("Authenticator exception");
    private final String message;

    TYPE(final String message) {
      this.message = message;
    }

    public String getMessage() {
      return this.message;
    }
  }

}
