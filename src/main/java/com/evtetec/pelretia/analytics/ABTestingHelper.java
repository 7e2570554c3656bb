package com.evtetec.pelretia.analytics;

/**
 * Controls the setup of an A/B testing implementation.
 */
public interface ABTestingHelper {

    /**
     * isPROD selects the production setup. Otherwise implementations use a non-production setup.
     */
    void init(boolean isPROD);
}
