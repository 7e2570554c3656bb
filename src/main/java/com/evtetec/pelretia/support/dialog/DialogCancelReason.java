/*
 * Enumerates the three user actions that can end a dialog.
 */
package com.evtetec.pelretia.support.dialog;

public enum DialogCancelReason {
    CLICK_BLANK, // 点击dialog之外
    CLICK_CLOSE_BUTTON, // 点击右上角关闭
    CLICK_CONFIRM_BUTTON // 点击弹窗内确认按钮
}
