/*
 * Error body model that Gson fills from a server's JSON error reply. The JSON key "error" maps to
 * errorMessage, and the adapter sets the message itself when the body has none.
 */
package com.evtetec.pelretia.httpclient;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ServerError {

    /**
     * Starts empty, so toString and callers can iterate when the JSON has no "errors" key.
     */
    private List<Error> errors = Collections.emptyList();

    @SerializedName("error")
    private String errorMessage;
    private String description;

    public List<Error> getErrors() {
        return errors;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Package-private, because only the HTTP adapter fills this in from the HTTP reason phrase.
     */
    void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Entries are appended with no separator, and an empty list gives "".
        StringBuilder toString = new StringBuilder();
        for (Error error : errors) {
            toString.append(String.format(Locale.US, "Error - type: %s - message: %s", error.typeId, error.message));
        }
        return toString.toString();
    }

    public static class Error {
        private String message;

        private String typeId;

        private String systemErrorCode;

        public String getMessage() {
            return message;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getSystemErrorCode() {
            return systemErrorCode;
        }
    }
}
