/*
 * Wraps an AndroidX AlertDialog.Builder so that showing the alert also records a tracking event
 * with its title and message. The nested Builder passes each setter on to the wrapped builder and
 * keeps text copies of the title and message. Its show() builds the outer object, which fetches
 * the analytics helper from the application context, records the action and only then shows the
 * platform dialog.
 */
package com.evtetec.pelretia.support.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.google.common.collect.Maps;

/**
 * Similar to the {@link AlertDialog} provided by Android, this version tracks each shown alert (its title and
 * message) via the {@link AnalyticsHelper} interface.
 */
public class DisneyAlertDialog {
	
	/**
	 * Holds the builder whose stored title, message and platform builder are read by show().
	 */
	private Builder builder;
	private AnalyticsHelper analyticsHelper;

    /**
     * A builder class for creating {@link DisneyAlertDialog}s.
     */
    public static class Builder {

        private AlertDialog.Builder alertBuilder;
        private String title;
        private String message;

        public Builder(Context context) {
            alertBuilder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            alertBuilder.setTitle(titleId);
            // The resource id is turned into text at set time, so the tracked title matches what
            // the dialog shows; a later call to either setTitle replaces it.
            title = alertBuilder.getContext().getText(titleId).toString();
            return this;
        }

        //CHECKSTYLE:OFF
        public Builder setTitle(CharSequence title) {
            alertBuilder.setTitle(title);
            // The title must not be null, since toString is called on it.
            this.title = title.toString();
            return this;
        }

        public Builder setMessage(int messageId) {
            alertBuilder.setMessage(messageId);
            message = alertBuilder.getContext().getText(messageId).toString();
            return this;
        }
        //CHECKSTYLE:ON

        //CHECKSTYLE:OFF
        public Builder setMessage(CharSequence message) {
            alertBuilder.setMessage(message);
            this.message = message.toString();
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            alertBuilder.setCancelable(cancelable);
            return this;
        }
        
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            alertBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence title, DialogInterface.OnClickListener onClickListener) {
            alertBuilder.setNeutralButton(title, onClickListener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            alertBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            alertBuilder.setNegativeButton(text, listener);
            return this;
        }
        //CHECKSTYLE:ON

		public AlertDialog show() {

			// Each call makes a new wrapper, so calling show twice tracks and shows two separate
			// dialogs.
			return new DisneyAlertDialog(this).show();
		}

    }

	/**
	 * The application context must implement CommonsComponentProvider, or the cast throws
	 * ClassCastException before anything is tracked or shown.
	 */
	private DisneyAlertDialog(Builder builder) {
		this.builder = builder;

		// by default the commons component will have the analytics helper to use, so go ahead and grab that here
		analyticsHelper = ((CommonsComponentProvider) builder.alertBuilder.getContext()
				.getApplicationContext()).getCommonsComponent().getAnalyticsHelper();
	}

	private AlertDialog show() {

		// Tracking happens before the dialog appears; a title or message that was never set goes
		// into its entry as null.
		analyticsHelper.trackAction("User Alert" //
				, Maps.immutableEntry( //
						"alert.message", builder.message) //
				, Maps.immutableEntry( //
						"alert.title", builder.title) //
		);

		return builder.alertBuilder.show();
	}

}
