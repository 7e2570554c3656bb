/*
 * Supplies a DLRFastPassInteractionEnforcementManager to Dagger by calling the module's
 * providesDLRFastPassSingleActionManager method, which takes no arguments. The factory keeps only
 * the module reference and stores no result, so each get() calls the module method again. A null
 * return fails with a NullPointerException.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory implements Factory<DLRFastPassInteractionEnforcementManager> {
    private final DLRFastPassUIModule module;

    public DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory(DLRFastPassUIModule module) {
        this.module = module;
    }

    @Override
    public DLRFastPassInteractionEnforcementManager get() {
        return provideInstance(module);
    }

    public static DLRFastPassInteractionEnforcementManager provideInstance(DLRFastPassUIModule module) {
        return proxyProvidesDLRFastPassSingleActionManager(module);
    }

    public static DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory create(DLRFastPassUIModule module) {
        return new DLRFastPassUIModule_ProvidesDLRFastPassSingleActionManagerFactory(module);
    }

    /**
     * The method name says single action manager while the returned type is
     * DLRFastPassInteractionEnforcementManager; both names refer to this one binding.
     */
    public static DLRFastPassInteractionEnforcementManager proxyProvidesDLRFastPassSingleActionManager(DLRFastPassUIModule instance) {
        return Preconditions.checkNotNull(instance.providesDLRFastPassSingleActionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
