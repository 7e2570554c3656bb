/*
 * Listener that SystemSetting calls when its not-now button is pressed.
 */
package com.evtetec.pelretia.support.permission.action;

public interface SettingsClickAction {
    void clickNotAction();
}
