/*
 * Pairs a title and a message for one checkout validation failure; ValidationErrorHolder builds
 * these from string resources.
 */
package com.evtetec.pelretia.base_sales_ui_lib.checkout.errors;

public final class ValidationError {
    private final String title;
    private final String message;

    public ValidationError(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitleString() {
        return title;
    }

    public String getMessageString() {
        return message;
    }
}
