package com.evtetec.pelretia.midichlorian;

import com.google.common.cache.CacheBuilderSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Guava CacheBuilderSpec strings for the cache regions, e.g. "maximumSize=10000,expireAfterWrite=5m".
 * A region takes its own spec if one was added for it, else the default spec of the interface
 * whose method fills it, else the spec given to the constructor. Specs are parsed when added, so
 * a malformed one fails at once with IllegalArgumentException.
 */
public class CacheSpec {

    private final CacheBuilderSpec defaultSpec;
    private final Map<Class<?>, CacheBuilderSpec> classSpecs = new HashMap<>();
    private final Map<String, CacheBuilderSpec> regionSpecs = new HashMap<>();

    public CacheSpec(String defaultSpec) {
        this.defaultSpec = CacheBuilderSpec.parse(defaultSpec);
    }

    /**
     * Spec for the regions filled by the methods of the given interface, unless a region has its
     * own.
     */
    public synchronized void addDefaultSpec(Class<?> type, String spec) {
        classSpecs.put(type, CacheBuilderSpec.parse(spec));
    }

    public synchronized void addCustomRegionSpec(String region, String spec) {
        regionSpecs.put(region, CacheBuilderSpec.parse(spec));
    }

    synchronized CacheBuilderSpec getSpec(String region, Class<?> type) {
        CacheBuilderSpec spec = regionSpecs.get(region);
        if (spec == null && type != null) {
            spec = classSpecs.get(type);
        }
        return spec != null ? spec : defaultSpec;
    }
}
