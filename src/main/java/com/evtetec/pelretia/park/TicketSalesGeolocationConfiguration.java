package com.evtetec.pelretia.park;

/**
 * Decides whether ticket sales are allowed for a given country code.
 */
public interface TicketSalesGeolocationConfiguration {
  /**
   * The interface fixes no format or null handling for countryCode; implementations decide.
   */
  boolean isTicketSalesAllowedInCountryCode(String countryCode);
}
