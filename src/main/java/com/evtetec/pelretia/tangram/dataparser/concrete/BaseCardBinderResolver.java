package com.evtetec.pelretia.tangram.dataparser.concrete;

import com.evtetec.pelretia.tangram.core.protocol.LayoutBinderResolver;

/**
 * Gives the layout binder of every card type registered in the card resolver it was built on.
 */
public final class BaseCardBinderResolver extends LayoutBinderResolver<Card, BaseLayoutBinder> {

    private final CardResolver mCardResolver;

    private final BaseLayoutBinder mDefaultBinder = new BaseLayoutBinder();

    public BaseCardBinderResolver(CardResolver cardResolver) {
        this.mCardResolver = cardResolver;
    }

    @Override
    public boolean has(String type) {
        return mCardResolver.hasType(type) || super.has(type);
    }

    /**
     * A binder registered for the type, else the default one for a registered card type, else
     * null.
     */
    @Override
    public BaseLayoutBinder create(String type) {
        BaseLayoutBinder binder = super.create(type);
        if (binder != null) {
            return binder;
        }
        return mCardResolver.hasType(type) ? mDefaultBinder : null;
    }
}
