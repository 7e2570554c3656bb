/*
 * Declares address validation as a single call that returns an event holding either an
 * AddressValidationResponse or the failure.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.AddressValidationResponse;

public interface AddressValidationManager {

    class AddressValidationEvent extends ResponseEvent<AddressValidationResponse> {
    }

    @UIEvent
    AddressValidationEvent validateAddress(Address address);

}
