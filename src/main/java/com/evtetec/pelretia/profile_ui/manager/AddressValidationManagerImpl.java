/*
 * Validates an address through AddressValidationApiClient and wraps the outcome in an
 * AddressValidationEvent. Failures are logged and reported in the event instead of being thrown.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.business.AddressValidationApiClient;
import com.evtetec.pelretia.service.model.Address;

import java.io.IOException;

import javax.inject.Inject;

/**
 * {@link com.evtetec.pelretia.profile_ui.manager.AddressValidationManager} Impl with API calls.
 */
public class AddressValidationManagerImpl implements AddressValidationManager {

    private AddressValidationApiClient addressValidationApiClient;

    @Inject
    public AddressValidationManagerImpl(AddressValidationApiClient addressValidationApiClient) {
        this.addressValidationApiClient = addressValidationApiClient;
    }

    @Override
    public AddressValidationEvent validateAddress(Address address) {
        AddressValidationEvent event = new AddressValidationEvent();
        try {
            // Only the US validation call is made. Only IOException is caught, so other exceptions
            // still reach the caller.
            event.setResult(addressValidationApiClient.validateAddressUS(address));
        } catch (IOException ioException) {
            event.setException(ioException);
            // Logging happens after the exception is stored, and the event is returned whether the
            // call succeeded or failed.
            DLog.e(ioException, "Error validating address");
        }
        return event;
    }
}
