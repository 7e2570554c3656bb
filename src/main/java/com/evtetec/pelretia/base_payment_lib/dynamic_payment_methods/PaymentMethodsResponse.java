package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import java.util.List;

/**
 * Payment methods the payment middleware offers for an order.
 */
public class PaymentMethodsResponse {

    private List<PaymentMethod> paymentMethods;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    /**
     * One method. paymentType is the name of a {@link com.evtetec.pelretia.base_payment_lib.PaymentType};
     * methods with a lower displayOrder are listed first. A method is offered unless enabled is false.
     */
    public static class PaymentMethod {
        private String paymentType;
        private Integer displayOrder;
        private Boolean enabled;
        private String promotionContent;
        private List<InstallmentPeriod> installmentPeriods;

        public String getPaymentType() {
            return paymentType;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public boolean isEnabled() {
            return enabled == null || enabled;
        }

        public String getPromotionContent() {
            return promotionContent;
        }

        public List<InstallmentPeriod> getInstallmentPeriods() {
            return installmentPeriods;
        }
    }

    /**
     * A number of months and the fee rate charged on top of the price, e.g. "6" and "0.045".
     */
    public static class InstallmentPeriod {
        private String period;
        private String feeRate;

        public String getPeriod() {
            return period;
        }

        public String getFeeRate() {
            return feeRate;
        }
    }
}
