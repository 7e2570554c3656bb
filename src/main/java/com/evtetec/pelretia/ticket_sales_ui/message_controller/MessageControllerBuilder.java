package com.evtetec.pelretia.ticket_sales_ui.message_controller;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Creates {@link MessageController} instances dynamically.
 */
public abstract class MessageControllerBuilder {

	private String title;
	private String message;
	private String positiveButtonName;
	private String negativeButtonName;

	private FragmentActivity fragmentActivity;
	private MessageController.MessageListener messageListener;
	/**
	 * Defaults are no transactional or retry mode, and cancelable.
	 */
	private boolean isTransactional = false;
	private boolean isRetry = false;
	private boolean isCancelable = true;

	/**
	 * Creates and returns a MessageController instance base on the arguments set.
	 * 
	 * @return A {@link MessageController} instance
	 * @throws IllegalArgumentException
	 *             In case creation of a valid MessageController can not be done due to invalid argument(s)
	 */
	public MessageController build() throws IllegalArgumentException {
		// The message and positive button name are required. Retry and transactional cannot both
		// be set, because the banner applies only one of them.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(message), "message == null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(positiveButtonName), "positiveButtonName == null or empty");
		Preconditions
				.checkArgument(!isRetry || !isTransactional, "isRetry and isTransactional can not be true at a time");
		Preconditions.checkNotNull(fragmentActivity, "fragmentActivity == null");
		// Subclasses read the checked fields through the package-private getters below.
		return createMessageController();
	}

	/**
	 * Creates a new MessageController.
	 * 
	 * @return A {@link MessageController}
	 */
	protected abstract MessageController createMessageController();

	/**
	 * Set the FragmentActivity that will be used to show the dialog.
	 * 
	 * @param fragmentActivity
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder withFragmentActivity(final FragmentActivity fragmentActivity) {
		// Required: build() rejects a null activity.
		this.fragmentActivity = fragmentActivity;
		return this;
	}

	/**
	 * Set the title to be displayed in the dialog
	 * 
	 * @param title
	 *            the title to be displayed
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setTitle(final String title) {
		this.title = title;
		return this;
	}

	/**
	 * Set the message to be displayed in the dialog
	 * 
	 * @param message
	 *            the message to be displayed
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setMessage(final String message) {
		// Required: build() rejects a null or empty message.
		this.message = message;
		return this;
	}

	/**
	 * Set the {@link MessageController.MessageListener} used to notify actions on the message being displayed by a
	 * MessageController.
	 * 
	 * @param messageListener
	 *            {@link MessageController.MessageListener}.
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setMessageListener(final MessageController.MessageListener messageListener) {
		// Optional and may stay null. The banner controller checks for null before calling it.
		this.messageListener = messageListener;
		return this;
	}

	/**
	 * Set the dialog to display the transactional actions.
	 * 
	 * @param isTransactional
	 *            if true present the dialog with transactional actions.
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setTransactional(final boolean isTransactional) {
		// Cannot be combined with setRetry(true), or build() throws IllegalArgumentException.
		this.isTransactional = isTransactional;
		return this;
	}

	/**
	 * Set if the dialog will display the retry option.
	 * 
	 * @param isRetry
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setRetry(final boolean isRetry) {
		// Cannot be combined with setTransactional(true), or build() throws
		// IllegalArgumentException.
		this.isRetry = isRetry;
		return this;
	}

	/**
	 * Set if the dialog can be canceled.
	 * 
	 * @param isCancelable
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setCancelable(final boolean isCancelable) {
		this.isCancelable = isCancelable;
		return this;
	}

	/**
	 * Set optional positive button name
	 * 
	 * @param positiveButtonName button's name
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setPositiveButtonName(final String positiveButtonName) {
		// Null is ignored so it cannot clear a name set earlier. An empty string is still stored
		// and then fails build().
		if (positiveButtonName != null) {
			this.positiveButtonName = positiveButtonName;
		}
		return this;
	}

	/**
	 * Set optional negative button name
	 * 
	 * @param negativeButtonName button's name
	 * @return A {@link MessageControllerBuilder}
	 */
	public MessageControllerBuilder setNegativeButtonName(final String negativeButtonName) {
		// Null is ignored, so any name set earlier is kept.
		if (negativeButtonName != null) {
			this.negativeButtonName = negativeButtonName;
		}
		return this;
	}

	// ---------------------------------------
	// Getters

	FragmentActivity getFragmentActivity() {
		return fragmentActivity;
	}

	MessageController.MessageListener getMessageListener() {
		return messageListener;
	}

	String getMessage() {
		return message;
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
}
