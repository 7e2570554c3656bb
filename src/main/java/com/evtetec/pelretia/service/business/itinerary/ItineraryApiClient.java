/*
 * Itinerary client contract; it adds only the cache-control methods inherited from
 * CacheContextModifier.
 */
package com.evtetec.pelretia.service.business.itinerary;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;

public interface ItineraryApiClient extends CacheContextModifier<ItineraryApiClient> {
}
