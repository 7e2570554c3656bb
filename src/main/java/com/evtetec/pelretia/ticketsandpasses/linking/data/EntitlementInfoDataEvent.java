/*
 * Carries the outcome of validating an entitlement: the validated entitlement, a failure reason,
 * an error, or a will-call flag. Results are built either through EntitlementInfoDataEventBuilder
 * or through the boolean constructor for will-call orders.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

public class EntitlementInfoDataEvent extends ResponseEvent<Void> {

    private LinkingEntitlement entitlement;
    private TicketsAndPassesValidateEntitlement.Reason failedReason;
    private Throwable errorInfo;
    private boolean isWillCallOrder;

    /**
     * Copies the builder's three fields; isWillCallOrder stays false on this path.
     */
    public EntitlementInfoDataEvent(EntitlementInfoDataEventBuilder builder) {
        this.entitlement = builder.entitlement;
        this.failedReason = builder.failedReason;
        this.errorInfo = builder.errorInfo;
    }

    /**
     * Leaves entitlement, reason and error null, so isValidEntitlement is false; passing true also
     * makes isSuccess false.
     */
    public EntitlementInfoDataEvent(boolean isWillCallOrder) {
        this.isWillCallOrder = isWillCallOrder;
    }

    public LinkingEntitlement getValidatedEntitlement() {
        return entitlement;
    }

    /**
     * Validity depends only on an entitlement being present, not on errorInfo.
     */
    public boolean isValidEntitlement() {
        return entitlement != null;
    }

    public TicketsAndPassesValidateEntitlement.Reason getFailedReason() {
        return failedReason;
    }

    public boolean isWillCallOrder() {
        return isWillCallOrder;
    }

    /**
     * Succeeds only with no error and no will-call flag; an event with neither an entitlement nor
     * an error still counts as success.
     */
    @Override
    public boolean isSuccess() {
        return (errorInfo == null && !isWillCallOrder);
    }

    public static class EntitlementInfoDataEventBuilder {

        private LinkingEntitlement entitlement;
        private TicketsAndPassesValidateEntitlement.Reason failedReason;
        private Throwable errorInfo;


        public EntitlementInfoDataEventBuilder withValidatedEntitlement(LinkingEntitlement entitlement) {
            this.entitlement = entitlement;
            return this;
        }

        public EntitlementInfoDataEventBuilder withFailedReason(TicketsAndPassesValidateEntitlement.Reason failedReason) {
            this.failedReason = failedReason;
            return this;
        }

        public EntitlementInfoDataEventBuilder withErrorInfo(Throwable errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public EntitlementInfoDataEvent build() {
            return new EntitlementInfoDataEvent(this);
        }
    }
}
