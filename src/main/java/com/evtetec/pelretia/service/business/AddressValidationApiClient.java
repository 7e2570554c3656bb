package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.AddressValidationResponse;

import java.io.IOException;

/**
 * Checks a postal address with the address validation service.
 */
public interface AddressValidationApiClient {

  /**
   * Synchronous call; the result pairs the address sent with the service's answer.
   */
  AddressValidationResponse validateAddressUS(Address address) throws IOException;
}
