/*
 * Single-method callback run when an OK action is clicked.
 */
package com.evtetec.shdr.support_lib.permission.action;

public interface ClickAction {
    void clickOKAction();
}
