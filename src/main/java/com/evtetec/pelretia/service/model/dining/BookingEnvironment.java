package com.evtetec.pelretia.service.model.dining;

/**
 * Environment of the booking services; its users read no setting from it directly.
 */
public interface BookingEnvironment {
}
