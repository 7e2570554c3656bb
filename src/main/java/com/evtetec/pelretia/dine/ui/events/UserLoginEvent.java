/*
 * Carries an int result code, fixed at construction and read through its getter.
 */
package com.evtetec.pelretia.dine.ui.events;

public class UserLoginEvent {
    private int resultCode;

    public UserLoginEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
