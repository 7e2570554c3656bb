/*
 * Builds AlternativeActionSheetItemsProvider objects for Dagger from a single
 * ActionSheetItemsProvider provider. get() and provideInstance resolve both constructor arguments
 * from that provider at call time. newAlternativeActionSheetItemsProvider instead takes two
 * already-built arguments from callers that supply them directly.
 */
package com.evtetec.pelretia.myplanlib.actionsheet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlternativeActionSheetItemsProvider_Factory implements
    Factory<AlternativeActionSheetItemsProvider> {
    private final Provider<ActionSheetItemsProvider> actionSheetItemsProvider;

    public AlternativeActionSheetItemsProvider_Factory(
        final Provider<ActionSheetItemsProvider> actionSheetItemsProvider) {
        this.actionSheetItemsProvider = actionSheetItemsProvider;
    }

    @Override
    public AlternativeActionSheetItemsProvider get() {
        return provideInstance(actionSheetItemsProvider);
    }

    public static AlternativeActionSheetItemsProvider provideInstance(
        final Provider<ActionSheetItemsProvider> actionSheetItemsProvider) {
        // The same provider is queried twice, once per constructor argument. The two arguments are
        // therefore distinct objects only if that provider returns a new instance on each get()
        // call.
        return new AlternativeActionSheetItemsProvider(
            actionSheetItemsProvider.get(), actionSheetItemsProvider.get());
    }

    public static AlternativeActionSheetItemsProvider_Factory create(
        final Provider<ActionSheetItemsProvider> actionSheetItemsProvider) {
        return new AlternativeActionSheetItemsProvider_Factory(actionSheetItemsProvider);
    }

    public static AlternativeActionSheetItemsProvider newAlternativeActionSheetItemsProvider(
        final ActionSheetItemsProvider actionSheetItemsProvider,
        final ActionSheetItemsProvider actionSheetItemsProvider2) {
        return new AlternativeActionSheetItemsProvider(
            actionSheetItemsProvider, actionSheetItemsProvider2);
    }
}
