/*
 * Builds a PojoGroupBasicAdapter. It pulls the cell binder resolver, the card binder resolver and
 * the MVHelper out of the ServiceManager, then passes them on with the context and the layout
 * manager.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import android.content.Context;

import com.evtetec.pelretia.tangram.MVHelper;
import com.evtetec.pelretia.tangram.core.service.ServiceManager;
import com.evtetec.pelretia.tangram.dataparser.IAdapterBuilder;
import com.evtetec.pelretia.tangram.structure.BaseCell;
import com.evtetec.pelretia.tangram.vlayout.VirtualLayoutManager;

/***
 * 用来创建Adapter
 */
public class PojoAdapterBuilder implements IAdapterBuilder<Card, BaseCell> {

    @Override
    public PojoGroupBasicAdapter newAdapter(Context context, VirtualLayoutManager layoutManager,
                                            ServiceManager serviceManager) {
        // These lookups are not checked here, so both resolvers and the MVHelper must already be
        // registered in the ServiceManager before newAdapter is called.
        BaseCellBinderResolver cellBinderResolver = serviceManager.getService(BaseCellBinderResolver.class);
        BaseCardBinderResolver cardBinderResolver = serviceManager.getService(BaseCardBinderResolver.class);
        // 构造Adapter
        return new PojoGroupBasicAdapter(context, layoutManager, cellBinderResolver, cardBinderResolver,serviceManager.getService(MVHelper.class));
    }
}
