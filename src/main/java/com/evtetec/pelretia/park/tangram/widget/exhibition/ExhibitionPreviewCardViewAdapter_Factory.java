/*
 * Builds ExhibitionPreviewCardViewAdapter objects for Dagger from a Context provider. get
 * delegates to provideInstance, which calls contextProvider.get() and passes the result to the
 * adapter's constructor, so each get call yields a new adapter.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExhibitionPreviewCardViewAdapter_Factory implements Factory<ExhibitionPreviewCardViewAdapter> {
    private final Provider<Context> contextProvider;

    public ExhibitionPreviewCardViewAdapter_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ExhibitionPreviewCardViewAdapter get() {
        return provideInstance(contextProvider);
    }

    public static ExhibitionPreviewCardViewAdapter provideInstance(Provider<Context> contextProvider) {
        return new ExhibitionPreviewCardViewAdapter(contextProvider.get());
    }

    public static ExhibitionPreviewCardViewAdapter_Factory create(Provider<Context> contextProvider) {
        return new ExhibitionPreviewCardViewAdapter_Factory(contextProvider);
    }

    /**
     * Takes a Context directly and never touches a provider, for callers that have already
     * resolved one.
     */
    public static ExhibitionPreviewCardViewAdapter newExhibitionPreviewCardViewAdapter(Context context) {
        return new ExhibitionPreviewCardViewAdapter(context);
    }
}
