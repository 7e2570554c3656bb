/*
 * Response to a PIN code call, holding countdown data and a service error, each wrapped in
 * Optional. The countdown getters read straight through to fields of the private PinCodeTime.
 * ServiceError looks up an error entry by its code.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class PinCodeResponse implements Serializable{

    private static final long serialVersionUID = 1L;
    private Optional<PinCodeTime> data;
    private Optional<ServiceError> error;

    public Integer getCountDownSeconds() {
        // A null field gives null; otherwise the int count is boxed to an Integer.
        return data == null ? null : data.get().countDownSeconds;
    }

    public String getNextAvailableTime() {
        return data == null ? null : data.get().nextAvailableTime;
    }

    public PinCodeTime getData() {
        return data.orNull();
    }

    public ServiceError getError() {
        return error.orNull();
    }

    private static class PinCodeTime implements Serializable {
        private static final long serialVersionUID = 1L;
        private int countDownSeconds;
        private String nextAvailableTime;
    }

    public static class ServiceError implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<ErrorEntry> errors;

        public List<ErrorEntry> getErrors() {
            return errors;
        }

        /**
         * Linear search that returns the first entry whose code equals the argument. It returns
         * null when the list is null or has no match. The argument must be non-null, and entries
         * with a null code never match.
         */
        public ErrorEntry getErrorByCode(String code) {
            if (errors != null) {
                for (ErrorEntry entry : errors) {
                    if (code.equals(entry.code))
                        return entry;
                }
            }
            return null;
        }

        public static class ErrorEntry implements Serializable {

            private static final long serialVersionUID = 1L;
            private String category;
            private String code;

            public String getCode() {
                return code;
            }

            public String getCategory() {
                return category;
            }
        }
    }
}
