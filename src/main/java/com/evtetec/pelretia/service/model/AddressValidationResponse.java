/*
 * Decides whether a validation service result confirms the address a client sent, by combining the
 * service's own verdict with a comparison of postal code, state or province, and city.
 */
package com.evtetec.pelretia.service.model;

/**
 * 
 * Wraps {@link AddressValidationServiceResponse}, checking the returned postal code,
 * state and city against the original address.
 *
 */
public class AddressValidationResponse {

    private AddressValidationServiceResponse serviceResponse;
    private Address originalAddress;

    public AddressValidationResponse(Address clientAddress, AddressValidationServiceResponse serviceResponse) {
        super();
        this.serviceResponse = serviceResponse;
        this.originalAddress = clientAddress;
    }

    /**
     * True only when the service reports valid, returns an address, and all three fields match
     * ignoring case; line1, line2 and country are not compared.
     */
    public boolean isValidAddress() {
        // if the web service thinks it's a valid address:
        if (serviceResponse.isValidAddress()) {
            Address serverAddress = serviceResponse.getAddress();

            if (serverAddress != null 
                    && checkEquals(serverAddress.getPostalCode(), originalAddress.getPostalCode())
                    && checkEquals(serverAddress.getStateOrProvince(), originalAddress.getStateOrProvince())
                    && checkEquals(serverAddress.getCity(), originalAddress.getCity())) {
                return true;
            }
        }
        return false;
    }

    public String getResponseValidationCode() {
        return serviceResponse.getResponseValidationCode();
    }

    public Address getServerAddress() {
        return serviceResponse.getAddress();
    }

    /**
     * Two nulls match and one null never does; for example "CA" and "ca" match, but null and "" do
     * not.
     */
    private boolean checkEquals(String str1, String str2) {
        if (str2 == null && str1 == null) {
            return true;
        }

        if (str2 != null && str1 != null) {
            return str2.equalsIgnoreCase(str1);
        }

        return false;
    }

}
