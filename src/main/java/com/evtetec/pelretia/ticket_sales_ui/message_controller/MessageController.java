package com.evtetec.pelretia.ticket_sales_ui.message_controller;

/**
 * Controls and encapsulate the dialog feature independently of the framework used to implement
 * it.
 * 
 */
public interface MessageController {

	/**
	 * Show the dialog
	 */
	public void show();

	/**
	 * Dismiss the dialog
	 */
	public void dismiss(boolean allowStateLoss);

	/**
	 * Convenience class to dismiss a message controller.
	 */
	public final class MessageControllerUtil {

		/***
		 * Dismiss a MessageController without allow state loss.
		 * @param messageController MessageController to be dismissed
		 */
		public static void dismissMessageController(final MessageController messageController) {
			// Defaults to false, so the dismiss that tolerates state loss is only used when a
			// caller asks for it.
			dismissMessageController(messageController, false);
		}

		/**
		 * Dismiss a MessageController and pass if allow state loss or not.
		 * @param messageController MessageController to be dismissed
		 * @param allowStateLoss if it's allowed the state loss.
		 */
		public static void dismissMessageController(final MessageController messageController, final boolean allowStateLoss) {
			// Null is tolerated so callers can dismiss a controller that may never have been
			// built.
			if (messageController != null) {
				messageController.dismiss(allowStateLoss);
			}
		}
	}

	/**
	 * Listen to the dialog within a MessageController.
	 */
	public interface MessageListener {
		/***
		 * Called when the positive button was clicked within the MessageController
		 */
		public void onPositiveButtonClick();

		/**
		 * Called when the negative button was clicked within the MessageController
		 */
		public void onNegativeButtonClick();
	}
}
