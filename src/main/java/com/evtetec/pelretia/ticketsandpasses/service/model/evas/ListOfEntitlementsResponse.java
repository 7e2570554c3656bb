/*
 * Bundles a list of entitlements with maps, keyed by string, of product instances, blockout dates,
 * policies and features. Entitlements and product instances are returned as stored and may be
 * null, while the three optional maps fall back to an empty map.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ListOfEntitlementsResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<EntitlementData> entitlements;
    private Map<String, ProductInstance> productInstances;
    private Optional<Map<String, List<String>>> blockoutDates = Optional.absent();
    private Optional<Map<String, Policy>> policies = Optional.absent();
    private Optional<Map<String, Feature>> features = Optional.absent();

    public List<EntitlementData> getEntitlements() {
        return entitlements;
    }

    public Map<String, ProductInstance> getProductInstances() {
        return productInstances;
    }

    /**
     * When absent, each call builds a fresh empty HashMap, so entries put into the returned map
     * are not kept; the same holds for getPolicies and getFeatures.
     */
    public Map<String, List<String>> getBlockoutDates() {
        return blockoutDates.or(Maps.<String, List<String>>newHashMap());
    }

    public Map<String, Policy> getPolicies() {
        return policies.or(Maps.<String, Policy>newHashMap());
    }

    public Map<String, Feature> getFeatures() {
        return features.or(Maps.<String, Feature>newHashMap());
    }
}
