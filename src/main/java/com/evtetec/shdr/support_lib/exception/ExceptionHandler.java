package com.evtetec.shdr.support_lib.exception;

import android.accounts.AuthenticatorException;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evtetec.pelretia.dlog.DLog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

/**
 * Class used to unify exceptions.
 * The exceptions could be handled using factory methods such as normal, parse and io;
 * the exception is then either printed or logged with {@link DLog}.
 * Enum {@link ExceptionHandler.TYPE} helps to log a straight message for each type of exception.
 * Normal exception is used for any type of exception that not require a straight message.
 */
public class ExceptionHandler {

    /**
     * Chooses the message logged outside debug mode. It is set once in the constructor and never
     * changes.
     */
    private final TYPE type;
    private final Exception exception;

    /**
     * Factory method for normal {@link Exception}
     *
     * @param exception Normal {@link Exception}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler normal(Exception exception) {
        // Use this for any exception without its own factory. Its log message is the generic
        // NORMAL text.
        return new ExceptionHandler(exception, TYPE.NORMAL);
    }

    /**
     * Factory method for {@link IOException}
     *
     * @param e {@link IOException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler io(IOException e) {
        return new ExceptionHandler(e, TYPE.IO);
    }

    /**
     * Factory method for {@link ParseException}
     *
     * @param e {@link ParseException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler parse(ParseException e) {
        return new ExceptionHandler(e, TYPE.PARSE);
    }

    /**
     * Factory method for {@link NullPointerException}
     *
     * @param e {@link NullPointerException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler nullPointer(NullPointerException e) {
        return new ExceptionHandler(e, TYPE.NULL_POINTER);
    }

    /**
     * Factory method for {@link NoSuchMethodException}
     *
     * @param e {@link NoSuchMethodException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler noSuchMethod(NoSuchMethodException e) {
        return new ExceptionHandler(e, TYPE.NO_SUCH_METHOD);
    }

    /**
     * Factory method for {@link IllegalAccessException}
     *
     * @param e {@link IllegalAccessException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler illegalAccess(IllegalAccessException e) {
        return new ExceptionHandler(e, TYPE.ILLEGAL_ACCESS);
    }

    /**
     * Factory method for {@link IllegalArgumentException}
     *
     * @param e {@link IllegalArgumentException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler illegalArgument(IllegalArgumentException e) {
        return new ExceptionHandler(e, TYPE.ILLEGAL_ARGUMENT);
    }

    /**
     * Factory method for {@link InstantiationException}
     *
     * @param e {@link InstantiationException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler instantiation(InstantiationException e) {
        return new ExceptionHandler(e, TYPE.INSTANTIATION);
    }

    /**
     * Factory method for {@link InvocationTargetException}
     *
     * @param e {@link InvocationTargetException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler invocationTarget(InvocationTargetException e) {
        return new ExceptionHandler(e, TYPE.INVOCATION_TARGET);
    }

    /**
     * Factory method for {@link ClassNotFoundException}
     *
     * @param e {@link ClassNotFoundException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler classNotFound(ClassNotFoundException e) {
        return new ExceptionHandler(e, TYPE.CLASS_NOT_FOUND);
    }

    /**
     * Factory method for {@link IndexOutOfBoundsException}
     *
     * @param e {@link IndexOutOfBoundsException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler indexOutOfBound(IndexOutOfBoundsException e) {
        return new ExceptionHandler(e, TYPE.INDEX_OUT_OF_BOUND);
    }

    /**
     * Factory method for {@link InterruptedException}
     *
     * @param e {@link InterruptedException}
     * @return new instance of {@link ExceptionHandler}
     */
    public static ExceptionHandler interrupt(InterruptedException e) {
        return new ExceptionHandler(e, TYPE.INTERRUPT);
    }

    /**
     * Factory method for {@link PackageManager.NameNotFoundException}
     */
    public static ExceptionHandler nameNotFound(PackageManager.NameNotFoundException e) {
        // The three factories below wrap Android-specific checked exceptions, each mapped to its
        // own TYPE.
        return new ExceptionHandler(e, TYPE.NAME_NOT_FOUND);
    }

    /**
     * Factory method for {@link Settings.SettingNotFoundException}
     */
    public static ExceptionHandler settingNotFound(Settings.SettingNotFoundException e) {
        return new ExceptionHandler(e, TYPE.SETTING_NOT_FOUND);
    }

    /**
     * Factory method for {@link AuthenticatorException}
     */
    public static ExceptionHandler authenticator(AuthenticatorException e) {
        return new ExceptionHandler(e, TYPE.AUTHENTICATOR);
    }

    /**
     * Constructor of this class
     *
     * @param exception {@link Exception} to handle.
     * @param type      type of exception.
     * @see TYPE
     */
    public ExceptionHandler(Exception exception, TYPE type) {
        // Neither argument is checked. A null exception fails when handleException prints its
        // stack trace. A null type fails when the message is read in the non-debug branch.
        this.exception = exception;
        this.type = type;
    }

    /**
     * Method used to manage the {@link Exception} using {@link DLog}.
     */
    public void handleException() {
        // android.util.Log levels are VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6. A logging
        // level of 2, 3 or 4 counts as debug mode. A level of 5 or higher sends the exception to
        // DLog.e.
        final boolean isDebugMode = DLog.getLoggingLevel() <= android.util.Log.INFO;

        if (isDebugMode) {
            // In debug mode the stack trace goes to standard error, not through DLog, and the
            // type's message is not used.
            exception.printStackTrace();
        } else {
            // Outside debug mode the exception is logged at error level, with the type's message
            // as the log text.
            DLog.e(type.getMessage(), exception);
        }
    }

    /**
     * Enum type used to unify debug message builded using {@link ExceptionHandler}
     */
    public enum TYPE {
        /**
         * Used for exceptions that do not have a message
         */
        NORMAL("Normal exception"),
        /**
         * Used for socket exceptions
         */
        SOCKET("Socket exception"),
        /**
         * Used for any type of {@link IOException}
         */
        IO("io exception"),
        /**
         * Used for any type of {@link ParseException}
         */
        PARSE("Parse exception"),
        /**
         * Used for any type of {@link NullPointerException}
         */
        NULL_POINTER("Null pointer exception"),
        /**
         * Used for any type of {@link NoSuchMethodException}
         */
        NO_SUCH_METHOD("No such method exception"),
        /**
         * Used for any type of {@link IllegalAccessException}
         */
        ILLEGAL_ACCESS("Illegal access exception"),
        /**
         * Used for any type of {@link InstantiationException}
         */
        INSTANTIATION("Instantiation exception"),
        /**
         * Used for any type of {@link InvocationTargetException}
         */
        INVOCATION_TARGET("Invocation target exception"),
        /**
         * Used for any type of {@link ClassNotFoundException}
         */
        CLASS_NOT_FOUND("Class not found exception"),
        /**
         * Used for any type of {@link IndexOutOfBoundsException}
         */
        INDEX_OUT_OF_BOUND("Index out of bound exception"),
        /**
         * Used for any type of {@link InterruptedException}
         */
        INTERRUPT("Interrupt exception"),
        /**
         * Used for any type of execution exception
         */
        EXECUTION("Execution exception"),
        /**
         * Used for any type of JSON exception
         */
        JSON_PARSE("Parse json exception"),
        /**
         * Used for any type of Writer Exception
         */
        WRITER("Writer exception"),
        /**
         * Used for any type of {@link PackageManager.NameNotFoundException}
         */
        NAME_NOT_FOUND("Name not found exception"),
        /**
         * Used for any type of {@link IllegalArgumentException}
         */
        ILLEGAL_ARGUMENT("Illegal argument exception"),
        /**
         * Used for any type of {@link android.provider.Settings.SettingNotFoundException}
         */
        SETTING_NOT_FOUND("Setting not found exception"),
        /**
         * Used for any type of {@link AuthenticatorException}
         */
        AUTHENTICATOR("Authenticator exception");


        /**
         * The message is fixed per constant. SOCKET, EXECUTION, JSON_PARSE and WRITER have no
         * factory method here, so they are only reachable through the public constructor.
         */
        private final String message;

        /**
         * Constructor to initialize {@link TYPE}
         *
         * @param message string linked to a {@link TYPE}
         */
        TYPE(String message) {
            this.message = message;
        }

        /**
         * Method to get the message linked to a {@link TYPE}
         *
         * @return message linked to a specific {@link TYPE}
         */
        public String getMessage() {
            return message;
        }
    }
}
