package com.evtetec.pelretia.httpclient.authentication.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Error block of a service response: a list of entries, each with a code and, when the error is
 * about one input, the name of that input. Fields are filled by Gson.
 */
public class ServiceError implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ErrorEntry> errors;

    /**
     * Never null: an error block without entries gives an empty list.
     */
    public List<ErrorEntry> getErrors() {
        return errors != null ? errors : Collections.<ErrorEntry>emptyList();
    }

    /**
     * The first entry with the code, or null when none has it.
     */
    public ErrorEntry getErrorByCode(String code) {
        for (ErrorEntry entry : getErrors()) {
            if (code.equals(entry.code)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The first entry with both the code and the input name, or null when none has them.
     */
    public ErrorEntry getErrorByInputName(String entryValue, String inputName) {
        for (ErrorEntry entry : getErrors()) {
            if (entryValue.equals(entry.code) && inputName.equals(entry.inputName)) {
                return entry;
            }
        }
        return null;
    }

    public static class ErrorEntry implements Serializable {

        private static final long serialVersionUID = 1L;

        private String code;
        private String inputName;
        private String developerMessage;

        public String getCode() {
            return code;
        }

        /**
         * Null when the error is not about a single input.
         */
        public String getInputName() {
            return inputName;
        }

        public String getDeveloperMessage() {
            return developerMessage;
        }
    }
}
