/*
 * Wraps one modal Banner built from a MessageControllerBuilder's settings and forwards the
 * banner's retry and dismiss callbacks to the builder's MessageListener as positive and negative
 * clicks. The constructor builds the fragment up front, and show() attaches it under a fixed tag.
 * dismiss() tears the fragment down and drops both it and the listener, so after a dismiss the
 * instance does nothing more.
 */
package com.evtetec.pelretia.base_sales_ui_lib.message_controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;

/**
 * An implementation of the {@link MessageController} interface that presents its message
 * through a modal {@link Banner} from the support dialog library.
 */
public class BannerDialogImpl implements MessageController {

    /**
     * Set once in the constructor and cleared by dismiss(); show() needs it to still be non-null.
     */
    private ErrorBannerFragment dialogFragment = null;
    private final FragmentActivity fragmentActivity;
    private MessageListener messageListener;

    BannerDialogImpl(MessageControllerBuilder messageControllerBuilder) {
        fragmentActivity = messageControllerBuilder.getFragmentActivity();
        messageListener = messageControllerBuilder.getMessageListener();

        Banner.Builder builder = Banner.from(messageControllerBuilder.getMessage(), "ticket-sales-banner", fragmentActivity);
        // Each callback notifies the listener first and then dismisses; dismiss nulls
        // messageListener, so only the first callback reaches the listener.
        builder.modal().addListener(new ErrorBannerFragment.ErrorBannerListener() {

            @Override
            public void onErrorBannerRetry(String tag) {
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

        // Transactional wins over retry here; build() in the builder already rejects having both
        // set.
        if (messageControllerBuilder.isTransactional()) {
            builder.transactional();
        } else if (messageControllerBuilder.isRetry()) {
            builder.withRetry();
        }

        if (messageControllerBuilder.isCancelable()) {
            builder.cancelable();
        }

        if (messageControllerBuilder.isShowTitle()) {
            builder.withTitle(messageControllerBuilder.getTitle());
        }

        builder.setHierarchy(messageControllerBuilder.getHierarchy());

        dialogFragment = builder.build();
    }

    @Override
    public void show() {
        // Throws NullPointerException if show() is called after dismiss(), because dismiss() nulls
        // the fragment.
        Preconditions.checkNotNull(dialogFragment, "dialogFragment == null");
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        dialogFragment.show(fragmentManager, "ticket-sales-banner");
    }

    @Override
    public void dismiss(boolean allowStateLoss) {
        // The null check makes repeat calls a no-op.
        if (null != dialogFragment) {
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
