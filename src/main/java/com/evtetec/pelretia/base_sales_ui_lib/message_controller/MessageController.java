package com.evtetec.pelretia.base_sales_ui_lib.message_controller;

/**
 * An interface to abstract away the dialog used in
 * displaying an interstitial message on top of any part of the
 * view-chain, so that concrete implementation(s) can be swapped
 * without changing the callers.
 */
public interface MessageController {

    /**
     * Shows the dialog presented by the current instance.
     */
    void show();

    /**
     * Dismisses the dialog presented by the current instance. Any {@link MessageListener} reference that exists
     * in the current instance will be cleaned up here.
     *
     * @param allowStateLoss whether a commit should happen after an Activity's state is saved.
     */
    void dismiss(boolean allowStateLoss);

    /**
     * A null-safe mechanism to dismiss a given {@link MessageController} instance.
     */
    final class MessageControllerUtil {

        /**
         * Given a {@link MessageController} instance, dismisses the dialog it controls without
         * allowing state loss.
         *
         * @param messageController MessageController to be dismissed.
         */
        public static void dismissMessageController(MessageController messageController) {
            // Defaults to false, which requests a normal, state-checked dismiss.
            dismissMessageController(messageController, false);
        }

        /**
         * Given a {@link MessageController} instance, dismisses the dialog it controls.
         *
         * @param messageController MessageController to be dismissed.
         * @param allowStateLoss whether a commit should happen after an Activity's state is saved.
         */
        public static void dismissMessageController(MessageController messageController, boolean allowStateLoss) {
            // A null controller is ignored, so callers can dismiss without tracking whether one
            // was ever built.
            if (null != messageController) {
                messageController.dismiss(allowStateLoss);
            }
        }

    }

    /**
     * In BannerDialogImpl, the positive callback fires on the banner's retry and the negative one
     * on its dismiss. Each fires at most once, since dismiss clears the listener.
     */
    interface MessageListener {

        void onPositiveButtonClick();

        void onNegativeButtonClick();

    }

}
