/*
 * Keeps default parameters for an A/B testing setup; init stores the mboxHost entry, chosen by the
 * production flag.
 */
package com.evtetec.pelretia.analytics;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

/**
 * Adobe implementation of ABTestingHelper, holding its default parameters.
 */
@Singleton
public class AdobeABTestingHelper implements ABTestingHelper {

    private Map<String, String> defaultParameters = new HashMap<>();


    @Override
    public void init(boolean isPROD) {
        // Repeated calls overwrite this same key.
        defaultParameters.put("mboxHost", isPROD ? "PROD" : "QA");
    }

}
