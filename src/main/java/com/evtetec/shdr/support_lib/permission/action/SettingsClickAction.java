/*
 * Single-method callback run when a Not action is clicked.
 */
package com.evtetec.shdr.support_lib.permission.action;

public interface SettingsClickAction {
    void clickNotAction();
}
