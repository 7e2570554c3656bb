/*
 * Exposes the module's list of ParkSection values to Dagger. get(), provideInstance and
 * proxyProvideParkSections form a straight chain ending in provideParkSections, which needs no
 * other dependency. A null list is rejected with a NullPointerException. An empty list is not
 * rejected.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.fastpassui.commons.ParkSection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DLRFastPassUIModule_ProvideParkSectionsFactory implements Factory<List<ParkSection>> {

    private final DLRFastPassUIModule module;

    public DLRFastPassUIModule_ProvideParkSectionsFactory(DLRFastPassUIModule module) {
        this.module = module;
    }

    @Override public List<ParkSection> get() {
        return provideInstance(module);
    }

    public static List<ParkSection> provideInstance(DLRFastPassUIModule module) {
        return proxyProvideParkSections(module);
    }

    public static DLRFastPassUIModule_ProvideParkSectionsFactory create(DLRFastPassUIModule module) {
        return new DLRFastPassUIModule_ProvideParkSectionsFactory(module);
    }

    public static List<ParkSection> proxyProvideParkSections(DLRFastPassUIModule instance) {
        // This check catches only a null reference; the list's contents are not inspected.
        return Preconditions.checkNotNull(instance.provideParkSections(), "Cannot "
                + "return null from a non-@Nullable @Provides method");
    }
}
