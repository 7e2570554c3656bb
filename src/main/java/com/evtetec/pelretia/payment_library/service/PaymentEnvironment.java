/*
 * Declares one method through which implementers supply an HTTP environment string.
 */
package com.evtetec.pelretia.payment_library.service;

public interface PaymentEnvironment {

    public String getBrinetecHttpEnvironment();

}
