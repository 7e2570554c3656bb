/*
 * Callback with one no-argument method, run on an OK click.
 */
package com.evtetec.pelretia.support.permission.action;

public interface ClickAction {
    void clickOKAction();
}
