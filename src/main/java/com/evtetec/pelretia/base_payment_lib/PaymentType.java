package com.evtetec.pelretia.base_payment_lib;

import java.util.List;
import java.util.Map;

/**
 * Payment methods the apps know. Installment periods, fee rates and promotions come from the
 * payment methods service and are set by the PaymentMethodsManager on each fetch.
 */
public enum PaymentType {
    CREDIT_CARD(1, false),
    ALIPAY(2, false),
    ALIPAY_HUABEI(3, true),
    DOMESTIC_CARD(4, false),
    INTERNATIONAL_CARD(5, false),
    FOREIGN_CARD(6, false),
    WECHATPAY(7, false),
    BRINETEC_INSTALLMENT(8, true),
    CUP_QUICKPASS(9, false),
    ICBC_DOMESTIC_CARD(10, false),
    MOBILE_PAY(11, false);

    /**
     * Unique and positive: the payment method lists use it as the id of the type's radio button.
     */
    private final int paymentType;
    private final boolean installment;
    private String[] supportedPeriods;
    private Map<String, String> installmentFeeRate;
    private String promotionContent;

    PaymentType(int paymentType, boolean installment) {
        this.paymentType = paymentType;
        this.installment = installment;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public boolean supportInstallment() {
        return installment;
    }

    /**
     * @return periods (numbers of months, e.g. "3") the guest may choose, the one with the lowest
     * fee rate first; null when none were given.
     */
    public String[] getSupportedPeriods() {
        return supportedPeriods;
    }

    public void setSupportedPeriods(String[] supportedPeriods) {
        this.supportedPeriods = supportedPeriods;
    }

    /**
     * @return fee rate by period, e.g. "6" -> "0.045"; null when none were given.
     */
    public Map<String, String> getInstallmentFeeRate() {
        return installmentFeeRate;
    }

    public void setInstallmentFeeRate(Map<String, String> installmentFeeRate) {
        this.installmentFeeRate = installmentFeeRate;
    }

    public String getPromotionContent() {
        return promotionContent;
    }

    public void setPromotionContent(String promotionContent) {
        this.promotionContent = promotionContent;
    }

    /**
     * @return the first type of the list that is (or, for one-time payments, is not) an installment
     * type, so the list's order decides; null when the list holds none.
     */
    public static PaymentType getDefaultPaymentMethod(List<PaymentType> supportedPaymentTypes, boolean isInstallment) {
        if (supportedPaymentTypes == null) {
            return null;
        }
        for (PaymentType type : supportedPaymentTypes) {
            if (type != null && type.supportInstallment() == isInstallment) {
                return type;
            }
        }
        return null;
    }
}
