/*
 * Names the action that closed the dialog: blank area, close button or confirm button.
 */
package com.evtetec.shdr.support_lib.custom_dialog

enum class DialogCancelReason {
    CLICK_BLANK, CLICK_CLOSE_BUTTON, CLICK_CONFIRM_BUTTON
}
