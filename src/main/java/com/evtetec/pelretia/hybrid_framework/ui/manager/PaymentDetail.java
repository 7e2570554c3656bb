/*
 * Request body for a payment transaction: region, channel and option are fixed once set, while
 * device info and installment period are optional. The constructors chain so every path sets the
 * three required fields through the four-argument one.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

public final class PaymentDetail {

    private final String region;
    private final String payChannel;
    private final String payOption;
    private String deviceInfo;
    private String installmentPeriod;

    public PaymentDetail(final String region, final String payChannel, final String payOption) {
        // Leaves deviceInfo null.
        this(region, payChannel, payOption, null);
    }

    public PaymentDetail(final String region, final String payChannel, final String payOption, final String deviceInfo) {
        this.region = region;
        this.payChannel = payChannel;
        this.payOption = payOption;
        this.deviceInfo = deviceInfo;
    }

    public PaymentDetail(final String region, final String payChannel, final String payOption, final String deviceInfo, final String installmentPeriod){
        this(region, payChannel, payOption, deviceInfo);
        // Set after chaining because the four-argument constructor does not take it; the other
        // constructors leave it null.
        this.installmentPeriod = installmentPeriod;
    }

}
