/*
 * Maps a type string and a card of type C to the LayoutHelper that lays it out.
 */
package com.evtetec.pelretia.tangram.core.protocol;

import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;

/**
 *  布局辅助类,的关联关系
 * @param <C>
 */
public interface LayoutBinder<C> {
    public LayoutHelper getHelper(String type, C card);
}
