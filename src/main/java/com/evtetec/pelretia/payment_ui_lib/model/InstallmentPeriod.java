package com.evtetec.pelretia.payment_ui_lib.model;

/**
 * The periods with different format for installment payment.
 */
public class InstallmentPeriod {

    private String installmentPeriod; //without month
    private String installmentPeriodWithMonth; //with month, it is used to show to user

    public InstallmentPeriod(final String installmentPeriod, final String installmentPeriodWithMonth) {
        this.installmentPeriod = installmentPeriod;
        this.installmentPeriodWithMonth = installmentPeriodWithMonth;
    }

    /**
     * @return installmentPeriod without month.
     */
    public String getInstallmentPeriod() {
        return installmentPeriod;
    }

    /**
     * Displays {@link #installmentPeriodWithMonth} to user.
     */
    @Override
    public String toString() {
        return installmentPeriodWithMonth;
    }
}
