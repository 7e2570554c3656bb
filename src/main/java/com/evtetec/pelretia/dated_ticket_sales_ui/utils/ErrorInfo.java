/*
 * Carries the details of an error to present: title, message, a Banner hierarchy, an optional
 * payment-fragment state, the flags for showing the title, offering a retry and being
 * transactional, and the two button labels. Values are gathered in the nested Builder. The
 * constructor copies them into private fields that have no setters.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.utils;

import com.evtetec.pelretia.dated_ticket_sales_ui.fragment.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.pelretia.support.dialog.Banner;

public class ErrorInfo {

    private String title;
    private String message;
    private Banner.Hierarchy hierarchy;
    private TicketSalesPaymentInProcessConfirmationFragment.FragmentStateOnError state;
    private boolean isShowTitle;
    private boolean isRetry;
    private boolean isTransactional;
    private String positiveButtonName;
    private String negativeButtonName;

    /**
     * The constructor copies each Builder field at construction time. Later calls on the same
     * Builder therefore do not change an ErrorInfo that has already been made.
     */
    public ErrorInfo(Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.hierarchy = builder.hierarchy;
        this.state = builder.state;
        this.isShowTitle = builder.isShowTitle;
        this.isRetry = builder.isRetry;
        this.isTransactional = builder.isTransactional;
        this.positiveButtonName = builder.positiveButtonName;
        this.negativeButtonName = builder.negativeButtonName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Banner.Hierarchy getHierarchy() {
        return hierarchy;
    }

    public TicketSalesPaymentInProcessConfirmationFragment.FragmentStateOnError getState() {
        return state;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public boolean isTransactional() {
        return isTransactional;
    }

    public String getPositiveButtonName() {
        return positiveButtonName;
    }

    public String getNegativeButtonName() {
        return negativeButtonName;
    }

    /**
     * The constructor takes title, message and hierarchy, though any of them may still be null.
     * The other fields keep Java defaults until set: state and both button names are null, and all
     * three flags are false.
     */
    public static class Builder {

        private String title;
        private String message;
        private Banner.Hierarchy hierarchy;
        private TicketSalesPaymentInProcessConfirmationFragment.FragmentStateOnError state;
        private boolean isShowTitle;
        private boolean isRetry;
        private boolean isTransactional;
        private String positiveButtonName;
        private String negativeButtonName;


        public Builder(String title, String message, Banner.Hierarchy hierarchy) {
            this.title = title;
            this.message = message;
            this.hierarchy = hierarchy;
        }

        public Builder withState(TicketSalesPaymentInProcessConfirmationFragment.FragmentStateOnError state) {
            this.state = state;
            return this;
        }

        public Builder withIsShowTitle(boolean isShowTitle) {
            this.isShowTitle = isShowTitle;
            return this;
        }

        public Builder withIsRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public Builder withIsTransactional(boolean isTransactional) {
            this.isTransactional = isTransactional;
            return this;
        }

        public Builder withPositiveButtonName(String positiveButtonName) {
            this.positiveButtonName = positiveButtonName;
            return this;
        }

        public Builder withNegativeButtonName(String negativeButtonName) {
            this.negativeButtonName = negativeButtonName;
            return this;
        }

        /**
         * This is the terminal step. Each call creates a new ErrorInfo from the Builder's current
         * values, so one Builder can produce several variants in turn.
         */
        public ErrorInfo builder() {
            return new ErrorInfo(this);
        }
    }
}
