/*
 * Collects dialog settings through chained setters, checks them in build(), and then hands itself
 * to a subclass's createMessageController(), which reads the values back through the
 * package-private getters. Defaults are non-transactional, no retry, cancelable and no title
 * shown. A subclass such as the banner builder decides how the settings become a dialog.
 */
package com.evtetec.pelretia.base_sales_ui_lib.message_controller;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.pelretia.support.dialog.Banner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Abstract builder interface that provides the basic API
 * for assigning the different values needed by the concrete
 * implementation(s).
 */
public abstract class MessageControllerBuilder {

    private boolean isTransactional = false;
    private boolean isRetry = false;
    /**
     * Cancelable is the only flag that starts true, so callers must opt out with
     * setCancelable(false).
     */
    private boolean isCancelable = true;
    private String title;
    private String message;
    private String positiveButtonName;
    private String negativeButtonName;
    private boolean isShowTitle;
    private Banner.Hierarchy hierarchy;
    private MessageController.MessageListener messageListener;
    private FragmentActivity fragmentActivity;

    /**
     * Checks run in order and stop at the first failure. An empty message, a missing or empty
     * positive button name, or retry and transactional both true throw IllegalArgumentException,
     * while a missing activity throws NullPointerException from checkNotNull. For example,
     * setRetry(true) plus setTransactional(true) fails at the third check even with a valid
     * message and button name.
     */
    public MessageController build() throws IllegalArgumentException {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(message), "message == null or empty");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(positiveButtonName),
                "positiveButtonName == null or empty");
        Preconditions.checkArgument(!isRetry || !isTransactional,
                "isRetry and isTransactional can not be true at a time");
        Preconditions.checkNotNull(fragmentActivity, "fragmentActivity == null");
        return createMessageController();
    }

    /**
     * Called only after the checks pass, so implementations can assume a non-empty message and a
     * non-null activity.
     */
    protected abstract MessageController createMessageController();

    public MessageControllerBuilder withFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        return this;
    }

    public MessageControllerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageControllerBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageControllerBuilder setMessageListener(MessageController.MessageListener messageListener) {
        this.messageListener = messageListener;
        return this;
    }

    public MessageControllerBuilder setTransactional(boolean isTransactional) {
        this.isTransactional = isTransactional;
        return this;
    }

    public MessageControllerBuilder setRetry(boolean isRetry) {
        this.isRetry = isRetry;
        return this;
    }

    public MessageControllerBuilder setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    /**
     * A null argument is ignored and keeps any earlier name, so a name once set cannot be cleared
     * this way; an empty string is stored and then fails build().
     */
    public MessageControllerBuilder setPositiveButtonName(String positiveButtonName) {
        if (null != positiveButtonName) {
            this.positiveButtonName = positiveButtonName;
        }
        return this;
    }

    /**
     * Same null rule as the positive button, but build() does not require a negative name.
     */
    public MessageControllerBuilder setNegativeButtonName(String negativeButtonName) {
        if (null != negativeButtonName)
            this.negativeButtonName = negativeButtonName;
        return this;
    }

    public MessageControllerBuilder setHierarchy(Banner.Hierarchy hierarchy) {
        this.hierarchy = hierarchy;
        return this;
    }

    public MessageControllerBuilder setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    /**
     * Package-private readers used by implementations in this package.
     */
    FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    MessageController.MessageListener getMessageListener() {
        return messageListener;
    }

    String getMessage() {
        return message;
    }

    String getTitle() {
        return title;
    }

    boolean isTransactional() {
        return isTransactional;
    }

    boolean isRetry() {
        return isRetry;
    }

    boolean isCancelable() {
        return isCancelable;
    }

    Banner.Hierarchy getHierarchy() {
        return hierarchy;
    }

    boolean isShowTitle() {
        return isShowTitle;
    }

    String getPositiveButtonName() {
        return positiveButtonName;
    }

    String getNegativeButtonName() {
        return negativeButtonName;
    }

}
