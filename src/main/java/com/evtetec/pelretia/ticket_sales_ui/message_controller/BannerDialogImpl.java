/*
 * Shows a modal error banner configured from a MessageControllerBuilder, turning the banner's
 * retry and dismiss callbacks into positive and negative clicks on the builder's MessageListener.
 * The banner fragment is built once in the constructor. The dismiss method clears both the
 * listener and the fragment, so after the first dismissal show fails its null check and later
 * dismiss calls do nothing.
 */
package com.evtetec.pelretia.ticket_sales_ui.message_controller;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

/**
 * {@link MessageController} Implementation using banners.
 */
public class BannerDialogImpl implements MessageController {

	private static final String DIALOG_TAG = "ticket-sales-banner";

	private final FragmentActivity fragmentActivity;
	private MessageListener messageListener;
	private ErrorBannerFragment dialogFragment = null;

	BannerDialogImpl(final MessageControllerBuilder messageControllerBuilder) {
		fragmentActivity = messageControllerBuilder.getFragmentActivity();
		messageListener = messageControllerBuilder.getMessageListener();

		Banner.Builder dialogBuilder = Banner.from(messageControllerBuilder.getMessage(), DIALOG_TAG, fragmentActivity);
		dialogBuilder.modal().addListener(new ErrorBannerFragment.ErrorBannerListener() {

			@Override
			public void onErrorBannerRetry(String tag) {
				// The listener can be null, since the builder does not require one and dismiss
				// clears it.
				if (messageListener != null) {
					messageListener.onPositiveButtonClick();
				}
				dismiss(false);
			}

			@Override
			public void onErrorBannerDismiss(String tag) {
				if (messageListener != null) {
					messageListener.onNegativeButtonClick();
				}
				dismiss(false);
			}
		});

		// Transactional wins if both flags were set, though the builder's build rejects that
		// combination.
		if (messageControllerBuilder.isTransactional()) {
			dialogBuilder.transactional();
		} else if (messageControllerBuilder.isRetry()) {
			dialogBuilder.withRetry();
		}

		if (messageControllerBuilder.isCancelable()) {
			dialogBuilder.cancelable();
		}

		dialogFragment = dialogBuilder.build();
	}

	@Override
	public void show() {
		Preconditions.checkNotNull(dialogFragment, "dialogFragment == null");
		final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

		dialogFragment.show(fragmentManager, DIALOG_TAG);
	}

	@Override
	public void dismiss(final boolean allowStateLoss) {
		if (dialogFragment != null) {
			// Clearing the listener first means no button callback reaches the listener once
			// dismissal has started.
			messageListener = null;
			if (allowStateLoss) {
				dialogFragment.dismissAllowingStateLoss();
			} else {
				dialogFragment.dismiss();
			}
			dialogFragment = null;
		}
	}
}
